/*
 * Serializable record of one user, holding fifteen fields such as country code, creation and
 * last-comment dates, a GCM token, nickname, phone, comment count, a Firebase uid, email and photo
 * settings. It does no work of its own: values enter through one of three constructors or the
 * setters and leave through the matching getters. Every field uses a wrapper or reference type, so
 * any of them can be null, and a null field means the value was never set.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

/*
Entite mappee a la base de donnees stockant les utilisateurs
*/
public class UtilisateurDB implements Serializable {

    /**
     * Kept apart from idUtilisateur below; the two are set independently and nothing here keeps
     * them equal.
     */
    private Long id;
    private String codePays;
    private Date dateCreationUtilisateur;
    private Date dateDernierCommentaire;
    private String gcmToken;
    private String photoProfilUtilisateur;
    private String pseudoUtilisateur;
    private String telephoneUtilisateur;
    /**
     * A second Long identifier, assigned only through the full constructor or setIdUtilisateur and
     * never copied from id.
     */
    private Long idUtilisateur;
    /**
     * Nullable Integer, so an unknown count stays null rather than 0; callers that unbox it must
     * check for null first.
     */
    private Integer nombreCommentaire;
    /**
     * A single free-form String; this class neither parses nor validates its contents.
     */
    private String othersProperties;
    private String firebaseUid;
    private String email;
    private String urlPhoto;
    /**
     * Boolean wrapper with three states: true, false, or null when unset.
     */
    private Boolean useExternalAccountPhoto;

    /**
     * Leaves all fifteen fields null, to be filled through the setters.
     */
    public UtilisateurDB () {

    }
    /**
     * Sets only the primary id; the other fourteen fields stay null.
     */
    public UtilisateurDB (Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order, but the third, dateAjoutUtilisateur, is stored in
     * dateCreationUtilisateur, whose getter and setter use the creation name. Arguments are stored
     * as given, Date objects included, so changing a passed Date afterwards also changes the value
     * this object holds.
     */
    public UtilisateurDB (Long id,
                          String codePays,
                          Date dateAjoutUtilisateur,
                          Date dateDernierCommentaire,
                          String gcmToken,
                          String photoProfilUtilisateur,
                          String pseudoUtilisateur,
                          String telephoneUtilisateur,
                          Long idUtilisateur,
                          Integer nombreCommentaire,
                          String othersProperties,
                          String firebaseUid,
                          String email,
                          String urlPhoto,
                          Boolean useExternalAccountPhoto) {

                this.id = id;
                this.codePays = codePays;
                this.dateCreationUtilisateur = dateAjoutUtilisateur;
                this.dateDernierCommentaire = dateDernierCommentaire;
                this.gcmToken = gcmToken;
                this.photoProfilUtilisateur = photoProfilUtilisateur;
                this.pseudoUtilisateur = pseudoUtilisateur;
                this.telephoneUtilisateur = telephoneUtilisateur;
                this.idUtilisateur = idUtilisateur;
                this.nombreCommentaire = nombreCommentaire;
                this.othersProperties = othersProperties;
                this.firebaseUid = firebaseUid;
                this.email = email;
                this.urlPhoto = urlPhoto;
                this.useExternalAccountPhoto = useExternalAccountPhoto;

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodePays() {
        return codePays;
    }

    public void setCodePays(String codePays) {
        this.codePays = codePays;
    }

    public Date getDateCreationUtilisateur() {
        return dateCreationUtilisateur;
    }

    public void setDateCreationUtilisateur(Date dateCreationUtilisateur) {
        this.dateCreationUtilisateur = dateCreationUtilisateur;
    }

    public Date getDateDernierCommentaire() {
        return dateDernierCommentaire;
    }

    public void setDateDernierCommentaire(Date dateDernierCommentaire) {
        this.dateDernierCommentaire = dateDernierCommentaire;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getPhotoProfilUtilisateur() {
        return photoProfilUtilisateur;
    }

    public void setPhotoProfilUtilisateur(String photoProfilUtilisateur) {
        this.photoProfilUtilisateur = photoProfilUtilisateur;
    }

    public String getPseudoUtilisateur() {
        return pseudoUtilisateur;
    }

    public void setPseudoUtilisateur(String pseudoUtilisateur) {
        this.pseudoUtilisateur = pseudoUtilisateur;
    }

    public String getTelephoneUtilisateur() {
        return telephoneUtilisateur;
    }

    public void setTelephoneUtilisateur(String telephoneUtilisateur) {
        this.telephoneUtilisateur = telephoneUtilisateur;
    }

    public Long getIdUtilisateur() {
        return idUtilisateur;
    }

    public void setIdUtilisateur(Long idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    public Integer getNombreCommentaire() {
        return nombreCommentaire;
    }

    public void setNombreCommentaire(Integer nombreCommentaire) {
        this.nombreCommentaire = nombreCommentaire;
    }

    public String getOthersProperties() {
        return othersProperties;
    }

    public void setOthersProperties(String othersProperties) {
        this.othersProperties = othersProperties;
    }

    public String getFirebaseUid() {
        return firebaseUid;
    }

    public void setFirebaseUid(String firebaseUid) {
        this.firebaseUid = firebaseUid;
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
     * Returns the wrapper as stored, so it may be null; unboxing it straight into a boolean would
     * throw NullPointerException.
     */
    public Boolean getUseExternalAccountPhoto() {
        return useExternalAccountPhoto;
    }

    public void setUseExternalAccountPhoto(Boolean useExternalAccountPhoto) {
        this.useExternalAccountPhoto = useExternalAccountPhoto;
    }


}
