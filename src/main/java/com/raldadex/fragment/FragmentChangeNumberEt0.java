/*
 * Opening step of the number-change flow. It inflates its layout, binds the continue button with
 * ButterKnife, and on tap swaps FragmentChangeNumberEt1 into R.id.container.
 */
package com.raldadex.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.R;

public class FragmentChangeNumberEt0 extends Fragment implements View.OnClickListener {
    private final static String TAG = FragmentChangeNumberEt0.class.getSimpleName();

    @BindView(R.id.btn_continue)
    Button btnContinue;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment0_change_number, viewGroup, false);
        ButterKnife.bind(this, view);

        btnContinue.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // Reuses the fragment tagged "step_one" if the manager still holds it, else
                // creates one. The transaction goes on the back stack as "step_zero", so Back
                // returns to this step.
                FragmentChangeNumberEt1 fragment = (FragmentChangeNumberEt1) getFragmentManager().findFragmentByTag("step_one");
                if (fragment == null) {
                    getFragmentManager().beginTransaction().replace(R.id.container, new FragmentChangeNumberEt1(),
                            "step_one").addToBackStack("step_zero").commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.container, fragment, "step_one").addToBackStack("step_zero").commit();
                }

                break;
        }
    }
}
