/*
 * Holds request metadata: an app id, a key, the app version and the phone model, plus the local
 * date and time taken with Joda-Time when the object is created.
 */
package com.raldadex.entities;

import org.joda.time.DateTime;

public class ExtraData {
    private String dateJour;
    private String heureJour;
    private String appId;
    private String cle;
    private String appVersion;
    private String phoneModel;


    /**
     * The date is stamped as two-digit day, two-digit month and four-digit year with no
     * separators, and the time as a 24-hour hour and minute, so 9:05 in the morning gives "0905".
     * Each comes from its own new DateTime in the default time zone. appVersion and phoneModel
     * stay null until their setters are called.
     */
    public ExtraData(String appId, String cle){
        this.dateJour = new DateTime().toString("ddMMyyyy");
        this.heureJour = new DateTime().toString("HHmm");
        this.appId = appId;
        this.cle = cle;
    }

    public String getHeureJour() {
        return heureJour;
    }

    public String getAppId() {
        return appId;
    }

    public String getCle() {
        return cle;
    }

    public String getDateJour() {
        return dateJour;
    }

    /**
     * Overrides the date stamp taken at construction; the format is not checked.
     */
    public void setDateJour(String dateJour) {
        this.dateJour = dateJour;
    }

    public void setHeureJour(String heureJour) {
        this.heureJour = heureJour;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCle(String cle) {
        this.cle = cle;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
