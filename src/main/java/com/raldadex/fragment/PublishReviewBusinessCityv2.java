/*
 * Wizard step that sets the city, country, district and coordinates of the review held by
 * PublishReviewActivity2. The position that reaches the review comes from one of three sources: a
 * GetLocationTaskV2 whose CustomLocation or NoLocationEvent arrives on the Otto bus, the place
 * picker (request 2) reverse-geocoded here, or SelectCityActivityV2 (request 0). Each source
 * updates the fragment fields, then applyLocationToReview writes them into the review, and then
 * refreshLocationView reads them back and shows them, so the review is the state shared with the
 * other steps. The flags autoDetect, newPosition and noLocation decide whether a result may
 * replace the stored place and what the status line shows, and isMet lets the wizard go on only
 * after refreshLocationView has set locationSet.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.activity.SelectCityActivityV2;
import com.raldadex.entities.Cities;
import com.raldadex.entities.City;
import com.raldadex.entities.Countries;
import com.raldadex.entities.CustomLocation;
import com.raldadex.entities.Pays;
import com.raldadex.event.UpdateWizardControlsEvent;
import com.raldadex.generics.RequirementMet;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.Installation;
import com.raldadex.routines.SnackbarCustom;
import com.raldadex.task.GetLocationTaskV2;
import com.raldadex.task.NoLocationEvent;
import com.splunk.mint.Mint;
import com.splunk.mint.MintLogLevel;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nilzor.ottovolley.ServiceLocator;

import org.codepond.wizardroid.WizardStep;

public class PublishReviewBusinessCityv2 extends WizardStep implements
		View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, RequirementMet {

	/**
	 * Coordinates of the current pick; refreshLocationView reloads them from the review, so after
	 * each refresh they mirror what the review holds.
	 */
	private Double latitude;
	private Double longitude;

	private PublishReviewActivity2 activity;
	private static final String logTag = PublishReviewBusinessCityv2.class
			.getSimpleName();
	private Location lastLocation;
	private static final String className = PublishReviewBusinessCityv2.class.getSimpleName();
	private GoogleApiClient apiClient;
	private static int locationTimeout = 10000;
	private static int locationInterval = 5000;
	private static int maxRetries = 10;

	private ProgressBar progressBar;
	private TextView statusText;

	private Pays selectedCountry;
	private ImageButton locateButton;
	private ImageButton pickPlaceButton;
	private LinearLayout cityLayout;

	private Cities cities;
	private City selectedCity;

	private Countries countries;
	private Utilisateur user;
	/**
	 * While true the status line keeps showing progress instead of a city; it turns false once an
	 * address is resolved, a city is picked or the review is being edited, and the locate button
	 * turns it back on.
	 */
	private boolean autoDetect=true;
	/**
	 * Set only by refreshLocationView, when both city and country resolve and autoDetect is off;
	 * isMet reads it to accept or refuse the step.
	 */
	private boolean locationSet=false;
	/**
	 * When true, refreshLocationView shows the no-city text over any city line.
	 */
	private boolean noLocation=false;
	private String subLocality;
	/**
	 * Whether a detected or picked address may replace city, country and district; false in edit
	 * mode so the stored place of an edited review is kept.
	 */
	private boolean newPosition=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (PublishReviewActivity2) getActivity();
		/*
		 * Initialization du bus, qui rendra l'utilisation d'AsyncTask plus
		 * facile
		 */
		ServiceLocator.ensureInitialized(getActivity());

		user = GlobalClass.loadUser(getActivity());
		countries = new Countries(getResources().getStringArray(
				R.array.country_array_short));
		cities = new Cities(getResources().getStringArray(
				R.array.city_array),
				countries.getCountry(user.getCodePays())
						.getNomPays());
		// Defaults come from the user's country code; the first city of the list only fills the
		// field until refreshLocationView reloads the city from the review.
		selectedCountry = countries.getCountry(user.getCodePays());
		selectedCity = cities.getmCitiesList().get(0);
	
		// On recreation the flags are restored and no new detection is started; only a fresh
		// creation runs GetLocationTaskV2.
		if (savedInstanceState != null) {
			autoDetect = savedInstanceState.getBoolean("auto_detect");
			newPosition=savedInstanceState.getBoolean("new_position");
		}
		else
		{
			  // With neither fine nor coarse permission granted, request both and return. That
			  // early return skips detection, so the edit-mode flags are set before it. The answer arrives in
			  // onRequestPermissionsResult under code 3.
			  if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
		  
		  	    if(activity.isEditMode())
		  	    {
		  	    	newPosition=false;
		  	    	autoDetect=false;
		  	    }
		  	    // 3 is the request code of the location permissions
		  	    requestPermissions(
		                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
		                3);
				
		  	            return;
		        };
		      // Start detecting the current location
			GetLocationTaskV2 locationTask = new GetLocationTaskV2(
					getActivity(), ServiceLocator.eventBus);
			locationTask.execute();
			
		}
		// This also runs after a restore, so in edit mode the saved flags are overridden and
		// detection never replaces the stored place.
		if(activity.isEditMode())
		{
			newPosition=false;
			autoDetect=false;
		}
		
		
	}

	

	/**
	 * The event itself is never read, which lets the permission-denied path call this with null.
	 */
	@Subscribe
	public void onNoLocationReceived(final NoLocationEvent location) {
		
		noLocation=true;
		refreshLocationView();
		
		
	}
	
	/**
	 * The bus delivers this only while the fragment is registered, between onResume and onPause.
	 */
	@Subscribe
	public void onLocationReceived(final CustomLocation location) {

		Log.d(className, "j'ai recu par le bus ");
		longitude = location.getLongitude();
		latitude = location.getLatitude();
		Address address = location.getAddress();

		if (address != null) {
			// Coordinates above are taken even when newPosition is false; only city, country and
			// district are protected for an edited review.
			if(newPosition)
			{
				selectedCountry = countries.getCountry(String.valueOf(address.getCountryCode()));
				// String.valueOf turns a missing locality into the text "null" before the lookup.
				selectedCity = cities.getCity(String
						.valueOf(address.getLocality()));
				subLocality = address.getSubLocality();
				
				autoDetect=false;
				noLocation=false;
				
			}
		}
		else
		{
			// With no address the status switches to the no-city text, but the coordinates are
			// still written to the review below.
			noLocation=true;
			
		}
		// Must run before refreshLocationView, which reloads every field from the review and would
		// otherwise undo this result.
		applyLocationToReview();
		refreshLocationView();
		
	}

	/**
	 * Copies the fragment's pick into the activity's review; a null city or country leaves the
	 * stored value, while district and coordinates are written as they are, null included.
	 */
	private void applyLocationToReview()
	{
		if(selectedCity!=null)
			activity.getAvisUtilisateur().setVille(selectedCity.getmCityName());
		
		if(selectedCountry!=null)
			activity.getAvisUtilisateur().setPays(selectedCountry.getCodePays());
		
		activity.setQuartier(subLocality);
		
		activity.getAvisUtilisateur().setLongitudeAvis(longitude);
		activity.getAvisUtilisateur().setLatitudeAvis(latitude);
		
	}

	/**
	 * Answers the permission request made in onCreate or requestLocation; a grant restarts
	 * detection, anything else is handled like a failed detection.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

			case 3: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

					GetLocationTaskV2 locationTask = new GetLocationTaskV2(
							getActivity(), ServiceLocator.eventBus);
					locationTask.execute();

				} else {
					onNoLocationReceived(null);
				}
				return;
			}
		}
	}
	
	/**
	 * Asks for permission and returns when neither is granted; otherwise reads the fused
	 * provider's last known location, and with no fix offers the location settings screen (request
	 * 1, which calls this again on return) or, on cancel, marks that there is no position.
	 */
	private void requestLocation() {
		
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

					requestPermissions(
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
						3);

					return;
				};

			lastLocation = LocationServices.FusedLocationApi
					.getLastLocation(apiClient);
			if (lastLocation != null) {
				lastLocation.getLatitude();
				lastLocation.getLongitude();
				
			} else {

				Log.e(logTag, "pas de coordonnées");
				final FragmentActivity parentActivity = getActivity();
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						parentActivity);
				builder.setTitle(getResources().getString(R.string.pb_gps));
				builder.setMessage(getResources().getString(
						R.string.gps_not_enable_dialog));
				builder.setPositiveButton(
						getResources().getString(R.string.enable_GPS_text),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(i, 1);

							}
						});
				builder.setNegativeButton(
						getResources().getString(R.string.cancel_text),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								noLocation = true;
								statusText.setText(getResources().getString(
										R.string.no_position_text));
							}

						});
				builder.show();

			}
		
	}

	/**
	 * Returns true only when Play services report SUCCESS; otherwise it shows the repair dialog
	 * (request 4) for a recoverable code, and either way logs a Mint event carrying the
	 * installation id and this class name.
	 */
	private boolean checkPlayServices() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("appId", Installation.getInstallationId(getActivity()));
		params.put("Classe Java", className);

		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
						4).show();
				params.put("message", resultCode);
				Mint.logEvent("GooglePlayError",
						MintLogLevel.Info, params);
				Log.e(className,
						"téléphone non supporté par le google play service");
			} else {
				Log.e(className,
						"téléphone non supporté par le google play service");
				params.put("message",
						"téléphone non supporté par le google play service");
				Mint.logEvent("GooglePlayDeviceNotSupported",
						MintLogLevel.Info, params);
			}
			return false;
		}
		return true;
	}

	/**
	 * All three controls share this fragment as click listener; onClick tells them apart by view
	 * id.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = (View) inflater.inflate(
				R.layout.fragment_review_logn, container, false);
		
		statusText = (TextView) rootView.findViewById(R.id.txtQuestion);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.prgMainActivity);

		locateButton = (ImageButton) rootView.findViewById(R.id.buttonLocate);
		locateButton.setOnClickListener(this);
		pickPlaceButton = (ImageButton) rootView
				.findViewById(R.id.pick_location_button);
		pickPlaceButton.setOnClickListener(this);
		cityLayout = (LinearLayout) rootView
				.findViewById(R.id.select_city_layout);
		cityLayout.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers for location events, then redraws the status from the review, which may have
		// changed while the step was away.
		ServiceLocator.eventBus.register(this);
		ServiceLocator.dispatcher.resume();
		activity.hideKeyboard();
		ServiceLocator.eventBus.post(new UpdateWizardControlsEvent(true));
		checkPlayServices();
		refreshLocationView();
if(SnackbarCustom.getSnackbar()!=null)
		SnackbarCustom.getSnackbar().dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// After this no bus event reaches the subscriber methods, so a detection finishing while
		// paused is not delivered to this fragment.
		ServiceLocator.eventBus.unregister(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		// Restarts detection and resets the flags so the next result may replace the current place
		// and the status shows progress until it arrives.
		case R.id.buttonLocate:
			new GetLocationTaskV2(getActivity(), ServiceLocator.eventBus).execute();
			progressBar.setVisibility(View.VISIBLE);
			String findingPosition = getResources().getString(
					R.string.locating_position_text);
			statusText.setText(findingPosition);
			autoDetect=true;
			noLocation=false;
			locationSet=false;
			newPosition=true;
			break;
		// The picker result returns under request code 2; a repairable Play services error shows
		// the repair dialog instead.
		case R.id.pick_location_button:
			PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
			Context context = getActivity();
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
			break;

		// The current city is sent as an extra; the chosen one returns under request code 0.
		case R.id.select_city_layout:
			Mint.logEvent(logTag + " select_city_layoutPressed");

			intent = new Intent(getActivity(), SelectCityActivityV2.class);
			intent.putExtra("selected_city", selectedCity);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// Make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				
				selectedCity = (City) data
						.getSerializableExtra("selected_city");
				// A city picked from the list always gets the country with code "CM", and the
				// district is cleared since it belonged to the earlier position.
				selectedCountry = countries.getCountry("CM");
				subLocality=null;
				autoDetect=false;
				noLocation=false;
				applyLocationToReview();
				refreshLocationView();
			}
		}
		if (requestCode == 1) { // User clicked GPS enable. We re check
			// Location
			requestLocation();
		}

		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				Place place = PlacePicker.getPlace(getActivity(), data);
				String toastMsg = String.format("Place: %s", place.getName());
				Log.d(className, "place : " + place);
				Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG)
						.show();

				LatLng chosenPlace = place.getLatLng();

				double mLatitude = chosenPlace.latitude;
				double mLongitude = chosenPlace.longitude;
				// Coordinates are kept before geocoding, so they reach the review even when the
				// lookup throws IOException.
				latitude = mLatitude;
				longitude = mLongitude;

				Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
				List<Address> addresses = null;
				try {
					// At most one address is asked for; its country, locality and district are
					// used only when newPosition allows.
					addresses = gcd.getFromLocation(mLatitude, mLongitude, 1);
					if (addresses.size() > 0) {
						Address address = addresses.get(0);
						CustomLocation loc = new CustomLocation();
						loc.setAddress(addresses.get(0));
						if (newPosition) {
							selectedCountry = countries.getCountry(String
									.valueOf(address.getCountryCode()));
							selectedCity = cities.getCity(String
									.valueOf(address.getLocality()));
							subLocality = address.getSubLocality();
							autoDetect = false;
							noLocation = false;
						}
						
					} else {
						noLocation = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				applyLocationToReview();
				refreshLocationView();
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only these two flags survive recreation; city, country and coordinates are reloaded from
		// the review.
		savedInstanceState.putBoolean("auto_detect", autoDetect);
		savedInstanceState.putBoolean("new_position", newPosition);

		super.onSaveInstanceState(savedInstanceState);
	}

	

	/**
	 * Rebuilds the fields from the review, then the status: the city line appears only when city
	 * and country resolve and detection is not pending, and noLocation then overrides it with the
	 * no-city text.
	 */
	private void refreshLocationView() {

		selectedCity = cities.getCity(activity.getAvisUtilisateur().getVille());
		selectedCountry=countries.getCountry(activity.getAvisUtilisateur().getPays());
		subLocality=activity.getQuartier();
		longitude=activity.getAvisUtilisateur().getLongitudeAvis();
		latitude=activity.getAvisUtilisateur().getLatitudeAvis();
		
		if (selectedCity != null && selectedCountry!=null && !autoDetect) {
			progressBar.setVisibility(View.GONE);
			String newStatus = getResources().getString(
					R.string.status_country_display);
			if (subLocality != null) {

				// The template's :city: and :country: placeholders are filled. For example, city A
				// with district B gives "<b>A,B</b>".
				newStatus = newStatus.replace(
						":city:",
						"<b>" + selectedCity.getmCityName() + ","
								+ subLocality + "</b>").replace(
						":country:",
						selectedCountry.getNomPays());
			} else {
				// Without a district only the city is bolded, so city A gives "<b>A</b>".
				newStatus = newStatus.replace(":city:",
						"<b>" + selectedCity.getmCityName() + "</b>")
						.replace(
								":country:",
								selectedCountry.getNomPays());
			}
			statusText.setText(Html.fromHtml(newStatus));
			locationSet=true;
		}
		else
		{
			// Any missing piece, or a pending detection, clears locationSet so isMet refuses the
			// step.
			locationSet=false;
		}
		if (noLocation)
		{
			progressBar.setVisibility(View.GONE);
			statusText.setText(getResources()
					.getString(R.string.no_city_text));
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Only turns to the fused provider while detection is still wanted.
		if (autoDetect)
			requestLocation();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects straight away after a suspension.
		apiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i(logTag, "Connection failed: ConnectionResult.getErrorCode() = "
				+ result.getErrorCode());
	}

	@Override
	public boolean isMet() {
		if(locationSet)
		{
			notifyCompleted();
			return true;
		}
		else
		{
			SnackbarCustom.showSnackbar(getActivity(), getView(), getResources().getString(R.string.set_location), 0);
			notifyIncomplete();
			return false;
		}
	}
}
