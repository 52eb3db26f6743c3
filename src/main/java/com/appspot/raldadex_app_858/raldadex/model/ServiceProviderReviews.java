package com.appspot.raldadex_app_858.raldadex.model;

import com.google.api.client.util.Data;

/**
 * Model definition for ServiceProviderReviews.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class ServiceProviderReviews extends com.google.api.client.json.GenericJson implements java.io.Serializable {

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
	private Integer totalSp;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<UserReviews> usersReviews;
  static {
    // reference the list element type so it stays in the build
    Data.nullOf(UserReviews.class);
  }

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getCount() {
		// A boxed Integer, so it is null when the key is absent. Nothing here ties it to the size
		// of usersReviews.
		return count;
	}

	/**
	 * @param count count or {@code null} for none
	 */
	public ServiceProviderReviews setCount(Integer count) {
		this.count = count;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getCursorSt() {
		// cursorSt is kept as a plain String, and this class does not parse it.
		return cursorSt;
	}

	/**
	 * @param cursorSt cursorSt or {@code null} for none
	 */
	public ServiceProviderReviews setCursorSt(String cursorSt) {
		this.cursorSt = cursorSt;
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
	public ServiceProviderReviews setTotalSp(Integer totalSp) {
		this.totalSp = totalSp;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<UserReviews> getUsersReviews() {
		// Returns the held list itself, so caller changes to it affect this object.
		return usersReviews;
	}

	/**
	 * @param usersReviews usersReviews or {@code null} for none
	 */
	public ServiceProviderReviews setUsersReviews(java.util.List<UserReviews> usersReviews) {
		this.usersReviews = usersReviews;
		return this;
	}

	/**
	 * Overridden only to return ServiceProviderReviews for chaining. Unmatched names become extra
	 * map keys.
	 */
	@Override
	public ServiceProviderReviews set(String fieldName, Object value) {
		return (ServiceProviderReviews) super.set(fieldName, value);
	}

	@Override
	public ServiceProviderReviews clone() {
		return (ServiceProviderReviews) super.clone();
	}

}
