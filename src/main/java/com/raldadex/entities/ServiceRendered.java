/*
 * Serializable data holder for a rendered service: a name, an ASCII form of that name, a language
 * code, the date the service was added and a numeric id, each set through a constructor or its
 * setter.
 */
package com.raldadex.entities;

import java.io.Serializable;
import java.util.Date;

public class ServiceRendered implements Serializable {

    private String serviceName;
    private String serviceNameASCII;
    private String lang;
    private Date dateAddedService;
    private Long id;

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public ServiceRendered () {}

    /**
     * Builds an instance that carries only the id, with the other four fields null.
     */
    public ServiceRendered (Long id) {
        this.id = id;
    }

    /**
     * Stores the five values as given, with no checks, so any of them may be null.
     */
    public ServiceRendered (String serviceName,
                            String serviceNameASCII,
                            String lang,
                            Date dateAddedService,
                            Long id){

        this.serviceName = serviceName;
        this.serviceNameASCII = serviceNameASCII;
        this.lang = lang;
        this.dateAddedService = dateAddedService;
        this.id = id;

    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceNameASCII() {
        return serviceNameASCII;
    }

    public void setServiceNameASCII(String serviceNameASCII) {
        this.serviceNameASCII = serviceNameASCII;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Date getDateAddedService() {
        return dateAddedService;
    }

    public void setDateAddedService(Date dateAddedService) {
        this.dateAddedService = dateAddedService;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
