package com.ixdeza.environment3;

/**
 * Base for a storage entry; each subclass fills path and size itself.
 */
public abstract class Device {

	protected String path;
	protected Size size;
	
	// Re-reads the state of the device; subclasses update their own fields.
	protected void refreshState() {
	}
}
