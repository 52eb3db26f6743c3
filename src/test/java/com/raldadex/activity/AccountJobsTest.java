package com.raldadex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.fragment.FragmentAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 16-18: my services, my profile, change phone number, from the app's start through the account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void serviceAddedThenDeleted() throws Exception {
        AppRun.signedIn("677001601");
        Activity services = accountRow(3);
        assertEquals(MyServiceRenderedActivity.class, services.getClass());

        services.findViewById(R.id.fab).performClick();
        Screens.idle(Duration.ZERO);
        android.support.v4.app.DialogFragment add = (android.support.v4.app.DialogFragment)
                ((AppCompatActivity) services).getSupportFragmentManager().findFragmentByTag("ADD_SERVICE");
        AlertDialog dialog = (AlertDialog) add.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_account_name)).setText("Plombier");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(1, RaldadexApplication.getDaoSession().getServiceRenderedDao().count());
        RecyclerView list = services.findViewById(R.id.myServicesListRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        longPress(list, list.getChildAt(0));
        services.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_delete_service));
        Screens.idle(Duration.ZERO);
        AlertDialog confirm = (AlertDialog) ((android.app.DialogFragment) services.getFragmentManager()
                .findFragmentByTag("TAG")).getDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(0, RaldadexApplication.getDaoSession().getServiceRenderedDao().count());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** From the app's start to the account tab of the main screen, then a tap on a row (-1: the header's button). */
    private static Activity accountRow(int row) throws Exception {
        Activity main = AppRun.launch();
        assertEquals(MainActivityTabs2.class, main.getClass());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Screens.idle(Duration.ofSeconds(1));
        FragmentAccount account = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentAccount) {
                account = (FragmentAccount) f;
            }
        }
        RecyclerView rows = account.getView().findViewById(R.id.RecyclerView);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(Math.max(row, 0));
        if (row == -1) {
            holder.itemView.findViewById(R.id.actionDrawer).performClick();
        } else {
            holder.itemView.performClick();
        }
        return AppRun.follow(main);
    }

    private static void longPress(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.idle(Duration.ofSeconds(1));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(Duration.ZERO);
    }
}
