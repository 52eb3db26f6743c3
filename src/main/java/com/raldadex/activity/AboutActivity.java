package com.raldadex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.routines.ConstructExtraData;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
	private final static String TAG = AboutActivity.class.getSimpleName();
	/**
	 * Created with the activity on its thread, so every posted runnable runs on that thread and
	 * can touch views.
	 */
	private final Handler handler = new Handler();
	private View overlay, decorView;
	private TextView versionText, copyrightText;
	private Button closeButton;
	/**
	 * Both counters only grow during the activity's life; they are never reset.
	 */
	private int copyrightTouchCount = 0, versionTouchCount = 0;
	
	/**
	 * Runs 300 ms after hideUi, once the action bar and overlay are gone, to enter immersive
	 * sticky mode.
	 */
	private final Runnable hideSystemUiRunnable = new Runnable() {
		@Override
		@SuppressLint("InlinedApi")
		public void run() {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	};
	private final Runnable showUiRunnable = new Runnable() {
		
		@Override
		public void run() {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.show();
			}
			overlay.setVisibility(View.VISIBLE);
		}
	};
	private final Runnable hideUiRunnable = new Runnable() {
		
		@Override
		public void run() {
			hideUi();
		}
	};
	/**
	 * Tracks which state toggleUi should leave; set true in onCreate and flipped by hideUi and
	 * showUi.
	 */
	private boolean uiVisible;
	private LinearLayout toggleLayout;
	/**
	 * Touching the close button pushes the automatic hide back to 3 s from the touch. Returning
	 * false lets the click still reach onClick.
	 */
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			scheduleHide(3000);
			return false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		uiVisible = true;
		
		overlay = findViewById(R.id.overlay);
		
		// decorView and toggleLayout are the same content view: one receives the system UI flags,
		// the other the toggling clicks.
		decorView = findViewById(R.id.content);
		toggleLayout = (LinearLayout) findViewById(R.id.content);
		toggleLayout.setOnClickListener(this);
		
		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
		// This looks up the same button as closeButton, so one view carries both the click and the
		// touch listener.
		Button btn = (Button) findViewById(R.id.btn_close);
		btn.setOnTouchListener(touchListener);
		
		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setOnClickListener(this);
		versionText.setText("Version " + ConstructExtraData.getAppVersion(this));
		
		copyrightText = (TextView) findViewById(R.id.tv_copyright);
		copyrightText.setOnClickListener(this);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Posted from onPostCreate so the UI hides 100 ms after the screen is set up.
		scheduleHide(100);
	}
	
	private void toggleUi() {
		if (uiVisible) {
			hideUi();
		} else {
			showUi();
		}
	}
	
	/**
	 * Hides the action bar and the overlay, then the system UI.
	 */
	private void hideUi() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		overlay.setVisibility(View.GONE);
		uiVisible = false;
		// A pending show is cancelled so it cannot bring the bars back after this hide.
		handler.removeCallbacks(showUiRunnable);
		handler.postDelayed(hideSystemUiRunnable, 300);
	}
	
	/**
	 * Shows the system UI, then the action bar and the overlay.
	 */
	@SuppressLint("InlinedApi")
	private void showUi() {
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		uiVisible = true;
		// The reverse case: a pending system UI hide must not fire after the user asked to show
		// the UI.
		handler.removeCallbacks(hideSystemUiRunnable);
		handler.postDelayed(showUiRunnable, 300);
	}
	
	/**
	 * Schedules a call to hide UI in delay millis, canceling any
	 * previously scheduled calls.
	 */
	private void scheduleHide(int delay) {
		handler.removeCallbacks(hideUiRunnable);
		handler.postDelayed(hideUiRunnable, delay);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			
			case R.id.btn_close:
				finish();
				break;
			
			case R.id.tv_copyright:
				// Only counted here; it gates the version tap below.
				copyrightTouchCount += 1;
				Log.d(TAG, "copyrightTouchCount : " + copyrightTouchCount);
				
				break;
			
			case R.id.tv_version:
				// Hidden entry to the settings: tap the copyright at least once, then the version ten times.
				versionTouchCount += 1;
				Log.d(TAG, "versionTouchCount : " + versionTouchCount);
				if (copyrightTouchCount >= 1 && versionTouchCount >= 10) {
					openSettings();
				}
				break;
			
			case R.id.content:
				toggleUi();
				break;
			
			default:
				break;
		}
	}
	
	private void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		// Tells the settings screen it was opened from here.
		intent.putExtra("open_from_about", true);
		startActivity(intent);
	}
}
