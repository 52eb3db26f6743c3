package com.appspot.raldadex_app_858.raldadex.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * Model definition for Utilisateur.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class Utilisateur extends com.google.api.client.json.GenericJson implements Serializable {

  /**
   * Boxed so that an absent key stays null, which is distinct from false. Null fields are omitted
   * on output.
   */
  @Key
  private Boolean admin;

  @Key
  private Boolean canPublish;

  /**
   * The JSON name comes from the annotation, not from the field. Renaming the Java field leaves
   * the wire format alone, but changing the annotation value breaks existing payloads.
   */
  @Key("code_pays")
  private String codePays;

  /**
   * DateTime travels in JSON as an RFC 3339 string, not as a number.
   */
  @Key("date_creation_utilisateur")
  private com.google.api.client.util.DateTime dateCreationUtilisateur;

  @Key("date_dernier_commentaire")
  private com.google.api.client.util.DateTime dateDernierCommentaire;

  @Key("date_derniere_connexion")
  private com.google.api.client.util.DateTime dateDerniereConnexion;

  @Key
  private String email;

  @Key
  @JsonString
  private List<Long> favoriteList;

  @Key
  private String gcmToken;

  /**
   * Quoted for the same reason as favoriteList. As a plain JSON number, 9007199254740993 (2^53 +
   * 1) would be read back as 9007199254740992 by double-based readers.
   */
  @Key
  @JsonString
  private Long id;

  @Key("motDePasse_utilisateur")
  private String motDePasseUtilisateur;

  /**
   * Boxed so an absent count stays null rather than reading as 0.
   */
  @Key("nombre_commentaire")
  private Integer nombreCommentaire;

  @Key("photo_profil_utilisateur")
  private String photoProfilUtilisateur;

  @Key("pseudo_utilisateur")
  private String pseudoUtilisateur;

  @Key
  private String servingUrl;

  @Key("telephone_utilisateur")
  private String telephoneUtilisateur;

  @Key
  private String uid;

  @Key
  private String urlPhoto;

  @Key
  private Boolean useExternalAccountPhoto;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getAdmin() {
    return admin;
  }

  /**
   * @param admin admin or {@code null} for none
   */
  public Utilisateur setAdmin(Boolean admin) {
    this.admin = admin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getCanPublish() {
    return canPublish;
  }

  /**
   * @param canPublish canPublish or {@code null} for none
   */
  public Utilisateur setCanPublish(Boolean canPublish) {
    this.canPublish = canPublish;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCodePays() {
    return codePays;
  }

  /**
   * @param codePays codePays or {@code null} for none
   */
  public Utilisateur setCodePays(String codePays) {
    this.codePays = codePays;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getDateCreationUtilisateur() {
    return dateCreationUtilisateur;
  }

  /**
   * @param dateCreationUtilisateur dateCreationUtilisateur or {@code null} for none
   */
  public Utilisateur setDateCreationUtilisateur(com.google.api.client.util.DateTime dateCreationUtilisateur) {
    this.dateCreationUtilisateur = dateCreationUtilisateur;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getDateDernierCommentaire() {
    return dateDernierCommentaire;
  }

  /**
   * @param dateDernierCommentaire dateDernierCommentaire or {@code null} for none
   */
  public Utilisateur setDateDernierCommentaire(com.google.api.client.util.DateTime dateDernierCommentaire) {
    this.dateDernierCommentaire = dateDernierCommentaire;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getDateDerniereConnexion() {
    return dateDerniereConnexion;
  }

  /**
   * @param dateDerniereConnexion dateDerniereConnexion or {@code null} for none
   */
  public Utilisateur setDateDerniereConnexion(com.google.api.client.util.DateTime dateDerniereConnexion) {
    this.dateDerniereConnexion = dateDerniereConnexion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public Utilisateur setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Long> getFavoriteList() {
    // Returns the stored list itself, so mutating it mutates this model.
    return favoriteList;
  }

  /**
   * @param favoriteList favoriteList or {@code null} for none
   */
  public Utilisateur setFavoriteList(List<Long> favoriteList) {
    this.favoriteList = favoriteList;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGcmToken() {
    return gcmToken;
  }

  /**
   * @param gcmToken gcmToken or {@code null} for none
   */
  public Utilisateur setGcmToken(String gcmToken) {
    this.gcmToken = gcmToken;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Utilisateur setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMotDePasseUtilisateur() {
    return motDePasseUtilisateur;
  }

  /**
   * @param motDePasseUtilisateur motDePasseUtilisateur or {@code null} for none
   */
  public Utilisateur setMotDePasseUtilisateur(String motDePasseUtilisateur) {
    this.motDePasseUtilisateur = motDePasseUtilisateur;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getNombreCommentaire() {
    return nombreCommentaire;
  }

  /**
   * @param nombreCommentaire nombreCommentaire or {@code null} for none
   */
  public Utilisateur setNombreCommentaire(Integer nombreCommentaire) {
    this.nombreCommentaire = nombreCommentaire;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhotoProfilUtilisateur() {
    return photoProfilUtilisateur;
  }

  /**
   * @param photoProfilUtilisateur photoProfilUtilisateur or {@code null} for none
   */
  public Utilisateur setPhotoProfilUtilisateur(String photoProfilUtilisateur) {
    this.photoProfilUtilisateur = photoProfilUtilisateur;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPseudoUtilisateur() {
    return pseudoUtilisateur;
  }

  /**
   * @param pseudoUtilisateur pseudoUtilisateur or {@code null} for none
   */
  public Utilisateur setPseudoUtilisateur(String pseudoUtilisateur) {
    this.pseudoUtilisateur = pseudoUtilisateur;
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
  public Utilisateur setServingUrl(String servingUrl) {
    this.servingUrl = servingUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTelephoneUtilisateur() {
    return telephoneUtilisateur;
  }

  /**
   * @param telephoneUtilisateur telephoneUtilisateur or {@code null} for none
   */
  public Utilisateur setTelephoneUtilisateur(String telephoneUtilisateur) {
    this.telephoneUtilisateur = telephoneUtilisateur;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUid() {
    return uid;
  }

  /**
   * @param uid uid or {@code null} for none
   */
  public Utilisateur setUid(String uid) {
    this.uid = uid;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrlPhoto() {
    return urlPhoto;
  }

  /**
   * @param urlPhoto urlPhoto or {@code null} for none
   */
  public Utilisateur setUrlPhoto(String urlPhoto) {
    this.urlPhoto = urlPhoto;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getUseExternalAccountPhoto() {
    return useExternalAccountPhoto;
  }

  /**
   * @param useExternalAccountPhoto useExternalAccountPhoto or {@code null} for none
   */
  public Utilisateur setUseExternalAccountPhoto(Boolean useExternalAccountPhoto) {
    this.useExternalAccountPhoto = useExternalAccountPhoto;
    return this;
  }

  @Override
  public Utilisateur set(String fieldName, Object value) {
    // Narrows the return type so chained setters stay on Utilisateur. An unknown fieldName is kept
    // as an extra JSON key, not rejected.
    return (Utilisateur) super.set(fieldName, value);
  }

  @Override
  public Utilisateur clone() {
    // The cast holds because the copy keeps the runtime class Utilisateur.
    return (Utilisateur) super.clone();
  }

}
