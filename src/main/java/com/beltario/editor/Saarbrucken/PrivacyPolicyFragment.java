/*
 * Builds the privacy policy screen in code rather than from a layout: a padded TextView holding
 * the privacy_policy string, wrapped in a ScrollView so that long text can scroll.
 */
package com.beltario.editor.Saarbrucken;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltario.editor.R;

/**
 * The privacy policy, opened from the main menu.
 */
public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView policy = new TextView(getActivity());
        // These values are pixels, not dp, so the margin looks smaller on denser screens.
        policy.setPadding(32, 32, 32, 32);
        policy.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(policy);
        return scrollView;
    }
}
