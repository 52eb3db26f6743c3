package com.raldadex.viewmodels;

import java.io.Serializable;

/**
 * State of the phone number step kept across recreation (saved under "Model"): the country label
 * shown and the phone number typed.
 */
public class FragmentInscriptionEt1Model implements Serializable {

    private String firstValue;
    private String secondValue;

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}
