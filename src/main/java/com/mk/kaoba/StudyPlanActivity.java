/*
 * Builds a plan of 30 entries, each with three slots, and saves the filled entries to the
 * database. Tapping a slot view (ll_fst, ll_sec or ll_thd) records the slot and row and opens a
 * dialog with three wheels: start time, end time and content. btn_ok copies the chosen content and
 * times into that slot of the row's StudyPlan and refreshes the list. The "保存" action writes each
 * entry that has at least one slot filled, then finishes with RESULT_OK.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mk.actonbar.ActionBar;
import com.mk.kaoba.adapter.StudyPlanMakeAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.StudyPlan;
import com.mk.kaoba.selfview.SwitchButton;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.wheel.ArrayWheelAdapter;
import com.mk.kaoba.wheel.OnWheelChangedListener;
import com.mk.kaoba.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 学习计划页面
 */
public class StudyPlanActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    private ListView lv_studyplan;

    private StudyPlanMakeAdapter adapter;
    private SwitchButton sw_tishi;
    private View ll_set;

    private WheelView mViewStartTime;
    private WheelView mViewEndTime;
    private WheelView mViewContent;

    private Button btn_ok;
    private Button btn_cancel;

    private Dialog dialog;

    /**
     * Loaded from resources in initData. mtimes feeds the start wheel and, sliced, the end wheel;
     * scontents feeds the content wheel.
     */
    private String[] mtimes;
    private String[] scontents;

    private Date nowDate;

    private String[] endTimes;

    /**
     * These are -1 until set. fNum indexes mtimes, sNum indexes endTimes and cNum indexes scontents.
     * btn_ok refuses to apply while any of them is still -1.
     */
    private int fNum = -1;
    private int sNum = -1;
    private int cNum = -1;

    /**
     * The slot id and row index of the last tapped slot view; btn_ok writes to this pair.
     */
    private int clickViewId = 0;

    private List<StudyPlan> list;
    private int clickItem = 0;
    private boolean isPlan;

    private int selectNum = 0;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_studyplan);
        // initData must run before initDialogView, which builds wheel adapters from mtimes and
        // scontents, and findView must run before initView.
        initData();
        findView();
        initView();
        initDialogView();
        setTitle("制定学习计划");

    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);

        actionBar.addAction("保存", "save", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saving is refused until at least one entry has something in any of its three
                // slots.
                for (int i = 0; i < list.size(); i++) {
                    if ((null != list.get(i).getfThings()) || (null != list.get(i).getsThings())
                            || (null != list.get(i).gettThings())) {
                        isPlan = true;
                        break;
                    }
                }
                if (!isPlan) {
                    Toast.makeText(StudyPlanActivity.this, "请计划制定完成后再保存。", Toast.LENGTH_SHORT).show();
                } else {
                    savePlan();
                    Toast.makeText(StudyPlanActivity.this, "学习计划制定成功。", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the calling screen that a plan was saved.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void findView() {
        lv_studyplan = (ListView) findViewById(R.id.lv_studyplan);
        sw_tishi = (SwitchButton) findViewById(R.id.sw_tishi);
        ll_set = findViewById(R.id.ll_set);
    }

    private void initData() {
        mtimes = getResources().getStringArray(R.array.mtimes);
        scontents = getResources().getStringArray(R.array.studycontents);
    }

    private void initView() {
        sw_tishi.setChecked(true);

        ll_set.setVisibility(View.VISIBLE);
        initListView(30);

    }

    private void initListView(int num) {
        ll_set.setVisibility(View.GONE);
        list = new ArrayList<StudyPlan>();
        // Each entry starts with all slots null, which the save check treats as not planned.
        for (int i = 0; i < num; i++) {
            list.add(new StudyPlan());
        }
        adapter = new StudyPlanMakeAdapter(this, this, list, num);
        lv_studyplan.setAdapter(adapter);
    }

    private void initDialogView() {
        dialog = new Dialog(StudyPlanActivity.this, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_timepicker);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The views are found first, because the listeners and adapters are attached to them next.
        setUpViews(dialog);
        setUpListener();
        setUpData();
    }

    private void setUpViews(Dialog d) {
        mViewStartTime = (WheelView) d.findViewById(R.id.id_province);
        mViewEndTime = (WheelView) d.findViewById(R.id.id_city);
        mViewContent = (WheelView) d.findViewById(R.id.id_content);

        btn_ok = (Button) d.findViewById(R.id.btn_ok);
        btn_cancel = (Button) d.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void setUpListener() {
        mViewStartTime.addChangingListener(this);

        mViewEndTime.addChangingListener(this);

        mViewContent.addChangingListener(this);
    }

    private void setUpData() {

        mViewStartTime.setViewAdapter(new ArrayWheelAdapter<String>(this, mtimes));
        mViewStartTime.setVisibleItems(5);
        mViewEndTime.setVisibleItems(5);
        mViewContent.setVisibleItems(5);
        updateEndTimes();
        updateContent();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the start wheel rebuilds another wheel; the other two just record their position.
        if (wheel == mViewStartTime) {
            updateEndTimes();
        } else if (wheel == mViewEndTime) {
            sNum = mViewEndTime.getCurrentItem();
        } else if (wheel == mViewContent) {
            cNum = mViewContent.getCurrentItem();
        }
    }

    private void updateEndTimes() {
        fNum = mViewStartTime.getCurrentItem();

        // The end-time wheel lists only times from the chosen start onward, so sNum indexes
        // endTimes, not mtimes. For example, with 5 times and fNum 2, endTimes holds entries 2 to
        // 4, and endTimes[0] equals mtimes[2].
        endTimes = Arrays.copyOfRange(mtimes, fNum, mtimes.length);
        mViewEndTime.setViewAdapter(new ArrayWheelAdapter<String>(this, endTimes));
        // Resetting to 0 puts the end wheel on the chosen start time itself.
        mViewEndTime.setCurrentItem(0);
    }

    private void updateContent() {
        cNum = mViewContent.getCurrentItem();
        mViewContent.setViewAdapter(new ArrayWheelAdapter<String>(this, scontents));
        mViewContent.setCurrentItem(0);
    }

    private void savePlan() {
        // Entries with no slot filled are skipped, so with 30 entries and two of them filled, two
        // rows are inserted.
        for (int i = 0; i < list.size(); i++) {
            if ((null != list.get(i).getfThings()) || (null != list.get(i).getsThings())
                    || (null != list.get(i).gettThings())) {
                DatabaseUtil.getInstance(StudyPlanActivity.this).insertStudyPlan(list.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These three ids are the slots of a list row; any other id that reaches here is a dialog
        // button.
        if ((v.getId() == R.id.ll_fst) || (v.getId() == R.id.ll_sec) || (v.getId() == R.id.ll_thd)) {
            clickViewId = v.getId();
            // The tag must hold the row index as an Integer, or this cast fails.
            clickItem = (Integer) v.getTag();
            dialog.show();
        } else {
            if (v.getId() == R.id.btn_ok) {
                lv_studyplan.getChildAt(clickItem);

                // A start on the last entry of mtimes leaves only that same time as an end, so it
                // is refused. For example, with 5 times, fNum 4 is rejected, while fNum 3 allows
                // an end at entry 3 or 4.
                if (fNum == (mtimes.length - 1)) {
                    Toast.makeText(StudyPlanActivity.this, "请选择正确时间。", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((cNum == -1) || (fNum == -1) || (sNum == -1)) {
                    Toast.makeText(StudyPlanActivity.this, "请选择正确时间。", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The start time indexes mtimes, but the end time indexes endTimes, the slice
                // built for the current start.
                if (clickViewId == R.id.ll_fst) {
                    list.get(clickItem).setfThings(scontents[cNum]);
                    list.get(clickItem).setFfTiem(mtimes[fNum]);
                    list.get(clickItem).setFsTime(endTimes[sNum]);
                } else if (clickViewId == R.id.ll_sec) {
                    list.get(clickItem).setSfTiem(mtimes[fNum]);
                    list.get(clickItem).setSsTime(endTimes[sNum]);
                    list.get(clickItem).setsThings(scontents[cNum]);
                } else if (clickViewId == R.id.ll_thd) {
                    list.get(clickItem).setTfTiem(mtimes[fNum]);
                    list.get(clickItem).setTsTime(endTimes[sNum]);
                    list.get(clickItem).settThings(scontents[cNum]);
                }
                // Redraws the rows from list, so the changed slot shows its new values.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            } else if (v.getId() == R.id.btn_cancel) {
                dialog.dismiss();
            }
        }
    }

}
