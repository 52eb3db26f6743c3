/*
 * Working replacement of org.codepond.wizardroid.WizardStep (WizarDroid is served by no registry):
 * a support Fragment shown as one step by a WizardFragment. The step reports whether it is done
 * with notifyCompleted()/notifyIncomplete() and hears through onExit(int) that the wizard leaves
 * it (EXIT_NEXT or EXIT_PREVIOUS).
 */
package org.codepond.wizardroid;

import android.support.v4.app.Fragment;

public abstract class WizardStep extends Fragment {

    public static final int EXIT_NEXT = 0;
    public static final int EXIT_PREVIOUS = 1;

    /** Argument set by the wizard: the step's position in its flow. */
    static final String ARG_POSITION = "org.codepond.wizardroid.step_position";

    /** Marks this step completed, so a required step lets the wizard go next. */
    public final void notifyCompleted() {
        setCompleted(true);
    }

    /** Marks this step incomplete, so a required step keeps the wizard here. */
    public final void notifyIncomplete() {
        setCompleted(false);
    }

    /** Called when the wizard leaves this step; exitCode is EXIT_NEXT or EXIT_PREVIOUS. */
    public void onExit(int exitCode) {
    }

    private void setCompleted(boolean completed) {
        Fragment parent = getParentFragment();
        if (parent instanceof WizardFragment && getArguments() != null
                && ((WizardFragment) parent).wizard != null) {
            ((WizardFragment) parent).wizard.setStepCompleted(getArguments().getInt(ARG_POSITION), completed);
        }
    }
}
