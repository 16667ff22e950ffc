/*
 * Adapter that draws DownLoadHistory rows in two states. Unfinished downloads show name, size,
 * zeroed percent and speed, a pause button and the progress area. Finished ones show the name, a
 * non-clickable completion label and the local path. The caller supplies one click listener and
 * one check listener shared by every row. Each row stores its position as the tag of its button
 * and checkbox so those listeners can tell rows apart.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.DownLoadHistory;

import java.util.List;

public class DownloadListViewAdapter extends BaseAdapter {
	private List<DownLoadHistory> list;
	private Context context;
	private View.OnClickListener click;
	private CompoundButton.OnCheckedChangeListener check;

	public DownloadListViewAdapter(List<DownLoadHistory> list, Context context,
			View.OnClickListener click, CompoundButton.OnCheckedChangeListener check) {
		this.list = list;
		this.context = context;
		this.click = click;
		this.check = check;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of failing.
		return list != null ? list.size() : 0;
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_download, null);
			// The Holder goes into the view's tag so a recycled row reuses its cached child
			// lookups instead of searching the layout again.
			Holder h = new Holder(convertView);
			convertView.setTag(h);
		}
		Holder h = (Holder) convertView.getTag();
		if (!list.get(position).isComplete()) {
			h.getTv_filename().setText(list.get(position).getName());
			h.getTv_size().setText(list.get(position).getSize() + "");
			// Percent, speed and progress are set to zero on every bind. No live values are read
			// from the item here.
			h.getTv_baifen().setText("0%");
			h.getTv_speed().setText("0 kb/S");
			h.getBtn_donwn().setText("暂停");
			h.getBtn_donwn().setOnClickListener(click);
			// The position tag is reset on every bind because a recycled row may now stand for a
			// different item.
			h.getBtn_donwn().setTag(position);
			h.getCb_download().setOnCheckedChangeListener(check);
			h.getCb_download().setTag(position);
			h.getProgress().setProgress(0);
			h.getLl_speed().setVisibility(View.VISIBLE);
			h.getRl_progress().setVisibility(View.VISIBLE);
			h.getTv_path().setVisibility(View.GONE);
		} else {
			h.getTv_filename().setText(list.get(position).getName());
			// The button stays visible but stops responding to taps for finished downloads.
			h.getBtn_donwn().setClickable(false);
			h.getBtn_donwn().setText("下载完成");
			h.getCb_download().setOnCheckedChangeListener(check);
			h.getCb_download().setTag(position);
			h.getTv_path().setVisibility(View.VISIBLE);
			h.getTv_path().setText(list.get(position).getLocal());
		}

		return convertView;
	}

	/**
	 * Each getter finds its child in the row view on the first call and returns the cached view
	 * after that.
	 */
	class Holder {
		private View v;
		private TextView tv_filename;
		private TextView tv_baifen;
		private TextView tv_speed;
		private TextView tv_size;
		private TextView tv_path;
		private ProgressBar progress;
		private Button btn_donwn;
		private CheckBox cb_download;
		private View ll_speed;
		private View rl_progress;

		public Holder(View v) {
			this.v = v;
		}

		public TextView getTv_path() {
			if (tv_path == null) {
				tv_path = (TextView) v.findViewById(R.id.tv_path);
			}
			return tv_path;
		}

		public View getRl_progress() {
			if (rl_progress == null) {
				rl_progress = (View) v.findViewById(R.id.rl_progress);
			}
			return rl_progress;
		}

		public View getLl_speed() {
			if (ll_speed == null) {
				ll_speed = (View) v.findViewById(R.id.ll_speed);
			}
			return ll_speed;
		}

		public TextView getTv_filename() {
			if (tv_filename == null) {
				tv_filename = (TextView) v.findViewById(R.id.tv_filename);
			}
			return tv_filename;
		}

		public TextView getTv_baifen() {
			if (tv_baifen == null) {
				tv_baifen = (TextView) v.findViewById(R.id.tv_baifen);
			}
			return tv_baifen;
		}

		public TextView getTv_speed() {
			if (tv_speed == null) {
				tv_speed = (TextView) v.findViewById(R.id.tv_speed);
			}
			return tv_speed;
		}

		public TextView getTv_size() {
			if (tv_size == null) {
				tv_size = (TextView) v.findViewById(R.id.tv_size);
			}
			return tv_size;
		}

		public ProgressBar getProgress() {
			if (progress == null) {
				progress = (ProgressBar) v.findViewById(R.id.progress);
			}
			return progress;
		}

		public Button getBtn_donwn() {
			if (btn_donwn == null) {
				btn_donwn = (Button) v.findViewById(R.id.btn_donwn);
			}
			return btn_donwn;
		}

		public CheckBox getCb_download() {
			if (cb_download == null) {
				cb_download = (CheckBox) v.findViewById(R.id.cb_download);
			}
			return cb_download;
		}
	}

}
