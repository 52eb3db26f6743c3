/*
 * Describes one extra storage path found by the scan. Construction and refreshState read its name,
 * readability and free space. A directory under the primary external path with an equal size is
 * marked neither readable nor writable, because it is that same storage.
 */
package com.ixdeza.environment3;

import java.io.File;

class DeviceDiv extends Device {
	
	private String name;
	private boolean readable;
	private boolean writable;
	
	DeviceDiv(String path) {
		this.path = path;
		refreshState();
	}
	
	@Override
	protected void refreshState() {
		File f = new File(path);
		setName(f.getName());
		// Plain files and unreadable directories both count as unreadable, so size is not set for
		// them.
		readable = f.isDirectory() && f.canRead();
		if (readable) {
			// Environment3.externalDevice must already be set here, since its path and size are
			// read below.
			size = Size.getSpace(f);
			writable = f.canWrite();
			
			// a path below the primary external storage with the same size is the same storage
			if (path.startsWith(Environment3.externalDevice.path)) {
				if (size.equals(Environment3.externalDevice.size)) {
					readable = false;
					writable = false;
				}
			}
		} else {
			writable = false;
		}
	}
	
	public String getName() {
		return name;
	}

	protected final void setName(String name) {
		this.name = name;
	}
	
	
}
