/*
 * Shows a paged feed of Note posts from Bmob, with each post's author loaded by the same query,
 * and lets the user praise or step on a post only once. onCreateView runs initData, findView and
 * initView in that order: initData starts the first query and builds the adapter over the shared
 * list, and initView attaches that adapter to the AutoListView. Pull-to-refresh and load-more both
 * go through queryData, whose callback either replaces or appends rows and moves curPage forward.
 * Button taps inside rows come back to onClick, and votes then pass through check, insertNote and
 * updateData.
 */
package com.mk.kaoba;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.mk.kaoba.adapter.ListViewAdapter;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.bean.Note;
import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.SingalData;
import com.mk.kaoba.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunicationFragment extends Fragment implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
        View.OnClickListener {
    /**
     * These are passed as actionType to queryData: a refresh that returns notes replaces the list,
     * and a load-more appends to it.
     */
    private static final int STATE_REFRESH = 0;// 表示下拉刷新
    private static final int STATE_MORE = 1;// 表示加载更多

    private AutoListView listview;// 自定义listview控件
    /**
     * Also used as the page stride: queryData skips page * limit rows, so page 2 starts at row 20.
     */
    private int limit = 10;// 表示每页有10条数据
    /**
     * Counts the non-empty pages loaded since the last refresh that returned notes, so the next
     * onLoad asks for the page right after them.
     */
    private int curPage;// 表示当前页码

    private ListViewAdapter lvAdapter;// 实例化适配器
    private View view;
    private List<Note> list;
    /**
     * Points at the SingalData note list. check sets it before insertNote appends to it.
     */
    private List<Note> evaluatedNotes;
    private MyUser userInfo;

    private Context context;
    /**
     * Row index of the last praise, step or reply button tapped. updateData uses it only in its
     * log line.
     */
    private int position;

    public CommunicationFragment() {
    }

    public CommunicationFragment(MyUser userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        view = inflater.inflate(R.layout.fragment_communication, container,
                false);
        initData();
        findView(view);
        initView();
        return view;
    }

    public void findView(View v) {
        listview = (AutoListView) v.findViewById(R.id.lv_auto);
    }

    public void initData() {
        context = getActivity();
        list = new ArrayList<Note>();
        queryData(curPage, STATE_REFRESH);
        // The fragment is passed as the click listener, so taps on the buttons the adapter wires
        // to it arrive in onClick.
        lvAdapter = new ListViewAdapter(getActivity(), list, this);
    }

    public void initView() {
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (list != null) {
                    // The row position is shifted by one, so a tap at position 1 opens
                    // list.get(0).
                    new ActivityStarter().startReplyActiviyt(getActivity(), list.get(position - 1));
                }
            }
        });
        listview.setAdapter(lvAdapter);

    }

    @Override
    public void onLoad() {
        queryData(curPage, STATE_MORE);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 0. curPage is reset to 0 only if that page returns notes.
        queryData(0, STATE_REFRESH);
    }

    private void queryData(int page, final int actionType) {
        // 查询出帖子的所有信息
        BmobQuery<Note> query = new BmobQuery<Note>();
        query.setLimit(limit);
        query.include("user");// 希望在查询帖子信息的同时也把发帖人的信息查询出来，这里include的字段必须是指向Pointer类型的字段
        query.setSkip(page * limit);

        query.findObjects(context, new FindListener<Note>() {
            @Override
            public void onSuccess(List<Note> arg0) {
                if (arg0.size() > 0) {
                    if (actionType == STATE_REFRESH) {
                        // The counter is reset and the list cleared before appending, so the
                        // refreshed page replaces the old rows, and curPage++ below leaves it at
                        // 1.
                        curPage = 0;
                        list.clear();
                        listview.onRefreshComplete();
                    }
                    if (actionType == STATE_MORE) {
                        listview.onLoadComplete();
                    }
                    for (Note td : arg0) {
                        Log.i("sss", "querydata " + td.getUser().getUsername());
                        list.add(td);
                    }
                    curPage++;
                    // Passes the number of rows received, where errors pass -1 instead.
                    listview.setResultSize(arg0.size());
                    lvAdapter.notifyDataSetChanged();

                } else {
                    if (actionType == STATE_MORE) {
                        listview.onLoadComplete();
                        listview.setResultSize(arg0.size());
                        lvAdapter.notifyDataSetChanged();
                    } else if (actionType == STATE_REFRESH) {
                        listview.onRefreshComplete();
                        listview.setResultSize(arg0.size());
                        lvAdapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onError(int arg0, String arg1) {
                Toast.makeText(context, new ErrorShowUtil().showError(arg0),
                        Toast.LENGTH_SHORT).show();
                // Both the refresh and load indicators are stopped whichever action failed.
                if (actionType == STATE_REFRESH) {
                    listview.onRefreshComplete();
                    listview.setResultSize(-1);
                    listview.onLoadComplete();

                } else if (actionType == STATE_MORE) {

                    listview.onLoadComplete();
                    listview.setResultSize(-1);
                    listview.onRefreshComplete();
                }
                lvAdapter.notifyDataSetChanged();
                // curPage is unchanged, so the next onLoad asks again for the page that failed.
            }
        });
    }

    /**
     * Flag 1 adds a praise and flag 2 adds a step. The local field is raised so the row can show
     * the new count at once, and increment asks the server to add 1 atomically: notePraiseNum 4
     * shows 5 here and the server adds 1 to its own value. Any other flag sends the update with no
     * counter change.
     */
    private void updateData(Note n, int flag) {
        Log.i("sss", " updateData " + position);
        if (flag == 1) {
            n.setNotePraiseNum(n.getNotePraiseNum() + 1);
            n.increment("notePraiseNum", 1);
        } else if (flag == 2) {
            n.setNoteStepNum(n.getNoteStepNum() + 1);
            n.increment("noteStepNum", 1);
        }
        n.update(context, new UpdateListener() {
            @Override
            public void onSuccess() {

                // The list is redrawn only after the server accepts the update. On failure only a
                // toast is shown.
                lvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int arg0, String arg1) {
                Toast.makeText(context,
                        new ErrorShowUtil().showError(arg0), Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zan:
                // Each button carries its row index under the R.id.position tag.
                position = (Integer) v.getTag(R.id.position);
                check(position, v, 1);
                break;
            case R.id.btn_cai:
                position = (Integer) v.getTag(R.id.position);
                check(position, v, 2);
                break;
            case R.id.btn_ansht:
                position = (Integer) v.getTag(R.id.position);
                // The tag value is used as the list index directly, without the minus one that
                // item clicks need.
                new ActivityStarter().startReplyActiviyt(context, list.get(position));
                break;
            case R.id.newnote:
                new ActivityStarter().startNewNoteActivity(context);
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the note by objectId among notes already voted on. Any match ends the method, so
     * one vote per note is allowed whichever button is pressed: a praised note tapped with step
     * shows the already-praised toast. A match whose eval is neither 1 nor 2 returns without a
     * toast.
     */
    private void check(int position, View v, int value) {
        Log.i("sss", "check");
        evaluatedNotes = SingalData.getInstance().getNoteList();
        Note n = list.get(position);
        for (int i = 0; i < evaluatedNotes.size(); i++) {
            if (evaluatedNotes.get(i).getObjectId().equals(n.getObjectId())) {
                if (evaluatedNotes.get(i).getEval() == 1) {
                    Toast.makeText(context, "你已经赞过。", Toast.LENGTH_SHORT)
                            .show();
                    Log.i("sss", "你已经赞过");
                } else if (evaluatedNotes.get(i).getEval() == 2) {
                    Toast.makeText(context, "你已经踩过。", Toast.LENGTH_SHORT)
                            .show();
                }
                return;

            }
        }
        insertNote(n, value, v);

    }

    /**
     * Records the vote in the local database, plays the +1 animation on the TextView stored under
     * R.id.textview, then marks the note with the vote and adds it to the shared list so that a
     * later check blocks a second vote. Only after that does updateData send it to the server.
     */
    private void insertNote(Note n, int value, View v) {
        SingalData.getInstance();
        DatabaseUtil.getInstance(context).insertNote(n, value);
        new ViewUtil().addOneAnim(context, (TextView) v
                .getTag(R.id.textview));
        // 改变本地数据库，并且向服务器端传送信息
        n.setEval(value);
        evaluatedNotes.add(n);
        updateData(n, value);
    }


}
