/*
 * Shows Experience posts, one row each with the author's icon, username and text. Rows are
 * recycled through a Holder stored as the view tag, and its getters find each child view once.
 * Name and icon are both read through the post's user object.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.Experience;

import java.util.List;

public class ExperienceListViewAdapter extends BaseAdapter {
	
	private List<Experience> list;
	private Context context;
	private Holder holder;
	
	public ExperienceListViewAdapter(List<Experience> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return (list!=null)?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_experience, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Each Experience needs a user, since the icon and name are read from getUser without a
		// check.
		Experience e = list.get(position);
		// The icon is loaded only when the user has one set; else the row shows the placeholder.
		if(e.getUser().getUserIcon()!=null){
			e.getUser().getUserIcon().loadImage(context, holder.getIv_experusericon());	
		}else{
			// Setting the placeholder on each bind keeps a recycled row from showing the previous
			// author's image.
			holder.getIv_experusericon().setImageResource(R.drawable.loading_l);
		}
		holder.getTv_experuname().setText(e.getUser().getUsername());
		Log.i("sss",e.getUser().getUsername()+"  naem");
		holder.getTv_experience().setText(e.getExperience());
		return convertView;
	}

	/**
	 * Lazy holder: each child view is found on first use and cached for later binds of the same
	 * row.
	 */
	private class Holder{
		private View v;
		private ImageView iv_experusericon;
		private TextView tv_experuname, tv_experience;
		
		public Holder(View v) {
			this.v = v;
		}
		public ImageView getIv_experusericon() {
			if(iv_experusericon==null){
				iv_experusericon = (ImageView) v.findViewById(R.id.iv_experusericon);
			}
			return iv_experusericon;
		}
		public TextView getTv_experuname() {
			if(tv_experuname == null){
				tv_experuname = (TextView) v.findViewById(R.id.tv_experuname);
			}
			return tv_experuname;
		}
		public TextView getTv_experience() {
			if(tv_experience == null){
				tv_experience = (TextView) v.findViewById(R.id.tv_experience);
			}
			return tv_experience;
		}
	}
}
