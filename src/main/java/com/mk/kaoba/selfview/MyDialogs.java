/*
 * Builds dialogs in the loading_dialog style. A progress dialog is created in the constructor and
 * exposed through the public dialog field, and a full-screen big-image dialog is created on
 * demand. Neither closes on an outside touch.
 */
package com.mk.kaoba.selfview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import com.mk.kaoba.R;

public class MyDialogs {

	public Dialog dialog,bigImageDialog;
	private Context context;
	
	public MyDialogs(Context context){
		this.context=context;
		initProgressDialog();
	}
	private void initProgressDialog() {
		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.myprograssdialog);
	}
	
	/**
	 * Each call builds a new dialog and overwrites bigImageDialog, so the field always holds the
	 * latest one.
	 */
	public Dialog initBigImageDialog(){
		bigImageDialog = new Dialog(context, R.style.loading_dialog);
		bigImageDialog.setCanceledOnTouchOutside(false);
		bigImageDialog.setContentView(R.layout.showbigimgaview_dialog);
		// Sizes the window to match its parent in both directions, so the image dialog covers the
		// screen.
		bigImageDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return bigImageDialog;
	}
	
}
