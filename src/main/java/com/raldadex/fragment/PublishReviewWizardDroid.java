/*
 * Drives the review wizard. The next button checks the current step through RequirementMet.isMet
 * before advancing, the previous button goes back, and every step change refreshes the progress
 * bar and the button states. Steps can also move the wizard through events on the shared bus,
 * which this fragment hears only between onResume and onPause. Finishing hands the review to the
 * activity's saveReview. onCreate also starts a monitoring transaction tagged with the
 * installation id.
 */
package com.raldadex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.event.UpdateWizardControlsEvent;
import com.raldadex.event.WizardStepGoNextEvent;
import com.raldadex.generics.RequirementMet;
import com.raldadex.routines.Installation;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import nilzor.ottovolley.ServiceLocator;

import com.raldadex.R;
import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.WizardFragment;

/**
 * Hosts the review wizard: the next and previous buttons, a progress bar, and the steps built in
 * onSetup().
 */
public class PublishReviewWizardDroid extends WizardFragment implements View.OnClickListener {

	private static final String TAG = "PublishReviewWizardDroid";

    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;

    private PublishReviewActivity2 activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized( getActivity() );

        HashMap<String, Object> hash = new HashMap<>();
        hash.put( "appId", Installation.getInstallationId(getActivity()));
        Mint.transactionStart( "PUBLISH_REVIEW", hash );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_publish_review_wizard, container, false);
        nextButton = (Button) view.findViewById(R.id.wizard_next_button);
        nextButton.setOnClickListener(this);
        previousButton = (Button) view.findViewById(R.id.wizard_previous_button);
        previousButton.setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_wizard);
        // onSetup() builds eight steps, so with zero-based positions the last step reaches 7.
        progressBar.setMax(7);
        progressBar.setProgress(0);
        return view;
    }
	
	@Override
	public void onPause() {
		super.onPause();
        ServiceLocator.ensureInitialized( getActivity().getApplicationContext() );
        // Unregisters the listener that onResume registered, so bus events are handled only while
        // the fragment is resumed.
        ServiceLocator.eventBus.unregister( this );
	}

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.eventBus.register( this );
        ServiceLocator.dispatcher.resume();
    }
	
	@Override
	public WizardFlow onSetup( ) {
		// The order here sets positions 0 to 7, which the progress bar shows. Each step class must
		// implement RequirementMet, because isCurrentStepValid casts the current step to it.
		return new WizardFlow.Builder()
				.addStep(PublishReviewBusinessNamev2.class,true)
				.addStep(PublishReviewBusinessCityv2.class,true)
				.addStep(PublishReviewBusinessLocationv2.class,true)
				.addStep(PublishReviewPhoneNumbersv2.class,true)
				.addStep(PublishReviewBusinessServicev2.class,true)
				.addStep(PublishReviewRateService.class,true)
				.addStep(PublishReviewComment.class)
                .addStep( PublishReviewSetPicture.class, true )
				.create();
    }
	
	@Override
    public void onWizardComplete() {
		// The activity is looked up only here; saveReview receives the review the steps have
		// filled in.
		activity = (PublishReviewActivity2) getActivity();
		activity.saveReview("1");
	}

    @Override
    public void onStepChanged() {
        updateControls();
    }

    @Subscribe
    public void onUpdateWizardControlsReceived( UpdateWizardControlsEvent event ) {
        updateControls();
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onClick( View view ) {
        switch ( view.getId()) {
            case R.id.wizard_next_button:
                // The button validates the step, as does onGoNext without skipValidation; with
                // skipValidation set it moves on without calling isMet.
                if ( isCurrentStepValid() ) {
                    wizard.goNext();
                }
                break;
            case R.id.wizard_previous_button:
                wizard.goBack();
                break;
        }
        // Runs even when validation failed, so the labels and the progress always match the
        // current position.
        updateControls();
    }

    @Subscribe
    public void onGoNext( WizardStepGoNextEvent event ) {
        if ( event.getForward() ) {
            // Without skipValidation, the event goes through onClick, which does run the isMet
            // check.
            if ( ! event.getSkipValidation() ) {
                onClick( nextButton );
            } else {
                wizard.goNext();
            }
        }
    }

    private boolean isCurrentStepValid() {
        // Throws ClassCastException if the current step does not implement RequirementMet.
        return ( (RequirementMet) wizard.getCurrentStep()).isMet();
    }

    private void updateControls() {
        int position = wizard.getCurrentStepPosition();
        // Example: on the sixth step, at position 5, the bar shows 5 of 7.
        progressBar.setProgress( position );

        previousButton.setEnabled( ! wizard.isFirstStep() );

        // On the last step the next button shows the finish label instead of next.
        if ( wizard.isLastStep() ) {
            nextButton.setText( R.string.wizard_finish );
        } else {
            nextButton.setText( R.string.wizard_next );
        }
    }
}
