/*
 * Wizard step that collects the optional business name for the review being built in
 * PublishReviewActivity2. Each text change writes the trimmed name, or null when the field is
 * empty, into the activity's getAvisUtilisateur() object. afterTextChanged then refreshes the
 * "don't know" button state. onResume reloads the field from that same object, so the name carries
 * over when the user moves between steps. The step never blocks navigation: isMet always reports
 * completion, and the button, when pressed, completes the step and posts a WizardStepGoNextEvent
 * on the ServiceLocator bus.
 */
package com.raldadex.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.event.WizardStepGoNextEvent;
import com.raldadex.generics.RequirementMet;
import com.raldadex.routines.SnackbarCustom;
import com.splunk.mint.Mint;

import nilzor.ottovolley.ServiceLocator;

import org.codepond.wizardroid.WizardStep;

public class PublishReviewBusinessNamev2 extends WizardStep implements View.OnClickListener, RequirementMet {

    private static final String TAG = PublishReviewBusinessNamev2.class.getSimpleName();

    private EditText nameEditText;
    private Button dontKnowButton;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout focusLayout;
    private PublishReviewActivity2 activity;

    public PublishReviewBusinessNamev2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure ServiceLocator.eventBus exists before onClick posts to it.
        ServiceLocator.ensureInitialized(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_publish_review_business_namev2, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        focusLayout = (LinearLayout) view.findViewById(R.id.focus_layout);
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field stores null rather than an empty string. Whitespace-only text
                // fails this test and is stored trimmed, so "  " becomes "".
                if (nameEditText.getText().toString().length() == 0 || "".equalsIgnoreCase(nameEditText.getText().toString())) {
                    activity.getAvisUtilisateur().setNomActivite(null);
                }
                else {
                    activity.getAvisUtilisateur().setNomActivite(nameEditText.getText().toString().trim());
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                updateNextState();
            }
        });

        dontKnowButton = (Button) view.findViewById(R.id.dontKnowButton);
        dontKnowButton.setOnClickListener(this);
        // The button starts hidden. The enabled state that updateNextState sets only shows once
        // the button is made visible.
        dontKnowButton.setVisibility(View.GONE);

        // The activity is assigned here, before onResume calls loadName. loadName's setText fires
        // the watcher above, and that watcher dereferences activity.
        activity = (PublishReviewActivity2) getActivity();

        return view;
    }

    /**
     * Enables the button only while the field is empty: typing "A" disables it, and deleting the
     * "A" enables it again. On every change the step then calls notifyIncomplete, whatever the
     * content.
     */
    public void updateNextState() {
        if (nameEditText.getText().toString().length() > 0) {
            dontKnowButton.setEnabled(false);
        }
        else {
            dontKnowButton.setEnabled(true);
        }
        notifyIncomplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves focus from the text field to focusLayout, so the field is not focused when the
        // step appears.
        nameEditText.clearFocus();
        focusLayout.requestFocus();
        loadName();
        // Dismisses any validation snackbar that another step's isMet may have left showing.
        if (SnackbarCustom.getSnackbar() != null) {
            SnackbarCustom.getSnackbar().dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dontKnowButton) {
            Mint.logEvent("button_i_dont_knowPressed");
            Mint.leaveBreadcrumb("button_i_dont_knowPressed");
            notifyCompleted();
            ServiceLocator.eventBus.post(new WizardStepGoNextEvent(true, false, this));
        }
    }

    /**
     * The name is optional: the step reports completed and returns true whatever the field holds.
     */
    @Override
    public boolean isMet() {
        notifyCompleted();
        return true;
    }


    private void loadName() {
        // A null stored name shows as an empty field. setText also fires the watcher, which writes
        // the value back unchanged.
        nameEditText.setText(activity.getAvisUtilisateur().getNomActivite());
    }
}
