package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for ServiceProviders.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class ServiceProviders extends com.google.api.client.json.GenericJson implements java.io.Serializable {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer count;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String cursorSt;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer index;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<ServiceProvider> sps;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer totalSp;

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getCount() {
		// count, index and totalSp are separate boxed values. Nothing here ties count to the size
		// of sps.
		return count;
	}

	/**
	 * @param count count or {@code null} for none
	 */
	public ServiceProviders setCount(Integer count) {
		this.count = count;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getCursorSt() {
		return cursorSt;
	}

	/**
	 * @param cursorSt cursorSt or {@code null} for none
	 */
	public ServiceProviders setCursorSt(String cursorSt) {
		this.cursorSt = cursorSt;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getIndex() {
		return index;
	}

	/**
	 * @param index index or {@code null} for none
	 */
	public ServiceProviders setIndex(Integer index) {
		this.index = index;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<ServiceProvider> getSps() {
		// Returns the held list itself. Changes made to it by the caller change this object.
		return sps;
	}

	/**
	 * @param sps sps or {@code null} for none
	 */
	public ServiceProviders setSps(java.util.List<ServiceProvider> sps) {
		this.sps = sps;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getTotalSp() {
		return totalSp;
	}

	/**
	 * @param totalSp totalSp or {@code null} for none
	 */
	public ServiceProviders setTotalSp(Integer totalSp) {
		this.totalSp = totalSp;
		return this;
	}

	/**
	 * Overridden only to return ServiceProviders for chaining. Unmatched names become extra map
	 * keys.
	 */
	@Override
	public ServiceProviders set(String fieldName, Object value) {
		return (ServiceProviders) super.set(fieldName, value);
	}

	@Override
	public ServiceProviders clone() {
		return (ServiceProviders) super.clone();
	}

}
