package com.ixdeza.environment3;

import java.io.File;

/**
 * Total and free space of the file system that holds a path. Two sizes are equal when both
 * numbers match, which is how a folder is recognised as lying on an already known storage.
 */
public class Size {

	private final long total;
	private final long free;

	private Size(long total, long free) {
		this.total = total;
		this.free = free;
	}

	// Reads the space of the file system holding path; 0 when it cannot be read.
	public static Size getSpace(File path) {
		return new Size(path.getTotalSpace(), path.getFreeSpace());
	}

	public long getTotal() {
		return total;
	}

	public long getFree() {
		return free;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Size))
			return false;
		Size other = (Size) o;
		return total == other.total && free == other.free;
	}

	@Override
	public int hashCode() {
		return (int) (total ^ (total >>> 32)) * 31 + (int) (free ^ (free >>> 32));
	}
}
