/*
 * Serializable bean for one search history entry: the words searched and a normalised form of
 * them, a creation date and the date of the latest search. The class does not compute the
 * normalised form itself, so the two text fields are only as consistent as the callers keep them.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

public class RechercheHisto implements Serializable{

    /**
     * Local identifier, null when the no-argument constructor is used.
     */
    private Long id;
    private Date dateCreation;
    /**
     * Separate from dateCreation so a repeated search can update the latest date while keeping the
     * first one.
     */
    private Date dateDerniereRecherche;
    private String mots;
    /**
     * Set only through the constructor or setter; nothing here derives it from mots.
     */
    private String mots_normalise;

    public RechercheHisto() {
    }

    /**
     * Sets only the id, leaving the dates and words null.
     */
    public RechercheHisto(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field as given, with no checks and no normalisation.
     */
    public RechercheHisto(Long id, Date dateCreation, Date dateDerniereRecherche, String mots, String mots_normalise) {
        this.id = id;
        this.dateCreation = dateCreation;
        this.dateDerniereRecherche = dateDerniereRecherche;
        this.mots = mots;
        this.mots_normalise = mots_normalise;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public Date getDateDerniereRecherche() {
        return dateDerniereRecherche;
    }

    public void setDateDerniereRecherche(Date dateDerniereRecherche) {
        this.dateDerniereRecherche = dateDerniereRecherche;
    }

    public String getMots() {
        return mots;
    }

    public void setMots(String mots) {
        this.mots = mots;
    }

    public String getMots_normalise() {
        return mots_normalise;
    }

    public void setMots_normalise(String mots_normalise) {
        this.mots_normalise = mots_normalise;
    }

}
