/*
 * Holds the loaded providers and reviews in a fragment kept across configuration changes, so an
 * activity can get them back after a rotation without loading them again. The accessors only store
 * and return the references.
 */
package com.raldadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;

public class RetainedFragment extends Fragment {

    private ServiceProviders providers;
    private ServiceProviderReviews reviews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retention keeps this same instance, and with it both fields, when the activity is
        // recreated.
        setRetainInstance(true);  // Important !
    }

    public void setProviders(ServiceProviders providers) {
        this.providers = providers;
    }

    public ServiceProviders getProviders() {
        return this.providers;
    }

    public ServiceProviderReviews getReviews() {
        return reviews;
    }

    public void setReviews(ServiceProviderReviews reviews) {
        this.reviews = reviews;
    }
}
