/*
 * Working replacement of org.codepond.wizardroid.WizardFragment (WizarDroid is served by no
 * registry): a support Fragment hosting the wizard built from onSetup(). Its view (from the
 * subclass's onCreateView) must hold a container with the id step_container, where the steps are
 * shown one at a time as child fragments. The current position and the steps' completed states are
 * saved with the fragment's state and restored.
 */
package org.codepond.wizardroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class WizardFragment extends Fragment {

    protected Wizard wizard;

    /** Returns the flow of steps this wizard runs. */
    public abstract WizardFlow onSetup();

    /** Called when goNext() is asked on the last step. */
    public void onWizardComplete() {
    }

    /** Called after the wizard has moved to another step (and once when it starts). */
    public void onStepChanged() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle state = savedInstanceState;
        if (state == null && wizard != null) {
            // The view is created again while the fragment lived on: keep where the wizard was.
            state = new Bundle();
            wizard.saveState(state);
        }
        wizard = new Wizard(onSetup(), this, getChildFragmentManager(), R.id.step_container);
        wizard.start(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (wizard != null) {
            wizard.saveState(outState);
        }
    }
}
