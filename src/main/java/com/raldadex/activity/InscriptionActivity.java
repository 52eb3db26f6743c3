/*
 * Picks the first fragment of a stepwise flow from two shared-preference flags. When the
 * unverified-SMS flag is unset, FragmentInscriptionEt0 is added. When that flag is set but the
 * registered flag is not, FragmentInscriptionEt3 is added instead, also under tag "step_zero".
 * With both set, nothing is added. Back presses walk the steps in reverse by popping named
 * back-stack entries, and fall through to the default behaviour only when no step tag is found.
 */
package com.raldadex.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.raldadex.R;
import com.raldadex.fragment.FragmentInscriptionEt0;
import com.raldadex.fragment.FragmentInscriptionEt3;

public class InscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_inscription);
        // Skipped on recreation because the fragment manager restores the fragment already added,
        // and adding it again would stack a duplicate.
        if(savedInstanceState == null)
        {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.preferenceFile), Context.MODE_PRIVATE);
            boolean unVerifiedSmsPref = sharedPreferences.getBoolean(getResources().getString(R.string.unverified_sms_unregistration), false);
            boolean isUserRegisteredPref = sharedPreferences.getBoolean(getResources().getString(R.string.client_registered_unregistered_sms), false);
            if(!unVerifiedSmsPref) {
                getFragmentManager().beginTransaction().add(R.id.container,new FragmentInscriptionEt0(),"step_zero").commit();
            }
            else if (!isUserRegisteredPref){
                getFragmentManager().beginTransaction().add(R.id.container,new FragmentInscriptionEt3(),"step_zero").commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inscription, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Tags are checked from the latest step down, so the deepest step present decides which
        // named entry is popped. Each pop is inclusive, removing that entry and everything added
        // after it.
        if(getFragmentManager().findFragmentByTag("step_two") != null)
        {
            getFragmentManager().popBackStack("step_one", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else if(getFragmentManager().findFragmentByTag("step_one") != null)
        {
            getFragmentManager().popBackStack("step_zero_un", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else if(getFragmentManager().findFragmentByTag("step_zero_un") != null)
        {
            getFragmentManager().popBackStack("step_zero", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        else super.onBackPressed();


    }
}
