/*
 * Event carrying one flag telling listeners whether wizard controls are enabled.
 */
package com.raldadex.event;

public class UpdateWizardControlsEvent {
    private boolean enabled;

    public UpdateWizardControlsEvent(boolean b){
        this.enabled = b;
    }
}
