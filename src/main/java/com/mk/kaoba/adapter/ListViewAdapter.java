/*
 * Binds a list of Note objects into rows inflated from item_note, showing author, content, time,
 * three counters and an optional content image. getView reuses recycled rows through a ViewHolder
 * kept in each row's tag. On every bind it attaches the one shared OnClickListener to the three
 * button views, with tags under R.id.position and, for two of them, R.id.textview, so the listener
 * can tell which row and which counter view was clicked.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.bean.Note;
import com.mk.kaoba.selfview.Utils;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<Note> list;
	private OnClickListener click;
	private Context context;

	public ListViewAdapter(Context context, List<Note> list,OnClickListener click) {
		this.list = list;
		this.click = click;
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// With a null list one row is still reported, and getView returns the inflated layout
		// without filling any data into it.
		return list == null ? 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adapter-wide slots reassigned on every getView, so they hold the current row's views only
	 * while that call runs.
	 */
	private ViewHolder holder;
	private TextView tv_onezan;
	private TextView tv_onecai;
	private TextView btn_zan;
	private TextView btn_cai;
	private TextView btn_ansht;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("sss", "  "+getCount());
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_note, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These calls only fill the holder's cached fields, because the code below reads
		// holder.tv_uname and the other fields directly; without them those fields would still be
		// null on a row's first bind.
		holder.getTv_htnr();
		holder.getTv_uname();
		holder.getTv_time();

		tv_onezan = holder.getTv_onezan();

		tv_onecai = holder.getTv_onecai();
		
		btn_zan = holder.getBtn_zan();

		// Tags are set on every bind, not only at inflate, because a recycled row may now stand
		// for a different position; the listener reads the counter view and the position back from
		// them.
		btn_zan.setTag(R.id.textview, tv_onezan);
		btn_zan.setTag(R.id.position, position);

		btn_zan.setOnClickListener(click);

		btn_cai = holder.getBtn_cai();
		btn_cai.setOnClickListener(click);
		btn_cai.setTag(R.id.textview, tv_onecai);
		btn_cai.setTag(R.id.position, position);
		
		btn_ansht = holder.getBtn_ansht();
		btn_ansht.setOnClickListener(click);
		// This button gets only a position tag, with no R.id.textview tag.
		btn_ansht.setTag(R.id.position,position);

		holder.getIv_usericon();
		holder.getIv_nrimg();
		if(list!=null){
			Note note = list.get(position);
			if (note != null) {
				MyUser u = note.getUser();
				holder.tv_uname.setText(u.getUsername());
				holder.tv_htnr.setText(note.getNoteContent());
				holder.tv_time.setText(note.getCreatedAt());
				holder.btn_cai.setText(note.getNoteStepNum()+"");
				holder.btn_zan.setText(note.getNotePraiseNum()+"");
				holder.btn_ansht.setText(note.getNoteReplyNum()+"");
				// A null icon falls back to the loading_l drawable so a recycled row does not keep
				// another author's avatar; the avatar is requested at 50 dp and the content image
				// at 100 dp, both converted to pixels by Utils.dpToPx.
				if(u.getUserIcon()!=null){
					u.getUserIcon().loadImage(context, holder.iv_usericon, Utils.dpToPx(50, context.getResources()), Utils.dpToPx(50, context.getResources()));
				}else{
					holder.iv_usericon.setImageResource(R.drawable.loading_l);
				}
				Log.i("sss", "note.getNoteImg()"+(note.getNoteImg()!=null));
				// Visibility is set in both branches because a recycled row may still show the
				// previous note's image.
				if(note.getNoteImg()!=null){
					note.getNoteImg().loadImage(context, holder.iv_nrimg, Utils.dpToPx(100, context.getResources()), Utils.dpToPx(100, context.getResources()));
					holder.iv_nrimg.setVisibility(View.VISIBLE);
					Log.i("sss","adddddiv"+note.getNoteImg()+note.getNoteContent());
				}else{
					holder.iv_nrimg.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Looks up each child view with findViewById the first time its getter is called and keeps it,
	 * so later binds of the same row skip the lookup.
	 */
	private class ViewHolder {
		private View convertView;
		private TextView tv_htnr;
		private TextView tv_uname;
		private TextView tv_time;
		private TextView tv_onezan;
		private TextView tv_onecai;
		private TextView btn_zan;
		private TextView btn_cai;
		private TextView btn_ansht;
		
		private ImageView iv_usericon;
	    private ImageView iv_nrimg;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public TextView getTv_htnr() {
			if(tv_htnr==null){
				tv_htnr = (TextView) convertView.findViewById(R.id.tv_htnr);
			}
			return tv_htnr;
		}

		public TextView getTv_uname() {
			if(tv_uname==null){
				tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
			}
			return tv_uname;
		}

		public TextView getTv_time() {
			if(tv_time==null){
				tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			}
			return tv_time;
		}

		public TextView getTv_onezan() {
			if(tv_onezan==null){
				tv_onezan = (TextView) convertView.findViewById(R.id.tv_one1);
			}
			return tv_onezan;
		}

		public TextView getTv_onecai() {
			if(tv_onecai==null){
				tv_onecai = (TextView) convertView.findViewById(R.id.tv_one2);
			}
			return tv_onecai;
		}

		public TextView getBtn_zan() {
			if(btn_zan==null){
				btn_zan = (TextView) convertView.findViewById(R.id.btn_zan);
			}
			return btn_zan;
		}

		public TextView getBtn_cai() {
			if(btn_cai==null){
				btn_cai = (TextView) convertView.findViewById(R.id.btn_cai);
			}
			return btn_cai;
		}
		public TextView getBtn_ansht() {
			if(btn_ansht==null){
				btn_ansht = (TextView) convertView.findViewById(R.id.btn_ansht);
			}
			return btn_ansht;
		}
		public ImageView getIv_usericon() {
			if(iv_usericon==null){
				iv_usericon = (ImageView) convertView.findViewById(R.id.iv_usericon);
			}
			return iv_usericon;
		}
		public ImageView getIv_nrimg() {
			if(iv_nrimg==null){
				iv_nrimg = (ImageView) convertView.findViewById(R.id.iv_nrimg);
			}
			return iv_nrimg;
		}
	}
}
