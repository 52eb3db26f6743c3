package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for ServiceProviderReport.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class ServiceProviderReport extends com.google.api.client.json.GenericJson implements java.io.Serializable {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Boolean gps;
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
	private Boolean name;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String other;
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
	private Boolean services;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	@com.google.api.client.json.JsonString
	private Long userId;

	/**
	 * @return value or {@code null} for none
	 */
	public Boolean getGps() {
		// A boxed Boolean has three states: true, false, and null when the key is absent.
		return gps;
	}

	/**
	 * @param gps gps or {@code null} for none
	 */
	public ServiceProviderReport setGps(Boolean gps) {
		this.gps = gps;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getId() {
		// JsonString writes this id as a quoted JSON string, e.g. 7 becomes "7".
		return id;
	}

	/**
	 * @param id id or {@code null} for none
	 */
	public ServiceProviderReport setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Boolean getName() {
		// name is a Boolean flag, not text, and like gps it can be null.
		return name;
	}

	/**
	 * @param name name or {@code null} for none
	 */
	public ServiceProviderReport setName(Boolean name) {
		this.name = name;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getOther() {
		return other;
	}

	/**
	 * @param other other or {@code null} for none
	 */
	public ServiceProviderReport setOther(String other) {
		this.other = other;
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
	public ServiceProviderReport setRecordDate(com.google.api.client.util.DateTime recordDate) {
		this.recordDate = recordDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getReportDate() {
		// reportDate and recordDate are separate RFC 3339 values. No order between them is
		// checked.
		return reportDate;
	}

	/**
	 * @param reportDate reportDate or {@code null} for none
	 */
	public ServiceProviderReport setReportDate(com.google.api.client.util.DateTime reportDate) {
		this.reportDate = reportDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getServiceProviderId() {
		// serviceProviderId and userId are also JsonString, so both are written in quoted form.
		return serviceProviderId;
	}

	/**
	 * @param serviceProviderId serviceProviderId or {@code null} for none
	 */
	public ServiceProviderReport setServiceProviderId(Long serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Boolean getServices() {
		return services;
	}

	/**
	 * @param services services or {@code null} for none
	 */
	public ServiceProviderReport setServices(Boolean services) {
		this.services = services;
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
	public ServiceProviderReport setUserId(Long userId) {
		this.userId = userId;
		return this;
	}

	/**
	 * Overridden only to return ServiceProviderReport for chaining. Names with no Key field become
	 * extra map keys.
	 */
	@Override
	public ServiceProviderReport set(String fieldName, Object value) {
		return (ServiceProviderReport) super.set(fieldName, value);
	}

	/**
	 * Narrowed return type. The runtime class is kept by super.clone.
	 */
	@Override
	public ServiceProviderReport clone() {
		return (ServiceProviderReport) super.clone();
	}

}
