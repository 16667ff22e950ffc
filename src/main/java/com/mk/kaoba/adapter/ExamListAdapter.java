/*
 * Lists exam types taken from the SingalData singleton. The list is read on every call rather than
 * copied, so the rows follow whatever the singleton holds when the list is redrawn. Each row shows
 * only the exam type text of its item, looked up through a cached ViewHolder.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.util.SingalData;

public class ExamListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private ViewHolder holder;

	public ExamListAdapter(Context context) {
		super();
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list in the singleton yields zero rows.
		return (SingalData.getInstance().getExamTypeList()!=null)?SingalData.getInstance().getExamTypeList().size():0;
	}

	@Override
	public Object getItem(int position) {
		return (SingalData.getInstance().getExamTypeList()!=null)?SingalData.getInstance().getExamTypeList().get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_examlistselector, parent, false);
			// The holder is kept as the row's tag so recycled views skip the child lookup.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// If the shared list is null or empty when the row is drawn, the row's text is left as it
		// was.
		if(SingalData.getInstance().getExamTypeList()!=null && SingalData.getInstance().getExamTypeList().size()>0)
		{
			holder.getTv_examType().setText(SingalData.getInstance().getExamTypeList().get(position).getExamType());
		}
		return convertView;
	}

	private class ViewHolder 
	{
		private View convertView;
		
		private TextView tv_examType; 
		
		public ViewHolder(View convertView) 
		{
			this.convertView = convertView;
		}
		
		/**
		 * Finds the text view once, then returns the cached one.
		 */
		public TextView getTv_examType()
		{
			if(tv_examType ==null)
			{
				tv_examType = (TextView) convertView.findViewById(R.id.tv_examType);
			}
			return tv_examType;
		}
	}
}
