package com.appspot.raldadex_app_858.raldadex.model;

import com.google.api.client.util.Data;

/**
 * Model definition for ServiceProvider.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the raldadex.
 * </p>
 *
 */
public final class ServiceProvider extends com.google.api.client.json.GenericJson implements java.io.Serializable {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<String> activityNames;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Float averageRate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer commentCount;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<String> countriesSt;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime creationDate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Double distance;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer fiveStarCount;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer fouStarCount;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private String gcmTopic;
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
	private java.util.List<String> imagesBlobKey;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<String> imagesUrls;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private com.google.api.client.util.DateTime lastUpdateDate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Double latitude;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Double longitude;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer oneStarCount;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<PhoneNumber> phoneNumbersSt;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<String> quartiersSt;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	@com.google.api.client.json.JsonString
	private Long reviewId;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<Sector> sectorsSt;
	/**
	 * The JSON key is the field name, as it is for every Key field in this class.
	 */
	@com.google.api.client.util.Key
	private String source;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Float sumRate;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer threeStarCount;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Integer twoStarCount;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<UserReviews> usersReviews;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<UserReviews> usersReviewsImgs;
	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.util.List<String> villesSt;
  static {
    // reference the list element types so they stay in the build
    Data.nullOf(PhoneNumber.class);
    // Each model type used as a list element is referenced here. Adding a list field of a new
    // model type needs a matching line.
    Data.nullOf(Sector.class);
    Data.nullOf(UserReviews.class);
    Data.nullOf(UserReviews.class);
  }

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<String> getActivityNames() {
		// Returns the held list itself, so changes the caller makes to it change this object. The
		// other list getters behave the same way.
		return activityNames;
	}

