/*
 * Shows the app list as a vertical RecyclerView built in code. It reads
 * DatabaseAdapter.getAppdata() each time the view is created and passes the result to
 * SettingAdapter.
 */
package com.beltario.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltario.editor.Bonn.DatabaseAdapter;

/**
 * The list of the publisher's apps, opened from the main menu.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView appList = new RecyclerView(getActivity());
        appList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getAppdata must return an ArrayList, because SettingAdapter's constructor takes one.
        appList.setAdapter(new SettingAdapter(getActivity(), new DatabaseAdapter(getActivity()).getAppdata()));
        return appList;
    }
}
