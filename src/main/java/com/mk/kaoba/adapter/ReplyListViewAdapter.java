/*
 * Shows a note followed by its replies in one list: row 0 is the note itself, drawn from
 * item_note, and each later row is a reply drawn from item_reply. getItemViewType splits rows into
 * these two types so the list only recycles a row into a slot of the same type, which keeps the
 * tag casts in getView valid. getView builds or fetches the matching holder and stores it in the
 * shared holder or otherholder field, and initFirstView or initOtherView then reads that field, so
 * the holder must be set before either is called. Vote buttons carry position and counter-view
 * tags for the one shared OnClickListener.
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
import com.mk.kaoba.bean.Reply;
import com.mk.kaoba.selfview.Utils;
import com.mk.kaoba.util.ExpressionUtil;

import java.util.List;

public class ReplyListViewAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<Reply> list;
	private OnClickListener click;
	private Context context;
	private Note note;

	public ReplyListViewAdapter(List<Reply> list, Note note, Context context, OnClickListener click) {
		this.list = list;
		this.note = note;
		this.context = context;
		this.click = click;
		mLayoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// One extra row for the note header: three replies give four rows, and a null list still
		// gives the single header row.
		return list != null ? list.size() + 1 : 1;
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
	 * Adapter-wide slots; holder and otherholder are set by getView or the init methods and read
	 * by initFirstView and initOtherView within the same getView call.
	 */
	private FirstViewHolder holder;
	private TextView tv_onezan;
	private TextView tv_onecai;
	private TextView btn_zan;
	private TextView btn_cai;
	private TextView btn_ansht;
	private int currentType;
	/**
	 * getViewTypeCount returns TYPE_COUNT, and every value getItemViewType returns (FIRST_TYPE or
	 * OTHERS_TYPE) lies in 0 to TYPE_COUNT - 1, as the list requires.
	 */
	private final int TYPE_COUNT = 2;
	private final int FIRST_TYPE = 0;
	private final int OTHERS_TYPE = 1;
	private ViewHolder otherholder;

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Only the first row is the note header; every other position maps to a reply.
		if (position == 0) {
			type = FIRST_TYPE;
		} else {
			type = OTHERS_TYPE;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentType = getItemViewType(position);
		// New rows are inflated and get a fresh holder; recycled rows get theirs back from the
		// tag, which matches this type because recycling stays within a view type.
		if (convertView == null && currentType == OTHERS_TYPE) {
			convertView = mLayoutInflater.inflate(R.layout.item_reply, parent, false);
			initConvertView(position, convertView);

		} else if (convertView == null && currentType == FIRST_TYPE) {
			convertView = mLayoutInflater.inflate(R.layout.item_note, parent, false);
			initFirstConvertView(position, convertView);
		} else if (convertView != null && currentType != FIRST_TYPE) {
			otherholder = (ViewHolder) convertView.getTag();
		} else if (convertView != null && currentType == FIRST_TYPE) {
			holder = (FirstViewHolder) convertView.getTag();
		}

		if (currentType == FIRST_TYPE) {
			initFirstView();
		} else if (currentType == OTHERS_TYPE) {
			initOtherView(position);
		}
		return convertView;
	}

	private void initOtherView(int position) {
		// Positions are shifted by one because row 0 is the note, so position 1 reads list.get(0).
		Reply r = list.get(position - 1);
		// A recycled view may have belonged to another reply, so the buttons are tagged again.
		otherholder.btn_replycai.setTag(R.id.position, position);
		otherholder.btn_replyzan.setTag(R.id.position, position);
		// Null counts are shown as 0 rather than as the text null.
		if (r.getStepNum() == null) {
			otherholder.btn_replycai.setText("0");
		} else {
			otherholder.btn_replycai.setText(r.getStepNum() + "");

		}
		if (r.getPraiseNum() == null) {
			otherholder.btn_replyzan.setText("0");
		} else {
			otherholder.btn_replyzan.setText(r.getPraiseNum() + "");

		}
		// Shows the row position followed by a fixed suffix; for example, the third reply row, at
		// position 3, shows 3 and then that suffix.
		otherholder.tv_loushu.setText((position) + "\u00a5 ");
		// Split "text[face]text..." into face names and the text following each one; a reply
		// without text (an image only) is taken as empty text.
		String reply = r.getReply() != null ? r.getReply() : "";
		// One pair per piece of the split; each starts as two nulls and is replaced only for
		// pieces that contain ].
		String[][] faces = new String[reply.split("\\[").length][2];
		String result = "";
		String[] arr = reply.split("\\[");
		if(r.getReply()!=null){
			// For hi[smile]there[cry], arr is hi, smile]there and cry]; faces[1] becomes smile,
			// there and faces[2] becomes just cry, since split drops the trailing empty string.
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].contains("]")){ 
					faces[i] = arr[i].split("\\]");
				}
			}
		}
		// faces[0] keeps its two nulls and adds nothing, so in the example the loop appends the
		// face for smile, then there, then the face for cry; a piece that is only ], as from [],
		// splits into an empty array and is skipped by the length check.
		for (int i = 0; i < arr.length; i++) {
			if(faces[i].length!=0){
				if (faces[i][0] != null) {
					// getFace gets the bare name without brackets, and its result is appended as a
					// string.
					result = result + ExpressionUtil.getFace(context,faces[i][0]);
					Log.i("sss"," arr "+ExpressionUtil.getFace(context,"["+faces[i][0]+"]"));
				}
				// A piece such as cry] yields a one-element array, so the text after ] is read
				// only when it is there.
				if (faces[i].length > 1) {
					if (faces[i][1] != null)
						result = result + faces[i][1];
				}
			}
		}
		// The text before the first "[" goes in front. With no "[" and no "]", result is still
		// empty, so the plain reply text is used.
		if (arr.length >1 || result.length() == 0) {
			// In the example arr[0] is hi, giving hi, the face for smile, there, and the face for
			// cry.
			result = arr[0] + result;
		}
		otherholder.tv_replyhtnr.setText(result);
		if (r.getUser() != null) {
			otherholder.tv_replyuname.setText(r.getUser().getUsername());
			// The avatar falls back to loading_l when the user has no icon, so a recycled row does
			// not show another user's picture.
			if(r.getUser().getUserIcon()!=null){
				r.getUser().getUserIcon().loadImage(context, otherholder.iv_replyusericon, Utils.dpToPx(50, context.getResources()),
						Utils.dpToPx(50, context.getResources()));
			} else {
				otherholder.iv_replyusericon.setImageResource(R.drawable.loading_l);
			}
		}
		// Visibility is set both ways since a recycled reply row may have shown an image before.
		if (r.getImage() != null) {
			otherholder.iv_replynrimg.setVisibility(View.VISIBLE);
			r.getImage().loadImage(context, otherholder.iv_replynrimg, Utils.dpToPx(100, context.getResources()),
					Utils.dpToPx(100, context.getResources()));
		} else {
			otherholder.iv_replynrimg.setVisibility(View.GONE);
		}
	}

	private void initFirstView() {
		// note and its user are read without null checks, so the adapter needs a note that has a
		// user.
		MyUser u = note.getUser();
		holder.tv_uname.setText(u.getUsername());
		holder.tv_htnr.setText(note.getNoteContent());
		holder.tv_time.setText(note.getCreatedAt());
		holder.btn_cai.setText(note.getNoteStepNum() + "");
		holder.btn_zan.setText(note.getNotePraiseNum() + "");
		if (note.getNoteReplyNum() == null) {

			holder.btn_ansht.setText("0");
		} else {
			holder.btn_ansht.setText(note.getNoteReplyNum() + "");
		}

		// Unlike reply rows, the header sets no placeholder when the author has no icon.
		if (u.getUserIcon() != null) {
			u.getUserIcon().loadImage(context, holder.iv_usericon, Utils.dpToPx(50, context.getResources()),
					Utils.dpToPx(50, context.getResources()));
		}
		// Content image visibility is set in both branches so a reused header reflects the current
		// note.
		if (note.getNoteImg() != null) {
			note.getNoteImg().loadImage(context, holder.iv_nrimg, Utils.dpToPx(100, context.getResources()),
					Utils.dpToPx(100, context.getResources()));
			holder.iv_nrimg.setVisibility(View.VISIBLE);
		} else {
			holder.iv_nrimg.setVisibility(View.GONE);
		}
	}

	private void initFirstConvertView(int position, View convertView) {
		// Runs once per inflated header row; since row 0 is the only header, the position tags set
		// here are always 0.
		holder = new FirstViewHolder(convertView);
		holder.getTv_htnr();
		holder.getTv_uname();
		holder.getTv_time();
		tv_onezan = holder.getTv_onezan();
		tv_onecai = holder.getTv_onecai();
		btn_zan = holder.getBtn_zan();

		// The click listener reads the counter view from R.id.textview and the row from
		// R.id.position.
		btn_zan.setTag(R.id.textview, tv_onezan);
		btn_zan.setTag(R.id.position, position);

		btn_zan.setOnClickListener(click);

		btn_cai = holder.getBtn_cai();
		btn_cai.setOnClickListener(click);
		btn_cai.setTag(R.id.textview, tv_onecai);
		btn_cai.setTag(R.id.position, position);

		btn_ansht = holder.getBtn_ansht();
		// The reply button and its tv_one3 label are hidden in the header, though initFirstView
		// still sets the button's text.
		btn_ansht.setVisibility(View.INVISIBLE);
		holder.getTv_an().setVisibility(View.INVISIBLE);
		
		holder.getIv_usericon();
		holder.getIv_nrimg();
		convertView.setTag(holder);
	}

	/**
	 * This runs once per inflated reply view. The listeners and counter tags are attached here and
	 * not on later binds; initOtherView sets the position tags again on each bind.
	 */
	private void initConvertView(int position, View convertView) {
		otherholder = new ViewHolder(convertView);
		otherholder.getBtn_replycai();

		otherholder.getBtn_replycai().setOnClickListener(click);

		otherholder.getBtn_replycai().setTag(R.id.position, position);
		otherholder.getBtn_replycai().setTag(R.id.textview, otherholder.getTv_replyonecai());

		otherholder.getBtn_replyzan();
		otherholder.getBtn_replyzan().setOnClickListener(click);
		otherholder.getBtn_replyzan().setTag(R.id.position, position);

		otherholder.getBtn_replyzan().setTag(R.id.textview, otherholder.getTv_replyonezan());
		otherholder.getIv_replynrimg();
		otherholder.getIv_replyusericon();
		otherholder.getTv_loushu();

		otherholder.getTv_replyhtnr();
		otherholder.getTv_replyonecai();
		otherholder.getTv_replyonezan();
		otherholder.getTv_replytime();
		otherholder.getTv_replyuname();
		convertView.setTag(otherholder);
	}

	/**
	 * Caches the reply row's child views, each looked up on first use.
	 */
	private class ViewHolder {
		private View convertView;
		private TextView tv_replyhtnr;
		private TextView tv_replyuname;
		private TextView tv_replytime;
		private TextView tv_replyonezan;
		private TextView tv_replyonecai;
		private TextView tv_loushu;

		private TextView btn_replyzan;
		private TextView btn_replycai;

		private ImageView iv_replyusericon;
		private ImageView iv_replynrimg;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public TextView getTv_replyhtnr() {
			if (tv_replyhtnr == null) {
				tv_replyhtnr = (TextView) convertView.findViewById(R.id.tv_replyhtnr);
			}
			return tv_replyhtnr;
		}

		public TextView getTv_replyuname() {
			if (tv_replyuname == null) {
				tv_replyuname = (TextView) convertView.findViewById(R.id.tv_replyuname);
			}
			return tv_replyuname;
		}

		public TextView getTv_replytime() {
			if (tv_replytime == null) {
				tv_replytime = (TextView) convertView.findViewById(R.id.tv_replytime);
			}
			return tv_replytime;
		}

		public TextView getTv_replyonezan() {
			if (tv_replyonezan == null) {
				// The praise counter is looked up under tv_replyone2, and the step counter under
				// tv_replyone1.
				tv_replyonezan = (TextView) convertView.findViewById(R.id.tv_replyone2);
			}
			return tv_replyonezan;
		}

		public TextView getTv_replyonecai() {
			if (tv_replyonecai == null) {
				tv_replyonecai = (TextView) convertView.findViewById(R.id.tv_replyone1);
			}
			return tv_replyonecai;
		}

		public TextView getTv_loushu() {
			if (tv_loushu == null) {
				tv_loushu = (TextView) convertView.findViewById(R.id.tv_loushu);
			}
			return tv_loushu;
		}

		public TextView getBtn_replyzan() {
			if (btn_replyzan == null) {
				btn_replyzan = (TextView) convertView.findViewById(R.id.tv_replyzan);
			}
			return btn_replyzan;
		}

		public TextView getBtn_replycai() {
			if (btn_replycai == null) {
				btn_replycai = (TextView) convertView.findViewById(R.id.tv_replycai);
			}
			return btn_replycai;
		}

		public ImageView getIv_replyusericon() {

			if (iv_replyusericon == null) {
				iv_replyusericon = (ImageView) convertView.findViewById(R.id.iv_replyusericon);
			}
			return iv_replyusericon;
		}

		public ImageView getIv_replynrimg() {
			if (iv_replynrimg == null) {
				iv_replynrimg = (ImageView) convertView.findViewById(R.id.iv_replynrimg);
			}
			return iv_replynrimg;
		}
	}

	/**
	 * Header-row holder with the same lazy lookup, plus tv_an for the tv_one3 label that the
	 * header hides.
	 */
	private class FirstViewHolder {
		private View convertView;
		private TextView tv_htnr;
		private TextView tv_uname;
		private TextView tv_time;
		private TextView tv_onezan;
		private TextView tv_onecai;
		private TextView btn_zan;
		private TextView btn_cai;
		private TextView btn_ansht;
		private TextView tv_an;

		private ImageView iv_usericon;
		private ImageView iv_nrimg;

		public FirstViewHolder(View convertView) {
			this.convertView = convertView;
		}

		
		
		public TextView getTv_an() {
			if(tv_an==null){
				tv_an=(TextView) convertView.findViewById(R.id.tv_one3);
			}
			return tv_an;
		}



		public TextView getTv_htnr() {
			if (tv_htnr == null) {
				tv_htnr = (TextView) convertView.findViewById(R.id.tv_htnr);
			}
			return tv_htnr;
		}

		public TextView getTv_uname() {
			if (tv_uname == null) {
				tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
			}
			return tv_uname;
		}

		public TextView getTv_time() {
			if (tv_time == null) {
				tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			}
			return tv_time;
		}

		public TextView getTv_onezan() {
			if (tv_onezan == null) {
				tv_onezan = (TextView) convertView.findViewById(R.id.tv_one1);
			}
			return tv_onezan;
		}

		public TextView getTv_onecai() {
			if (tv_onecai == null) {
				tv_onecai = (TextView) convertView.findViewById(R.id.tv_one2);
			}
			return tv_onecai;
		}

		public TextView getBtn_zan() {
			if (btn_zan == null) {
				btn_zan = (TextView) convertView.findViewById(R.id.btn_zan);
			}
			return btn_zan;
		}

		public TextView getBtn_cai() {
			if (btn_cai == null) {
				btn_cai = (TextView) convertView.findViewById(R.id.btn_cai);
			}
			return btn_cai;
		}

		public TextView getBtn_ansht() {
			if (btn_ansht == null) {
				btn_ansht = (TextView) convertView.findViewById(R.id.btn_ansht);
			}
			return btn_ansht;
		}

		public ImageView getIv_usericon() {
			if (iv_usericon == null) {
				iv_usericon = (ImageView) convertView.findViewById(R.id.iv_usericon);
			}
			return iv_usericon;
		}

		public ImageView getIv_nrimg() {
			if (iv_nrimg == null) {
				iv_nrimg = (ImageView) convertView.findViewById(R.id.iv_nrimg);
			}
			return iv_nrimg;
		}
	}
}
