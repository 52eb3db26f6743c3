/*
 * Serializable bean for one saved favourite. It links a local id to a service provider id and to
 * an optional server-side favourite id, and stores a state string, a topic and the favourite's
 * content as a JSON string. The accessors only read or write fields.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * All fields are boxed or object types, so any of them can be null, and no accessor checks a
 * value.
 */
public class FavoriteDB implements Serializable{

    /**
     * Local identifier, kept apart from serverFavoriteId so a record can exist before it has a
     * server id.
     */
    private Long id;
    private Long idServiceProvider;
    private Date dateCreation;
    private String etat;
    /**
     * Raw JSON text; this class never parses it, so callers must keep it consistent with
     * idServiceProvider.
     */
    private String contentJson;
    /**
     * Free-text topic; no format is enforced here.
     */
    private String topic;
    private Long serverFavoriteId;

    /**
     * Leaves every field null so the record can be filled through setters.
     */
    public FavoriteDB() {
    }

    /**
     * Sets only the local id.
     */
    public FavoriteDB(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field as given, with no checks and no default creation date.
     */
    public FavoriteDB(Long id, Long idServiceProvider, Date dateCreation, String etat, String contentJson, String topic, Long serverFavoriteId) {
        this.id = id;
        this.idServiceProvider = idServiceProvider;
        this.dateCreation = dateCreation;
        this.etat = etat;
        this.contentJson = contentJson;
        this.topic = topic;
        this.serverFavoriteId = serverFavoriteId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdServiceProvider() {
        return idServiceProvider;
    }

    public void setIdServiceProvider(Long idServiceProvider) {
        this.idServiceProvider = idServiceProvider;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    /**
     * Returns the state string as stored; no set of valid states is defined in this class.
     */
    public String getEtat() {
        return etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Null until the favourite has been given a server id through the constructor or setter.
     */
    public Long getServerFavoriteId() {
        return serverFavoriteId;
    }

    public void setServerFavoriteId(Long serverFavoriteId) {
        this.serverFavoriteId = serverFavoriteId;
    }

}
