/*
 * Pairs the association screen's view and presenter: the presenter drives sign-in, progress and
 * errors through View, and the fragment forwards clicks, preference keys and sign-in data through
 * Presenter.
 */
package com.raldadex.associatetask;

import com.raldadex.util.BaseView;

public interface AssociateTaskContract {

    interface View extends BaseView<Presenter> {

        void showProgress(boolean showLoader);

        void showGenericError();

        void showAlreadyUsedError();

        void showNetworkError();

        void startSignIn();

        void signOut();

    }

    interface Presenter {

        void setUuid(String uuid);

        void onPreferenceChanged(String key);

        void onAssociateClicked();

        void associate(String oldCountryCode, String oldPhoneNumber,
                       String country, String codePays, String phoneNumber);

    }
}
