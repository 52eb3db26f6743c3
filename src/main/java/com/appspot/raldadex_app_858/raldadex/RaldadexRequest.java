package com.appspot.raldadex_app_858.raldadex;

/**
 * Shared Raldadex request.
 *
 */
public abstract class RaldadexRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public RaldadexRequest(Raldadex client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // Only a Raldadex client is accepted here, which is what keeps the cast in
    // getAbstractGoogleClient valid.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for response. */
  @com.google.api.client.util.Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /** Available to use for quota purposes. */
  @com.google.api.client.util.Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  /** Data format for response. */
  public String getAlt() {
    // Each keyed field of this class is sent as a URL query parameter when it is set; a null value
    // is left out of the URL.
    return alt;
  }

  /** Data format for response. */
  public RaldadexRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public RaldadexRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public RaldadexRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public RaldadexRequest<T> setOauthToken(String oauthToken) {
    // Sent under the query name oauth_token, not oauthToken.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public RaldadexRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes. */
  public RaldadexRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public RaldadexRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * Final, so subclasses cannot hand back a client of another type.
   */
  @Override
  public final Raldadex getAbstractGoogleClient() {
    return (Raldadex) super.getAbstractGoogleClient();
  }

  @Override
  public RaldadexRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Only narrows the return type so chained calls keep RaldadexRequest<T>; no behaviour is added.
    return (RaldadexRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public RaldadexRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (RaldadexRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public RaldadexRequest<T> set(String parameterName, Object value) {
    // A name matching a keyed field sets that field; any other name is kept as an extra parameter.
    return (RaldadexRequest<T>) super.set(parameterName, value);
  }
}
