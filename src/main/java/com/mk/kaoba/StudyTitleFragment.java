package com.mk.kaoba;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StudyTitleFragment extends Fragment {

    private TextView tv_title;
    private View view;
    private String str;

    public StudyTitleFragment() {
    }

    /**
     * The title comes from this constructor, kept as an argument so that a fragment the system
     * rebuilds with the no-argument constructor gets it back in onCreateView.
     */
    public StudyTitleFragment(String str) {
        this.str = str;
        Bundle args = new Bundle();
        args.putString("str", str);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (str == null && getArguments() != null) {
            str = getArguments().getString("str");
        }
        view = inflater.inflate(R.layout.title_xuexifragment, container, false);
        findView(view);
        initView(str);

        return view;
    }

    private void findView(View view) {
        if (null != view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }

    }

    /**
     * This does nothing until onCreateView has found tv_title, or when str is null.
     */
    public void initView(String str) {
        if ((null != tv_title) && null != str) {
            tv_title.setText(str);
        }
    }

}
