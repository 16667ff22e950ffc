/*
 * Shows a grid of numbered episode buttons, reports the tapped position to playVideo and moves the
 * highlight from the previous cell to the tapped one. When destroyed it records which position was
 * last played, under a key taken from type. The argument constructor supplies all the data; the
 * no-arg one leaves videoNum at 0, giving an empty grid.
 */
package com.mk.kaoba;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mk.kaoba.adapter.VideoChoseGridViewAdapter;
import com.mk.kaoba.listener.PlayVideo;

public class VideoChooseFragment extends Fragment {
	private GridView gv;
	private View view;
	private Context context;
	private int videoNum;
	/**
	 * Zero-based position of the highlighted cell; updated on each tap and saved in onDestroy.
	 */
	private int lastPlay;
	private PlayVideo playVideo;
	private TextView tv_videofrom,tv_videoname;
	private String type;
	private String[] arr;

	public VideoChooseFragment(Context context, int videoNum, int lastPlay,
			PlayVideo playVideo,String type) {
		super();
		this.context = context;
		this.videoNum = videoNum;
		this.lastPlay = lastPlay;
		this.playVideo = playVideo;
		this.type=type;
	}

	public VideoChooseFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_videochose, container, false);
		findView();
		initData();
		initView();
		return view;

	}

	private void findView() {
		gv = (GridView) view.findViewById(R.id.gv_videochose);
		tv_videofrom=(TextView) view.findViewById(R.id.tv_videofrom);
		tv_videoname=(TextView) view.findViewById(R.id.tv_videoname);
	}

	private void initData() {
		// Labels are one-based: videoNum 3 gives {"1","2","3"}, so grid position i shows i + 1.
		arr = new String[videoNum];
		for (int i = 0; i < videoNum; i++) {
			arr[i] = String.valueOf(i + 1);
		}

	}

	private void initView() {
		tv_videofrom.setText("网络论坛");
		gv.setAdapter(new VideoChoseGridViewAdapter(getActivity(), arr,
				lastPlay));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				playVideo.playVideo(position);
				TextView tv_this = (TextView) itemView.findViewById(R.id.tv_province);
				// The last played cell is on screen only while its position is among the visible ones.
				View last = parent.getChildAt(lastPlay - parent.getFirstVisiblePosition());
				tv_this.setBackgroundColor(getResources().getColor(R.color.backgroundhui));
				tv_this.setTextColor(Color.parseColor("#17B4EB"));
				// Example: lastPlay 12 with first visible position 8 gives child 4; with lastPlay
				// 2 the index is -6, getChildAt returns null and only the new cell is recoloured
				// here.
				if (last != null) {
					TextView tv_last = (TextView) last.findViewById(R.id.tv_province);
					tv_last.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnbk));
					tv_last.setTextColor(getResources().getColor(R.color.black));
				}
				// Both the field and the adapter are updated so the next tap and any rebuilt cell
				// see the new position.
				lastPlay=position;
				((VideoChoseGridViewAdapter) parent.getAdapter()).setLastPlay(position);
				
			}
		});
	}
	/**
	 * Works only after onCreateView, since tv_videoname is looked up there.
	 */
	public void setName(String name){
		tv_videoname.setText(name);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferences sp = getActivity().getSharedPreferences("gksq",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Two entries: type maps to the last position, and "lastPlay" maps to type, so a reader
		// can find which list was played last and then its position.
		edit.putInt(type, lastPlay);
		edit.putString("lastPlay", type);
		edit.commit();
	}
}
