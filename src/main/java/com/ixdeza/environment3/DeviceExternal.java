/*
 * Describes the primary external storage. The constructor fixes its path and whether it is
 * removable, then refreshState reads the mount state and, when the storage is mounted, its space.
 */
package com.ixdeza.environment3;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import java.io.File;

class DeviceExternal extends Device {
	
	private String state;
	private boolean removable;
	
	@SuppressLint("NewApi")
	DeviceExternal() {
		path = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		// Before API 9 the platform query is unavailable, so the storage is taken as removable.
		// Environment3.init may later force this to false.
		if (Build.VERSION.SDK_INT >= 9)
			setRemovable(Environment.isExternalStorageRemovable());
		else
			setRemovable(true);
		
		refreshState();
	}
	
	@Override
	protected void refreshState() {
		state = Environment.getExternalStorageState();
		// When the storage is not mounted, size keeps its earlier value, which is null if it was
		// never mounted.
		if (isMounted()) {
			size = Size.getSpace(new File(path));
		}
	}
	
	public boolean isRemovable() {
		return removable;
	}
	
	protected final void setRemovable(boolean removable) {
		this.removable = removable;
	}
	
	public boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
	
	
}
