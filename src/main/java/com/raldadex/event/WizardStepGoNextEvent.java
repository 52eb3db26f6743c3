/*
 * Event asking a wizard to move from a WizardStep, carrying the direction and whether validation
 * is skipped; both flags are read through getters.
 */
package com.raldadex.event;

import org.codepond.wizardroid.WizardStep;

public class WizardStepGoNextEvent {
    private boolean forward;
    private boolean skipValidation = false;

    private WizardStep step;

    public WizardStepGoNextEvent(boolean forward, boolean skipValidation, WizardStep step){
        this.forward = forward;
        this.skipValidation = skipValidation;
        this.step = step;
    }

    public boolean getForward(){
        return forward;
    }

    public boolean getSkipValidation(){
        return skipValidation;
    }
}
