/*
 * Wizard step where the user says whether they are at the reviewed place, which sets the place
 * position on the review held by PublishReviewActivity2. "Yes" copies the review's own position
 * and district into the place fields, "No" clears them unless an edited review's stored place must
 * be kept, and both post a UserAtPlaceEvent and move the wizard on with WizardStepGoNextEvent.
 * Admin users also see a place-picker button whose result is stored by setChosenPlace and advances
 * the wizard from onActivityResult. isMet accepts the step once either toggle is checked or a
 * place is chosen.
 */
package com.raldadex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.event.UserAtPlaceEvent;
import com.raldadex.event.WizardStepGoNextEvent;
import com.raldadex.generics.RequirementMet;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.SnackbarCustom;
import com.raldadex.routines.VariousRoutines;
import com.splunk.mint.Mint;

import nilzor.ottovolley.ServiceLocator;

import org.codepond.wizardroid.WizardStep;

/**
 * Wizard step asking whether the user is at the reviewed place.
 */
public class PublishReviewBusinessLocationv2 extends WizardStep implements
		View.OnClickListener, RequirementMet {

	/**
	 * Position of the review, loaded in onCreateView; saveLocation copies it as the place
	 * position.
	 */
	private Double latitude;
	private Double longitude;

	private static final String logTag = PublishReviewBusinessLocationv2.class
			.getSimpleName();
	private ToggleButton noToggle;
	private ToggleButton yesToggle;
	private Button pickPlaceButton;
	private ImageView locationIcon;
	private PublishReviewActivity2 activity;
	private Utilisateur user;
	/**
	 * False for an edited review, so answering no leaves its stored place; saveLocation sets it
	 * back to true.
	 */
	private boolean newPosition=true;
	/**
	 * True once a place position exists, picked here or already stored on an edited review; it
	 * sets the icon colour and satisfies isMet.
	 */
	private boolean placeChosen=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServiceLocator.ensureInitialized(getActivity());
		user = GlobalClass.loadUser(getActivity());
		activity = (PublishReviewActivity2) getActivity();
		if (activity.isEditMode()) {
			newPosition = false;
			if(activity.getAvisUtilisateur().getLatitudeActivite()!=null)
				placeChosen=true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = (View) inflater.inflate(
				R.layout.fragment_review_is_location_specific, container, false);

		noToggle = (ToggleButton) rootView.findViewById(R.id.toggle_no);
		noToggle.setOnClickListener(this);
		yesToggle = (ToggleButton) rootView.findViewById(R.id.toggle_yes);
		yesToggle.setOnClickListener(this);

		locationIcon = (ImageView) rootView.findViewById(R.id.location_icon);
		// mutate() gives this view its own drawable state, so the grey filter does not reach other
		// users of the same drawable.
		locationIcon.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(getActivity(),R.color.gray_browser_actionbar_color), PorterDuff.Mode.MULTIPLY);


		pickPlaceButton = (Button) rootView.findViewById(R.id.pick_location_button);
		pickPlaceButton.setOnClickListener(this);
		// Only admins get the picker and its status icon.
		if (user.getAdmin()) {
			pickPlaceButton.setVisibility(View.VISIBLE);
			locationIcon.setVisibility(View.VISIBLE);
		} else {
			pickPlaceButton.setVisibility(View.GONE);
			locationIcon.setVisibility(View.GONE);
		}

		// These restored values override the edit-mode defaults set in onCreate, which runs
		// earlier.
		if (savedInstanceState != null) {
			noToggle.setChecked(savedInstanceState.getBoolean("no_value"));
			yesToggle.setChecked(savedInstanceState.getBoolean("yes_value"));
			newPosition=savedInstanceState.getBoolean("new_position_value");
			placeChosen=savedInstanceState.getBoolean("image_location_value");
			
		}
		
		// Position of the review
		longitude = activity.getAvisUtilisateur().getLongitudeAvis();
		latitude = activity.getAvisUtilisateur().getLatitudeAvis();

		return rootView;
	}

	/**
	 * App colour when a place is chosen, grey otherwise.
	 */
	private void updateIconColor()
	{
		if(placeChosen)
		{
			locationIcon.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(getActivity(),R.color.base_app_color), PorterDuff.Mode.MULTIPLY);
		}
		else
		{
			locationIcon.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(getActivity(),R.color.gray_browser_actionbar_color), PorterDuff.Mode.MULTIPLY);
			
		}	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		updateIconColor();
		
		
		if(SnackbarCustom.getSnackbar()!=null)
		SnackbarCustom.getSnackbar().dismiss();

	}

	@Override
	public void onStart() {
		super.onStart();
		// The bus subscription here spans onStart to onStop.
		ServiceLocator.eventBus.register(this);
		ServiceLocator.dispatcher.resume();
	}

	@Override
	public void onStop() {
		super.onStop();
		ServiceLocator.eventBus.unregister(this);
	}

		@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putBoolean("yes_value", yesToggle.isChecked());
		savedInstanceState.putBoolean("no_value", noToggle.isChecked());
		savedInstanceState.putBoolean("new_position_value", newPosition);
		savedInstanceState.putBoolean("image_location_value", placeChosen);


		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2 is the request code of the place picker
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				Place place = PlacePicker.getPlace(getActivity(), data);
				Double mLatitude = place.getLatLng().latitude;
				Double mLongitude = place.getLatLng().longitude;
				Log.d(logTag, "gps : " + mLatitude + " " + mLongitude);

				// The picked place is stored and the step completes and advances at once, without
				// either toggle being pressed.
				if (mLatitude!=null) {
					placeChosen = true;
					setChosenPlace(mLatitude,mLongitude);
				} else {
					placeChosen = false;
				}
				updateIconColor();
				notifyCompleted();
				ServiceLocator.eventBus.post(new WizardStepGoNextEvent(true, true,this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.toggle_no:
			noToggle.setChecked(true);
			ServiceLocator.eventBus.post(new UserAtPlaceEvent(false));
			yesToggle.setChecked(false);
			// Clearing happens only when newPosition allows it, so an edited review keeps its
			// place when the user answers no.
			if(newPosition)
			{
				clearLocation();
				
			}
			Mint.leaveBreadcrumb("mToggleButtonNo Pressed");

			break;
		case R.id.toggle_yes:
			yesToggle.setChecked(true);
			ServiceLocator.eventBus.post(new UserAtPlaceEvent(true));
			noToggle.setChecked(false);
			Mint.leaveBreadcrumb("mToggleButtonNo Pressed");

			// Yes always overwrites the place with the review's position, even for an edited
			// review.
			saveLocation();
			
			
			break;

		case R.id.pick_location_button:

			PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
			try {
				startActivityForResult(builder.build(getActivity()),
						2);
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
				GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), getActivity(),
						4).show();
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), getResources()
						.getString(R.string.no_place_picker), Toast.LENGTH_LONG).show();
			}
			// Returns so the wizard waits for the picker result instead of advancing now.
			return;

		}
		// Both toggles reach here: the step is marked done and the wizard is asked to advance.
		notifyCompleted();
		ServiceLocator.eventBus.post(new WizardStepGoNextEvent(true, true, this));
	}

	@Override
	public void onExit(int exitCode) {
		switch (exitCode) {
		case 0:
			// leaving towards the next step
			Log.d("info", "exit_next");
			Mint.leaveBreadcrumb(logTag + " ExitNext");
			break;
		case 1:
			// leaving towards the previous step
			Log.d("info", "exit_previous");
			break;
		}
	}

	@Override
	public boolean isMet() {

		// Any checked toggle or a chosen place is enough; otherwise a snackbar asks the user to
		// answer.
		boolean condition = ((yesToggle.isChecked() || noToggle.isChecked() || placeChosen));

		if (condition) {
			notifyCompleted();
			return true;
		} else {
			SnackbarCustom.showSnackbar(getActivity(), getView(), getResources()
					.getString(R.string.inform_on_position_place_text), 0);
		}

		return false;

	}

	/**
	 * Uses the position of the review as the position of the place
	 */
	private void saveLocation()
	{

		newPosition = true;
		activity.getAvisUtilisateur().setLatitudeActivite(latitude);
		activity.getAvisUtilisateur().setLongitudeActivite(longitude);
		activity.getAvisUtilisateur().setQuartier(activity.getQuartier());

	}

	/**
	 * Stores the chosen place; the district is dropped when the place is more
	 * than 1000 m away from the position of the review
	 */
	private void setChosenPlace(Double latitude,Double longitude)
	{

		// distanceBetween writes the distance in metres into element 0; a place 1500 m away clears
		// the district while one 800 m away keeps it.
		float[] distanceArray= new float[1];
		try {
			 Location.distanceBetween(this.activity.getAvisUtilisateur().getLatitudeAvis(), this.activity.getAvisUtilisateur().getLongitudeAvis(),(double) latitude, (double)longitude, distanceArray);
			Log.d(logTag, "distance entre votre position et celle choisie : "+distanceArray[0]);
			this.activity.getAvisUtilisateur().setLatitudeActivite(latitude);
			this.activity.getAvisUtilisateur().setLongitudeActivite(longitude);
			
			if(distanceArray[0]>1000)
				this.activity.getAvisUtilisateur().setQuartier(null);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			// If the distance cannot be computed, the coordinates are still stored and the
			// district is left as it was.
			this.activity.getAvisUtilisateur().setLatitudeActivite(latitude);
			this.activity.getAvisUtilisateur().setLongitudeActivite(longitude);
			 
		}
		
	}
	
	private void clearLocation()
	{
		// Empties the place coordinates and district so the review carries no place position.
		this.activity.getAvisUtilisateur().setLatitudeActivite(null);
		this.activity.getAvisUtilisateur().setLongitudeActivite(null);
		this.activity.getAvisUtilisateur().setQuartier(null);

	}

}
