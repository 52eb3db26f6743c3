/*
 * Lets the user write a quick review of a service provider that arrives as JSON in the intent: a
 * star rating with a text hint, a comment, an optional square-cropped photo and the device
 * location. onCreate parses the provider, builds a draft AvisUtilisateur from it and starts a
 * location task. The location comes back as an event on the bus, which is registered between
 * onStart and onStop. The photo comes from the camera or the gallery and goes through the cropper
 * into a cache file, and its path and flags survive recreation through the instance bundle.
 * Publishing checks the rating and comment, copies the photo, inserts the review and starts
 * UploadService. A yes in the confirmation dialog instead hands the draft to
 * PublishReviewActivity2.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.Gson;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.dialog.SelectImageSourceDialogv4;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.CustomLocation;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.ImageRoutine;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.service.UploadService;
import com.raldadex.task.GetLocationTaskV2;
import com.soundcloud.android.crop.Crop;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import nilzor.ottovolley.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

public class ActivityQuickComment extends AppCompatActivity implements View.OnClickListener,
        ConfirmDialogFragmentYN.DialogClickListener,SelectImageSourceDialogv4.DialogClickListener{

    private static final String logTag = ActivityQuickComment.class.getSimpleName();
    @BindView(R.id.rating_bar_profession)
    RatingBar ratingBar;
    @BindView(R.id.text_view_stars_comment)
    TextView mTextViewStarComment;
    @BindView(R.id.review_editText_content)
    EditText editTextComment;
    @BindView(R.id.activity_name)
    TextView textViewActivityName;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.action_publish_review)
    Button buttonPublish;


    private ServiceProvider serviceProvider ;
    private GsonFactory jsonFactory;
    /**
     * Hint texts indexed by the rounded star count minus one.
     */
    private String [] ratingComments;
    /**
     * 0 means no rating has been given; publishing is refused until it changes.
     */
    private float rating = 0;
    /**
     * File path of the cropped photo, set only after a successful crop and cleared when the photo
     * is removed.
     */
    private String imagePath;
    /**
     * FileProvider URI the camera app writes to; it is kept in the bundle so the cropper can still
     * read it after recreation.
     */
    private Uri cameraUri;
    /**
     * Destination of the cropper, the cache file named "cropped".
     */
    private Uri croppedUri;
    /**
     * Both coordinates stay null until a location event arrives.
     */
    private Double longitude;
    private Double latitude;
    /**
     * True only after a successful crop; it drives the preview and the copy in savePhotoToReview.
     */
    private boolean photoAdded = false;

    /**
     * Draft review built from the provider and filled in when the user publishes or confirms.
     */
    private AvisUtilisateur review = null;
    private Utilisateur user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_comment);

        ButterKnife.bind(this);
        ServiceLocator.ensureInitialized(this);
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // we set the color of the ratingBar
        if (ratingBar.getProgressDrawable() instanceof LayerDrawable)
        {
            final LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // Full-filled stars
            Drawable orangeStar = stars.getDrawable(2);
            orangeStar.setColorFilter(VariousRoutines.getColorCompat(this, R.color.app_green), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            DrawableCompat.setTint(ratingBar.getProgressDrawable(), VariousRoutines.getColorCompat(this, R.color.app_green));
        }

        ratingComments = getResources().getStringArray(R.array.review_ratings_texts);
        // on capte les décisions de l'utilisateur
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b)
            {
                ActivityQuickComment.this.rating = rating;
                updateRatingText();
            }
        });

        mImageView.setOnClickListener(this);
        buttonPublish.setOnClickListener(this);
        jsonFactory = new GsonFactory();
        String serviceProviderSt  = getIntent().getStringExtra("service_provider_st");

        // we parse the service provider data
        try {
            serviceProvider =  jsonFactory.fromString(serviceProviderSt,ServiceProvider.class);
        } catch (IOException e) {
            e.printStackTrace();

            Log.d(logTag,"Erreur lors de la conversion");
        }

        String activityNameText;

        // we check sub activity list
        if (serviceProvider.getActivityNames() != null)
        {
            // An empty or null list of names gives the not_activity_setted text. Capitalizing an
            // upper-cased string leaves it all upper case, so "plumber" shows as "PLUMBER".
            String activityName = serviceProvider.getActivityNames().size() > 0 ? serviceProvider.getActivityNames().get(0) : null;
            activityNameText = activityName != null ? StringUtils.capitalize(activityName.toUpperCase())
                    : getResources().getString(R.string.not_activity_setted);

        }

        else {
            activityNameText = getResources().getString(R.string.not_activity_setted);
        }

        textViewActivityName.setText(activityNameText);
        getSupportActionBar().setSubtitle(String.format(getResources().getString(R.string.lbl_review_on), activityNameText));
        // The task posts its CustomLocation on ServiceLocator.eventBus, where onLocationReceived
        // picks it up.
        new GetLocationTaskV2(this, ServiceLocator.eventBus).execute();
        // we create a temporary review object
        review = VariousRoutines.toUserReview(serviceProvider);
        user = GlobalClass.loadUser(this);
    }


    /**
     * Called for each CustomLocation posted while the activity is registered; it copies the
     * coordinates into the fields and the draft review.
     */
    @Subscribe
    public void onLocationReceived(CustomLocation location)
    {
        Log.d(logTag,"longitude : " + location.getLongitude());
        Log.d(logTag,"latitude : " + location.getLatitude());

        longitude = location.getLongitude();
        latitude = location.getLatitude();
        review.setLatitudeAvis(latitude);
        review.setLongitudeAvis(longitude);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration here pairs with unregistering in onStop, so bus events reach this screen
        // only while it is started.
        ServiceLocator.eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including after recreation, when onRestoreInstanceState has
        // already rebuilt croppedUri.
        updateImagePreview();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        if (user.getAdmin())
            getMenuInflater().inflate(R.menu.logout_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                finish();
                break;

            // Logout only opens a yes/no dialog; the answer arrives in onYes or onNo.
            case R.id.menu_action_logout:

                Bundle bundle = new Bundle();
                bundle.putString("message", getResources().getString(R.string.request_logoff));
                bundle.putInt("type", 1);
                ConfirmDialogFragmentYN userLogOff = new ConfirmDialogFragmentYN();
                userLogOff.setArguments(bundle);
                userLogOff.show(getFragmentManager(), "TAG2");
                break;
        }


        return super.onOptionsItemSelected(item);
    }


    private void updateImagePreview() {

        if (photoAdded) {
            // The crop output is always the same cache file. Setting null first makes ImageView
            // load the new image instead of ignoring an equal URI.
            mImageView.setImageURI(null);
            mImageView.setImageURI(croppedUri);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    private void updateRatingText() {
        if (rating == 0) {
            mTextViewStarComment.setText("");
        } else {
            // Rounding picks the hint: rating 3.5 rounds to 4 and shows entry 3. The array needs
            // an entry for every star count the bar allows.
            mTextViewStarComment.setText(ratingComments[Math.round(rating) - 1]);
        }
    }



    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // Opens the image-source dialog; its three options come back as onOption1Selected
            // (camera), onOption2Selected (gallery) and onOption3Selected (remove photo).
            case R.id.mImageView:

                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);

                DialogFragment dialog = new SelectImageSourceDialogv4();
                dialog.onAttach(this);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(),"select_source");
                break;

            case R.id.action_publish_review:

                            /*
                          Si l'utilisateur n'a pas mis de note, on affiche un message
                         */

                if (rating == 0)
                {

                    Snackbar.make(view, getResources().getString(R.string.dialog_message_no_rating), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return;
                }

                /**
                 * Si l'utilisateur n'a pas saisi de commentaire, on affiche un message
                 */
                if (editTextComment.getText().toString().trim().length() == 0)
                {

                    Snackbar.make(view, getResources().getString(R.string.error_feedback_no_comments), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return;
                }

                //
                // on met à jour l'avis utilisateur
                //
                review.setDateEnregistrement(new Date());
                review.setNombreEtoiles(String.valueOf(rating));
                review.setEtatAvis("1");
                review.setCommentaire(editTextComment.getText().toString().trim());


                // The photo is copied first so its final path is stored in the row inserted below.
                savePhotoToReview();
                AvisUtilisateurDao daoAvis = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();
                Gson gson = new Gson();
                Log.d(logTag,"avis : " + gson.toJson(review));

                /** we insert the new review into DB*/
                daoAvis.insert(review);

                /** we start the upload service */
                Intent intent = new Intent(this, UploadService.class);
                // The service is started only after the insert has returned, so the new row is
                // already in the database.
                intent.putExtra("key", "upload_review");
                startService(intent);

                Toast.makeText(this,getResources().getString(R.string.success_add_review),Toast.LENGTH_LONG).show();
                finish();
                break;


        }

    }

    /**
     * Copies the cropped photo into a new media file and points the review at it. Nothing changes
     * when there is no photo, no path, or no mounted external storage.
     */
    private  void savePhotoToReview()
    {

            /*
            On vérifie que le stockage externe est accessible auquel cas on saisit l'existence d'une photo
             */
            if (photoAdded)
            {
                if (imagePath != null && VariousRoutines.isExternalStorageMounted(this)) {

                    File finalImag = ImageRoutine.createMediaFileIn(1,VariousRoutines.getMediaDir(this));
                    VariousRoutines.copyFile(imagePath, finalImag.getAbsolutePath());
                    Log.d(logTag,"on met à jour la photo : " + finalImag.getAbsolutePath());
                    review.setImage(finalImag.getAbsolutePath());
                }
            }
    }


    @Override
    protected void onRestoreInstanceState (final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState == null)
        {
            return;
        }

        // The keys match those written in onSaveInstanceState.
        imagePath = savedInstanceState.getString("imageFilePath");
        photoAdded = savedInstanceState.getBoolean("isPhotoAdded");
        if (savedInstanceState.getString("file_uri_value") != null)
        {
            cameraUri = Uri.parse(savedInstanceState.getString("file_uri_value"));
        }
        // croppedUri is rebuilt from imagePath so the updateImagePreview call in onResume, which
        // runs after this method, can show the photo again; otherwise from the cache file the
        // cropper writes to.
        if (photoAdded)
        {
            croppedUri = Uri.fromFile(new File(imagePath));
        }
        else
        {
            croppedUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle out)
    {
        super.onSaveInstanceState(out);
        out.putString("imageFilePath", imagePath);
        out.putBoolean("isPhotoAdded", photoAdded);

        // cameraUri is saved only once a camera capture has been started; a missing key leaves it
        // null on restore.
        if (cameraUri != null)
        {
            out.putString("file_uri_value", cameraUri.toString());
        }

    }

    @Override
    public void onOption2Selected()
    {

        // The gallery result comes back with request code 1 and is sent to the cropper.
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        final Intent chooser = Intent.createChooser(galleryIntent, getResources().getString(R.string.lbl_choose_image));
        startActivityForResult(chooser, 1);
    }

    @Override
    public void onOption3Selected()
    {


        // Removing the photo resets the view to the camera icon. The preview update then does
        // nothing, because photoAdded is false.
        mImageView.setImageURI(null);
        mImageView.setImageResource(R.drawable.camera_icon);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        imagePath = null;
        photoAdded = false;
        updateImagePreview();
    }

    @Override
    public void onOption1Selected() {

        // The camera writes its photo to a temporary file shared through the FileProvider
        // authority formed from the package name plus ".provider". Its result comes back with
        // request code 2.
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        final File tempPhotoFile = ImageRoutine.createMediaFile(1);

        cameraUri = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",
                tempPhotoFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);

        startActivityForResult(intent, 2);
    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // A successful result for request code 0 closes this screen.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }

        // result of the crop screen
        if ((requestCode == 6709) && (resultCode == RESULT_OK)) {

            // A successful crop makes the cache file the photo. Any exception shows the error icon
            // and resets the photo state, so publishing goes ahead without an image.
            try {
                Log.d("info", "scheme" + croppedUri.getPath());
                imagePath = croppedUri.getPath();
                photoAdded = true;
                updateImagePreview();
            } catch (final Exception e) {

                            /* afficher un avertissement */
                Log.e("info", String.valueOf(e.getLocalizedMessage()));
                Mint.logException(e);
                e.printStackTrace();
                mImageView.setImageResource(R.drawable.ic_error);
                imagePath = null;
                photoAdded = false;
            }
        }



        // result of the camera
        if (requestCode == 2 && resultCode == RESULT_OK) {

            // The result intent is only logged; the photo itself is read from cameraUri, where the
            // camera was told to write it.
            if (result == null) {
                Log.d(logTag,"CAMERA_REQUEST SUCCESS : data est null ");
            }
            else
                Log.d(logTag,"CAMERA_REQUEST SUCCESS : " + (result.getExtras() != null ? result.getExtras().get("data") : null));

            // Both sources crop to a square in the same cache file, and the cropper reports back
            // through the crop branch above.
            croppedUri =  Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(cameraUri, croppedUri).asSquare().start(ActivityQuickComment.this);
        }

        // result of the gallery
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final Uri source = result.getData();
            croppedUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(source, croppedUri).asSquare().start(ActivityQuickComment.this);
        }


    }

    /**
     * Completes the draft and hands it to PublishReviewActivity2 with edit_data false. The rating
     * is copied only when one was given, and the country is the provider's first country, so at
     * least one country must be present.
     */
    @Override
    public void onYes() {
        savePhotoToReview();
        review.setDateEnregistrement(new Date());

        if (rating != 0) {
            review.setNombreEtoiles(String.valueOf(rating));
        }

        review.setCommentaire(editTextComment.getText().toString().trim());

        review.setPays(serviceProvider.getCountriesSt().get(0));

        Intent intent = new Intent(ActivityQuickComment.this, PublishReviewActivity2.class);
        intent.putExtra("avis_data",review);
        // is edition false here
        intent.putExtra("edit_data",false);
        finish();
        startActivity(intent);
    }

    /**
     * Declining leaves the screen as it is.
     */
    @Override
    public void onNo()
    {

    }

}
