package com.appspot.raldadex_app_858.raldadex.model;

/**
 * Model definition for Review.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class Review extends com.google.api.client.json.GenericJson implements java.io.Serializable {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Double activityLatitude;
	/**
	 * The JSON key is the field name itself, so renaming any field marked with Key changes the key
	 * this class reads and writes.
	 */
	@com.google.api.client.util.Key
	private Double activityLongitude;
	@com.google.api.client.util.Key
	private String activityName;
	@com.google.api.client.util.Key
	private String city;
	@com.google.api.client.util.Key
	private String comment;
	@com.google.api.client.util.Key
	private String countryCode;
	/**
	 * A boxed Integer, so a missing key leaves this null rather than 0. Check for null before
	 * unboxing.
	 */
	@com.google.api.client.util.Key
	private Integer gpsInvalidCount;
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
	@com.google.api.client.json.JsonString
	private Long idServiceOnServer;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	@com.google.api.client.json.JsonString
	private Long idUtilisateur;
	@com.google.api.client.util.Key
	private String image;
	@com.google.api.client.util.Key
	private String neighborhood;
	@com.google.api.client.util.Key
	private String phoneNumber1;
	@com.google.api.client.util.Key
	private String phoneNumber2;
	@com.google.api.client.util.Key
	private String phoneNumber3;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime publicationDate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Float rating;
	/**
	 * DateTime is carried in the JSON as RFC 3339 text, not as a number of milliseconds.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime recordDate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Double reviewLatitude;
	/**
	 * Nothing in this class checks the coordinate range or that latitude and longitude are both
	 * set. Either one can be null on its own.
	 */
	@com.google.api.client.util.Key
	private Double reviewLongitude;
	@com.google.api.client.util.Key
	private String reviewState;
	@com.google.api.client.util.Key
	private String sectorNameEn;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String sectorNameFr;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String serviceRendered;
	@com.google.api.client.util.Key
	private String servingUrl;
	@com.google.api.client.util.Key
	private String source;
	/**
	 * Like every String field here, this is passed through exactly as received, with no trimming
	 * or format check.
	 */
	@com.google.api.client.util.Key
	private String uniqueUserReviewId;

	/**
	 * @return value or {@code null} for none
	 */
	public Double getActivityLatitude() {
		return activityLatitude;
	}

	/**
	 * @param activityLatitude activityLatitude or {@code null} for none
	 */
	public Review setActivityLatitude(Double activityLatitude) {
		// Setters store the value as given and return this, so calls can chain, e.g. new
		// Review().setActivityLatitude(lat).setActivityLongitude(lng).
		this.activityLatitude = activityLatitude;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Double getActivityLongitude() {
		return activityLongitude;
	}

	/**
	 * @param activityLongitude activityLongitude or {@code null} for none
	 */
	public Review setActivityLongitude(Double activityLongitude) {
		this.activityLongitude = activityLongitude;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * @param activityName activityName or {@code null} for none
	 */
	public Review setActivityName(String activityName) {
		this.activityName = activityName;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city city or {@code null} for none
	 */
	public Review setCity(String city) {
		this.city = city;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment comment or {@code null} for none
	 */
	public Review setComment(String comment) {
		this.comment = comment;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @param countryCode countryCode or {@code null} for none
	 */
	public Review setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getGpsInvalidCount() {
		return gpsInvalidCount;
	}

	/**
	 * @param gpsInvalidCount gpsInvalidCount or {@code null} for none
	 */
	public Review setGpsInvalidCount(Integer gpsInvalidCount) {
		// Passing null clears the count, and the key is then absent rather than 0.
		this.gpsInvalidCount = gpsInvalidCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getId() {
		// JsonString makes this Long travel as a quoted JSON string, e.g. 123 is written as "123".
		// The other JsonString ids in this class behave the same way.
		return id;
	}

	/**
	 * @param id id or {@code null} for none
	 */
	public Review setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getIdServiceOnServer() {
		return idServiceOnServer;
	}

	/**
	 * @param idServiceOnServer idServiceOnServer or {@code null} for none
	 */
	public Review setIdServiceOnServer(Long idServiceOnServer) {
		this.idServiceOnServer = idServiceOnServer;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getIdUtilisateur() {
		return idUtilisateur;
	}

	/**
	 * @param idUtilisateur idUtilisateur or {@code null} for none
	 */
	public Review setIdUtilisateur(Long idUtilisateur) {
		this.idUtilisateur = idUtilisateur;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param image image or {@code null} for none
	 */
	public Review setImage(String image) {
		this.image = image;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getNeighborhood() {
		return neighborhood;
	}

	/**
	 * @param neighborhood neighborhood or {@code null} for none
	 */
	public Review setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getPhoneNumber1() {
		return phoneNumber1;
	}

	/**
	 * @param phoneNumber1 phoneNumber1 or {@code null} for none
	 */
	public Review setPhoneNumber1(String phoneNumber1) {
		this.phoneNumber1 = phoneNumber1;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getPhoneNumber2() {
		return phoneNumber2;
	}

	/**
	 * @param phoneNumber2 phoneNumber2 or {@code null} for none
	 */
	public Review setPhoneNumber2(String phoneNumber2) {
		this.phoneNumber2 = phoneNumber2;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getPhoneNumber3() {
		return phoneNumber3;
	}

	/**
	 * @param phoneNumber3 phoneNumber3 or {@code null} for none
	 */
	public Review setPhoneNumber3(String phoneNumber3) {
		this.phoneNumber3 = phoneNumber3;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getPublicationDate() {
		return publicationDate;
	}

	/**
	 * @param publicationDate publicationDate or {@code null} for none
	 */
	public Review setPublicationDate(com.google.api.client.util.DateTime publicationDate) {
		// publicationDate and recordDate are independent. No order between them is enforced here.
		this.publicationDate = publicationDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Float getRating() {
		// A Float with no range check. Null means no rating was sent, which is not the same as 0.
		return rating;
	}

	/**
	 * @param rating rating or {@code null} for none
	 */
	public Review setRating(Float rating) {
		this.rating = rating;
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
	public Review setRecordDate(com.google.api.client.util.DateTime recordDate) {
		this.recordDate = recordDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Double getReviewLatitude() {
		return reviewLatitude;
	}

	/**
	 * @param reviewLatitude reviewLatitude or {@code null} for none
	 */
	public Review setReviewLatitude(Double reviewLatitude) {
		this.reviewLatitude = reviewLatitude;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Double getReviewLongitude() {
		return reviewLongitude;
	}

	/**
	 * @param reviewLongitude reviewLongitude or {@code null} for none
	 */
	public Review setReviewLongitude(Double reviewLongitude) {
		this.reviewLongitude = reviewLongitude;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getReviewState() {
		return reviewState;
	}

	/**
	 * @param reviewState reviewState or {@code null} for none
	 */
	public Review setReviewState(String reviewState) {
		this.reviewState = reviewState;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getSectorNameEn() {
		return sectorNameEn;
	}

	/**
	 * @param sectorNameEn sectorNameEn or {@code null} for none
	 */
	public Review setSectorNameEn(String sectorNameEn) {
		this.sectorNameEn = sectorNameEn;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getSectorNameFr() {
		return sectorNameFr;
	}

	/**
	 * @param sectorNameFr sectorNameFr or {@code null} for none
	 */
	public Review setSectorNameFr(String sectorNameFr) {
		this.sectorNameFr = sectorNameFr;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getServiceRendered() {
		return serviceRendered;
	}

	/**
	 * @param serviceRendered serviceRendered or {@code null} for none
	 */
	public Review setServiceRendered(String serviceRendered) {
		this.serviceRendered = serviceRendered;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getServingUrl() {
		return servingUrl;
	}

	/**
	 * @param servingUrl servingUrl or {@code null} for none
	 */
	public Review setServingUrl(String servingUrl) {
		this.servingUrl = servingUrl;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source source or {@code null} for none
	 */
	public Review setSource(String source) {
		this.source = source;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getUniqueUserReviewId() {
		return uniqueUserReviewId;
	}

	/**
	 * @param uniqueUserReviewId uniqueUserReviewId or {@code null} for none
	 */
	public Review setUniqueUserReviewId(String uniqueUserReviewId) {
		this.uniqueUserReviewId = uniqueUserReviewId;
		return this;
	}

	/**
	 * Overridden only so the return type is Review, which keeps chaining. A name that matches no
	 * Key field is kept as an extra key in the GenericJson map.
	 */
	@Override
	public Review set(String fieldName, Object value) {
		return (Review) super.set(fieldName, value);
	}

	/**
	 * The return type is narrowed so callers need no cast. The cast holds because super.clone
	 * keeps the runtime class.
	 */
	@Override
	public Review clone() {
		return (Review) super.clone();
	}

}
