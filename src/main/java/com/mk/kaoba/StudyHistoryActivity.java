/*
 * Lists saved study plans: initData reads them all through DatabaseUtil, and initView binds them
 * to the list view with StudyHistoryListViewAdapter.
 */
package com.mk.kaoba;

import android.os.Bundle;
import android.widget.ListView;

import com.mk.kaoba.adapter.StudyHistoryListViewAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.StudyPlan;
import com.mk.kaoba.util.DatabaseUtil;

import java.util.List;

public class StudyHistoryActivity extends BaseActivity {
    private ListView lv_histroy;

    private List<StudyPlan> list;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_studyhistory);
        // The plans are loaded before initView, because its adapter takes the list.
        initData();
        findView();
        initView();
        setTitle("学习计划");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initData() {
        list = DatabaseUtil.getInstance(this).queryStudyPlan();
    }

    private void findView() {
        lv_histroy = (ListView) findViewById(R.id.lv_history);
    }

    private void initView() {
        lv_histroy.setAdapter(new StudyHistoryListViewAdapter(this, list));
        
    }

}
