/*
 * Describes a push message: a type string, French and English titles, messages and button labels,
 * an image, an action type and URL, a user id, a creation date, a rating and a status flag. String
 * constants and the Type enum name the message kinds, and ActionType names what the message opens.
 * The fields are plain strings, so nothing links them to the enums automatically.
 */
package com.raldadex.entities;

import java.util.Date;

public class FcmData {

    /**
     * These three constants are spelled exactly like the first three Type names, so either the
     * constant or Type.name() can be compared with the type field.
     */
    public static final String NEW_COMMENT_V2 = "NEW_COMMENTv2";
    public static final String NEW_SERVICE_V2 = "NEW_SERVICEv2";
    public static final String GENERAL_STATUS_V2 = "GENERAL_STATUSv2";

    /**
     * A plain string rather than a Type, so any value can be stored, including one with no enum
     * constant.
     */
    private String type;

    private String title_fr;
    private String title_en;
    private String message_fr;
    private String message_en;
    private String imagev2;
    /**
     * Free text; when it should match ActionType, compare it with an ActionType name, since
     * nothing here converts it.
     */
    private String action_type;
    private String action_url;
    private String text_button_fr;
    private String text_button_en;

    private Long idUser;
    private Date created_at;
    /**
     * Primitive fields: rate starts at 0 and status at false when never set.
     */
    private float rate;
    private boolean status;


    /**
     * Integer and string forms of protocol versions 1 and 2, stored in no field of this class.
     */
    public static final int VERSION1 = 1;
    public static final String VERSION1_ST = "V1";

    public static final int VERSION2 = 2;
    public static final String VERSION2_ST = "V2";

    /**
     * Five message kinds; ADMIN_STATUSv2 and PUBLISH_STATUSv2 have no matching String constant
     * above.
     */
    public enum Type{
        NEW_COMMENTv2,
        NEW_SERVICEv2,
        GENERAL_STATUSv2,
        ADMIN_STATUSv2,
        PUBLISH_STATUSv2
    }

    /**
     * Possible targets of a message: open a URL, open an activity, or do nothing.
     */
    public enum ActionType{
        ACTION_URL,
        ACTION_ACTIVITY,
        ACTION_NONE
    }


    public String getType() {
        return type;
    }

    /**
     * Stores the type as given, with no check against Type or the constants.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle_fr() {
        return title_fr;
    }

    public void setTitle_fr(String title_fr) {
        this.title_fr = title_fr;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getMessage_fr() {
        return message_fr;
    }

    public void setMessage_fr(String message_fr) {
        this.message_fr = message_fr;
    }

    public String getMessage_en() {
        return message_en;
    }

    public void setMessage_en(String message_en) {
        this.message_en = message_en;
    }

    public String getImagev2() {
        return imagev2;
    }

    public void setImagev2(String imagev2) {
        this.imagev2 = imagev2;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getText_button_fr() {
        return text_button_fr;
    }

    public void setText_button_fr(String text_button_fr) {
        this.text_button_fr = text_button_fr;
    }

    public String getText_button_en() {
        return text_button_en;
    }

    public void setText_button_en(String text_button_en) {
        this.text_button_en = text_button_en;
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
