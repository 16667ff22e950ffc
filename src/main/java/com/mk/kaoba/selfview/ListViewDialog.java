/*
 * Wraps a dialog_exam dialog that holds a title, a multiple-choice list and two buttons, with
 * setters the caller fills in before show(). The constructor looks up every view once, and each
 * setter writes straight to its view, so setters can be called in any order. Calling one again
 * replaces the earlier text or listener. The buttons do not close the dialog on their own, so a
 * click listener must call dismiss, and a touch outside does not close it either.
 */
package com.mk.kaoba.selfview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mk.kaoba.R;

public class ListViewDialog {
	private Dialog dialog;
	private ListView listView;
	private TextView tv_tishi;
	private Button btn_positive,btn_negative;

	public ListViewDialog(Context context){
		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_exam);

		listView = (ListView)dialog.findViewById(R.id.lv_exam);
		tv_tishi = (TextView)dialog.findViewById(R.id.dialog_title);
		btn_positive = (Button)dialog.findViewById(R.id.dialogbtn_positive);
		btn_negative = (Button)dialog.findViewById(R.id.dialogbtn_netive);


	}
	public void setTitle(String title){
		tv_tishi.setText(title);
	}

	public void setListView(BaseAdapter adapter,AdapterView.OnItemClickListener listener){
		listView.setAdapter(adapter);
		// Row children cannot take focus, so taps reach the item click listener. Multiple-choice
		// mode lets several rows stay checked at once.
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(listener);
	}
	public void setPositiveButton(String text,View.OnClickListener listener){
		btn_positive.setText(text);
		btn_positive.setOnClickListener(listener);
	}
	public void setNegativeButton(String text,View.OnClickListener listener){
		btn_negative.setText(text);
		btn_negative.setOnClickListener(listener);
	}
	public void show(){
		dialog.show();
	}
	public void dismiss(){
		dialog.dismiss();
	}
}
