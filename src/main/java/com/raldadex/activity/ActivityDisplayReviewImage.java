package com.raldadex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.globals.Constants;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Date;

/**
 * Shows one photo full screen. The "img_blobkey" extra holds the photo's serving URL and "sp_st"
 * the JSON of the user it belongs to (ActivityUserProfile in view mode): the toolbar shows the
 * user's name and the text below the photo the registration date.
 */
public class ActivityDisplayReviewImage extends AppCompatActivity {

    private static final String TAG = ActivityDisplayReviewImage.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mImageView)
    ImageView imageView;
    @BindView(R.id.display_image_desc)
    TextView textViewDesc;

    private GsonFactory gsonFactory;
    private Utilisateur utilisateur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_review_image);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        String imageUrl = getIntent().getStringExtra("img_blobkey");
        String userString = getIntent().getStringExtra("sp_st");

        gsonFactory = new GsonFactory();
        // A parse failure is logged; the photo is still shown, without name and date.
        try {
            if (userString != null) {
                utilisateur = gsonFactory.fromString(userString, Utilisateur.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Erreur lors de la conversion");
        }

        if (utilisateur != null) {
            getSupportActionBar().setTitle(utilisateur.getPseudoUtilisateur());
        }
        getSupportActionBar().setSubtitle(getResources().getString(R.string.tv_photos));

        if (utilisateur != null && utilisateur.getDateCreationUtilisateur() != null) {
            textViewDesc.setVisibility(View.VISIBLE);
            textViewDesc.setText(String.format(getResources().getString(R.string.registration),
                    VariousRoutines.formatDate(new Date(utilisateur.getDateCreationUtilisateur().getValue()))));
        } else {
            textViewDesc.setVisibility(View.GONE);
        }

        if (imageUrl != null) {
            // the stored URLs carry a placeholder host that is replaced by the configured server
            imageUrl = imageUrl.replace("0.0.0.0", Constants.getServerHost(this));
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
