/*
 * Working replacement of org.codepond.wizardroid.Wizard (WizarDroid is served by no registry): runs
 * a WizardFlow inside a WizardFragment, one step at a time in the host's step container. goNext()
 * leaves a required step only once it is completed and ends the wizard after the last step;
 * goBack() returns to the previous step.
 */
package org.codepond.wizardroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class Wizard {

    private static final String STATE_POSITION = "org.codepond.wizardroid.position";
    private static final String STATE_COMPLETED = "org.codepond.wizardroid.completed";

    private final WizardFlow flow;
    private final WizardFragment host;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private int position;
    private WizardStep currentStep;

    Wizard(WizardFlow flow, WizardFragment host, FragmentManager fragmentManager, int containerId) {
        this.flow = flow;
        this.host = host;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Shows the current step: the restored one if the fragment manager kept it, else a new one. */
    void start(Bundle savedState) {
        if (savedState != null) {
            position = savedState.getInt(STATE_POSITION, 0);
            boolean[] completed = savedState.getBooleanArray(STATE_COMPLETED);
            if (completed != null) {
                flow.setCompletedSteps(completed);
            }
        }
        Fragment restored = fragmentManager.findFragmentById(containerId);
        if (restored instanceof WizardStep) {
            currentStep = (WizardStep) restored;
        } else {
            showStep(position);
        }
        host.onStepChanged();
    }

    void saveState(Bundle outState) {
        outState.putInt(STATE_POSITION, position);
        outState.putBooleanArray(STATE_COMPLETED, flow.getCompletedSteps());
    }

    private void showStep(int stepPosition) {
        WizardStep step;
        try {
            step = flow.getStepClass(stepPosition).newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new RuntimeException("Cannot create wizard step " + flow.getStepClass(stepPosition).getName(), e);
        }
        Bundle args = new Bundle();
        args.putInt(WizardStep.ARG_POSITION, stepPosition);
        step.setArguments(args);
        fragmentManager.beginTransaction().replace(containerId, step).commit();
        currentStep = step;
    }

    void setStepCompleted(int stepPosition, boolean completed) {
        flow.setStepCompleted(stepPosition, completed);
    }

    /** True when the current step is not required or has been completed. */
    public boolean canGoNext() {
        return !flow.isStepRequired(position) || flow.isStepCompleted(position);
    }

    public void goNext() {
        if (!canGoNext()) {
            return;
        }
        if (isLastStep()) {
            host.onWizardComplete();
            return;
        }
        if (currentStep != null) {
            currentStep.onExit(WizardStep.EXIT_NEXT);
        }
        position++;
        showStep(position);
        host.onStepChanged();
    }

    public void goBack() {
        if (isFirstStep()) {
            return;
        }
        if (currentStep != null) {
            currentStep.onExit(WizardStep.EXIT_PREVIOUS);
        }
        position--;
        showStep(position);
        host.onStepChanged();
    }

    public int getCurrentStepPosition() {
        return position;
    }

    public WizardStep getCurrentStep() {
        return currentStep;
    }

    public boolean isFirstStep() {
        return position == 0;
    }

    public boolean isLastStep() {
        return position == flow.getStepsCount() - 1;
    }

    public int getStepsCount() {
        return flow.getStepsCount();
    }
}
