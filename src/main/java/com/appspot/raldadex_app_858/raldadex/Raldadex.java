package com.appspot.raldadex_app_858.raldadex;

/**
 * Client for the raldadex service. Each public factory method returns a request object that is
 * initialized but not yet sent, and calling execute() on it performs the HTTP call. Request
 * classes are inner classes, so each one is bound to the Raldadex instance that made it and uses that
 * instance's transport, JSON factory and base URL.
 */
public class Raldadex extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Note: Leave this static initializer at the top of the file.
  static {
    // Runs once, when the class is first loaded, before any client or request can exist. The check
    // passes only when the library's major version is exactly 1 and its minor version is at least
    // 15. So 1.15 and 1.23 pass, while 1.14 fails and so does any 2.x, because the major version
    // must equal 1. A failure throws IllegalStateException out of a static initializer, which the
    // JVM reports as ExceptionInInitializerError. After that, later uses of the class fail with
    // NoClassDefFoundError for as long as the class loader lives. The %s in the message is filled
    // with the version string of the library actually on the classpath.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.23.0 of the raldadex library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://api-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "raldadex/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * The default encoded batch path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_BATCH_PATH = "batch";

  /**
   * Constructor.
   *
   * <p>Use {@link Builder} if you need to specify any of the optional parameters.</p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Raldadex(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Goes through Builder so this constructor gets the same default root URL, service path and
    // batch path as Builder#build. A null httpRequestInitializer means no extra setup is applied
    // to each HTTP request.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Raldadex(Builder builder) {
    // The base client takes the transport, JSON factory, URLs and initializers from the builder at
    // this point.
    super(builder);
  }

  /**
   * Every factory method in this class passes its new request through here before returning it.
   * The override only defers to the base class. The base class applies the
   * GoogleClientRequestInitializer given to the Builder, when there is one. Code added after the
   * super call runs after that initializer and sees, or can replace, what it set.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // Must stay first. Leaving it out would skip the request initializer from the Builder on every
    // request, including any key or other standard parameter it sets.
    super.initialize(httpClientRequest);
  }

  /**
   * Association d'un compte à un numéro de téléphone.
   *
   * Create a request for the method "associatePhoneToSocialAccount".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link AssociatePhoneToSocialAccount#execute()} method to invoke the remote
   * operation.
   *
   * @param uid
   * @param extraData
   * @param urlPhoto
   * @param numero Requis
   * @param countryCode Requis
   * @param email
   * @return the request
   */
  public AssociatePhoneToSocialAccount associatePhoneToSocialAccount(java.lang.String uid, java.lang.String extraData, java.lang.String urlPhoto, java.lang.String numero, java.lang.String countryCode, java.lang.String email) throws java.io.IOException {
    // Arguments are positional and all are Strings, so the compiler cannot catch a swap. Here
    // numero and countryCode sit between urlPhoto and email, in an order different from
    // demandeInscription.
    AssociatePhoneToSocialAccount result = new AssociatePhoneToSocialAccount(uid, extraData, urlPhoto, numero, countryCode, email);
    // Required before the request leaves this method. The inner constructor does not apply the
    // client's request initializer itself, so a request built without this call would lack those
    // settings.
    initialize(result);
    // Nothing has been sent yet. The caller may still add standard parameters before calling
    // execute().
    return result;
  }

  /**
   * Request for the associatePhoneToSocialAccount method. The reply is parsed as Utilisateur.
   */
  public class AssociatePhoneToSocialAccount extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    /**
     * Resolved against the client's base URL, so the call goes to the service path followed by
     * this name. This string, not the class name, decides which remote method is reached.
     */
    private static final String REST_PATH = "associatePhoneToSocialAccount";

    /**
     * Association d'un compte à un numéro de téléphone.
     *
     * Create a request for the method "associatePhoneToSocialAccount".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link AssociatePhoneToSocialAccount#execute()} method to invoke the remote
     * operation. <p>{@link
     * AssociatePhoneToSocialAccount#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param uid
     * @param extraData
     * @param urlPhoto
     * @param numero Requis
     * @param countryCode Requis
     * @param email
     */
    protected AssociatePhoneToSocialAccount(java.lang.String uid, java.lang.String extraData, java.lang.String urlPhoto, java.lang.String numero, java.lang.String countryCode, java.lang.String email) {
      // POST with null content means no body is supplied, and the library sends an empty one.
      // Every @Key field of this class goes out in the URL query instead, under its wire name. The
      // last argument names the model class the JSON reply is parsed into.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      // All six parameters are required at construction, not only numero and countryCode. A null
      // throws NullPointerException with this message before any HTTP request is built. The checks
      // run in the order listed, so the first null in that order is the one reported. An empty
      // string passes.
      this.uid = com.google.api.client.util.Preconditions.checkNotNull(uid, "Required parameter uid must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.urlPhoto = com.google.api.client.util.Preconditions.checkNotNull(urlPhoto, "Required parameter urlPhoto must be specified.");
      this.numero = com.google.api.client.util.Preconditions.checkNotNull(numero, "Required parameter numero must be specified.");
      this.countryCode = com.google.api.client.util.Preconditions.checkNotNull(countryCode, "Required parameter countryCode must be specified.");
      this.email = com.google.api.client.util.Preconditions.checkNotNull(email, "Required parameter email must be specified.");
    }

    /**
     * Sets the standard alt parameter. execute() still parses the reply with the client's JSON
     * factory.
     */
    @Override
    public AssociatePhoneToSocialAccount setAlt(java.lang.String alt) {
      // Narrows the return type so chained calls stay typed as AssociatePhoneToSocialAccount. The
      // cast holds as long as the parent setter returns the same object it was called on.
      return (AssociatePhoneToSocialAccount) super.setAlt(alt);
    }

    /**
     * Sets the standard fields parameter, which limits the members returned. Members not selected
     * stay null in the parsed Utilisateur.
     */
    @Override
    public AssociatePhoneToSocialAccount setFields(java.lang.String fields) {
      return (AssociatePhoneToSocialAccount) super.setFields(fields);
    }

    /**
     * Sets the standard key query parameter on this request only. A key supplied through the
     * request initializer applies to every request, and either one can overwrite the other,
     * depending on which is set last.
     */
    @Override
    public AssociatePhoneToSocialAccount setKey(java.lang.String key) {
      return (AssociatePhoneToSocialAccount) super.setKey(key);
    }

    /**
     * Sets the standard oauth_token query parameter for this request only. It is independent of
     * any credential attached through the HTTP request initializer.
     */
    @Override
    public AssociatePhoneToSocialAccount setOauthToken(java.lang.String oauthToken) {
      return (AssociatePhoneToSocialAccount) super.setOauthToken(oauthToken);
    }

    /**
     * A standard parameter that only changes whitespace in the reply. The parsed model is the same
     * either way.
     */
    @Override
    public AssociatePhoneToSocialAccount setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (AssociatePhoneToSocialAccount) super.setPrettyPrint(prettyPrint);
    }

    /**
     * Sets the standard quotaUser query parameter for this request.
     */
    @Override
    public AssociatePhoneToSocialAccount setQuotaUser(java.lang.String quotaUser) {
      return (AssociatePhoneToSocialAccount) super.setQuotaUser(quotaUser);
    }

    /**
     * Sets the standard userIp query parameter for this request.
     */
    @Override
    public AssociatePhoneToSocialAccount setUserIp(java.lang.String userIp) {
      return (AssociatePhoneToSocialAccount) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String uid;

    public java.lang.String getUid() {
      return uid;
    }

    /**
     * The setter does not repeat the constructor's null check. That check only guards the value
     * given at construction, and a null set here means no value is sent for uid.
     */
    public AssociatePhoneToSocialAccount setUid(java.lang.String uid) {
      this.uid = uid;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public AssociatePhoneToSocialAccount setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String urlPhoto;

    public java.lang.String getUrlPhoto() {
      return urlPhoto;
    }

    public AssociatePhoneToSocialAccount setUrlPhoto(java.lang.String urlPhoto) {
      this.urlPhoto = urlPhoto;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String numero;

    public java.lang.String getNumero() {
      return numero;
    }

    public AssociatePhoneToSocialAccount setNumero(java.lang.String numero) {
      this.numero = numero;
      return this;
    }

    /**
     * The server receives country_code, not the Java field name. Renaming the field does not
     * change the request, but editing this annotation value does.
     */
    @com.google.api.client.util.Key("country_code")
    private java.lang.String countryCode;

    public java.lang.String getCountryCode() {
      return countryCode;
    }

    public AssociatePhoneToSocialAccount setCountryCode(java.lang.String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String email;

    public java.lang.String getEmail() {
      return email;
    }

    public AssociatePhoneToSocialAccount setEmail(java.lang.String email) {
      this.email = email;
      return this;
    }

    /**
     * Writes any parameter by its wire name, including the annotated fields. For example,
     * set("country_code", "x") stores "x" into countryCode. A name that matches no field is kept
     * as an extra entry and also sent in the query. Returns this request for chaining.
     */
    @Override
    public AssociatePhoneToSocialAccount set(String parameterName, Object value) {
      return (AssociatePhoneToSocialAccount) super.set(parameterName, value);
    }
  }

  /**
   * Change a SP phone number.
   *
   * Create a request for the method "changeNumber".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link ChangeNumber#execute()} method to invoke the remote operation.
   *
   * @param oldCountryCode
   * @param newPhone
   * @param oldPhone
   * @param newCountryCode
   * @param extraData
   * @return the request
   */
  public ChangeNumber changeNumber(java.lang.String oldCountryCode, java.lang.String newPhone, java.lang.String oldPhone, java.lang.String newCountryCode, java.lang.String extraData) throws java.io.IOException {
    // Takes five positional Strings in the order old country code, new phone, old phone, new
    // country code, extraData. The old and new pairs interleave, so swapping two arguments still
    // compiles and sends each value under the wrong name.
    ChangeNumber result = new ChangeNumber(oldCountryCode, newPhone, oldPhone, newCountryCode, extraData);
    initialize(result);
    return result;
  }

  /**
   * Request for changeNumber. The reply is parsed into the model class ChangeNumberRequest, as
   * named in the constructor, not into Utilisateur.
   */
  public class ChangeNumber extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest> {

    private static final String REST_PATH = "changeNumber";

    /**
     * Change a SP phone number.
     *
     * Create a request for the method "changeNumber".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link ChangeNumber#execute()} method to invoke the remote operation. <p>
     * {@link ChangeNumber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param oldCountryCode
     * @param newPhone
     * @param oldPhone
     * @param newCountryCode
     * @param extraData
     */
    protected ChangeNumber(java.lang.String oldCountryCode, java.lang.String newPhone, java.lang.String oldPhone, java.lang.String newCountryCode, java.lang.String extraData) {
      // POST with an empty body. All five values travel in the query as old_country_code,
      // new_phone, old_phone, new_country_code and extraData.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest.class);
      // A null in any of the five arguments throws NullPointerException here. That happens inside
      // the factory method, before initialize runs.
      this.oldCountryCode = com.google.api.client.util.Preconditions.checkNotNull(oldCountryCode, "Required parameter oldCountryCode must be specified.");
      this.newPhone = com.google.api.client.util.Preconditions.checkNotNull(newPhone, "Required parameter newPhone must be specified.");
      this.oldPhone = com.google.api.client.util.Preconditions.checkNotNull(oldPhone, "Required parameter oldPhone must be specified.");
      this.newCountryCode = com.google.api.client.util.Preconditions.checkNotNull(newCountryCode, "Required parameter newCountryCode must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public ChangeNumber setAlt(java.lang.String alt) {
      return (ChangeNumber) super.setAlt(alt);
    }

    @Override
    public ChangeNumber setFields(java.lang.String fields) {
      return (ChangeNumber) super.setFields(fields);
    }

    @Override
    public ChangeNumber setKey(java.lang.String key) {
      return (ChangeNumber) super.setKey(key);
    }

    @Override
    public ChangeNumber setOauthToken(java.lang.String oauthToken) {
      return (ChangeNumber) super.setOauthToken(oauthToken);
    }

    @Override
    public ChangeNumber setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ChangeNumber) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ChangeNumber setQuotaUser(java.lang.String quotaUser) {
      return (ChangeNumber) super.setQuotaUser(quotaUser);
    }

    @Override
    public ChangeNumber setUserIp(java.lang.String userIp) {
      return (ChangeNumber) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key("old_country_code")
    private java.lang.String oldCountryCode;

    public java.lang.String getOldCountryCode() {
      return oldCountryCode;
    }

    public ChangeNumber setOldCountryCode(java.lang.String oldCountryCode) {
      this.oldCountryCode = oldCountryCode;
      return this;
    }

    @com.google.api.client.util.Key("new_phone")
    private java.lang.String newPhone;

    public java.lang.String getNewPhone() {
      return newPhone;
    }

    public ChangeNumber setNewPhone(java.lang.String newPhone) {
      this.newPhone = newPhone;
      return this;
    }

    @com.google.api.client.util.Key("old_phone")
    private java.lang.String oldPhone;

    public java.lang.String getOldPhone() {
      return oldPhone;
    }

    public ChangeNumber setOldPhone(java.lang.String oldPhone) {
      this.oldPhone = oldPhone;
      return this;
    }

    @com.google.api.client.util.Key("new_country_code")
    private java.lang.String newCountryCode;

    public java.lang.String getNewCountryCode() {
      return newCountryCode;
    }

    public ChangeNumber setNewCountryCode(java.lang.String newCountryCode) {
      this.newCountryCode = newCountryCode;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public ChangeNumber setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    /**
     * Stores by wire name. For example, set("new_phone", "x") writes newPhone, and setting
     * "newPhone" would add a separate unknown parameter instead.
     */
    @Override
    public ChangeNumber set(String parameterName, Object value) {
      return (ChangeNumber) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "changeRequestCall".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link ChangeRequestCall#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param id
   * @return the request
   */
  public ChangeRequestCall changeRequestCall(java.lang.String extraData, java.lang.String id) throws java.io.IOException {
    // Takes extraData first and id second. The reply type PhoneForCall is shared with
    // demandeappel2.
    ChangeRequestCall result = new ChangeRequestCall(extraData, id);
    initialize(result);
    return result;
  }

  /**
   * GET request for changeRequestCall, answered with a PhoneForCall.
   */
  public class ChangeRequestCall extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.PhoneForCall> {

    private static final String REST_PATH = "changeRequestCall";

    /**
     * Create a request for the method "changeRequestCall".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link ChangeRequestCall#execute()} method to invoke the remote operation.
     * <p> {@link ChangeRequestCall#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param id
     */
    protected ChangeRequestCall(java.lang.String extraData, java.lang.String id) {
      // GET: extraData and id are encoded into the URL query, and no body is sent.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.PhoneForCall.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * The base class keeps the HEAD variants protected, and this override only makes them public
     * on GET requests. A HEAD reply carries headers and no body, so nothing is parsed into
     * PhoneForCall.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    /**
     * Builds the same URL and query that execute() would use, but with the HEAD method and without
     * sending it. The caller gets the HttpRequest to adjust before executing it.
     */
    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ChangeRequestCall setAlt(java.lang.String alt) {
      return (ChangeRequestCall) super.setAlt(alt);
    }

    @Override
    public ChangeRequestCall setFields(java.lang.String fields) {
      return (ChangeRequestCall) super.setFields(fields);
    }

    @Override
    public ChangeRequestCall setKey(java.lang.String key) {
      return (ChangeRequestCall) super.setKey(key);
    }

    @Override
    public ChangeRequestCall setOauthToken(java.lang.String oauthToken) {
      return (ChangeRequestCall) super.setOauthToken(oauthToken);
    }

    @Override
    public ChangeRequestCall setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ChangeRequestCall) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ChangeRequestCall setQuotaUser(java.lang.String quotaUser) {
      return (ChangeRequestCall) super.setQuotaUser(quotaUser);
    }

    @Override
    public ChangeRequestCall setUserIp(java.lang.String userIp) {
      return (ChangeRequestCall) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public ChangeRequestCall setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public ChangeRequestCall setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @Override
    public ChangeRequestCall set(String parameterName, Object value) {
      return (ChangeRequestCall) super.set(parameterName, value);
    }
  }

  /**
   * Confirmation of the change number process.
   *
   * Create a request for the method "changeRequestConfirmation".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link ChangeRequestConfirmation#execute()} method to invoke the remote
   * operation.
   *
   * @param code
   * @param id
   * @param extraData
   * @return the request
   */
  public ChangeRequestConfirmation changeRequestConfirmation(java.lang.String code, java.lang.String id, java.lang.String extraData) throws java.io.IOException {
    // The argument order is code, id, extraData. ConfirmeInscription2 takes the same names plus
    // pseudo, in another order.
    ChangeRequestConfirmation result = new ChangeRequestConfirmation(code, id, extraData);
    initialize(result);
    return result;
  }

  /**
   * GET request for changeRequestConfirmation. The reply is parsed as Utilisateur.
   */
  public class ChangeRequestConfirmation extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "changeRequestConfirmation";

    /**
     * Confirmation of the change number process.
     *
     * Create a request for the method "changeRequestConfirmation".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link ChangeRequestConfirmation#execute()} method to invoke the remote
     * operation. <p> {@link ChangeRequestConfirmation#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param code
     * @param id
     * @param extraData
     */
    protected ChangeRequestConfirmation(java.lang.String code, java.lang.String id, java.lang.String extraData) {
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      // code, id and extraData must all be non-null. Empty strings pass this check.
      this.code = com.google.api.client.util.Preconditions.checkNotNull(code, "Required parameter code must be specified.");
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    /**
     * Made public for HEAD; no Utilisateur is parsed from a HEAD reply.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ChangeRequestConfirmation setAlt(java.lang.String alt) {
      return (ChangeRequestConfirmation) super.setAlt(alt);
    }

    @Override
    public ChangeRequestConfirmation setFields(java.lang.String fields) {
      return (ChangeRequestConfirmation) super.setFields(fields);
    }

    @Override
    public ChangeRequestConfirmation setKey(java.lang.String key) {
      return (ChangeRequestConfirmation) super.setKey(key);
    }

    @Override
    public ChangeRequestConfirmation setOauthToken(java.lang.String oauthToken) {
      return (ChangeRequestConfirmation) super.setOauthToken(oauthToken);
    }

    @Override
    public ChangeRequestConfirmation setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ChangeRequestConfirmation) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ChangeRequestConfirmation setQuotaUser(java.lang.String quotaUser) {
      return (ChangeRequestConfirmation) super.setQuotaUser(quotaUser);
    }

    @Override
    public ChangeRequestConfirmation setUserIp(java.lang.String userIp) {
      return (ChangeRequestConfirmation) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String code;

    public java.lang.String getCode() {
      return code;
    }

    public ChangeRequestConfirmation setCode(java.lang.String code) {
      this.code = code;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public ChangeRequestConfirmation setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public ChangeRequestConfirmation setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public ChangeRequestConfirmation set(String parameterName, Object value) {
      return (ChangeRequestConfirmation) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "cle".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Cle#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @return the request
   */
  public Cle cle(java.lang.String extraData) throws java.io.IOException {
    // The result type shares the simple name Cle with the model class it returns. Inside this
    // file, the bare name Cle means the inner request class, so the model is always written with
    // its full package name.
    Cle result = new Cle(extraData);
    initialize(result);
    return result;
  }

  /**
   * Inner request for the cle method. Its name shadows the model class of the same simple name
   * throughout Raldadex.
   */
  public class Cle extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Cle> {

    private static final String REST_PATH = "cle";

    /**
     * Create a request for the method "cle".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Cle#execute()} method to invoke the remote operation. <p> {@link
     * Cle#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     */
    protected Cle(java.lang.String extraData) {
      // The model class must be fully qualified here. The bare name Cle would resolve to this
      // request class and parse the reply into the wrong type.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Cle.class);
      // The only required argument. A null throws NullPointerException before the request is
      // initialized.
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Cle setAlt(java.lang.String alt) {
      return (Cle) super.setAlt(alt);
    }

    @Override
    public Cle setFields(java.lang.String fields) {
      return (Cle) super.setFields(fields);
    }

    @Override
    public Cle setKey(java.lang.String key) {
      return (Cle) super.setKey(key);
    }

    @Override
    public Cle setOauthToken(java.lang.String oauthToken) {
      return (Cle) super.setOauthToken(oauthToken);
    }

    @Override
    public Cle setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Cle) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Cle setQuotaUser(java.lang.String quotaUser) {
      return (Cle) super.setQuotaUser(quotaUser);
    }

    @Override
    public Cle setUserIp(java.lang.String userIp) {
      return (Cle) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Cle setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public Cle set(String parameterName, Object value) {
      return (Cle) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "confirmeInscription".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link ConfirmeInscription#execute()} method to invoke the remote operation.
   *
   * @param code
   * @param jeton
   * @param pseudo
   * @return the request
   */
  public ConfirmeInscription confirmeInscription(java.lang.String code, java.lang.String jeton, java.lang.String pseudo) throws java.io.IOException {
    // Takes code, jeton and pseudo. Unlike confirmeInscription2, it has no extraData or id.
    ConfirmeInscription result = new ConfirmeInscription(code, jeton, pseudo);
    initialize(result);
    return result;
  }

  /**
   * GET request for confirmeInscription, answered with a Utilisateur.
   */
  public class ConfirmeInscription extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "confirmeInscription";

    /**
     * Create a request for the method "confirmeInscription".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link ConfirmeInscription#execute()} method to invoke the remote
     * operation. <p> {@link ConfirmeInscription#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param code
     * @param jeton
     * @param pseudo
     */
    protected ConfirmeInscription(java.lang.String code, java.lang.String jeton, java.lang.String pseudo) {
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      // All three values are required and are then sent in the URL query.
      this.code = com.google.api.client.util.Preconditions.checkNotNull(code, "Required parameter code must be specified.");
      this.jeton = com.google.api.client.util.Preconditions.checkNotNull(jeton, "Required parameter jeton must be specified.");
      this.pseudo = com.google.api.client.util.Preconditions.checkNotNull(pseudo, "Required parameter pseudo must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ConfirmeInscription setAlt(java.lang.String alt) {
      return (ConfirmeInscription) super.setAlt(alt);
    }

    @Override
    public ConfirmeInscription setFields(java.lang.String fields) {
      return (ConfirmeInscription) super.setFields(fields);
    }

    @Override
    public ConfirmeInscription setKey(java.lang.String key) {
      return (ConfirmeInscription) super.setKey(key);
    }

    @Override
    public ConfirmeInscription setOauthToken(java.lang.String oauthToken) {
      return (ConfirmeInscription) super.setOauthToken(oauthToken);
    }

    @Override
    public ConfirmeInscription setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ConfirmeInscription) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ConfirmeInscription setQuotaUser(java.lang.String quotaUser) {
      return (ConfirmeInscription) super.setQuotaUser(quotaUser);
    }

    @Override
    public ConfirmeInscription setUserIp(java.lang.String userIp) {
      return (ConfirmeInscription) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String code;

    public java.lang.String getCode() {
      return code;
    }

    public ConfirmeInscription setCode(java.lang.String code) {
      this.code = code;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String jeton;

    public java.lang.String getJeton() {
      return jeton;
    }

    public ConfirmeInscription setJeton(java.lang.String jeton) {
      this.jeton = jeton;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String pseudo;

    public java.lang.String getPseudo() {
      return pseudo;
    }

    public ConfirmeInscription setPseudo(java.lang.String pseudo) {
      this.pseudo = pseudo;
      return this;
    }

    @Override
    public ConfirmeInscription set(String parameterName, Object value) {
      return (ConfirmeInscription) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "confirmeInscription2".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link ConfirmeInscription2#execute()} method to invoke the remote
   * operation.
   *
   * @param code
   * @param pseudo
   * @param id
   * @param extraData
   * @return the request
   */
  public ConfirmeInscription2 confirmeInscription2(java.lang.String code, java.lang.String pseudo, java.lang.String id, java.lang.String extraData) throws java.io.IOException {
    // The argument order is code, pseudo, id, extraData. The remote path is confirmeInscription2,
    // a method separate from confirmeInscription.
    ConfirmeInscription2 result = new ConfirmeInscription2(code, pseudo, id, extraData);
    initialize(result);
    return result;
  }

  /**
   * GET request for confirmeInscription2. Its reply type, Utilisateur, is the same as for
   * confirmeInscription.
   */
  public class ConfirmeInscription2 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "confirmeInscription2";

    /**
     * Create a request for the method "confirmeInscription2".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link ConfirmeInscription2#execute()} method to invoke the remote
     * operation. <p> {@link ConfirmeInscription2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param code
     * @param pseudo
     * @param id
     * @param extraData
     */
    protected ConfirmeInscription2(java.lang.String code, java.lang.String pseudo, java.lang.String id, java.lang.String extraData) {
      // GET, so the four values become query parameters under their field names.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      this.code = com.google.api.client.util.Preconditions.checkNotNull(code, "Required parameter code must be specified.");
      this.pseudo = com.google.api.client.util.Preconditions.checkNotNull(pseudo, "Required parameter pseudo must be specified.");
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public ConfirmeInscription2 setAlt(java.lang.String alt) {
      return (ConfirmeInscription2) super.setAlt(alt);
    }

    @Override
    public ConfirmeInscription2 setFields(java.lang.String fields) {
      return (ConfirmeInscription2) super.setFields(fields);
    }

    @Override
    public ConfirmeInscription2 setKey(java.lang.String key) {
      return (ConfirmeInscription2) super.setKey(key);
    }

    @Override
    public ConfirmeInscription2 setOauthToken(java.lang.String oauthToken) {
      return (ConfirmeInscription2) super.setOauthToken(oauthToken);
    }

    @Override
    public ConfirmeInscription2 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ConfirmeInscription2) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ConfirmeInscription2 setQuotaUser(java.lang.String quotaUser) {
      return (ConfirmeInscription2) super.setQuotaUser(quotaUser);
    }

    @Override
    public ConfirmeInscription2 setUserIp(java.lang.String userIp) {
      return (ConfirmeInscription2) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String code;

    public java.lang.String getCode() {
      return code;
    }

    public ConfirmeInscription2 setCode(java.lang.String code) {
      this.code = code;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String pseudo;

    public java.lang.String getPseudo() {
      return pseudo;
    }

    public ConfirmeInscription2 setPseudo(java.lang.String pseudo) {
      this.pseudo = pseudo;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public ConfirmeInscription2 setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public ConfirmeInscription2 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public ConfirmeInscription2 set(String parameterName, Object value) {
      return (ConfirmeInscription2) super.set(parameterName, value);
    }
  }

  /**
   * create_letsEncryptKey
   *
   * Create a request for the method "createLetsEncryptKey".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link CreateLetsEncryptKey#execute()} method to invoke the remote operation.
   *
   * @param cle
   * @param extraData
   * @param valeur
   * @return the request
   */
  public CreateLetsEncryptKey createLetsEncryptKey(java.lang.String cle, java.lang.String extraData, java.lang.String valeur) throws java.io.IOException {
    // The argument order is cle, extraData, valeur. The reply is parsed as LetsEncryptKey.
    CreateLetsEncryptKey result = new CreateLetsEncryptKey(cle, extraData, valeur);
    initialize(result);
    return result;
  }

  /**
   * POST request for create_letsEncryptKey.
   */
  public class CreateLetsEncryptKey extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.LetsEncryptKey> {

    /**
     * The path keeps the underscore form create_letsEncryptKey, unlike the camel-case Java method
     * name. The server sees only this string.
     */
    private static final String REST_PATH = "create_letsEncryptKey";

    /**
     * create_letsEncryptKey
     *
     * Create a request for the method "createLetsEncryptKey".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link CreateLetsEncryptKey#execute()} method to invoke the remote
     * operation. <p> {@link CreateLetsEncryptKey#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param cle
     * @param extraData
     * @param valeur
     */
    protected CreateLetsEncryptKey(java.lang.String cle, java.lang.String extraData, java.lang.String valeur) {
      // POST with an empty body. cle, extraData and valeur go in the query string.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.LetsEncryptKey.class);
      this.cle = com.google.api.client.util.Preconditions.checkNotNull(cle, "Required parameter cle must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.valeur = com.google.api.client.util.Preconditions.checkNotNull(valeur, "Required parameter valeur must be specified.");
    }

    @Override
    public CreateLetsEncryptKey setAlt(java.lang.String alt) {
      return (CreateLetsEncryptKey) super.setAlt(alt);
    }

    @Override
    public CreateLetsEncryptKey setFields(java.lang.String fields) {
      return (CreateLetsEncryptKey) super.setFields(fields);
    }

    @Override
    public CreateLetsEncryptKey setKey(java.lang.String key) {
      return (CreateLetsEncryptKey) super.setKey(key);
    }

    @Override
    public CreateLetsEncryptKey setOauthToken(java.lang.String oauthToken) {
      return (CreateLetsEncryptKey) super.setOauthToken(oauthToken);
    }

    @Override
    public CreateLetsEncryptKey setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (CreateLetsEncryptKey) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public CreateLetsEncryptKey setQuotaUser(java.lang.String quotaUser) {
      return (CreateLetsEncryptKey) super.setQuotaUser(quotaUser);
    }

    @Override
    public CreateLetsEncryptKey setUserIp(java.lang.String userIp) {
      return (CreateLetsEncryptKey) super.setUserIp(userIp);
    }

    /**
     * Sent under the name cle, since the annotation gives no other name.
     */
    @com.google.api.client.util.Key
    private java.lang.String cle;

    public java.lang.String getCle() {
      return cle;
    }

    public CreateLetsEncryptKey setCle(java.lang.String cle) {
      this.cle = cle;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public CreateLetsEncryptKey setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String valeur;

    public java.lang.String getValeur() {
      return valeur;
    }

    public CreateLetsEncryptKey setValeur(java.lang.String valeur) {
      this.valeur = valeur;
      return this;
    }

    @Override
    public CreateLetsEncryptKey set(String parameterName, Object value) {
      return (CreateLetsEncryptKey) super.set(parameterName, value);
    }
  }

  /**
   * create_param
   *
   * Create a request for the method "createParam".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link CreateParam#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param name
   * @param value
   * @param desc
   * @return the request
   */
  public CreateParam createParam(java.lang.String extraData, java.lang.String name, java.lang.String value, java.lang.String desc) throws java.io.IOException {
    // The argument order is extraData, name, value, desc. The reply is parsed as Parameter.
    CreateParam result = new CreateParam(extraData, name, value, desc);
    initialize(result);
    return result;
  }

  /**
   * POST request for create_param.
   */
  public class CreateParam extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Parameter> {

    /**
     * The path is create_param, while the Java method is createParam. Renaming the Java side does
     * not change the request.
     */
    private static final String REST_PATH = "create_param";

    /**
     * create_param
     *
     * Create a request for the method "createParam".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link CreateParam#execute()} method to invoke the remote operation. <p>
     * {@link CreateParam#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param name
     * @param value
     * @param desc
     */
    protected CreateParam(java.lang.String extraData, java.lang.String name, java.lang.String value, java.lang.String desc) {
      // POST with an empty body. All four values are sent as query parameters.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Parameter.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.name = com.google.api.client.util.Preconditions.checkNotNull(name, "Required parameter name must be specified.");
      this.value = com.google.api.client.util.Preconditions.checkNotNull(value, "Required parameter value must be specified.");
      this.desc = com.google.api.client.util.Preconditions.checkNotNull(desc, "Required parameter desc must be specified.");
    }

    @Override
    public CreateParam setAlt(java.lang.String alt) {
      return (CreateParam) super.setAlt(alt);
    }

    @Override
    public CreateParam setFields(java.lang.String fields) {
      return (CreateParam) super.setFields(fields);
    }

    @Override
    public CreateParam setKey(java.lang.String key) {
      return (CreateParam) super.setKey(key);
    }

    @Override
    public CreateParam setOauthToken(java.lang.String oauthToken) {
      return (CreateParam) super.setOauthToken(oauthToken);
    }

    @Override
    public CreateParam setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (CreateParam) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public CreateParam setQuotaUser(java.lang.String quotaUser) {
      return (CreateParam) super.setQuotaUser(quotaUser);
    }

    @Override
    public CreateParam setUserIp(java.lang.String userIp) {
      return (CreateParam) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public CreateParam setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String name;

    public java.lang.String getName() {
      return name;
    }

    public CreateParam setName(java.lang.String name) {
      this.name = name;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String value;

    public java.lang.String getValue() {
      return value;
    }

    public CreateParam setValue(java.lang.String value) {
      this.value = value;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String desc;

    public java.lang.String getDesc() {
      return desc;
    }

    public CreateParam setDesc(java.lang.String desc) {
      this.desc = desc;
      return this;
    }

    /**
     * The value argument here is the parameter value for any name, not the field named value. Only
     * set("value", x) writes that field.
     */
    @Override
    public CreateParam set(String parameterName, Object value) {
      return (CreateParam) super.set(parameterName, value);
    }
  }

  /**
   * Demande d'inscription au service.
   *
   * Create a request for the method "demandeInscription".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link DemandeInscription#execute()} method to invoke the remote operation.
   *
   * @param countryCode
   * @param numero
   * @return the request
   */
  public DemandeInscription demandeInscription(java.lang.String countryCode, java.lang.String numero) throws java.io.IOException {
    // The argument order is countryCode, then numero. This is the reverse of
    // associatePhoneToSocialAccount, where numero comes first.
    DemandeInscription result = new DemandeInscription(countryCode, numero);
    initialize(result);
    return result;
  }

  /**
   * POST request for demandeInscription. The reply is parsed as InscriptionResponse.
   */
  public class DemandeInscription extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.InscriptionResponse> {

    private static final String REST_PATH = "demandeInscription";

    /**
     * Demande d'inscription au service.
     *
     * Create a request for the method "demandeInscription".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link DemandeInscription#execute()} method to invoke the remote operation.
     * <p> {@link DemandeInscription#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param countryCode
     * @param numero
     */
    protected DemandeInscription(java.lang.String countryCode, java.lang.String numero) {
      // POST with an empty body. country_code and numero travel in the query.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.InscriptionResponse.class);
      this.countryCode = com.google.api.client.util.Preconditions.checkNotNull(countryCode, "Required parameter countryCode must be specified.");
      this.numero = com.google.api.client.util.Preconditions.checkNotNull(numero, "Required parameter numero must be specified.");
    }

    @Override
    public DemandeInscription setAlt(java.lang.String alt) {
      return (DemandeInscription) super.setAlt(alt);
    }

    @Override
    public DemandeInscription setFields(java.lang.String fields) {
      return (DemandeInscription) super.setFields(fields);
    }

    @Override
    public DemandeInscription setKey(java.lang.String key) {
      return (DemandeInscription) super.setKey(key);
    }

    @Override
    public DemandeInscription setOauthToken(java.lang.String oauthToken) {
      return (DemandeInscription) super.setOauthToken(oauthToken);
    }

    @Override
    public DemandeInscription setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (DemandeInscription) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public DemandeInscription setQuotaUser(java.lang.String quotaUser) {
      return (DemandeInscription) super.setQuotaUser(quotaUser);
    }

    @Override
    public DemandeInscription setUserIp(java.lang.String userIp) {
      return (DemandeInscription) super.setUserIp(userIp);
    }

    /**
     * The wire name is country_code, as in the other requests that carry a country code.
     */
    @com.google.api.client.util.Key("country_code")
    private java.lang.String countryCode;

    public java.lang.String getCountryCode() {
      return countryCode;
    }

    public DemandeInscription setCountryCode(java.lang.String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String numero;

    public java.lang.String getNumero() {
      return numero;
    }

    public DemandeInscription setNumero(java.lang.String numero) {
      this.numero = numero;
      return this;
    }

    @Override
    public DemandeInscription set(String parameterName, Object value) {
      return (DemandeInscription) super.set(parameterName, value);
    }
  }

  /**
   * Demande d'inscription au service.
   *
   * Create a request for the method "demandeInscription2".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link DemandeInscription2#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param countryCode
   * @param numero
   * @return the request
   */
  public DemandeInscription2 demandeInscription2(java.lang.String extraData, java.lang.String countryCode, java.lang.String numero) throws java.io.IOException {
    // Adds extraData in first place. The reply type, RequeteInscription, differs from
    // demandeInscription's InscriptionResponse.
    DemandeInscription2 result = new DemandeInscription2(extraData, countryCode, numero);
    initialize(result);
    return result;
  }

  /**
   * POST request for demandeInscription2.
   */
  public class DemandeInscription2 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.RequeteInscription> {

    private static final String REST_PATH = "demandeInscription2";

    /**
     * Demande d'inscription au service.
     *
     * Create a request for the method "demandeInscription2".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link DemandeInscription2#execute()} method to invoke the remote operation.
     * <p> {@link DemandeInscription2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param countryCode
     * @param numero
     */
    protected DemandeInscription2(java.lang.String extraData, java.lang.String countryCode, java.lang.String numero) {
      // POST with an empty body. extraData, country_code and numero are query parameters.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.RequeteInscription.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.countryCode = com.google.api.client.util.Preconditions.checkNotNull(countryCode, "Required parameter countryCode must be specified.");
      this.numero = com.google.api.client.util.Preconditions.checkNotNull(numero, "Required parameter numero must be specified.");
    }

    @Override
    public DemandeInscription2 setAlt(java.lang.String alt) {
      return (DemandeInscription2) super.setAlt(alt);
    }

    @Override
    public DemandeInscription2 setFields(java.lang.String fields) {
      return (DemandeInscription2) super.setFields(fields);
    }

    @Override
    public DemandeInscription2 setKey(java.lang.String key) {
      return (DemandeInscription2) super.setKey(key);
    }

    @Override
    public DemandeInscription2 setOauthToken(java.lang.String oauthToken) {
      return (DemandeInscription2) super.setOauthToken(oauthToken);
    }

    @Override
    public DemandeInscription2 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (DemandeInscription2) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public DemandeInscription2 setQuotaUser(java.lang.String quotaUser) {
      return (DemandeInscription2) super.setQuotaUser(quotaUser);
    }

    @Override
    public DemandeInscription2 setUserIp(java.lang.String userIp) {
      return (DemandeInscription2) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public DemandeInscription2 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key("country_code")
    private java.lang.String countryCode;

    public java.lang.String getCountryCode() {
      return countryCode;
    }

    public DemandeInscription2 setCountryCode(java.lang.String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String numero;

    public java.lang.String getNumero() {
      return numero;
    }

    public DemandeInscription2 setNumero(java.lang.String numero) {
      this.numero = numero;
      return this;
    }

    @Override
    public DemandeInscription2 set(String parameterName, Object value) {
      return (DemandeInscription2) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "demandeappel".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Demandeappel#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param id
   * @return the request
   */
  public Demandeappel demandeappel(java.lang.String extraData, java.lang.String id) throws java.io.IOException {
    // Takes the same two arguments as demandeappel2, but the reply is parsed as
    // RequeteInscription, not PhoneForCall.
    Demandeappel result = new Demandeappel(extraData, id);
    initialize(result);
    return result;
  }

  /**
   * GET request for demandeappel.
   */
  public class Demandeappel extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.RequeteInscription> {

    private static final String REST_PATH = "demandeappel";

    /**
     * Create a request for the method "demandeappel".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Demandeappel#execute()} method to invoke the remote operation. <p> {@link
     * Demandeappel#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param id
     */
    protected Demandeappel(java.lang.String extraData, java.lang.String id) {
      // GET: both values go in the URL query.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.RequeteInscription.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Demandeappel setAlt(java.lang.String alt) {
      return (Demandeappel) super.setAlt(alt);
    }

    @Override
    public Demandeappel setFields(java.lang.String fields) {
      return (Demandeappel) super.setFields(fields);
    }

    @Override
    public Demandeappel setKey(java.lang.String key) {
      return (Demandeappel) super.setKey(key);
    }

    @Override
    public Demandeappel setOauthToken(java.lang.String oauthToken) {
      return (Demandeappel) super.setOauthToken(oauthToken);
    }

    @Override
    public Demandeappel setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Demandeappel) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Demandeappel setQuotaUser(java.lang.String quotaUser) {
      return (Demandeappel) super.setQuotaUser(quotaUser);
    }

    @Override
    public Demandeappel setUserIp(java.lang.String userIp) {
      return (Demandeappel) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Demandeappel setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public Demandeappel setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @Override
    public Demandeappel set(String parameterName, Object value) {
      return (Demandeappel) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "demandeappel2".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Demandeappel2#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param id
   * @return the request
   */
  public Demandeappel2 demandeappel2(java.lang.String extraData, java.lang.String id) throws java.io.IOException {
    // Takes the same arguments as demandeappel, and its PhoneForCall reply matches
    // changeRequestCall.
    Demandeappel2 result = new Demandeappel2(extraData, id);
    initialize(result);
    return result;
  }

  /**
   * GET request for demandeappel2.
   */
  public class Demandeappel2 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.PhoneForCall> {

    private static final String REST_PATH = "demandeappel2";

    /**
     * Create a request for the method "demandeappel2".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Demandeappel2#execute()} method to invoke the remote operation. <p>
     * {@link Demandeappel2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param id
     */
    protected Demandeappel2(java.lang.String extraData, java.lang.String id) {
      // GET: extraData and id are encoded into the URL.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.PhoneForCall.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Demandeappel2 setAlt(java.lang.String alt) {
      return (Demandeappel2) super.setAlt(alt);
    }

    @Override
    public Demandeappel2 setFields(java.lang.String fields) {
      return (Demandeappel2) super.setFields(fields);
    }

    @Override
    public Demandeappel2 setKey(java.lang.String key) {
      return (Demandeappel2) super.setKey(key);
    }

    @Override
    public Demandeappel2 setOauthToken(java.lang.String oauthToken) {
      return (Demandeappel2) super.setOauthToken(oauthToken);
    }

    @Override
    public Demandeappel2 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Demandeappel2) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Demandeappel2 setQuotaUser(java.lang.String quotaUser) {
      return (Demandeappel2) super.setQuotaUser(quotaUser);
    }

    @Override
    public Demandeappel2 setUserIp(java.lang.String userIp) {
      return (Demandeappel2) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Demandeappel2 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String id;

    public java.lang.String getId() {
      return id;
    }

    public Demandeappel2 setId(java.lang.String id) {
      this.id = id;
      return this;
    }

    @Override
    public Demandeappel2 set(String parameterName, Object value) {
      return (Demandeappel2) super.set(parameterName, value);
    }
  }

  /**
   * Récupérer tous les avis d'un prestataire de services.
   *
   * Create a request for the method "getAllReviewsOfServiceProvider".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link GetAllReviewsOfServiceProvider#execute()} method to invoke the remote
   * operation.
   *
   * @param count
   * @param img
   * @param extraData
   * @param cursor
   * @param rate
   * @param orderClause
   * @param serviceId
   * @param order
   * @return the request
   */
  public GetAllReviewsOfServiceProvider getAllReviewsOfServiceProvider(java.lang.String count, java.lang.String img, java.lang.String extraData, java.lang.String cursor, java.lang.String rate, java.lang.String orderClause, java.lang.String serviceId, java.lang.String order) throws java.io.IOException {
    // Takes eight positional Strings. count, rate and cursor are passed as text with no numeric or
    // format check on this side, so a value such as "10" is sent exactly as given.
    GetAllReviewsOfServiceProvider result = new GetAllReviewsOfServiceProvider(count, img, extraData, cursor, rate, orderClause, serviceId, order);
    initialize(result);
    return result;
  }

  /**
   * GET request for getAllReviewsOfServiceProvider. The reply is parsed as ServiceProviderReviews.
   */
  public class GetAllReviewsOfServiceProvider extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews> {

    private static final String REST_PATH = "getAllReviewsOfServiceProvider";

    /**
     * Récupérer tous les avis d'un prestataire de services.
     *
     * Create a request for the method "getAllReviewsOfServiceProvider".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link GetAllReviewsOfServiceProvider#execute()} method to invoke the remote
     * operation. <p> {@link GetAllReviewsOfServiceProvider#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param count
     * @param img
     * @param extraData
     * @param cursor
     * @param rate
     * @param orderClause
     * @param serviceId
     * @param order
     */
    protected GetAllReviewsOfServiceProvider(java.lang.String count, java.lang.String img, java.lang.String extraData, java.lang.String cursor, java.lang.String rate, java.lang.String orderClause, java.lang.String serviceId, java.lang.String order) {
      // GET: all eight values become query parameters, and their order in the URL does not follow
      // the argument order.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews.class);
      // All eight arguments are required. The first null in the order count, img, extraData,
      // cursor, rate, orderClause, serviceId, order is the one reported.
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.img = com.google.api.client.util.Preconditions.checkNotNull(img, "Required parameter img must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.rate = com.google.api.client.util.Preconditions.checkNotNull(rate, "Required parameter rate must be specified.");
      this.orderClause = com.google.api.client.util.Preconditions.checkNotNull(orderClause, "Required parameter orderClause must be specified.");
      this.serviceId = com.google.api.client.util.Preconditions.checkNotNull(serviceId, "Required parameter serviceId must be specified.");
      this.order = com.google.api.client.util.Preconditions.checkNotNull(order, "Required parameter order must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetAllReviewsOfServiceProvider setAlt(java.lang.String alt) {
      return (GetAllReviewsOfServiceProvider) super.setAlt(alt);
    }

    @Override
    public GetAllReviewsOfServiceProvider setFields(java.lang.String fields) {
      return (GetAllReviewsOfServiceProvider) super.setFields(fields);
    }

    @Override
    public GetAllReviewsOfServiceProvider setKey(java.lang.String key) {
      return (GetAllReviewsOfServiceProvider) super.setKey(key);
    }

    @Override
    public GetAllReviewsOfServiceProvider setOauthToken(java.lang.String oauthToken) {
      return (GetAllReviewsOfServiceProvider) super.setOauthToken(oauthToken);
    }

    @Override
    public GetAllReviewsOfServiceProvider setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetAllReviewsOfServiceProvider) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetAllReviewsOfServiceProvider setQuotaUser(java.lang.String quotaUser) {
      return (GetAllReviewsOfServiceProvider) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetAllReviewsOfServiceProvider setUserIp(java.lang.String userIp) {
      return (GetAllReviewsOfServiceProvider) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public GetAllReviewsOfServiceProvider setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String img;

    public java.lang.String getImg() {
      return img;
    }

    public GetAllReviewsOfServiceProvider setImg(java.lang.String img) {
      this.img = img;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public GetAllReviewsOfServiceProvider setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public GetAllReviewsOfServiceProvider setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String rate;

    public java.lang.String getRate() {
      return rate;
    }

    public GetAllReviewsOfServiceProvider setRate(java.lang.String rate) {
      this.rate = rate;
      return this;
    }

    /**
     * Sent as order_clause, a parameter separate from order further down. The two must not be
     * merged.
     */
    @com.google.api.client.util.Key("order_clause")
    private java.lang.String orderClause;

    public java.lang.String getOrderClause() {
      return orderClause;
    }

    public GetAllReviewsOfServiceProvider setOrderClause(java.lang.String orderClause) {
      this.orderClause = orderClause;
      return this;
    }

    /**
     * Sent as service_id, the same wire name SetFavorite uses.
     */
    @com.google.api.client.util.Key("service_id")
    private java.lang.String serviceId;

    public java.lang.String getServiceId() {
      return serviceId;
    }

    public GetAllReviewsOfServiceProvider setServiceId(java.lang.String serviceId) {
      this.serviceId = serviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String order;

    public java.lang.String getOrder() {
      return order;
    }

    public GetAllReviewsOfServiceProvider setOrder(java.lang.String order) {
      this.order = order;
      return this;
    }

    @Override
    public GetAllReviewsOfServiceProvider set(String parameterName, Object value) {
      return (GetAllReviewsOfServiceProvider) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getOneSp".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link GetOneSp#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param spId
   * @return the request
   */
  public GetOneSp getOneSp(java.lang.String extraData, java.lang.String spId) throws java.io.IOException {
    // The argument order is extraData, then spId. The reply is a single ServiceProvider.
    GetOneSp result = new GetOneSp(extraData, spId);
    initialize(result);
    return result;
  }

  /**
   * GET request for getOneSp.
   */
  public class GetOneSp extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProvider> {

    private static final String REST_PATH = "getOneSp";

    /**
     * Create a request for the method "getOneSp".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link GetOneSp#execute()} method to invoke the remote operation. <p> {@link
     * GetOneSp#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param spId
     */
    protected GetOneSp(java.lang.String extraData, java.lang.String spId) {
      // GET: extraData and sp_id go in the URL query.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProvider.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.spId = com.google.api.client.util.Preconditions.checkNotNull(spId, "Required parameter spId must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetOneSp setAlt(java.lang.String alt) {
      return (GetOneSp) super.setAlt(alt);
    }

    @Override
    public GetOneSp setFields(java.lang.String fields) {
      return (GetOneSp) super.setFields(fields);
    }

    @Override
    public GetOneSp setKey(java.lang.String key) {
      return (GetOneSp) super.setKey(key);
    }

    @Override
    public GetOneSp setOauthToken(java.lang.String oauthToken) {
      return (GetOneSp) super.setOauthToken(oauthToken);
    }

    @Override
    public GetOneSp setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetOneSp) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetOneSp setQuotaUser(java.lang.String quotaUser) {
      return (GetOneSp) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetOneSp setUserIp(java.lang.String userIp) {
      return (GetOneSp) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public GetOneSp setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    /**
     * The wire name is sp_id, while the Java name is spId.
     */
    @com.google.api.client.util.Key("sp_id")
    private java.lang.String spId;

    public java.lang.String getSpId() {
      return spId;
    }

    public GetOneSp setSpId(java.lang.String spId) {
      this.spId = spId;
      return this;
    }

    @Override
    public GetOneSp set(String parameterName, Object value) {
      return (GetOneSp) super.set(parameterName, value);
    }
  }

  /**
   * Retourner une URL pour upload de fichier.
   *
   * Create a request for the method "getProfileUploadUrl".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link GetProfileUploadUrl#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public GetProfileUploadUrl getProfileUploadUrl() throws java.io.IOException {
    // Has no arguments, so this path has no null checks. Only standard parameters can be added
    // afterwards.
    GetProfileUploadUrl result = new GetProfileUploadUrl();
    initialize(result);
    return result;
  }

  /**
   * GET request for the lower-case path getprofileuploadurl. The reply is parsed as UploadUrl.
   */
  public class GetProfileUploadUrl extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.UploadUrl> {

    /**
     * This string, in lower case, is the path sent to the server. It differs in case from the
     * method name getProfileUploadUrl, so changing this string to match the Java name would call a
     * different remote path.
     */
    private static final String REST_PATH = "getprofileuploadurl";

    /**
     * Retourner une URL pour upload de fichier.
     *
     * Create a request for the method "getProfileUploadUrl".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link GetProfileUploadUrl#execute()} method to invoke the remote operation.
     * <p> {@link GetProfileUploadUrl#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetProfileUploadUrl() {
      // With no @Key fields in this class, the URL carries only standard parameters and any set
      // through set().
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.UploadUrl.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetProfileUploadUrl setAlt(java.lang.String alt) {
      return (GetProfileUploadUrl) super.setAlt(alt);
    }

    @Override
    public GetProfileUploadUrl setFields(java.lang.String fields) {
      return (GetProfileUploadUrl) super.setFields(fields);
    }

    @Override
    public GetProfileUploadUrl setKey(java.lang.String key) {
      return (GetProfileUploadUrl) super.setKey(key);
    }

    @Override
    public GetProfileUploadUrl setOauthToken(java.lang.String oauthToken) {
      return (GetProfileUploadUrl) super.setOauthToken(oauthToken);
    }

    @Override
    public GetProfileUploadUrl setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetProfileUploadUrl) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetProfileUploadUrl setQuotaUser(java.lang.String quotaUser) {
      return (GetProfileUploadUrl) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetProfileUploadUrl setUserIp(java.lang.String userIp) {
      return (GetProfileUploadUrl) super.setUserIp(userIp);
    }

    /**
     * The only way to add a service-specific parameter here, since the class declares no fields of
     * its own.
     */
    @Override
    public GetProfileUploadUrl set(String parameterName, Object value) {
      return (GetProfileUploadUrl) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getRecentlyUpdatedSP".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link GetRecentlyUpdatedSP#execute()} method to invoke the remote operation.
   *
   * @param count
   * @param cursor
   * @param extraData
   * @return the request
   */
  public GetRecentlyUpdatedSP getRecentlyUpdatedSP(java.lang.String count, java.lang.String cursor, java.lang.String extraData) throws java.io.IOException {
    // count, cursor and extraData are all required. A call for the first page still has to pass
    // some non-null cursor string.
    GetRecentlyUpdatedSP result = new GetRecentlyUpdatedSP(count, cursor, extraData);
    initialize(result);
    return result;
  }

  /**
   * GET request for getRecentlyUpdatedSP. The reply is parsed as ServiceProviders.
   */
  public class GetRecentlyUpdatedSP extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviders> {

    private static final String REST_PATH = "getRecentlyUpdatedSP";

    /**
     * Create a request for the method "getRecentlyUpdatedSP".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link GetRecentlyUpdatedSP#execute()} method to invoke the remote operation.
     * <p> {@link GetRecentlyUpdatedSP#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param count
     * @param cursor
     * @param extraData
     */
    protected GetRecentlyUpdatedSP(java.lang.String count, java.lang.String cursor, java.lang.String extraData) {
      // GET: the three values become query parameters.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviders.class);
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetRecentlyUpdatedSP setAlt(java.lang.String alt) {
      return (GetRecentlyUpdatedSP) super.setAlt(alt);
    }

    @Override
    public GetRecentlyUpdatedSP setFields(java.lang.String fields) {
      return (GetRecentlyUpdatedSP) super.setFields(fields);
    }

    @Override
    public GetRecentlyUpdatedSP setKey(java.lang.String key) {
      return (GetRecentlyUpdatedSP) super.setKey(key);
    }

    @Override
    public GetRecentlyUpdatedSP setOauthToken(java.lang.String oauthToken) {
      return (GetRecentlyUpdatedSP) super.setOauthToken(oauthToken);
    }

    @Override
    public GetRecentlyUpdatedSP setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetRecentlyUpdatedSP) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetRecentlyUpdatedSP setQuotaUser(java.lang.String quotaUser) {
      return (GetRecentlyUpdatedSP) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetRecentlyUpdatedSP setUserIp(java.lang.String userIp) {
      return (GetRecentlyUpdatedSP) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public GetRecentlyUpdatedSP setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public GetRecentlyUpdatedSP setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public GetRecentlyUpdatedSP setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public GetRecentlyUpdatedSP set(String parameterName, Object value) {
      return (GetRecentlyUpdatedSP) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getUser".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link GetUser#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param userId
   * @return the request
   */
  public GetUser getUser(java.lang.String extraData, java.lang.String userId) throws java.io.IOException {
    // The argument order is extraData, then userId. The reply is a Utilisateur.
    GetUser result = new GetUser(extraData, userId);
    initialize(result);
    return result;
  }

  /**
   * GET request for getUser.
   */
  public class GetUser extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "getUser";

    /**
     * Create a request for the method "getUser".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link GetUser#execute()} method to invoke the remote operation. <p> {@link
     * GetUser#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param userId
     */
    protected GetUser(java.lang.String extraData, java.lang.String userId) {
      // GET: extraData and user_id go in the URL query.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetUser setAlt(java.lang.String alt) {
      return (GetUser) super.setAlt(alt);
    }

    @Override
    public GetUser setFields(java.lang.String fields) {
      return (GetUser) super.setFields(fields);
    }

    @Override
    public GetUser setKey(java.lang.String key) {
      return (GetUser) super.setKey(key);
    }

    @Override
    public GetUser setOauthToken(java.lang.String oauthToken) {
      return (GetUser) super.setOauthToken(oauthToken);
    }

    @Override
    public GetUser setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetUser) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetUser setQuotaUser(java.lang.String quotaUser) {
      return (GetUser) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetUser setUserIp(java.lang.String userIp) {
      return (GetUser) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public GetUser setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    /**
     * The wire name is user_id. SaveGcmToken, SetFavorite and GetUserFavorites use the same name.
     */
    @com.google.api.client.util.Key("user_id")
    private java.lang.String userId;

    public java.lang.String getUserId() {
      return userId;
    }

    public GetUser setUserId(java.lang.String userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public GetUser set(String parameterName, Object value) {
      return (GetUser) super.set(parameterName, value);
    }
  }

  /**
   * Recuperer les favoris de l'utilisateur.
   *
   * Create a request for the method "getUserFavorites".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link GetUserFavorites#execute()} method to invoke the remote operation.
   *
   * @param count
   * @param cursor
   * @param extraData
   * @param userId
   * @return the request
   */
  public GetUserFavorites getUserFavorites(java.lang.String count, java.lang.String cursor, java.lang.String extraData, java.lang.String userId) throws java.io.IOException {
    // The argument order is count, cursor, extraData, userId. The reply uses the same
    // ServiceProviders model as the search methods.
    GetUserFavorites result = new GetUserFavorites(count, cursor, extraData, userId);
    initialize(result);
    return result;
  }

  /**
   * GET request for getUserFavorites.
   */
  public class GetUserFavorites extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviders> {

    private static final String REST_PATH = "getUserFavorites";

    /**
     * Recuperer les favoris de l'utilisateur.
     *
     * Create a request for the method "getUserFavorites".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link GetUserFavorites#execute()} method to invoke the remote operation. <p>
     * {@link GetUserFavorites#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param count
     * @param cursor
     * @param extraData
     * @param userId
     */
    protected GetUserFavorites(java.lang.String count, java.lang.String cursor, java.lang.String extraData, java.lang.String userId) {
      // GET: all four values are query parameters.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviders.class);
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetUserFavorites setAlt(java.lang.String alt) {
      return (GetUserFavorites) super.setAlt(alt);
    }

    @Override
    public GetUserFavorites setFields(java.lang.String fields) {
      return (GetUserFavorites) super.setFields(fields);
    }

    @Override
    public GetUserFavorites setKey(java.lang.String key) {
      return (GetUserFavorites) super.setKey(key);
    }

    @Override
    public GetUserFavorites setOauthToken(java.lang.String oauthToken) {
      return (GetUserFavorites) super.setOauthToken(oauthToken);
    }

    @Override
    public GetUserFavorites setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetUserFavorites) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetUserFavorites setQuotaUser(java.lang.String quotaUser) {
      return (GetUserFavorites) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetUserFavorites setUserIp(java.lang.String userIp) {
      return (GetUserFavorites) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public GetUserFavorites setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public GetUserFavorites setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public GetUserFavorites setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key("user_id")
    private java.lang.String userId;

    public java.lang.String getUserId() {
      return userId;
    }

    public GetUserFavorites setUserId(java.lang.String userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public GetUserFavorites set(String parameterName, Object value) {
      return (GetUserFavorites) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "jeton".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Jeton#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public Jeton jeton() throws java.io.IOException {
    // Has no arguments. The reply is parsed into the model Jeton, which shares its simple name
    // with this request class.
    Jeton result = new Jeton();
    initialize(result);
    return result;
  }

  /**
   * GET request for the jeton method. As with Cle, the model is named by its full package wherever
   * it is meant.
   */
  public class Jeton extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Jeton> {

    private static final String REST_PATH = "jeton";

    /**
     * Create a request for the method "jeton".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Jeton#execute()} method to invoke the remote operation. <p> {@link
     * Jeton#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected Jeton() {
      // Fully qualified for the same reason as in Cle: the bare name Jeton here refers to this
      // request class, not to the model.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Jeton.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Jeton setAlt(java.lang.String alt) {
      return (Jeton) super.setAlt(alt);
    }

    @Override
    public Jeton setFields(java.lang.String fields) {
      return (Jeton) super.setFields(fields);
    }

    @Override
    public Jeton setKey(java.lang.String key) {
      return (Jeton) super.setKey(key);
    }

    @Override
    public Jeton setOauthToken(java.lang.String oauthToken) {
      return (Jeton) super.setOauthToken(oauthToken);
    }

    @Override
    public Jeton setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Jeton) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Jeton setQuotaUser(java.lang.String quotaUser) {
      return (Jeton) super.setQuotaUser(quotaUser);
    }

    @Override
    public Jeton setUserIp(java.lang.String userIp) {
      return (Jeton) super.setUserIp(userIp);
    }

    @Override
    public Jeton set(String parameterName, Object value) {
      return (Jeton) super.set(parameterName, value);
    }
  }

  /**
   * Publier un avis.
   *
   * Create a request for the method "publishReview".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link PublishReview#execute()} method to invoke the remote operation.
   *
   * @param reviewJson
   * @param extraData
   * @return the request
   */
  public PublishReview publishReview(java.lang.String reviewJson, java.lang.String extraData) throws java.io.IOException {
    // reviewJson is a JSON document passed as a plain String. With no body content, it is
    // URL-encoded into the query string, so a larger review makes a longer URL.
    PublishReview result = new PublishReview(reviewJson, extraData);
    initialize(result);
    return result;
  }

  /**
   * POST request for publishReview. The reply is parsed as Review.
   */
  public class PublishReview extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Review> {

    private static final String REST_PATH = "publishReview";

    /**
     * Publier un avis.
     *
     * Create a request for the method "publishReview".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link PublishReview#execute()} method to invoke the remote operation. <p>
     * {@link PublishReview#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param reviewJson
     * @param extraData
     */
    protected PublishReview(java.lang.String reviewJson, java.lang.String extraData) {
      // POST with an empty body. reviewJson and extraData go in the query, not the body.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Review.class);
      // Only null is rejected. The text is not parsed or validated as JSON on this side.
      this.reviewJson = com.google.api.client.util.Preconditions.checkNotNull(reviewJson, "Required parameter reviewJson must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public PublishReview setAlt(java.lang.String alt) {
      return (PublishReview) super.setAlt(alt);
    }

    @Override
    public PublishReview setFields(java.lang.String fields) {
      return (PublishReview) super.setFields(fields);
    }

    @Override
    public PublishReview setKey(java.lang.String key) {
      return (PublishReview) super.setKey(key);
    }

    @Override
    public PublishReview setOauthToken(java.lang.String oauthToken) {
      return (PublishReview) super.setOauthToken(oauthToken);
    }

    @Override
    public PublishReview setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (PublishReview) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public PublishReview setQuotaUser(java.lang.String quotaUser) {
      return (PublishReview) super.setQuotaUser(quotaUser);
    }

    @Override
    public PublishReview setUserIp(java.lang.String userIp) {
      return (PublishReview) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String reviewJson;

    public java.lang.String getReviewJson() {
      return reviewJson;
    }

    public PublishReview setReviewJson(java.lang.String reviewJson) {
      this.reviewJson = reviewJson;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public PublishReview setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public PublishReview set(String parameterName, Object value) {
      return (PublishReview) super.set(parameterName, value);
    }
  }

  /**
   * Publier un avis v2.
   *
   * Create a request for the method "publishReviewv2".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link PublishReviewv2#execute()} method to invoke the remote operation.
   *
   * @param reviewJson
   * @param extraData
   * @return the request
   */
  public PublishReviewv2 publishReviewv2(java.lang.String reviewJson, java.lang.String extraData) throws java.io.IOException {
    // Has the same signature and reply type as publishReview. Only the remote path publishReviewv2
    // differs.
    PublishReviewv2 result = new PublishReviewv2(reviewJson, extraData);
    initialize(result);
    return result;
  }

  /**
   * POST request for publishReviewv2.
   */
  public class PublishReviewv2 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Review> {

    private static final String REST_PATH = "publishReviewv2";

    /**
     * Publier un avis v2.
     *
     * Create a request for the method "publishReviewv2".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link PublishReviewv2#execute()} method to invoke the remote operation.
     * <p> {@link PublishReviewv2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param reviewJson
     * @param extraData
     */
    protected PublishReviewv2(java.lang.String reviewJson, java.lang.String extraData) {
      // Same transport as publishReview: an empty body, with reviewJson in the URL query.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Review.class);
      this.reviewJson = com.google.api.client.util.Preconditions.checkNotNull(reviewJson, "Required parameter reviewJson must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public PublishReviewv2 setAlt(java.lang.String alt) {
      return (PublishReviewv2) super.setAlt(alt);
    }

    @Override
    public PublishReviewv2 setFields(java.lang.String fields) {
      return (PublishReviewv2) super.setFields(fields);
    }

    @Override
    public PublishReviewv2 setKey(java.lang.String key) {
      return (PublishReviewv2) super.setKey(key);
    }

    @Override
    public PublishReviewv2 setOauthToken(java.lang.String oauthToken) {
      return (PublishReviewv2) super.setOauthToken(oauthToken);
    }

    @Override
    public PublishReviewv2 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (PublishReviewv2) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public PublishReviewv2 setQuotaUser(java.lang.String quotaUser) {
      return (PublishReviewv2) super.setQuotaUser(quotaUser);
    }

    @Override
    public PublishReviewv2 setUserIp(java.lang.String userIp) {
      return (PublishReviewv2) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String reviewJson;

    public java.lang.String getReviewJson() {
      return reviewJson;
    }

    public PublishReviewv2 setReviewJson(java.lang.String reviewJson) {
      this.reviewJson = reviewJson;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public PublishReviewv2 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public PublishReviewv2 set(String parameterName, Object value) {
      return (PublishReviewv2) super.set(parameterName, value);
    }
  }

  /**
   * Publier un avis v3.
   *
   * Create a request for the method "publishReviewv3".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link PublishReviewv3#execute()} method to invoke the remote operation.
   *
   * @param reviewJson
   * @param extraData
   * @return the request
   */
  public PublishReviewv3 publishReviewv3(java.lang.String reviewJson, java.lang.String extraData) throws java.io.IOException {
    // Has the same signature and reply type as publishReview and publishReviewv2. Only the path
    // publishReviewv3 differs.
    PublishReviewv3 result = new PublishReviewv3(reviewJson, extraData);
    initialize(result);
    return result;
  }

  /**
   * POST request for publishReviewv3.
   */
  public class PublishReviewv3 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Review> {

    private static final String REST_PATH = "publishReviewv3";

    /**
     * Publier un avis v3.
     *
     * Create a request for the method "publishReviewv3".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link PublishReviewv3#execute()} method to invoke the remote operation.
     * <p> {@link PublishReviewv3#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param reviewJson
     * @param extraData
     */
    protected PublishReviewv3(java.lang.String reviewJson, java.lang.String extraData) {
      // POST with an empty body. Both strings are sent as query parameters.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Review.class);
      this.reviewJson = com.google.api.client.util.Preconditions.checkNotNull(reviewJson, "Required parameter reviewJson must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public PublishReviewv3 setAlt(java.lang.String alt) {
      return (PublishReviewv3) super.setAlt(alt);
    }

    @Override
    public PublishReviewv3 setFields(java.lang.String fields) {
      return (PublishReviewv3) super.setFields(fields);
    }

    @Override
    public PublishReviewv3 setKey(java.lang.String key) {
      return (PublishReviewv3) super.setKey(key);
    }

    @Override
    public PublishReviewv3 setOauthToken(java.lang.String oauthToken) {
      return (PublishReviewv3) super.setOauthToken(oauthToken);
    }

    @Override
    public PublishReviewv3 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (PublishReviewv3) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public PublishReviewv3 setQuotaUser(java.lang.String quotaUser) {
      return (PublishReviewv3) super.setQuotaUser(quotaUser);
    }

    @Override
    public PublishReviewv3 setUserIp(java.lang.String userIp) {
      return (PublishReviewv3) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String reviewJson;

    public java.lang.String getReviewJson() {
      return reviewJson;
    }

    public PublishReviewv3 setReviewJson(java.lang.String reviewJson) {
      this.reviewJson = reviewJson;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public PublishReviewv3 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public PublishReviewv3 set(String parameterName, Object value) {
      return (PublishReviewv3) super.set(parameterName, value);
    }
  }

  /**
   * Suppression d'un service de la liste des favoris.
   *
   * Create a request for the method "removeFavorite".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link RemoveFavorite#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param favoriteId
   * @return the request
   */
  public RemoveFavorite removeFavorite(java.lang.String extraData, java.lang.String favoriteId) throws java.io.IOException {
    // The argument order is extraData, then favoriteId. The reply is parsed as Favorite.
    RemoveFavorite result = new RemoveFavorite(extraData, favoriteId);
    initialize(result);
    return result;
  }

  /**
   * POST request for removeFavorite.
   */
  public class RemoveFavorite extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Favorite> {

    private static final String REST_PATH = "removeFavorite";

    /**
     * Suppression d'un service de la liste des favoris.
     *
     * Create a request for the method "removeFavorite".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link RemoveFavorite#execute()} method to invoke the remote operation. <p>
     * {@link RemoveFavorite#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param favoriteId
     */
    protected RemoveFavorite(java.lang.String extraData, java.lang.String favoriteId) {
      // POST with an empty body. extraData and favorite_id travel in the query.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Favorite.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.favoriteId = com.google.api.client.util.Preconditions.checkNotNull(favoriteId, "Required parameter favoriteId must be specified.");
    }

    @Override
    public RemoveFavorite setAlt(java.lang.String alt) {
      return (RemoveFavorite) super.setAlt(alt);
    }

    @Override
    public RemoveFavorite setFields(java.lang.String fields) {
      return (RemoveFavorite) super.setFields(fields);
    }

    @Override
    public RemoveFavorite setKey(java.lang.String key) {
      return (RemoveFavorite) super.setKey(key);
    }

    @Override
    public RemoveFavorite setOauthToken(java.lang.String oauthToken) {
      return (RemoveFavorite) super.setOauthToken(oauthToken);
    }

    @Override
    public RemoveFavorite setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (RemoveFavorite) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemoveFavorite setQuotaUser(java.lang.String quotaUser) {
      return (RemoveFavorite) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemoveFavorite setUserIp(java.lang.String userIp) {
      return (RemoveFavorite) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public RemoveFavorite setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    /**
     * The wire name is favorite_id, while the Java name is favoriteId.
     */
    @com.google.api.client.util.Key("favorite_id")
    private java.lang.String favoriteId;

    public java.lang.String getFavoriteId() {
      return favoriteId;
    }

    public RemoveFavorite setFavoriteId(java.lang.String favoriteId) {
      this.favoriteId = favoriteId;
      return this;
    }

    @Override
    public RemoveFavorite set(String parameterName, Object value) {
      return (RemoveFavorite) super.set(parameterName, value);
    }
  }

  /**
   * Save the GCM token.
   *
   * Create a request for the method "saveGcmToken".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link SaveGcmToken#execute()} method to invoke the remote operation.
   *
   * @param gcmToken
   * @param extraData
   * @param userId
   * @return the request
   */
  public SaveGcmToken saveGcmToken(java.lang.String gcmToken, java.lang.String extraData, java.lang.String userId) throws java.io.IOException {
    // The argument order is gcmToken, extraData, userId. The reply is a Utilisateur.
    SaveGcmToken result = new SaveGcmToken(gcmToken, extraData, userId);
    initialize(result);
    return result;
  }

  /**
   * POST request for saveGcmToken.
   */
  public class SaveGcmToken extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "saveGcmToken";

    /**
     * Save the GCM token.
     *
     * Create a request for the method "saveGcmToken".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link SaveGcmToken#execute()} method to invoke the remote operation. <p>
     * {@link SaveGcmToken#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param gcmToken
     * @param extraData
     * @param userId
     */
    protected SaveGcmToken(java.lang.String gcmToken, java.lang.String extraData, java.lang.String userId) {
      // POST with an empty body. The token is sent in the URL query.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      this.gcmToken = com.google.api.client.util.Preconditions.checkNotNull(gcmToken, "Required parameter gcmToken must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
    }

    @Override
    public SaveGcmToken setAlt(java.lang.String alt) {
      return (SaveGcmToken) super.setAlt(alt);
    }

    @Override
    public SaveGcmToken setFields(java.lang.String fields) {
      return (SaveGcmToken) super.setFields(fields);
    }

    @Override
    public SaveGcmToken setKey(java.lang.String key) {
      return (SaveGcmToken) super.setKey(key);
    }

    @Override
    public SaveGcmToken setOauthToken(java.lang.String oauthToken) {
      return (SaveGcmToken) super.setOauthToken(oauthToken);
    }

    @Override
    public SaveGcmToken setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (SaveGcmToken) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public SaveGcmToken setQuotaUser(java.lang.String quotaUser) {
      return (SaveGcmToken) super.setQuotaUser(quotaUser);
    }

    @Override
    public SaveGcmToken setUserIp(java.lang.String userIp) {
      return (SaveGcmToken) super.setUserIp(userIp);
    }

    /**
     * The wire name is gcm_token.
     */
    @com.google.api.client.util.Key("gcm_token")
    private java.lang.String gcmToken;

    public java.lang.String getGcmToken() {
      return gcmToken;
    }

    public SaveGcmToken setGcmToken(java.lang.String gcmToken) {
      this.gcmToken = gcmToken;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public SaveGcmToken setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key("user_id")
    private java.lang.String userId;

    public java.lang.String getUserId() {
      return userId;
    }

    public SaveGcmToken setUserId(java.lang.String userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public SaveGcmToken set(String parameterName, Object value) {
      return (SaveGcmToken) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "search".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Search#execute()} method to invoke the remote operation.
   *
   * @param cursor
   * @param count
   * @param extraData
   * @param searchData
   * @return the request
   */
  public Search search(java.lang.String cursor, java.lang.String count, java.lang.String extraData, java.lang.String searchData) throws java.io.IOException {
    // The argument order here is cursor, count, extraData, searchData. The searchv2, searchv3 and
    // searchv4 methods put count first and cursor third, and since all are Strings, a mismatch
    // compiles.
    Search result = new Search(cursor, count, extraData, searchData);
    initialize(result);
    return result;
  }

  /**
   * GET request for search. The reply is parsed as ServiceProviders.
   */
  public class Search extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviders> {

    private static final String REST_PATH = "search";

    /**
     * Create a request for the method "search".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Search#execute()} method to invoke the remote operation. <p> {@link
     * Search#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param cursor
     * @param count
     * @param extraData
     * @param searchData
     */
    protected Search(java.lang.String cursor, java.lang.String count, java.lang.String extraData, java.lang.String searchData) {
      // GET: cursor, count, extraData and searchData become query parameters.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviders.class);
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.searchData = com.google.api.client.util.Preconditions.checkNotNull(searchData, "Required parameter searchData must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Search setAlt(java.lang.String alt) {
      return (Search) super.setAlt(alt);
    }

    @Override
    public Search setFields(java.lang.String fields) {
      return (Search) super.setFields(fields);
    }

    @Override
    public Search setKey(java.lang.String key) {
      return (Search) super.setKey(key);
    }

    @Override
    public Search setOauthToken(java.lang.String oauthToken) {
      return (Search) super.setOauthToken(oauthToken);
    }

    @Override
    public Search setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Search) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Search setQuotaUser(java.lang.String quotaUser) {
      return (Search) super.setQuotaUser(quotaUser);
    }

    @Override
    public Search setUserIp(java.lang.String userIp) {
      return (Search) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public Search setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public Search setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Search setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    /**
     * Sent under the name searchData. The value is passed as given, with no parsing on this side.
     */
    @com.google.api.client.util.Key
    private java.lang.String searchData;

    public java.lang.String getSearchData() {
      return searchData;
    }

    public Search setSearchData(java.lang.String searchData) {
      this.searchData = searchData;
      return this;
    }

    @Override
    public Search set(String parameterName, Object value) {
      return (Search) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "searchv2".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Searchv2#execute()} method to invoke the remote operation.
   *
   * @param count
   * @param extraData
   * @param cursor
   * @param orderClause
   * @param searchData
   * @param order
   * @return the request
   */
  public Searchv2 searchv2(java.lang.String count, java.lang.String extraData, java.lang.String cursor, java.lang.String orderClause, java.lang.String searchData, java.lang.String order) throws java.io.IOException {
    // The argument order is count, extraData, cursor, orderClause, searchData, order, the same as
    // searchv3 and searchv4.
    Searchv2 result = new Searchv2(count, extraData, cursor, orderClause, searchData, order);
    initialize(result);
    return result;
  }

  /**
   * GET request for searchv2. The reply is parsed as ServiceProviders.
   */
  public class Searchv2 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviders> {

    private static final String REST_PATH = "searchv2";

    /**
     * Create a request for the method "searchv2".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Searchv2#execute()} method to invoke the remote operation. <p> {@link
     * Searchv2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param count
     * @param extraData
     * @param cursor
     * @param orderClause
     * @param searchData
     * @param order
     */
    protected Searchv2(java.lang.String count, java.lang.String extraData, java.lang.String cursor, java.lang.String orderClause, java.lang.String searchData, java.lang.String order) {
      // GET: the six values are encoded into the URL query, with order_clause and order sent as
      // separate names.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviders.class);
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.orderClause = com.google.api.client.util.Preconditions.checkNotNull(orderClause, "Required parameter orderClause must be specified.");
      this.searchData = com.google.api.client.util.Preconditions.checkNotNull(searchData, "Required parameter searchData must be specified.");
      this.order = com.google.api.client.util.Preconditions.checkNotNull(order, "Required parameter order must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Searchv2 setAlt(java.lang.String alt) {
      return (Searchv2) super.setAlt(alt);
    }

    @Override
    public Searchv2 setFields(java.lang.String fields) {
      return (Searchv2) super.setFields(fields);
    }

    @Override
    public Searchv2 setKey(java.lang.String key) {
      return (Searchv2) super.setKey(key);
    }

    @Override
    public Searchv2 setOauthToken(java.lang.String oauthToken) {
      return (Searchv2) super.setOauthToken(oauthToken);
    }

    @Override
    public Searchv2 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Searchv2) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Searchv2 setQuotaUser(java.lang.String quotaUser) {
      return (Searchv2) super.setQuotaUser(quotaUser);
    }

    @Override
    public Searchv2 setUserIp(java.lang.String userIp) {
      return (Searchv2) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public Searchv2 setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Searchv2 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public Searchv2 setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key("order_clause")
    private java.lang.String orderClause;

    public java.lang.String getOrderClause() {
      return orderClause;
    }

    public Searchv2 setOrderClause(java.lang.String orderClause) {
      this.orderClause = orderClause;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String searchData;

    public java.lang.String getSearchData() {
      return searchData;
    }

    public Searchv2 setSearchData(java.lang.String searchData) {
      this.searchData = searchData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String order;

    public java.lang.String getOrder() {
      return order;
    }

    public Searchv2 setOrder(java.lang.String order) {
      this.order = order;
      return this;
    }

    @Override
    public Searchv2 set(String parameterName, Object value) {
      return (Searchv2) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "searchv3".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Searchv3#execute()} method to invoke the remote operation.
   *
   * @param count
   * @param extraData
   * @param cursor
   * @param orderClause
   * @param searchData
   * @param order
   * @return the request
   */
  public Searchv3 searchv3(java.lang.String count, java.lang.String extraData, java.lang.String cursor, java.lang.String orderClause, java.lang.String searchData, java.lang.String order) throws java.io.IOException {
    // Takes the same arguments as searchv2. Only the path and the reply type ServiceProvidersV2
    // differ.
    Searchv3 result = new Searchv3(count, extraData, cursor, orderClause, searchData, order);
    initialize(result);
    return result;
  }

  /**
   * Unlike searchv2 and searchv4, which take the same parameters, this request's reply is parsed
   * as ServiceProvidersV2, not ServiceProviders. Switching a caller between these versions changes
   * the result type.
   */
  public class Searchv3 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProvidersV2> {

    private static final String REST_PATH = "searchv3";

    /**
     * Create a request for the method "searchv3".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Searchv3#execute()} method to invoke the remote operation. <p> {@link
     * Searchv3#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param count
     * @param extraData
     * @param cursor
     * @param orderClause
     * @param searchData
     * @param order
     */
    protected Searchv3(java.lang.String count, java.lang.String extraData, java.lang.String cursor, java.lang.String orderClause, java.lang.String searchData, java.lang.String order) {
      // The reply is parsed into ServiceProvidersV2, so callers must read this type, not
      // ServiceProviders.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProvidersV2.class);
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.orderClause = com.google.api.client.util.Preconditions.checkNotNull(orderClause, "Required parameter orderClause must be specified.");
      this.searchData = com.google.api.client.util.Preconditions.checkNotNull(searchData, "Required parameter searchData must be specified.");
      this.order = com.google.api.client.util.Preconditions.checkNotNull(order, "Required parameter order must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Searchv3 setAlt(java.lang.String alt) {
      return (Searchv3) super.setAlt(alt);
    }

    @Override
    public Searchv3 setFields(java.lang.String fields) {
      return (Searchv3) super.setFields(fields);
    }

    @Override
    public Searchv3 setKey(java.lang.String key) {
      return (Searchv3) super.setKey(key);
    }

    @Override
    public Searchv3 setOauthToken(java.lang.String oauthToken) {
      return (Searchv3) super.setOauthToken(oauthToken);
    }

    @Override
    public Searchv3 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Searchv3) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Searchv3 setQuotaUser(java.lang.String quotaUser) {
      return (Searchv3) super.setQuotaUser(quotaUser);
    }

    @Override
    public Searchv3 setUserIp(java.lang.String userIp) {
      return (Searchv3) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public Searchv3 setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Searchv3 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public Searchv3 setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key("order_clause")
    private java.lang.String orderClause;

    public java.lang.String getOrderClause() {
      return orderClause;
    }

    public Searchv3 setOrderClause(java.lang.String orderClause) {
      this.orderClause = orderClause;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String searchData;

    public java.lang.String getSearchData() {
      return searchData;
    }

    public Searchv3 setSearchData(java.lang.String searchData) {
      this.searchData = searchData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String order;

    public java.lang.String getOrder() {
      return order;
    }

    public Searchv3 setOrder(java.lang.String order) {
      this.order = order;
      return this;
    }

    @Override
    public Searchv3 set(String parameterName, Object value) {
      return (Searchv3) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "searchv4".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link Searchv4#execute()} method to invoke the remote operation.
   *
   * @param count
   * @param extraData
   * @param cursor
   * @param orderClause
   * @param searchData
   * @param order
   * @return the request
   */
  public Searchv4 searchv4(java.lang.String count, java.lang.String extraData, java.lang.String cursor, java.lang.String orderClause, java.lang.String searchData, java.lang.String order) throws java.io.IOException {
    // Takes the same arguments as searchv2 and searchv3. Like searchv2, its reply is
    // ServiceProviders.
    Searchv4 result = new Searchv4(count, extraData, cursor, orderClause, searchData, order);
    initialize(result);
    return result;
  }

  /**
   * GET request for searchv4.
   */
  public class Searchv4 extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviders> {

    private static final String REST_PATH = "searchv4";

    /**
     * Create a request for the method "searchv4".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link Searchv4#execute()} method to invoke the remote operation. <p> {@link
     * Searchv4#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param count
     * @param extraData
     * @param cursor
     * @param orderClause
     * @param searchData
     * @param order
     */
    protected Searchv4(java.lang.String count, java.lang.String extraData, java.lang.String cursor, java.lang.String orderClause, java.lang.String searchData, java.lang.String order) {
      // GET: all six values are query parameters.
      super(Raldadex.this, "GET", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviders.class);
      this.count = com.google.api.client.util.Preconditions.checkNotNull(count, "Required parameter count must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.cursor = com.google.api.client.util.Preconditions.checkNotNull(cursor, "Required parameter cursor must be specified.");
      this.orderClause = com.google.api.client.util.Preconditions.checkNotNull(orderClause, "Required parameter orderClause must be specified.");
      this.searchData = com.google.api.client.util.Preconditions.checkNotNull(searchData, "Required parameter searchData must be specified.");
      this.order = com.google.api.client.util.Preconditions.checkNotNull(order, "Required parameter order must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public Searchv4 setAlt(java.lang.String alt) {
      return (Searchv4) super.setAlt(alt);
    }

    @Override
    public Searchv4 setFields(java.lang.String fields) {
      return (Searchv4) super.setFields(fields);
    }

    @Override
    public Searchv4 setKey(java.lang.String key) {
      return (Searchv4) super.setKey(key);
    }

    @Override
    public Searchv4 setOauthToken(java.lang.String oauthToken) {
      return (Searchv4) super.setOauthToken(oauthToken);
    }

    @Override
    public Searchv4 setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Searchv4) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Searchv4 setQuotaUser(java.lang.String quotaUser) {
      return (Searchv4) super.setQuotaUser(quotaUser);
    }

    @Override
    public Searchv4 setUserIp(java.lang.String userIp) {
      return (Searchv4) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String count;

    public java.lang.String getCount() {
      return count;
    }

    public Searchv4 setCount(java.lang.String count) {
      this.count = count;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public Searchv4 setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String cursor;

    public java.lang.String getCursor() {
      return cursor;
    }

    public Searchv4 setCursor(java.lang.String cursor) {
      this.cursor = cursor;
      return this;
    }

    @com.google.api.client.util.Key("order_clause")
    private java.lang.String orderClause;

    public java.lang.String getOrderClause() {
      return orderClause;
    }

    public Searchv4 setOrderClause(java.lang.String orderClause) {
      this.orderClause = orderClause;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String searchData;

    public java.lang.String getSearchData() {
      return searchData;
    }

    public Searchv4 setSearchData(java.lang.String searchData) {
      this.searchData = searchData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String order;

    public java.lang.String getOrder() {
      return order;
    }

    public Searchv4 setOrder(java.lang.String order) {
      this.order = order;
      return this;
    }

    @Override
    public Searchv4 set(String parameterName, Object value) {
      return (Searchv4) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "setFavorite".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link SetFavorite#execute()} method to invoke the remote operation.
   *
   * @param serviceId
   * @param extraData
   * @param userId
   * @param recordDate
   * @return the request
   */
  public SetFavorite setFavorite(java.lang.String serviceId, java.lang.String extraData, java.lang.String userId, java.lang.String recordDate) throws java.io.IOException {
    // The argument order is serviceId, extraData, userId, recordDate. recordDate is a String,
    // passed as written with no date parsing or formatting on this side.
    SetFavorite result = new SetFavorite(serviceId, extraData, userId, recordDate);
    initialize(result);
    return result;
  }

  /**
   * POST request for setFavorite. The reply is parsed as Favorite.
   */
  public class SetFavorite extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Favorite> {

    private static final String REST_PATH = "setFavorite";

    /**
     * Create a request for the method "setFavorite".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link SetFavorite#execute()} method to invoke the remote operation. <p> {@link
     * SetFavorite#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param serviceId
     * @param extraData
     * @param userId
     * @param recordDate
     */
    protected SetFavorite(java.lang.String serviceId, java.lang.String extraData, java.lang.String userId, java.lang.String recordDate) {
      // POST with an empty body. service_id, extraData, user_id and record_date travel in the
      // query.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Favorite.class);
      this.serviceId = com.google.api.client.util.Preconditions.checkNotNull(serviceId, "Required parameter serviceId must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.userId = com.google.api.client.util.Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.recordDate = com.google.api.client.util.Preconditions.checkNotNull(recordDate, "Required parameter recordDate must be specified.");
    }

    @Override
    public SetFavorite setAlt(java.lang.String alt) {
      return (SetFavorite) super.setAlt(alt);
    }

    @Override
    public SetFavorite setFields(java.lang.String fields) {
      return (SetFavorite) super.setFields(fields);
    }

    @Override
    public SetFavorite setKey(java.lang.String key) {
      return (SetFavorite) super.setKey(key);
    }

    @Override
    public SetFavorite setOauthToken(java.lang.String oauthToken) {
      return (SetFavorite) super.setOauthToken(oauthToken);
    }

    @Override
    public SetFavorite setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (SetFavorite) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public SetFavorite setQuotaUser(java.lang.String quotaUser) {
      return (SetFavorite) super.setQuotaUser(quotaUser);
    }

    @Override
    public SetFavorite setUserIp(java.lang.String userIp) {
      return (SetFavorite) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key("service_id")
    private java.lang.String serviceId;

    public java.lang.String getServiceId() {
      return serviceId;
    }

    public SetFavorite setServiceId(java.lang.String serviceId) {
      this.serviceId = serviceId;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public SetFavorite setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key("user_id")
    private java.lang.String userId;

    public java.lang.String getUserId() {
      return userId;
    }

    public SetFavorite setUserId(java.lang.String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * The wire name is record_date.
     */
    @com.google.api.client.util.Key("record_date")
    private java.lang.String recordDate;

    public java.lang.String getRecordDate() {
      return recordDate;
    }

    public SetFavorite setRecordDate(java.lang.String recordDate) {
      this.recordDate = recordDate;
      return this;
    }

    @Override
    public SetFavorite set(String parameterName, Object value) {
      return (SetFavorite) super.set(parameterName, value);
    }
  }

  /**
   * Inscription à l'aide d'un compte social.
   *
   * Create a request for the method "signUpWithSocialAccount".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link SignUpWithSocialAccount#execute()} method to invoke the remote
   * operation.
   *
   * @param extraData
   * @param pseudo
   * @param uid
   * @param urlPhoto
   * @param email
   * @return the request
   */
  public SignUpWithSocialAccount signUpWithSocialAccount(java.lang.String extraData, java.lang.String pseudo, java.lang.String uid, java.lang.String urlPhoto, java.lang.String email) throws java.io.IOException {
    // The argument order is extraData, pseudo, uid, urlPhoto, email. This differs from
    // associatePhoneToSocialAccount, which shares uid, urlPhoto and email but puts uid first.
    SignUpWithSocialAccount result = new SignUpWithSocialAccount(extraData, pseudo, uid, urlPhoto, email);
    initialize(result);
    return result;
  }

  /**
   * POST request for signUpWithSocialAccount. The reply is a Utilisateur.
   */
  public class SignUpWithSocialAccount extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "signUpWithSocialAccount";

    /**
     * Inscription à l'aide d'un compte social.
     *
     * Create a request for the method "signUpWithSocialAccount".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link SignUpWithSocialAccount#execute()} method to invoke the remote
     * operation. <p> {@link SignUpWithSocialAccount#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param pseudo
     * @param uid
     * @param urlPhoto
     * @param email
     */
    protected SignUpWithSocialAccount(java.lang.String extraData, java.lang.String pseudo, java.lang.String uid, java.lang.String urlPhoto, java.lang.String email) {
      // POST with an empty body. All five values are sent in the URL query.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      // All five arguments are required. An empty urlPhoto or email passes, because only null is
      // rejected.
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      this.pseudo = com.google.api.client.util.Preconditions.checkNotNull(pseudo, "Required parameter pseudo must be specified.");
      this.uid = com.google.api.client.util.Preconditions.checkNotNull(uid, "Required parameter uid must be specified.");
      this.urlPhoto = com.google.api.client.util.Preconditions.checkNotNull(urlPhoto, "Required parameter urlPhoto must be specified.");
      this.email = com.google.api.client.util.Preconditions.checkNotNull(email, "Required parameter email must be specified.");
    }

    @Override
    public SignUpWithSocialAccount setAlt(java.lang.String alt) {
      return (SignUpWithSocialAccount) super.setAlt(alt);
    }

    @Override
    public SignUpWithSocialAccount setFields(java.lang.String fields) {
      return (SignUpWithSocialAccount) super.setFields(fields);
    }

    @Override
    public SignUpWithSocialAccount setKey(java.lang.String key) {
      return (SignUpWithSocialAccount) super.setKey(key);
    }

    @Override
    public SignUpWithSocialAccount setOauthToken(java.lang.String oauthToken) {
      return (SignUpWithSocialAccount) super.setOauthToken(oauthToken);
    }

    @Override
    public SignUpWithSocialAccount setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (SignUpWithSocialAccount) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public SignUpWithSocialAccount setQuotaUser(java.lang.String quotaUser) {
      return (SignUpWithSocialAccount) super.setQuotaUser(quotaUser);
    }

    @Override
    public SignUpWithSocialAccount setUserIp(java.lang.String userIp) {
      return (SignUpWithSocialAccount) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public SignUpWithSocialAccount setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String pseudo;

    public java.lang.String getPseudo() {
      return pseudo;
    }

    public SignUpWithSocialAccount setPseudo(java.lang.String pseudo) {
      this.pseudo = pseudo;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String uid;

    public java.lang.String getUid() {
      return uid;
    }

    public SignUpWithSocialAccount setUid(java.lang.String uid) {
      this.uid = uid;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String urlPhoto;

    public java.lang.String getUrlPhoto() {
      return urlPhoto;
    }

    public SignUpWithSocialAccount setUrlPhoto(java.lang.String urlPhoto) {
      this.urlPhoto = urlPhoto;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String email;

    public java.lang.String getEmail() {
      return email;
    }

    public SignUpWithSocialAccount setEmail(java.lang.String email) {
      this.email = email;
      return this;
    }

    @Override
    public SignUpWithSocialAccount set(String parameterName, Object value) {
      return (SignUpWithSocialAccount) super.set(parameterName, value);
    }
  }

  /**
   * Envoyer un report à propos d'un service.
   *
   * Create a request for the method "submitReport".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link SubmitReport#execute()} method to invoke the remote operation.
   *
   * @param report
   * @param extraData
   * @return the request
   */
  public SubmitReport submitReport(java.lang.String report, java.lang.String extraData) throws java.io.IOException {
    // The argument order is report, then extraData. report is a single String, sent as given.
    SubmitReport result = new SubmitReport(report, extraData);
    initialize(result);
    return result;
  }

  /**
   * POST request for submitReport. The reply is parsed as ServiceProviderReport.
   */
  public class SubmitReport extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReport> {

    private static final String REST_PATH = "submitReport";

    /**
     * Envoyer un report à propos d'un service.
     *
     * Create a request for the method "submitReport".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link SubmitReport#execute()} method to invoke the remote operation. <p>
     * {@link
     * SubmitReport#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param report
     * @param extraData
     */
    protected SubmitReport(java.lang.String report, java.lang.String extraData) {
      // POST with an empty body. report goes in the query string.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReport.class);
      this.report = com.google.api.client.util.Preconditions.checkNotNull(report, "Required parameter report must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public SubmitReport setAlt(java.lang.String alt) {
      return (SubmitReport) super.setAlt(alt);
    }

    @Override
    public SubmitReport setFields(java.lang.String fields) {
      return (SubmitReport) super.setFields(fields);
    }

    @Override
    public SubmitReport setKey(java.lang.String key) {
      return (SubmitReport) super.setKey(key);
    }

    @Override
    public SubmitReport setOauthToken(java.lang.String oauthToken) {
      return (SubmitReport) super.setOauthToken(oauthToken);
    }

    @Override
    public SubmitReport setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (SubmitReport) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public SubmitReport setQuotaUser(java.lang.String quotaUser) {
      return (SubmitReport) super.setQuotaUser(quotaUser);
    }

    @Override
    public SubmitReport setUserIp(java.lang.String userIp) {
      return (SubmitReport) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String report;

    public java.lang.String getReport() {
      return report;
    }

    public SubmitReport setReport(java.lang.String report) {
      this.report = report;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public SubmitReport setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public SubmitReport set(String parameterName, Object value) {
      return (SubmitReport) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "submitViewReport".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link SubmitViewReport#execute()} method to invoke the remote operation.
   *
   * @param report
   * @param extraData
   * @return the request
   */
  public SubmitViewReport submitViewReport(java.lang.String report, java.lang.String extraData) throws java.io.IOException {
    // Takes the same arguments as submitReport. The reply is parsed as ServiceProviderViewReport.
    SubmitViewReport result = new SubmitViewReport(report, extraData);
    initialize(result);
    return result;
  }

  /**
   * POST request for submitViewReport.
   */
  public class SubmitViewReport extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.ServiceProviderViewReport> {

    private static final String REST_PATH = "submitViewReport";

    /**
     * Create a request for the method "submitViewReport".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link SubmitViewReport#execute()} method to invoke the remote operation. <p>
     * {@link
     * SubmitViewReport#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param report
     * @param extraData
     */
    protected SubmitViewReport(java.lang.String report, java.lang.String extraData) {
      // POST with an empty body. report and extraData are query parameters.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.ServiceProviderViewReport.class);
      this.report = com.google.api.client.util.Preconditions.checkNotNull(report, "Required parameter report must be specified.");
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
    }

    @Override
    public SubmitViewReport setAlt(java.lang.String alt) {
      return (SubmitViewReport) super.setAlt(alt);
    }

    @Override
    public SubmitViewReport setFields(java.lang.String fields) {
      return (SubmitViewReport) super.setFields(fields);
    }

    @Override
    public SubmitViewReport setKey(java.lang.String key) {
      return (SubmitViewReport) super.setKey(key);
    }

    @Override
    public SubmitViewReport setOauthToken(java.lang.String oauthToken) {
      return (SubmitViewReport) super.setOauthToken(oauthToken);
    }

    @Override
    public SubmitViewReport setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (SubmitViewReport) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public SubmitViewReport setQuotaUser(java.lang.String quotaUser) {
      return (SubmitViewReport) super.setQuotaUser(quotaUser);
    }

    @Override
    public SubmitViewReport setUserIp(java.lang.String userIp) {
      return (SubmitViewReport) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String report;

    public java.lang.String getReport() {
      return report;
    }

    public SubmitViewReport setReport(java.lang.String report) {
      this.report = report;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public SubmitViewReport setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @Override
    public SubmitViewReport set(String parameterName, Object value) {
      return (SubmitViewReport) super.set(parameterName, value);
    }
  }

  /**
   * Change les valeurs remplies dans utilisateurJson d'un SP.
   *
   * Create a request for the method "updateUser".
   *
   * This request holds the parameters needed by the raldadex server.  After setting any optional
   * parameters, call the {@link UpdateUser#execute()} method to invoke the remote operation.
   *
   * @param extraData
   * @param utilisateurJson
   * @return the request
   */
  public UpdateUser updateUser(java.lang.String extraData, java.lang.String utilisateurJson) throws java.io.IOException {
    // utilisateurJson is a JSON document carried as a String. With no body content, it is
    // URL-encoded into the query string.
    UpdateUser result = new UpdateUser(extraData, utilisateurJson);
    initialize(result);
    return result;
  }

  /**
   * POST request for updateUser. The reply is the Utilisateur as parsed from the server's JSON.
   */
  public class UpdateUser extends RaldadexRequest<com.appspot.raldadex_app_858.raldadex.model.Utilisateur> {

    private static final String REST_PATH = "updateUser";

    /**
     * Change les valeurs remplies dans utilisateurJson d'un SP.
     *
     * Create a request for the method "updateUser".
     *
     * This request holds the parameters needed by the the raldadex server.  After setting any optional
     * parameters, call the {@link UpdateUser#execute()} method to invoke the remote operation. <p> {@link
     * UpdateUser#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param extraData
     * @param utilisateurJson
     */
    protected UpdateUser(java.lang.String extraData, java.lang.String utilisateurJson) {
      // POST with an empty body. Both values are sent as query parameters.
      super(Raldadex.this, "POST", REST_PATH, null, com.appspot.raldadex_app_858.raldadex.model.Utilisateur.class);
      this.extraData = com.google.api.client.util.Preconditions.checkNotNull(extraData, "Required parameter extraData must be specified.");
      // Only null is rejected. The JSON text is not checked here.
      this.utilisateurJson = com.google.api.client.util.Preconditions.checkNotNull(utilisateurJson, "Required parameter utilisateurJson must be specified.");
    }

    @Override
    public UpdateUser setAlt(java.lang.String alt) {
      return (UpdateUser) super.setAlt(alt);
    }

    @Override
    public UpdateUser setFields(java.lang.String fields) {
      return (UpdateUser) super.setFields(fields);
    }

    @Override
    public UpdateUser setKey(java.lang.String key) {
      return (UpdateUser) super.setKey(key);
    }

    @Override
    public UpdateUser setOauthToken(java.lang.String oauthToken) {
      return (UpdateUser) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateUser setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpdateUser) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateUser setQuotaUser(java.lang.String quotaUser) {
      return (UpdateUser) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateUser setUserIp(java.lang.String userIp) {
      return (UpdateUser) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private java.lang.String extraData;

    public java.lang.String getExtraData() {
      return extraData;
    }

    public UpdateUser setExtraData(java.lang.String extraData) {
      this.extraData = extraData;
      return this;
    }

    @com.google.api.client.util.Key
    private java.lang.String utilisateurJson;

    public java.lang.String getUtilisateurJson() {
      return utilisateurJson;
    }

    public UpdateUser setUtilisateurJson(java.lang.String utilisateurJson) {
      this.utilisateurJson = utilisateurJson;
      return this;
    }

    @Override
    public UpdateUser set(String parameterName, Object value) {
      return (UpdateUser) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link Raldadex}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false is the base builder's legacy data wrapper flag. With false, replies are
      // parsed as plain JSON objects straight into the model class, with no outer "data" member
      // expected. The root URL and service path passed here are what DEFAULT_BASE_URL is built
      // from. The root URL followed by "raldadex/v1/" forms the base that every REST_PATH below is
      // resolved against.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // The base builder constructor takes no batch path, so it has to be set afterwards. Without
      // this call, batch requests would not use "batch". The value is joined to the root URL, not
      // to the service path.
      setBatchPath(DEFAULT_BATCH_PATH);
    }

    /** Builds a new instance of {@link Raldadex}. */
    @Override
    public Raldadex build() {
      // Each call creates a new client from the builder's current settings. The builder may be
      // changed afterwards and built again.
      return new Raldadex(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // Replaces DEFAULT_ROOT_URL for clients built afterwards. The base URL, and with it every
      // REST_PATH, is resolved from the new root.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      // Replaces the default "raldadex/v1/" segment that sits between the root URL and each
      // REST_PATH.
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setBatchPath(String batchPath) {
      // Overrides the "batch" value set in the constructor.
      return (Builder) super.setBatchPath(batchPath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // Replaces the initializer given to the constructor. Null means none.
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      // Sets the application name the base library reports with each request.
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      // Only affects the library's pattern checks. This client declares no parameter patterns of
      // its own.
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * Only affects checks made by the library. The checkNotNull calls in each request constructor
     * run regardless, so a null required argument still throws.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * Turns off both the pattern checks and the library's required-parameter checks. The
     * constructors' own null checks below are unaffected.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link RaldadexRequestInitializer}.
     */
    public Builder setRaldadexRequestInitializer(
        RaldadexRequestInitializer raldadexRequestInitializer) {
      // Stores into the same slot as setGoogleClientRequestInitializer. If both are called, the
      // later call replaces the earlier one. The initializer set here is what Raldadex#initialize
      // applies to each request.
      return (Builder) super.setGoogleClientRequestInitializer(raldadexRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      // Shares its slot with setRaldadexRequestInitializer, so the last call wins. The initializer is
      // applied to each request in Raldadex#initialize.
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
