/*
 * Finds the device's storage locations and sorts them into primary external storage, extra paths
 * and an external SD card. init runs when the class loads and can be called again. It builds the
 * primary device first, then scanDevices collects candidate paths from environment variables into
 * a set and wraps each one that differs from the primary path in a DeviceDiv. The first collected
 * device becomes the SD card unless its name contains "usb", and finding an SD card marks the
 * primary storage as not removable. Internal storage is created lazily on first request.
 */
package com.ixdeza.environment3;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class Environment3 {
	
	private static final Pattern slashPattern = Pattern.compile("/");
	private static ArrayList<DeviceDiv> devices = null;
	private static boolean emulated = false;
	private static Device internalDevice = null;
	protected static DeviceExternal externalDevice = null;
	private static DeviceDiv externalSdDevice = null;
	
	static {
		init();
	}
	
	@SuppressLint("NewApi")
	public static void init() {
		devices = new ArrayList<DeviceDiv>(10);
		
		// This must come before scanDevices, which compares each candidate with this path, and
		// whose DeviceDiv constructors read its path and size.
		externalDevice = new DeviceExternal();
		scanDevices();
		
		if (Build.VERSION.SDK_INT >= 11) {
			emulated = Environment.isExternalStorageEmulated();
		} else {
			emulated = false;
		}
		
		if (devices.size() == 0) {
			externalSdDevice = null;
		} else {
			// The list is filled from a HashSet, whose iteration order is unspecified, so which
			// extra path comes first depends on the set.
			externalSdDevice = devices.get(0);
			if (externalSdDevice.getName().contains("usb")) {
				externalSdDevice = null;
			} else {
				externalSdDevice.setName("External SD-Card");
				if (externalDevice.isRemovable() == true) {
					Log.w("Environment3", "isExternStorageRemovable overwrite (secondary sd found) auf false");
				}
				// With a secondary card present, the primary storage is treated as built in.
				externalDevice.setRemovable(false);
			}
		}
	}
	
	public static void scanDevices() {
		Set<String> rv = new HashSet<String>();
		
		// EXTERNAL_STORAGE
		// SECONDARY_STORAGE
		// EXTERNAL_STORAGE_USB
		// EMULATED_STORAGE_TARGET
		
		String strExternalStorage = System.getenv("EXTERNAL_STORAGE");
		String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
		String rawExternalStorageUsb = System.getenv("EXTERNAL_STORAGE_USB");
		String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
		
		// Without an emulated target, EXTERNAL_STORAGE is used, or the fixed default path when
		// that variable is empty.
		if (TextUtils.isEmpty(rawEmulatedStorageTarget))
		{
			if (TextUtils.isEmpty(strExternalStorage))
				rv.add("/storage/sdcard0");
			else
				rv.add(strExternalStorage);	
		}
		else
		{
			String rawUserId = "";
			if (Build.VERSION.SDK_INT < 17)
			{
			}
			else
			{
				// The user id is the last path segment if it parses as an integer. For example,
				// "/storage/emulated/0" gives "0", and the candidate becomes the target plus "/0".
				// Below API 17 the id stays empty and the bare target is used.
				String path = Environment.getExternalStorageDirectory().getAbsolutePath();
				String[] folders = slashPattern.split(path);
				String lastFolder = folders[folders.length-1];
				boolean isDigit = false;
				try
				{
					Integer.valueOf(lastFolder);
					isDigit = true;
				}
				catch (NumberFormatException ignored)
				{
				}
				rawUserId = isDigit ? lastFolder : "";
			}
			if (TextUtils.isEmpty(rawUserId))
			{
				rv.add(rawEmulatedStorageTarget);
			}
			else
			{
				rv.add(rawEmulatedStorageTarget + File.separator + rawUserId);
			}
		}
		if (!TextUtils.isEmpty(rawSecondaryStorage))
		{
			// Lists are split on File.pathSeparator, ":" on Android, and the set drops paths
			// already collected.
			Collections.addAll(rv, rawSecondaryStorage.split(File.pathSeparator));
		}
		if (!TextUtils.isEmpty(rawExternalStorageUsb)) {
			Collections.addAll(rv, rawExternalStorageUsb.split(File.pathSeparator));
		}
		
		String[] temp = rv.toArray(new String[rv.size()]);
		for (String s : temp) {
			if (!externalDevice.path.equals(s)) {
				DeviceDiv a = new DeviceDiv(s);
				devices.add(a);
			}
		}
	}
	
	/**
	 * Created on the first call and reused after that.
	 */
	public static Device getInternalDevice() {
		if (internalDevice == null) {
			internalDevice = new DeviceIntern();
		}
		return internalDevice;
	}
	
}
