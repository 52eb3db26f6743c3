package com.raldadex.viewmodels;

import java.io.Serializable;

/**
 * State of the profile step kept across recreation (saved under "Model"): the photo path, the
 * pseudo typed and the uploaded photo's blob key.
 */
public class FragmentInscriptionEt3Model implements Serializable {

    private String firstValue;
    private String secondValue;
    private String thirdValue;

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

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }
}
