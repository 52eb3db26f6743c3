package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for ServiceProviderViewReport.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class ServiceProviderViewReport extends com.google.api.client.json.GenericJson implements java.io.Serializable {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String event;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	@com.google.api.client.json.JsonString
	private Long id;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String otherInfo;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime recordDate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime reportDate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	@com.google.api.client.json.JsonString
	private Long serviceProviderId;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	@com.google.api.client.json.JsonString
	private Long userId;

	/**
	 * @return value or {@code null} for none
	 */
	public String getEvent() {
		// event is free text. This class does not restrict it to any fixed set of values.
		return event;
	}

	/**
	 * @param event event or {@code null} for none
	 */
	public ServiceProviderViewReport setEvent(String event) {
		this.event = event;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getId() {
		// JsonString writes this id as a quoted JSON string, e.g. 15 becomes "15".
		return id;
	}

	/**
	 * @param id id or {@code null} for none
	 */
	public ServiceProviderViewReport setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getOtherInfo() {
		return otherInfo;
	}

	/**
	 * @param otherInfo otherInfo or {@code null} for none
	 */
	public ServiceProviderViewReport setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getRecordDate() {
		return recordDate;
	}

	/**
	 * @param recordDate recordDate or {@code null} for none
	 */
	public ServiceProviderViewReport setRecordDate(com.google.api.client.util.DateTime recordDate) {
		this.recordDate = recordDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getReportDate() {
		// reportDate and recordDate are independent RFC 3339 values with no enforced order.
		return reportDate;
	}

	/**
	 * @param reportDate reportDate or {@code null} for none
	 */
	public ServiceProviderViewReport setReportDate(com.google.api.client.util.DateTime reportDate) {
		this.reportDate = reportDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getServiceProviderId() {
		// serviceProviderId and userId are also JsonString, so both are sent quoted and may be
		// null.
		return serviceProviderId;
	}

	/**
	 * @param serviceProviderId serviceProviderId or {@code null} for none
	 */
	public ServiceProviderViewReport setServiceProviderId(Long serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param userId userId or {@code null} for none
	 */
	public ServiceProviderViewReport setUserId(Long userId) {
		this.userId = userId;
		return this;
	}

	/**
	 * Overridden only to return ServiceProviderViewReport for chaining. Names with no Key field
	 * become extra map keys.
	 */
	@Override
	public ServiceProviderViewReport set(String fieldName, Object value) {
		return (ServiceProviderViewReport) super.set(fieldName, value);
	}

	@Override
	public ServiceProviderViewReport clone() {
		return (ServiceProviderViewReport) super.clone();
	}

}
