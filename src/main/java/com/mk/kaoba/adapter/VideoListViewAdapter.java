/*
 * Binds a list of Speech records to rows that show a cover image, a video type, a lesson count and
 * a play count. Each row view carries a Holder as its tag, and the Holder's getters cache child
 * views after their first lookup. getView resets the image's background to a loading drawable,
 * then passes the record's image URL to ImageLoadUtil along with that same drawable.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.Speech;
import com.mk.kaoba.util.ImageLoadUtil;

import java.util.List;

public class VideoListViewAdapter extends BaseAdapter {

	private List<Speech> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * Reassigned on every getView call, so between calls it points to the holder of the row bound
	 * last.
	 */
	private Holder holder;

	public VideoListViewAdapter(List<Speech> list, Context context) {
		super();
		this.list = list;
		mLayoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, so callers read records from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_video, parent,
					false);
			holder = new Holder(convertView);
			// The image and type views are looked up at inflation; the two count views are found
			// on their first bind instead.
			holder.getIv_video();
			holder.getTv_video();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The background is reset on every bind, so a recycled row starts from the loading
		// drawable whatever it showed before.
		holder.getIv_video().setBackgroundResource(R.drawable.bg_pic_loading);
		holder.getTv_video().setText(list.get(position).getVideoType());
		// Each count is wrapped in fixed literal text placed before and after the number.
		holder.getTv_videonum().setText(
				"共" + list.get(position).getVideoNum() + "节");
		holder.getTv_videoplaynum().setText(
				"播放" + list.get(position).getPlayNum() + "次");
		ImageLoadUtil.displayImage(holder.getIv_video(), list.get(position)
				.getImgUrl(), R.drawable.bg_pic_loading);
		return convertView;
	}

	private class Holder {
		private View v;
		private ImageView iv_video;
		private TextView tv_video;
		private TextView tv_videonum;
		private TextView tv_videoplaynum;

		public Holder(View v) {
			super();
			this.v = v;
		}

		public ImageView getIv_video() {
			if (iv_video == null) {
				iv_video = (ImageView) v.findViewById(R.id.iv_video);
			}
			return iv_video;
		}

		public TextView getTv_video() {
			if (tv_video == null) {
				tv_video = (TextView) v.findViewById(R.id.tv_video);
			}
			return tv_video;
		}

		public TextView getTv_videonum() {
			if (tv_videonum == null) {
				tv_videonum = (TextView) v.findViewById(R.id.tv_videonum);
			}
			return tv_videonum;
		}

		public TextView getTv_videoplaynum() {
			if (tv_videoplaynum == null) {
				tv_videoplaynum = (TextView) v.findViewById(R.id.tv_videoplaynum);
			}
			return tv_videoplaynum;
		}

	}

}
