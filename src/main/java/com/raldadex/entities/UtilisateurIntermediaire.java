/*
 * Flat copy of a user record, built from an API Utilisateur model so that its fields use
 * java.util.Date and primitive values. The copying constructor turns each of the three dates into
 * a Date by parsing its string form with Joda-Time, replaces a null comment count with 0 and a
 * null external-photo flag with false, and copies the other fields as they are. After that the
 * object is a plain holder, read and changed through getters and setters.
 */
package com.raldadex.entities;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;

import java.util.Date;

import org.joda.time.DateTime;

public class UtilisateurIntermediaire {
    private Long id;
    private String pseudo_utilisateur;
    private String telephone_utilisateur;
    private Date date_creation_utilisateur;
    private Date date_derniere_connexion;
    private Date date_dernier_commentaire;
    private String photo_profil_utilisateur;
    /**
     * The copying constructor never sets this field, so it stays null until
     * setMotDePasse_utilisateur is called.
     */
    private String motDePasse_utilisateur;
    /**
     * A primitive int, so it can't be null; a missing count in the source shows up here as 0.
     */
    private int nombre_commentaire;
    private String code_pays;
    private String uid;
    private String urlPhoto;
    private String email;
    /**
     * Primitive boolean: false both when the source flag was false and when it was null.
     */
    private boolean useExternalAccountPhoto;

    /**
     * Leaves references null, the count at 0 and the flag false.
     */
    public UtilisateurIntermediaire() {

    }

    /**
     * Requires a non-null utilisateur, since its getters are called directly.
     */
    public UtilisateurIntermediaire(Utilisateur utilisateur) {
        this.id = utilisateur.getId();
        this.pseudo_utilisateur = utilisateur.getPseudoUtilisateur();
        this.telephone_utilisateur = utilisateur.getTelephoneUtilisateur();
        // Each date is rebuilt from its toString text: Joda's DateTime parses a String as ISO-8601
        // and throws IllegalArgumentException when the text doesn't match that format, while a
        // null source date stays null.
        this.date_creation_utilisateur = utilisateur.getDateCreationUtilisateur() == null ? null : new DateTime(utilisateur.getDateCreationUtilisateur().toString()).toDate();
        this.date_derniere_connexion = utilisateur.getDateDerniereConnexion() == null ? null : new DateTime(utilisateur.getDateDerniereConnexion().toString()).toDate();
        this.date_dernier_commentaire = utilisateur.getDateDernierCommentaire() == null ? null : new DateTime(utilisateur.getDateDernierCommentaire().toString()).toDate();
        this.photo_profil_utilisateur = utilisateur.getPhotoProfilUtilisateur();
        // A null count becomes 0 before unboxing, so a source without a count gives 0 instead of a
        // NullPointerException.
        this.nombre_commentaire = utilisateur.getNombreCommentaire() == null ? 0 : utilisateur.getNombreCommentaire();
        this.code_pays = utilisateur.getCodePays();
        this.uid = utilisateur.getUid();
        this.urlPhoto = utilisateur.getUrlPhoto();
        this.email = utilisateur.getEmail();
        // Same null guard for the flag: null maps to false, otherwise the source value is unboxed.
        this.useExternalAccountPhoto = utilisateur.getUseExternalAccountPhoto() == null ? false : utilisateur.getUseExternalAccountPhoto();
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPseudo_utilisateur() {
        return pseudo_utilisateur;
    }

    public void setPseudo_utilisateur(String pseudo_utilisateur) {
        this.pseudo_utilisateur = pseudo_utilisateur;
    }

    public String getTelephone_utilisateur() {
        return telephone_utilisateur;
    }

    public void setTelephone_utilisateur(String telephone_utilisateur) {
        this.telephone_utilisateur = telephone_utilisateur;
    }

    public Date getDate_creation_utilisateur() {
        return date_creation_utilisateur;
    }

    public void setDate_creation_utilisateur(Date date_creation_utilisateur) {
        this.date_creation_utilisateur = date_creation_utilisateur;
    }

    public Date getDate_derniere_connexion() {
        return date_derniere_connexion;
    }

    public void setDate_derniere_connexion(Date date_derniere_connexion) {
        this.date_derniere_connexion = date_derniere_connexion;
    }

    public Date getDate_dernier_commentaire() {
        return date_dernier_commentaire;
    }

    public void setDate_dernier_commentaire(Date date_dernier_commentaire) {
        this.date_dernier_commentaire = date_dernier_commentaire;
    }

    public String getPhoto_profil_utilisateur() {
        return photo_profil_utilisateur;
    }

    public void setPhoto_profil_utilisateur(String photo_profil_utilisateur) {
        this.photo_profil_utilisateur = photo_profil_utilisateur;
    }

    public String getMotDePasse_utilisateur() {
        return motDePasse_utilisateur;
    }

    public void setMotDePasse_utilisateur(String motDePasse_utilisateur) {
        this.motDePasse_utilisateur = motDePasse_utilisateur;
    }

    public int getNombre_commentaire() {
        return nombre_commentaire;
    }

    public void setNombre_commentaire(int nombre_commentaire) {
        this.nombre_commentaire = nombre_commentaire;
    }

    public String getCode_pays() {
        return code_pays;
    }

    public void setCode_pays(String code_pays) {
        this.code_pays = code_pays;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public void setUrlPhoto(String urlPhoto) {
        this.urlPhoto = urlPhoto;
    }

    /**
     * Named get rather than is, and returns the primitive, so it is never null.
     */
    public boolean getUseExternalAccountPhoto() {
        return useExternalAccountPhoto;
    }

    public void setUseExternalAccountPhoto(boolean useExternalAccountPhoto) {
        this.useExternalAccountPhoto = useExternalAccountPhoto;
    }
}
