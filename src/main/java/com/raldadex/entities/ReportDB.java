package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A provider report kept locally until UploadService sends it. etat "1" waits for upload and "0"
 * is sent; content holds the report as JSON.
 */
public class ReportDB implements Serializable{

    private Long id;
    private String etat;
    private Date dateCreation;
    private String content;

    public ReportDB() {
    }

    public ReportDB(Long id, String etat, Date dateCreation, String content) {
        this.id = id;
        this.etat = etat;
        this.dateCreation = dateCreation;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEtat() {
        return etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
