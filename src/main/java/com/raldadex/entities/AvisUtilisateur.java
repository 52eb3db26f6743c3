/*
 * Holds one user review of an activity as a plain serializable bean: the rated service, its star
 * count and comment, its sector code with French and English names, up to three phone numbers,
 * tags, two coordinate pairs, two dates, a state string, location names, an image and a serving
 * URL. It also keeps a local id alongside an id for the matching service on the server and a
 * unique review id. No method checks or derives a value. Every accessor only reads or writes its
 * own field, so callers must keep related fields such as the sector code and names consistent.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so a whole review can be passed around as one object; every field is a
 * String, a Date or a boxed number, so any field can be null.
 */
public class AvisUtilisateur implements Serializable{

    /**
     * Local identifier, separate from idServiceOnServer and uniqueUserReviewId; it stays null when
     * the no-argument constructor is used.
     */
    private Long id;
    private String nomActivite;
    private String serviceRendu;
    /**
     * The star rating is kept as text, so callers must parse it before doing any numeric
     * comparison or averaging.
     */
    private String nombreEtoiles;
    private String commentaire;
    /**
     * Sector code paired with the French and English sector names below; nothing here keeps the
     * three in step.
     */
    private String codeSecteur;
    private String nomSecteurFr;
    private String nomSecteurEn;
    private String telephone1;
    private String telephone2;
    private String telephone3;
    private String tags;
    /**
     * Coordinates of the reviewed activity, held apart from the coordinates recorded with the
     * review itself.
     */
    private Double latitudeActivite;
    private Double longitudeActivite;
    /**
     * Coordinates attached to the review; note the field order puts longitude before latitude,
     * unlike the activity pair above.
     */
    private Double longitudeAvis;
    private Double latitudeAvis;
    /**
     * Two separate timestamps, a publication date and a registration date; neither is filled in
     * automatically.
     */
    private Date datePublication;
    private Date dateEnregistrement;
    /**
     * Review state kept as free text, with no set of allowed values enforced in this class.
     */
    private String etatAvis;
    private String pays;
    private String ville;
    private String quartier;
    private String image;
    private String servingUrl;
    /**
     * Identifier of the related service on the server side, distinct from the local id.
     */
    private Long idServiceOnServer;
    private String uniqueUserReviewId;

    /**
     * Leaves every field null, for callers that fill the review through setters.
     */
    public AvisUtilisateur() {
    }

    /**
     * Sets only the id and leaves the other fields null.
     */
    public AvisUtilisateur(Long id) {
        this.id = id;
    }