	/**
	 * @param activityNames activityNames or {@code null} for none
	 */
	public ServiceProvider setActivityNames(java.util.List<String> activityNames) {
		// Stores the caller's list reference as is. Later changes to that list show up here.
		this.activityNames = activityNames;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Float getAverageRate() {
		// averageRate, sumRate and the star counts are separate fields. Nothing in this class
		// keeps them consistent with each other.
		return averageRate;
	}

	/**
	 * @param averageRate averageRate or {@code null} for none
	 */
	public ServiceProvider setAverageRate(Float averageRate) {
		this.averageRate = averageRate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getCommentCount() {
		return commentCount;
	}

	/**
	 * @param commentCount commentCount or {@code null} for none
	 */
	public ServiceProvider setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<String> getCountriesSt() {
		return countriesSt;
	}

	/**
	 * @param countriesSt countriesSt or {@code null} for none
	 */
	public ServiceProvider setCountriesSt(java.util.List<String> countriesSt) {
		this.countriesSt = countriesSt;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getCreationDate() {
		// creationDate and lastUpdateDate are RFC 3339 text in the JSON. No order between them is
		// enforced.
		return creationDate;
	}

	/**
	 * @param creationDate creationDate or {@code null} for none
	 */
	public ServiceProvider setCreationDate(com.google.api.client.util.DateTime creationDate) {
		this.creationDate = creationDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Double getDistance() {
		// distance is a plain Double, and this class does not compute or check it.
		return distance;
	}

	/**
	 * @param distance distance or {@code null} for none
	 */
	public ServiceProvider setDistance(Double distance) {
		this.distance = distance;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getFiveStarCount() {
		// Each star count is a boxed Integer, and a missing key leaves it null rather than 0.
		return fiveStarCount;
	}

	/**
	 * @param fiveStarCount fiveStarCount or {@code null} for none
	 */
	public ServiceProvider setFiveStarCount(Integer fiveStarCount) {
		this.fiveStarCount = fiveStarCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getFouStarCount() {
		// Renaming this field changes the JSON key "fouStarCount" that it maps to.
		return fouStarCount;
	}

	/**
	 * @param fouStarCount fouStarCount or {@code null} for none
	 */
	public ServiceProvider setFouStarCount(Integer fouStarCount) {
		this.fouStarCount = fouStarCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public String getGcmTopic() {
		return gcmTopic;
	}

	/**
	 * @param gcmTopic gcmTopic or {@code null} for none
	 */
	public ServiceProvider setGcmTopic(String gcmTopic) {
		this.gcmTopic = gcmTopic;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getId() {
		// JsonString writes this Long as a quoted JSON string. reviewId uses the same annotation.
		return id;
	}

	/**
	 * @param id id or {@code null} for none
	 */
	public ServiceProvider setId(Long id) {
		this.id = id;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<String> getImagesBlobKey() {
		return imagesBlobKey;
	}

	/**
	 * @param imagesBlobKey imagesBlobKey or {@code null} for none
	 */
	public ServiceProvider setImagesBlobKey(java.util.List<String> imagesBlobKey) {
		this.imagesBlobKey = imagesBlobKey;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<String> getImagesUrls() {
		return imagesUrls;
	}

	/**
	 * @param imagesUrls imagesUrls or {@code null} for none
	 */
	public ServiceProvider setImagesUrls(java.util.List<String> imagesUrls) {
		this.imagesUrls = imagesUrls;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public com.google.api.client.util.DateTime getLastUpdateDate() {
		return lastUpdateDate;
	}

	/**
	 * @param lastUpdateDate lastUpdateDate or {@code null} for none
	 */
	public ServiceProvider setLastUpdateDate(com.google.api.client.util.DateTime lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude latitude or {@code null} for none
	 */
	public ServiceProvider setLatitude(Double latitude) {
		this.latitude = latitude;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude longitude or {@code null} for none
	 */
	public ServiceProvider setLongitude(Double longitude) {
		this.longitude = longitude;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getOneStarCount() {
		return oneStarCount;
	}

	/**
	 * @param oneStarCount oneStarCount or {@code null} for none
	 */
	public ServiceProvider setOneStarCount(Integer oneStarCount) {
		this.oneStarCount = oneStarCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<PhoneNumber> getPhoneNumbersSt() {
		// The element type PhoneNumber makes each list entry parse into that model class, not a
		// plain map.
		return phoneNumbersSt;
	}

	/**
	 * @param phoneNumbersSt phoneNumbersSt or {@code null} for none
	 */
	public ServiceProvider setPhoneNumbersSt(java.util.List<PhoneNumber> phoneNumbersSt) {
		this.phoneNumbersSt = phoneNumbersSt;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<String> getQuartiersSt() {
		return quartiersSt;
	}

	/**
	 * @param quartiersSt quartiersSt or {@code null} for none
	 */
	public ServiceProvider setQuartiersSt(java.util.List<String> quartiersSt) {
		this.quartiersSt = quartiersSt;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Long getReviewId() {
		return reviewId;
	}

	/**
	 * @param reviewId reviewId or {@code null} for none
	 */
	public ServiceProvider setReviewId(Long reviewId) {
		this.reviewId = reviewId;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<Sector> getSectorsSt() {
		// The entries are Sector objects, so each carries its own id, lang and name fields.
		return sectorsSt;
	}

	/**
	 * @param sectorsSt sectorsSt or {@code null} for none
	 */
	public ServiceProvider setSectorsSt(java.util.List<Sector> sectorsSt) {
		this.sectorsSt = sectorsSt;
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
	public ServiceProvider setSource(String source) {
		this.source = source;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Float getSumRate() {
		return sumRate;
	}

	/**
	 * @param sumRate sumRate or {@code null} for none
	 */
	public ServiceProvider setSumRate(Float sumRate) {
		this.sumRate = sumRate;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getThreeStarCount() {
		return threeStarCount;
	}

	/**
	 * @param threeStarCount threeStarCount or {@code null} for none
	 */
	public ServiceProvider setThreeStarCount(Integer threeStarCount) {
		this.threeStarCount = threeStarCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Integer getTwoStarCount() {
		return twoStarCount;
	}

	/**
	 * @param twoStarCount twoStarCount or {@code null} for none
	 */
	public ServiceProvider setTwoStarCount(Integer twoStarCount) {
		this.twoStarCount = twoStarCount;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<UserReviews> getUsersReviews() {
		// usersReviews and usersReviewsImgs are separate lists of UserReviews. Nothing here
		// relates one to the other.
		return usersReviews;
	}

	/**
	 * @param usersReviews usersReviews or {@code null} for none
	 */
	public ServiceProvider setUsersReviews(java.util.List<UserReviews> usersReviews) {
		this.usersReviews = usersReviews;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<UserReviews> getUsersReviewsImgs() {
		return usersReviewsImgs;
	}

	/**
	 * @param usersReviewsImgs usersReviewsImgs or {@code null} for none
	 */
	public ServiceProvider setUsersReviewsImgs(java.util.List<UserReviews> usersReviewsImgs) {
		this.usersReviewsImgs = usersReviewsImgs;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public java.util.List<String> getVillesSt() {
		return villesSt;
	}

	/**
	 * @param villesSt villesSt or {@code null} for none
	 */
	public ServiceProvider setVillesSt(java.util.List<String> villesSt) {
		this.villesSt = villesSt;
		return this;
	}

	/**
	 * @return value or {@code null} for none
	 */
	public Boolean getVisible() {
		// The visible field is declared further down. Field order does not affect the JSON
		// mapping. Test with Boolean.TRUE.equals, because null is possible.
		return visible;
	}

	/**
	 * @param visible visible or {@code null} for none
	 */
	public ServiceProvider setVisible(Boolean visible) {
		this.visible = visible;
		return this;
	}

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private Boolean visible;

	/**
	 * Overridden only to return ServiceProvider for chaining. Unmatched names become extra map
	 * keys.
	 */
	@Override
	public ServiceProvider set(String fieldName, Object value) {
		return (ServiceProvider) super.set(fieldName, value);
	}

	/**
	 * Narrowed return type. super.clone keeps the runtime class.
	 */
	@Override
	public ServiceProvider clone() {
		return (ServiceProvider) super.clone();
	}

}
