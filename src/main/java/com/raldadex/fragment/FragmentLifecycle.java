/*
 * Callbacks for opening the camera or gallery and for pause/resume.
 */
package com.raldadex.fragment;

public interface FragmentLifecycle
{
	public void openCamera();
	public void openGallery();
	public void onPauseFragment();
	public void onResumeFragment();

}
