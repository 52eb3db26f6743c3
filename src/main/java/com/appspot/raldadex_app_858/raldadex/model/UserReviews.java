package com.appspot.raldadex_app_858.raldadex.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * Model definition for UserReviews.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class UserReviews extends com.google.api.client.json.GenericJson implements Serializable {

  /**
   * The getter returns this list itself, not a copy, so edits to it change what gets serialized.
   */
  @Key
  private List<Review> reviews;

  /**
   * Nested model, parsed from a JSON object that uses Utilisateur's own key names.
   */
  @Key
  private Utilisateur user;

  /**
   * @return value or {@code null} for none
   */
  public List<Review> getReviews() {
    return reviews;
  }

  /**
   * @param reviews reviews or {@code null} for none
   */
  public UserReviews setReviews(List<Review> reviews) {
    this.reviews = reviews;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Utilisateur getUser() {
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public UserReviews setUser(Utilisateur user) {
    this.user = user;
    return this;
  }

  @Override
  public UserReviews set(String fieldName, Object value) {
    return (UserReviews) super.set(fieldName, value);
  }

  @Override
  public UserReviews clone() {
    return (UserReviews) super.clone();
  }

}
