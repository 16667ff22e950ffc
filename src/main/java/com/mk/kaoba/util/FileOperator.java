/*
 * Saves and loads bitmaps as files in one fixed folder under external storage, named by the
 * caller. SavePic creates the folder and file when needed and writes PNG; GetPic builds the same
 * path and decodes it, so a name saved by one is read by the other. checkExternal reports whether
 * external storage is mounted, which callers can test before either.
 */
package com.mk.kaoba.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 类名:FileOperator 功能: 文件和图片操作类
 */

public class FileOperator {
	/**
	 * Computed once when the class loads, ending in gongkaoshenqi/pics with no trailing separator.
	 */
	public static final String FileFolderName = Environment .getExternalStorageDirectory()
			+ File.separator + "gongkaoshenqi" + File.separator + "pics";

	public FileOperator() {

	}

	/**
	 * 查看sdcard是否可用
	 * */
	public boolean checkExternal() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获取图片
	 * */
	public Bitmap GetPic(String PicName) throws IOException {
		Bitmap BitMap = null;
		if (!TextUtils.isEmpty(PicName)) {
			StringBuffer filepath = new StringBuffer(FileFolderName);
			// As the folder never ends in a separator, one is always added: "a.png" becomes the
			// pics folder path plus "/a.png".
			if (!FileFolderName.endsWith(File.separator))
				filepath.append(File.separator);
			filepath.append(PicName);
			File file = new File(filepath.toString());
			if (file.exists()) {
				InputStream inputfile = new FileInputStream(file);
				// decodeStream returns null for data it cannot decode, so null means an empty
				// name, a missing file or an unreadable image.
				BitMap = BitmapFactory.decodeStream(inputfile);
				inputfile.close();
			}
		}
		return BitMap;

	}

	/**
	 * 保存图片
	 * 
	 * @param PicName
	 *            图片名字
	 * @param BitMap
	 *            存图片
	 * */
	public boolean SavePic(String PicName, Bitmap BitMap) throws IOException {
		boolean flag = false;
		if (!TextUtils.isEmpty(PicName) && BitMap != null) {
			StringBuffer filepath = new StringBuffer(FileFolderName);
			if (!FileFolderName.endsWith(File.separator))
				filepath.append(File.separator);
			filepath.append(PicName);
			File file = new File(filepath.toString());
			if (!file.exists()) {
				// The last separator splits off the folder, which mkdirs creates with any missing
				// parents.
				int pos = filepath.lastIndexOf(File.separator);
				String filefolder = filepath.substring(0, pos);
				File filefolderdir = new File(filefolder);
				if (!filefolderdir.exists())
					filefolderdir.mkdirs();
				file.createNewFile();
			}
			OutputStream outputfile = new FileOutputStream(file);
			// PNG is lossless, so quality 100 has no effect; the flag is compress's result, and
			// stays false for an empty name or a null bitmap.
			flag = BitMap.compress(Bitmap.CompressFormat.PNG, 100, outputfile);
			outputfile.close();
		}
		return flag;

	}

}
