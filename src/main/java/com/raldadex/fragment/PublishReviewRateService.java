/*
 * Lets the user pick a star rating in one wizard step and keeps it in the activity's shared review
 * object as a string. Each change on the bar goes to saveRating, which writes the label and the
 * stored value, and then to refreshRating, which reads the stored value back into the field, the
 * label and the bar. onResume runs the same reload, so a step the user returns to shows the
 * earlier choice. isMet lets the wizard advance only when the rating is above zero.
 */
package com.raldadex.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.generics.RequirementMet;
import com.raldadex.routines.SnackbarCustom;

import org.codepond.wizardroid.WizardStep;

/**
 * Un Fragment du formulaire d'ajout d'avis
 * Permet de noter le service de l'etablissement
 */
public class PublishReviewRateService extends WizardStep implements View.OnClickListener, RequirementMet {

	private static final String TAG = "PublishReviewRateService";

	private PublishReviewActivity2 activity;
	/**
	 * Mirrors the stored star count. It stays 0 until a rating is chosen or reloaded, and isMet
	 * reads only this field.
	 */
	private float rating = 0;
	private RatingBar ratingBar;
	private TextView ratingLabel;
	private String[] ratingLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PublishReviewActivity2) getActivity();
    }

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(final LayoutInflater inflater,	final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.writereview_rating, container, false);

		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

        // When the progress image is a LayerDrawable, only its third layer gets the colour filter;
        // any other drawable is tinted as a whole.
        if ( ratingBar.getProgressDrawable() instanceof LayerDrawable ) {
            LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
            progressDrawable.getDrawable(2).setColorFilter(getResources().getColor(R.color.default_logo_background), PorterDuff.Mode.SRC_ATOP);
        } else {
            DrawableCompat.setTint(ratingBar.getProgressDrawable(), getResources().getColor(R.color.default_logo_background));
        }

		ratingLabel = (TextView) view.findViewById(R.id.ratingLabelAdditionalInfo);
		ratingLabels = getResources().getStringArray(R.array.star_ratings);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rateValue,
					boolean fromUser) {
				rating = rateValue;
				saveRating();
				refreshRating();
			}
		});
		return view;
	}
	
	private void refreshRating(){
		if(activity.getAvisUtilisateur().getNombreEtoiles() != null){
			// Example: a stored "3.5" parses to 3.5, Math.round gives 4, and the label at index 3
			// is shown. A null stored value leaves the field, the label and the bar unchanged.
			rating = Float.valueOf(activity.getAvisUtilisateur().getNombreEtoiles()).floatValue();
			
			ratingLabel.setText(ratingLabels[Math.round(rating) - 1]);
	        ratingBar.setRating(rating);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshRating();
		
        if (SnackbarCustom.getSnackbar() != null) {
            SnackbarCustom.getSnackbar().dismiss();
        }
	}
		
	private void saveRating(){
		// A zero rating clears the label and the stored rating, and the label index never
		// reaches -1.
		if (rating == 0) {
			ratingLabel.setText("");
			activity.getAvisUtilisateur().setNombreEtoiles(null);
		} else {
			ratingLabel.setText(ratingLabels[Math.round(rating) - 1]);
			// The float is stored as text, so 4.0 becomes "4.0", which refreshRating parses back.
			activity.getAvisUtilisateur().setNombreEtoiles(String.valueOf(rating));
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean isMet() {
		if(rating > 0){
            notifyCompleted();
			return true;
		}else{
			// With no rating, a snackbar is shown and the step is marked incomplete, so the wizard
			// stays on this step.
			SnackbarCustom.showSnackbar(this.getActivity(), getView(), getResources().getString(R.string.no_rating_text), Toast.LENGTH_SHORT);
            notifyIncomplete();
			return false;
		}
	}
}