    /**
     * Assigns all fields in declaration order; for the activity the latitude comes before the
     * longitude, but for the review the longitude comes first, so swapping those two arguments
     * silently stores reversed coordinates.
     */
    public AvisUtilisateur(Long id, String nomActivite, String serviceRendu, String nombreEtoiles, String commentaire, String codeSecteur, String nomSecteurFr, String nomSecteurEn, String telephone1, String telephone2, String telephone3, String tags, Double latitudeActivite, Double longitudeActivite, Double longitudeAvis, Double latitudeAvis, Date datePublication, Date dateEnregistrement, String etatAvis, String pays, String ville, String quartier, String image, String servingUrl, Long idServiceOnServer, String uniqueUserReviewId) {
        this.id = id;
        this.nomActivite = nomActivite;
        this.serviceRendu = serviceRendu;
        this.nombreEtoiles = nombreEtoiles;
        this.commentaire = commentaire;
        this.codeSecteur = codeSecteur;
        this.nomSecteurFr = nomSecteurFr;
        this.nomSecteurEn = nomSecteurEn;
        this.telephone1 = telephone1;
        this.telephone2 = telephone2;
        this.telephone3 = telephone3;
        this.tags = tags;
        this.latitudeActivite = latitudeActivite;
        this.longitudeActivite = longitudeActivite;
        this.longitudeAvis = longitudeAvis;
        this.latitudeAvis = latitudeAvis;
        this.datePublication = datePublication;
        this.dateEnregistrement = dateEnregistrement;
        this.etatAvis = etatAvis;
        this.pays = pays;
        this.ville = ville;
        this.quartier = quartier;
        this.image = image;
        this.servingUrl = servingUrl;
        this.idServiceOnServer = idServiceOnServer;
        this.uniqueUserReviewId = uniqueUserReviewId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNomActivite() {
        return nomActivite;
    }

    public void setNomActivite(String nomActivite) {
        this.nomActivite = nomActivite;
    }

    public String getServiceRendu() {
        return serviceRendu;
    }

    public void setServiceRendu(String serviceRendu) {
        this.serviceRendu = serviceRendu;
    }

    /**
     * Returns the raw text given to the constructor or setter, without any check that it holds a
     * number.
     */
    public String getNombreEtoiles() {
        return nombreEtoiles;
    }

    public void setNombreEtoiles(String nombreEtoiles) {
        this.nombreEtoiles = nombreEtoiles;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getCodeSecteur() {
        return codeSecteur;
    }

    public void setCodeSecteur(String codeSecteur) {
        this.codeSecteur = codeSecteur;
    }

    public String getNomSecteurFr() {
        return nomSecteurFr;
    }

    public void setNomSecteurFr(String nomSecteurFr) {
        this.nomSecteurFr = nomSecteurFr;
    }

    public String getNomSecteurEn() {
        return nomSecteurEn;
    }

    public void setNomSecteurEn(String nomSecteurEn) {
        this.nomSecteurEn = nomSecteurEn;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public void setTelephone1(String telephone1) {
        this.telephone1 = telephone1;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public String getTelephone3() {
        return telephone3;
    }

    public void setTelephone3(String telephone3) {
        this.telephone3 = telephone3;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Double getLatitudeActivite() {
        return latitudeActivite;
    }

    public void setLatitudeActivite(Double latitudeActivite) {
        this.latitudeActivite = latitudeActivite;
    }

    public Double getLongitudeActivite() {
        return longitudeActivite;
    }

    public void setLongitudeActivite(Double longitudeActivite) {
        this.longitudeActivite = longitudeActivite;
    }

    /**
     * Longitude of the review; pair it with getLatitudeAvis, not with the activity getters.
     */
    public Double getLongitudeAvis() {
        return longitudeAvis;
    }

    public void setLongitudeAvis(Double longitudeAvis) {
        this.longitudeAvis = longitudeAvis;
    }

    public Double getLatitudeAvis() {
        return latitudeAvis;
    }

    public void setLatitudeAvis(Double latitudeAvis) {
        this.latitudeAvis = latitudeAvis;
    }

    public Date getDatePublication() {
        return datePublication;
    }

    public void setDatePublication(Date datePublication) {
        this.datePublication = datePublication;
    }

    /**
     * No link to datePublication is enforced, so the two dates can be in either order.
     */
    public Date getDateEnregistrement() {
        return dateEnregistrement;
    }

    public void setDateEnregistrement(Date dateEnregistrement) {
        this.dateEnregistrement = dateEnregistrement;
    }

    public String getEtatAvis() {
        return etatAvis;
    }

    public void setEtatAvis(String etatAvis) {
        this.etatAvis = etatAvis;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getQuartier() {
        return quartier;
    }

    public void setQuartier(String quartier) {
        this.quartier = quartier;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getServingUrl() {
        return servingUrl;
    }

    public void setServingUrl(String servingUrl) {
        this.servingUrl = servingUrl;
    }

    /**
     * May be null when no server id has been set.
     */
    public Long getIdServiceOnServer() {
        return idServiceOnServer;
    }

    public void setIdServiceOnServer(Long idServiceOnServer) {
        this.idServiceOnServer = idServiceOnServer;
    }

    public String getUniqueUserReviewId() {
        return uniqueUserReviewId;
    }

    public void setUniqueUserReviewId(String uniqueUserReviewId) {
        this.uniqueUserReviewId = uniqueUserReviewId;
    }
}
