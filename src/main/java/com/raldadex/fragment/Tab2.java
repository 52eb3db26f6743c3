/*
 * A tab page that only inflates the first_fragment layout. The FragmentLifecycle callbacks and the
 * camera and gallery hooks are all empty, so the tab reacts to none of them.
 */
package com.raldadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldadex.R;

public class Tab2 extends Fragment implements FragmentLifecycle {

	public Tab2() {
		//required constructor
	}
	  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate the fragment view
		View view = inflater.inflate(R.layout.first_fragment, container, false);
		return view;
	}
	
	@Override
	public void onPauseFragment() { 
	}
	    
	@Override
	public void onResumeFragment() { 
	}

	@Override
	public void openCamera() {
	}

	@Override
	public void openGallery() {
	}
}
