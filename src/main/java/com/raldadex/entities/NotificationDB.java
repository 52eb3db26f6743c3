/*
 * Holds a stored push notification as plain data, with a no-argument constructor, a full
 * constructor, and a getter and setter for each field, and no logic of its own. Because it is
 * Serializable and has only Long, Date and String fields, a whole instance can be written out with
 * Java serialization, for example as an Intent extra. Nothing here checks which fields a version
 * fills, so any field may be null.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A received push notification. Version 1 rows fill title, message, comment and image; version 2
 * rows (notifVersion) fill the French and English texts, the action and imageV2.
 */
public class NotificationDB implements Serializable{

    /**
     * The id is a boxed Long, so an unsaved notification can hold null. No serialVersionUID is
     * declared, so Java derives one from the class shape, and adding or removing a field makes
     * instances serialized earlier unreadable.
     */
    private Long id;
    /**
     * dateReception is a Date, while the creation time is kept as dateCreationSt, as text that is
     * never parsed. Nothing here converts between the two.
     */
    private Date dateReception;
    private String dateCreationSt;
    private String type;
    private String title;
    private String message;
    private String comment;
    /**
     * rate is kept as a String, and this class never turns it into a number.
     */
    private String rate;
    private String image;
    private String content;
    private String status;
    private String titleFr;
    private String titleEn;
    private String messageFr;
    private String messageEn;
    private String imageV2;
    private String actionType;
    private String actionUrl;
    private String textButtonFr;
    private String textButtonEn;
    /**
     * idUser is text here, while the other ids in this package are Long.
     */
    private String idUser;
    /**
     * The version is held as text, not as a number.
     */
    private String notifVersion;

    /**
     * This lets code create an empty instance and fill it through the setters.
     */
    public NotificationDB() {
    }

    /**
     * This takes twenty-two positional parameters, twenty of them Strings. Two swapped String
     * arguments still compile, so every call must follow this exact order.
     */
    public NotificationDB(Long id, Date dateReception, String dateCreationSt, String type, String title, String message, String comment, String rate, String image, String content, String status, String titleFr, String titleEn, String messageFr, String messageEn, String imageV2, String actionType, String actionUrl, String textButtonFr, String textButtonEn, String idUser, String notifVersion) {
        this.id = id;
        // The Date is stored as it was passed, not copied, so later changes to that object show up
        // in this notification.
        this.dateReception = dateReception;
        this.dateCreationSt = dateCreationSt;
        this.type = type;
        this.title = title;
        this.message = message;
        this.comment = comment;
        this.rate = rate;
        this.image = image;
        this.content = content;
        this.status = status;
        this.titleFr = titleFr;
        this.titleEn = titleEn;
        this.messageFr = messageFr;
        this.messageEn = messageEn;
        this.imageV2 = imageV2;
        this.actionType = actionType;
        this.actionUrl = actionUrl;
        this.textButtonFr = textButtonFr;
        this.textButtonEn = textButtonEn;
        this.idUser = idUser;
        this.notifVersion = notifVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDateReception() {
        // Returns the stored Date object itself, so changing it changes this notification.
        return dateReception;
    }

    public void setDateReception(Date dateReception) {
        this.dateReception = dateReception;
    }

    public String getDateCreationSt() {
        return dateCreationSt;
    }

    public void setDateCreationSt(String dateCreationSt) {
        this.dateCreationSt = dateCreationSt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitleFr() {
        return titleFr;
    }

    public void setTitleFr(String titleFr) {
        this.titleFr = titleFr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getMessageFr() {
        return messageFr;
    }

    public void setMessageFr(String messageFr) {
        this.messageFr = messageFr;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public void setMessageEn(String messageEn) {
        this.messageEn = messageEn;
    }

    public String getImageV2() {
        return imageV2;
    }

    public void setImageV2(String imageV2) {
        this.imageV2 = imageV2;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getTextButtonFr() {
        return textButtonFr;
    }

    public void setTextButtonFr(String textButtonFr) {
        this.textButtonFr = textButtonFr;
    }

    public String getTextButtonEn() {
        return textButtonEn;
    }

    public void setTextButtonEn(String textButtonEn) {
        this.textButtonEn = textButtonEn;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getNotifVersion() {
        return notifVersion;
    }

    public void setNotifVersion(String notifVersion) {
        this.notifVersion = notifVersion;
    }

}
