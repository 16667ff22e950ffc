/*
 * Shows a ViewPager whose pages are fragments built in initData. onCreateView finds the pager,
 * builds the page list and then sets the adapter, so the list exists before the adapter reads it.
 */
package com.mk.kaoba;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mk.kaoba.adapter.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends Fragment {
    private ViewPager vp_neirong;
    private View view;
    private Context context;

    private List<Fragment> t_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xuexi, container, false);
        findView(view);
        initData();
        initView();
        return view;
    }

    private void findView(View view) {
        vp_neirong = (ViewPager) view.findViewById(R.id.vp_neirong);
    }

    private void initData() {
        // context is taken from the host activity before the VideoFragment that receives it is
        // constructed.
        context = getActivity();
        
        t_list = new ArrayList<Fragment>();
        t_list.add(new VideoFragment(context));
    }

    private void initView() {
        // This fragment's child manager hosts the pages, as they live in its view.
        // t_list holds a single VideoFragment.
        vp_neirong.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager(), t_list));

    }
    
}
