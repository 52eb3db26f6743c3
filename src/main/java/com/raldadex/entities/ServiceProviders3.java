/*
 * Wraps one ServiceProviders value from the raldadex model package in a Serializable type with a
 * getter and setter. The field is package-private, so code in the same package can also reach it
 * directly.
 */
package com.raldadex.entities;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;

import java.io.Serializable;

public class ServiceProviders3 implements Serializable {

    ServiceProviders sps;

    public ServiceProviders getSps() {
        return sps;
    }

    public void setSps(ServiceProviders sps) {
        this.sps = sps;
    }
}
