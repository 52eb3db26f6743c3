/*
 * Builds timestamped file paths for captured photos and videos. Type 1 gives IMG_ plus the time
 * plus ".jpg", type 2 gives VID_ plus the time plus ".mp4", and any other type gives null. Neither
 * method creates the file itself.
 */
package com.raldadex.routines;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageRoutine {

	// type : 1 pour une image, 2 pour une video
	public static File createMediaFile(int type){
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM), "Raldadex");
		// Only the DCIM/Raldadex folder is created here. Null is returned if the folder is missing
		// and cannot be made.
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				Log.d("info", "failed to create directory");
				return null;
			}
		}

		// The timestamp has second resolution, so two calls within the same second return the same
		// path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;

		if (type == 1){
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if(type == 2) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_"+ timeStamp + ".mp4");
		} else {
			return null;
		}
		return mediaFile;
	}

	/**
	 * Unlike createMediaFile, this method neither checks nor creates the parent folder.
	 */
	public static File createMediaFileIn(int type, File parent){
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;

		if (type == 1){
			mediaFile = new File(parent.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if(type == 2) {
			mediaFile = new File(parent.getPath() + File.separator
					+ "VID_"+ timeStamp + ".mp4");
		} else {
			return null;
		}
		return mediaFile;
	}

}
