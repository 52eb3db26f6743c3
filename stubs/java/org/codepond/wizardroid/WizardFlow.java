/*
 * Working replacement of org.codepond.wizardroid.WizardFlow (WizarDroid is served by no registry):
 * the ordered list of step classes of a wizard, with for each step whether it is required (a
 * required step lets the wizard go next only once it has called notifyCompleted()) and whether it
 * is completed. Built with WizardFlow.Builder.
 */
package org.codepond.wizardroid;

import java.util.ArrayList;
import java.util.List;

public class WizardFlow {

    private final List<Class<? extends WizardStep>> steps;
    private final boolean[] required;
    private final boolean[] completed;

    private WizardFlow(List<Class<? extends WizardStep>> steps, List<Boolean> required) {
        this.steps = steps;
        this.required = new boolean[steps.size()];
        this.completed = new boolean[steps.size()];
        for (int i = 0; i < steps.size(); i++) {
            this.required[i] = required.get(i);
        }
    }

    public int getStepsCount() {
        return steps.size();
    }

    public Class<? extends WizardStep> getStepClass(int position) {
        return steps.get(position);
    }

    public boolean isStepRequired(int position) {
        return required[position];
    }

    public boolean isStepCompleted(int position) {
        return completed[position];
    }

    void setStepCompleted(int position, boolean isCompleted) {
        completed[position] = isCompleted;
    }

    boolean[] getCompletedSteps() {
        return completed.clone();
    }

    void setCompletedSteps(boolean[] states) {
        for (int i = 0; i < completed.length && i < states.length; i++) {
            completed[i] = states[i];
        }
    }

    public static class Builder {

        private final List<Class<? extends WizardStep>> steps = new ArrayList<>();
        private final List<Boolean> required = new ArrayList<>();

        /** Adds a step that is not required. */
        public Builder addStep(Class<? extends WizardStep> stepClass) {
            return addStep(stepClass, false);
        }

        public Builder addStep(Class<? extends WizardStep> stepClass, boolean isRequired) {
            steps.add(stepClass);
            required.add(isRequired);
            return this;
        }

        public WizardFlow create() {
            if (steps.isEmpty()) {
                throw new IllegalStateException("A wizard flow needs at least one step");
            }
            return new WizardFlow(new ArrayList<>(steps), required);
        }
    }
}
