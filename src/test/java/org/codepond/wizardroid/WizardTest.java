/*
 * Robolectric tests that drive a three-step wizard, hosted in a FragmentActivity, through next and
 * back, completion, and an activity recreation. Host adds a Steps fragment whose onSetup builds
 * the flow. Each Step subclass appends its exit code to the shared exits list. Steps counts step
 * changes and completions. shown() first idles the main looper, then checks that the fragment in
 * the step container is the wizard's current step before any test asserts on it.
 */
package org.codepond.wizardroid;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement WizarDroid run as PublishReviewWizardDroid runs it: a WizardFragment in an activity, a flow of
 * required and optional steps, next/back from its buttons, notifyCompleted()/notifyIncomplete() from the steps,
 * onExit codes 0 (next) and 1 (previous) as the steps switch on them, and the wizard kept over a recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    /**
     * Static so that every step instance the wizard creates writes to one list, in entries such as
     * "Required1 0"; clear() empties it before each test.
     */
    static final List<String> exits = new ArrayList<>();

    public static class Step extends WizardStep {
        String typed;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Null on first creation; after a recreation it reads back the value
            // onSaveInstanceState stored under "typed", which the second test checks.
            typed = savedInstanceState != null ? savedInstanceState.getString("typed") : null;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("typed", typed);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            view.setText(getClass().getSimpleName());
            return view;
        }

        @Override
        public void onExit(int exitCode) {
            // The test expects code 0 when a step is left by next and 1 when left by back.
            exits.add(getClass().getSimpleName() + " " + exitCode);
        }
    }

    /**
     * The three subclasses are empty and differ only in class name, which is what the exits
     * entries and instanceof checks tell apart.
     */
    public static class Required1 extends Step {
    }

    public static class Optional2 extends Step {
    }

    public static class Required3 extends Step {
    }

    public static class Steps extends WizardFragment {
        int changes;
        int completions;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout view = new FrameLayout(getActivity());
            FrameLayout steps = new FrameLayout(getActivity());
            // Must carry R.id.step_container, because shown() looks the current step up by this id
            // in the child fragment manager.
            steps.setId(R.id.step_container);
            view.addView(steps);
            return view;
        }

        @Override
        public WizardFlow onSetup() {
            // Required1 and Required3 are marked true, while Optional2 is added without the flag;
            // the tests expect next to be held on the marked steps until they call
            // notifyCompleted.
            return new WizardFlow.Builder()
                    .addStep(Required1.class, true)
                    .addStep(Optional2.class)
                    .addStep(Required3.class, true)
                    .create();
        }

        @Override
        public void onStepChanged() {
            changes++;
        }

        @Override
        public void onWizardComplete() {
            completions++;
        }
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                // Only on first creation; on a recreation the fragment manager restores the
                // "wizard" fragment itself, and adding it again would put a second wizard in the
                // activity.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Steps(), "wizard").commitNow();
            }
        }

        Steps steps() {
            return (Steps) getSupportFragmentManager().findFragmentByTag("wizard");
        }
    }

    @Before
    public void clear() {
        exits.clear();
    }

    /** The step the wizard fragment shows in its container, after pending transactions ran. */
    private static Fragment shown(Steps steps) {
        // Runs the main-looper tasks still pending, so any fragment transactions the wizard queued
        // are done before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment step = steps.getChildFragmentManager().findFragmentById(R.id.step_container);
        assertSame(step, steps.wizard.getCurrentStep());
        assertTrue(step.isAdded() && step.getView() != null && step.getView().getParent() != null);
        return step;
    }

    @Test
    public void requiredStepsHoldNextUntilCompletedAndBackReturns() {
        // commitNow in Host.onCreate makes the fragment findable as soon as setup() returns.
        Steps steps = Robolectric.buildActivity(Host.class).setup().get().steps();
        Wizard wizard = steps.wizard;
        assertTrue(shown(steps) instanceof Required1);
        assertTrue(wizard.isFirstStep());
        assertFalse(wizard.isLastStep());
        // Baseline, so the later checks count only changes caused by this test's calls.
        int changes = steps.changes;

        wizard.goNext();
        assertEquals(0, wizard.getCurrentStepPosition());
        ((WizardStep) shown(steps)).notifyCompleted();
        ((WizardStep) shown(steps)).notifyIncomplete();
        // A step that completed and then reported incomplete still holds next, and no step change
        // is counted.
        wizard.goNext();
        assertEquals(0, wizard.getCurrentStepPosition());
        assertEquals(changes, steps.changes);

        ((WizardStep) shown(steps)).notifyCompleted();
        wizard.goNext();
        assertTrue(shown(steps) instanceof Optional2);
        assertEquals(1, wizard.getCurrentStepPosition());
        assertEquals(changes + 1, steps.changes);

        // An optional step goes on without notifyCompleted; the last required one holds.
        wizard.goNext();
        WizardStep last = (WizardStep) shown(steps);
        assertTrue(last instanceof Required3);
        assertTrue(wizard.isLastStep());
        // On the last required step, next before notifyCompleted neither moves nor completes.
        wizard.goNext();
        assertEquals(0, steps.completions);
        last.notifyCompleted();
        // Once completed, next on the last step calls onWizardComplete once and stays at position
        // 2.
        wizard.goNext();
        assertEquals(1, steps.completions);
        assertEquals(2, wizard.getCurrentStepPosition());

        wizard.goBack();
        assertTrue(shown(steps) instanceof Optional2);
        wizard.goBack();
        assertTrue(shown(steps) instanceof Required1);
        assertTrue(wizard.isFirstStep());
        // Back on the first step stays at position 0 and records no exit.
        wizard.goBack();
        assertEquals(0, wizard.getCurrentStepPosition());
        // Trace: next 0→1 gives "Required1 0", next 1→2 gives "Optional2 0", back 2→1 gives
        // "Required3 1", back 1→0 gives "Optional2 1". The held nexts, the completing next and the
        // back at position 0 add nothing.
        assertEquals(Arrays.asList("Required1 0", "Optional2 0", "Required3 1", "Optional2 1"), exits);

        // The first step stays completed on the way back.
        wizard.goNext();
        assertTrue(shown(steps) instanceof Optional2);
    }

    @Test
    public void positionAndCompletedStepsSurviveRecreation() {
        // The controller is kept so that this same activity can later be saved and destroyed.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Steps steps = controller.get().steps();
        ((WizardStep) shown(steps)).notifyCompleted();
        // Required1 is already completed and Optional2 needs nothing, so two nexts reach Required3
        // at position 2.
        steps.wizard.goNext();
        steps.wizard.goNext();
        Step before = (Step) shown(steps);
        // Set on the live step so that its onSaveInstanceState writes it into the bundle.
        before.typed = "what was typed";

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) hands the bundle to Host.onCreate, which then skips the add and lets the
        // fragment manager rebuild the wizard and its step.
        Steps restored = Robolectric.buildActivity(Host.class).setup(saved).get().steps();

        assertNotSame(steps, restored);
        Wizard wizard = restored.wizard;
        assertEquals(2, wizard.getCurrentStepPosition());
        assertTrue(wizard.isLastStep());
        WizardStep step = (WizardStep) shown(restored);
        assertTrue(step instanceof Required3);
        // A new instance, so the matching typed value can only have come through the bundle.
        assertNotSame(before, step);
        assertEquals("what was typed", ((Step) step).typed);

        // The restored step still reports to the wizard.
        wizard.goNext();
        assertEquals(0, restored.completions);
        step.notifyCompleted();
        wizard.goNext();
        assertEquals(1, restored.completions);

        wizard.goBack();
        wizard.goBack();
        assertTrue(shown(restored) instanceof Required1);
        wizard.goNext();
        // Reaching position 1 from Required1 shows that its completed state also survived the
        // recreation.
        assertEquals(1, wizard.getCurrentStepPosition());
    }
}
