package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for Sector.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class Sector extends com.google.api.client.json.GenericJson implements java.io.Serializable {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime dateCreation;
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
	private String lang;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String normalizedName;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String sectorName;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String sectorNameNormalized;

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getDateCreation() {
		// dateCreation is sent as RFC 3339 text and is null when the key is absent.
		return dateCreation;
	}

	/**
	 * @param dateCreation dateCreation or {@code null} for none
	 */
	public Sector setDateCreation(com.google.api.client.util.DateTime dateCreation) {
		this.dateCreation = dateCreation;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getId() {
		// JsonString writes this id as a quoted JSON string, e.g. 42 becomes "42".
		return id;
	}

	/**
	 * @param id id or {@code null} for none
	 */
	public Sector setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * @param lang lang or {@code null} for none
	 */
	public Sector setLang(String lang) {
		// Stored as given. No language code format is checked here.
		this.lang = lang;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getNormalizedName() {
		return normalizedName;
	}

	/**
	 * @param normalizedName normalizedName or {@code null} for none
	 */
	public Sector setNormalizedName(String normalizedName) {
		this.normalizedName = normalizedName;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getSectorName() {
		return sectorName;
	}

	/**
	 * @param sectorName sectorName or {@code null} for none
	 */
	public Sector setSectorName(String sectorName) {
		this.sectorName = sectorName;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getSectorNameNormalized() {
		return sectorNameNormalized;
	}

	/**
	 * @param sectorNameNormalized sectorNameNormalized or {@code null} for none
	 */
	public Sector setSectorNameNormalized(String sectorNameNormalized) {
		this.sectorNameNormalized = sectorNameNormalized;
		return this;
	}

	/**
	 * Overridden only to return Sector for chaining. Names with no Key field end up as extra map
	 * keys.
	 */
	@Override
	public Sector set(String fieldName, Object value) {
		return (Sector) super.set(fieldName, value);
	}

	/**
	 * Narrowed return type. The runtime class is kept by super.clone.
	 */
	@Override
	public Sector clone() {
		return (Sector) super.clone();
	}

}
