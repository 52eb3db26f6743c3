package com.raldadex.util;

/**
 * Base of the screens' contracts: the view receives its presenter and can hide its loading state.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    void hideLoading();
}
