/*
 * Hosts a stepwise flow in R.id.container, adding FragmentChangeNumberEt0 under tag "step_zero" on
 * first creation only, since the fragment manager restores it after recreation. Back presses
 * unwind steps by popping named back-stack entries.
 */
package com.raldadex.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.raldadex.R;
import com.raldadex.fragment.FragmentChangeNumberEt0;

public class ChangeNumberActivity  extends AppCompatActivity {

    private static final String TAG = "ChangeNumberActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_change_number);
        if(savedInstanceState == null)
        {
            getFragmentManager().beginTransaction().add(R.id.container,new FragmentChangeNumberEt0(),"step_zero").commit();
        }
    }

    @Override
    public void onBackPressed() {
        if(getFragmentManager().findFragmentByTag("step_two") != null)
        {
            // POP_BACK_STACK_INCLUSIVE removes the entry named "step_one" together with every
            // entry added after it.
            getFragmentManager().popBackStack("step_one", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else if(getFragmentManager().findFragmentByTag("step_one") != null)
        {
            getFragmentManager().popBackStack("step_zero", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        else super.onBackPressed();


    }

}
