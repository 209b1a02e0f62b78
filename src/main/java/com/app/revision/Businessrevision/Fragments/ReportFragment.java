/*
 * Shows a report menu with two buttons; each click asks the host activity's setFragment to show a
 * newly created AdminCharge or TDSCharge fragment.
 */
package com.app.revision.Businessrevision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.R;

public class ReportFragment extends Fragment implements View.OnClickListener {
    Button adminBtn, tdsBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Both buttons use this fragment as their click listener, so both clicks arrive in onClick
     * below.
     */
    private void initView(View view) {
        adminBtn = view.findViewById(R.id.admin_charge);
        tdsBtn = view.findViewById(R.id.tds_charge);
        adminBtn.setOnClickListener(this);
        tdsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each button id opens its own screen in the host. Clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.admin_charge:
               ((HomeScreenNew) getActivity()).setFragment(new AdminCharge());
                break;
            case R.id.tds_charge:
                ((HomeScreenNew) getActivity()).setFragment(new TDSCharge());
                break;
        }

    }
}
