package com.appspot.raldadex_app_858.raldadex;

/**
 * Shared Raldadex request initializer for all services.
 *
 */
public class RaldadexRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public RaldadexRequestInitializer() {
    super();
  }

  /**
   * @param key API key
   */
  public RaldadexRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key
   * @param userIp user IP
   */
  public RaldadexRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // The common key and userIp are applied first, so the Raldadex hook runs after them and may
    // override them.
    super.initializeJsonRequest(request);
    // Throws ClassCastException if this initializer serves a client whose requests are not
    // RaldadexRequest.
    initializeRaldadexRequest((RaldadexRequest<?>) request);
  }

  /**
   * Initializes Raldadex request.
   *
   * <p>
   * Default implementation does nothing. Called from
   * {@link #initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest)}.
   * </p>
   *
   * @throws java.io.IOException I/O exception
   */
  protected void initializeRaldadexRequest(RaldadexRequest<?> request) throws java.io.IOException {
  }

}
