/*
 * Describes internal storage as the data directory's path and space, both read once at
 * construction.
 */
package com.ixdeza.environment3;

import android.os.Environment;

import java.io.File;

class DeviceIntern extends Device {
	
	DeviceIntern() {
		File f = Environment.getDataDirectory();
		path = f.getAbsolutePath();
		size = Size.getSpace(f);
	}
	
	
	
}
