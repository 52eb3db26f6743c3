/*
 * Shows a user profile decoded from the JSON string in the "user_content" extra. When the
 * "edit_mode" extra is true, it also lets the user change the display name and profile picture and
 * save them. A picture comes from the camera or a content picker and is cropped square into a
 * cache file. That path, plus the photoAdded and photoChanged flags, drive both updateViews and
 * the save request, and the saved instance state carries them across recreation. Saving runs an
 * UpdateProfileTask held by a CommonTaskFrament dialog, and the result arrives on the Otto event
 * bus, which the activity listens to only between onResume and onPause.
 */
package com.raldadex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.dialog.SelectImageSourceDialogv4;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.CommonTaskFrament;
import com.raldadex.fragment.TaskFragment;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.ImageRoutine;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.task.UpdateProfileTask;
import com.soundcloud.android.crop.Crop;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import nilzor.ottovolley.ServiceLocator;

public class ActivityUserProfile extends AppCompatActivity implements View.OnClickListener, SelectImageSourceDialogv4.DialogClickListener {

    private static final String TAG = "ActivityUserProfile";
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell the picker,
     * camera and camera-permission replies apart.
     */
    private static final int GALERIE_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 10;
    String userContent = null;
    /**
     * True only when the launching intent sets "edit_mode"; it decides which widgets updateViews
     * shows and where loadProfileImage takes the picture from.
     */
    boolean editMode = false;

    @BindView(R.id.button)
    Button button;
    @BindView(R.id.image_button)
    ImageButton imageButton;
    @BindView(R.id.edit_text)
    EditText editText;

    /**
     * URI from GlobalClass.getUserPhotoUri, shown in edit mode when the user record has a profile
     * photo; null makes loadProfileImage fall back to the person icon.
     */
    Uri defaultPhotoUri = null;

    @BindView(R.id.image_view_profil)
    ImageView imageView;

    @BindView(R.id.text_view_user)
    TextView textViewName;

    @BindView(R.id.text_view_registration_date)
    TextView textViewRegistration;

    @BindView(R.id.text_view_comment_count)
    TextView textViewCommentCount;

    @BindView(R.id.text_view_last_comment_date)
    TextView textViewLastComment;
    /**
     * FileProvider URI the camera writes its capture to; it is kept in the saved state so a
     * recreation before CAMERA_REQUEST returns does not lose it.
     */
    private Uri fileUri;
    /**
     * Crop destination; whenever a crop is started it points to the file "cropped" in the cache
     * directory.
     */
    private Uri croppedUri;
    /**
     * True while a cropped picture is selected; with photoChanged it gives three states: new crop
     * (both true), removed (false, true) and untouched (photoChanged false).
     */
    private boolean photoAdded;
    /**
     * Passed to UpdateProfileTask as PHOTO_CHANGED, and makes updateViews skip reloading the
     * stored picture.
     */
    private boolean photoChanged = false;
    Utilisateur utilisateur;
    GsonFactory gsonFactory;
    /**
     * Local path of the cropped picture, or null when none is selected; sent as FILENAME and,
     * after a successful save, copied to the profile-picture directory.
     */
    private String imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        // Done before onResume registers on ServiceLocator.eventBus and before onClick hands that
        // bus to the task.
        ServiceLocator.ensureInitialized(this);
        // Fills the @BindView fields; every view access below depends on it, so it must follow
        // setContentView.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_generique);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        gsonFactory = new GsonFactory();
        // Profile data arrives as JSON text; edit_mode defaults to false, which gives the
        // read-only layout.
        userContent = getIntent().getStringExtra("user_content");
        editMode = getIntent().getBooleanExtra("edit_mode",false);
        button.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        gsonFactory = new  GsonFactory();
        try {
            utilisateur = gsonFactory.fromString(userContent, Utilisateur.class);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Erreur lors de la conversion");
        }
        imageView.setOnClickListener(this);
        editText.setText(utilisateur.getPseudoUtilisateur());
        defaultPhotoUri = GlobalClass.getUserPhotoUri(this);

        // A fragment under this tag is the save dialog that the fragment manager restored after
        // recreation; it is attached to a context again here, using the Context overload of
        // onAttach on API 23 and up and the Activity overload below.
        CommonTaskFrament taskFragment = (CommonTaskFrament) getFragmentManager().findFragmentByTag("update_user_task_fragment");
        if(taskFragment != null )
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                taskFragment.onAttach(getApplicationContext());
            }
            else
            {
                taskFragment.onAttach(this);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // These keys are the ones onRestoreInstanceState reads back; fileUri is stored as its
        // string form and only when it is set.
        savedInstanceState.putString("imageFilePath", imageFilePath);
        savedInstanceState.putBoolean("isPhotoAdded", photoAdded);
        savedInstanceState.putBoolean("isPhotoChanged", photoChanged);
        if(fileUri!=null)
            savedInstanceState.putString("file_uri_value", fileUri.toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
            photoAdded = savedInstanceState.getBoolean("isPhotoAdded");
            photoChanged = savedInstanceState.getBoolean("isPhotoChanged");
            if(savedInstanceState.getString("file_uri_value")!=null)
            {
                fileUri = Uri.parse(savedInstanceState.getString("file_uri_value"));
            }
            // croppedUri is rebuilt from imageFilePath when a crop finished, otherwise from the
            // cache file the cropper writes to.
            if (photoAdded) {
                croppedUri = Uri.fromFile(new File(imageFilePath));
            } else {
                croppedUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Final step of both picture paths: the cropper has written croppedUri, so its path
        // becomes imageFilePath and both flags are set before the views refresh.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                Log.d("info", "scheme" + croppedUri.getPath());
                imageFilePath = croppedUri.getPath();
                photoAdded = true;
                photoChanged = true;
                updateViews();
            } catch (Exception e) {
                Log.e("info", String.valueOf(e.getLocalizedMessage()));
                Mint.logException(e);
                e.printStackTrace();
                imageButton.setImageResource(R.drawable.ic_person_black_24dp);
                imageFilePath = null;
                photoAdded = false;
                photoChanged = false;
            }


        }
        // The capture was written to fileUri through EXTRA_OUTPUT, so the returned intent is only
        // logged, and fileUri is handed to a square crop into the cache file.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data == null)
                Log.d(TAG, "CAMERA_REQUEST SUCCESS : data est null ");
            else
                Log.d(TAG, "CAMERA_REQUEST SUCCESS : " + (data.getExtras() != null ? data.getExtras().get("data") : null));

            croppedUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(fileUri, croppedUri).asSquare().start(this);
        }
        if (requestCode == GALERIE_REQUEST && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen image's content URI in data, which goes through the
            // same square crop as a camera capture.
            Uri selectedImage = data.getData();
            croppedUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(selectedImage, croppedUri).asSquare().start(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if(item.getItemId()==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so onUserUpdated and onErrorLoading run only
        // while the activity is in the foreground.
        ServiceLocator.eventBus.register(this);

        ServiceLocator.dispatcher.resume();
        // refresh the widgets
        updateViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceLocator.eventBus.unregister(this);
    }

    /**
     * Refresh UI
     */
    private void updateViews() {

        // Edit mode shows the name field, picture button and save button and hides the plain name
        // label; view mode does the reverse.
        if(editMode){
            editText.setVisibility(View.VISIBLE);
            imageButton.setVisibility(View.VISIBLE);
            textViewName.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        else
        {
            editText.setVisibility(View.GONE);
            imageButton.setVisibility(View.GONE);
            textViewName.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
        }

        // With no pending change the stored picture is loaded. After a new crop the local file is
        // shown. After a removal nothing happens here, because onOption3Selected already set the
        // icon.
        if (!photoChanged) {
            loadProfileImage();
        } else {
            if (photoAdded) {
                imageView.setImageURI(null);//mecessaire pour forcer le rafraichissemment
                imageView.setImageURI(croppedUri);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }
        textViewName.setText(utilisateur.getPseudoUtilisateur());
        // Each label fills a formatted string resource with a value from utilisateur, and dates go
        // from the getValue() number to a Date and then through VariousRoutines.formatDate.
        textViewRegistration.setText(String.format(getResources().getString(R.string.registration), VariousRoutines.formatDate(new Date(utilisateur.getDateCreationUtilisateur().getValue()))));
        textViewCommentCount.setText(String.format(getResources().getString(R.string.comment_count), String.valueOf(utilisateur.getNombreCommentaire())));
        // The last-comment date is optional: when it is null the label is emptied instead of
        // formatted.
        if(utilisateur.getDateDernierCommentaire()!=null)
        textViewLastComment.setText(String.format(getResources().getString(R.string.last_comment), VariousRoutines.formatDate(new Date(utilisateur.getDateDernierCommentaire().getValue()))));
        else {
            textViewLastComment.setText("");
        }

    }

    private void loadProfileImage() {

        // Edit mode shows the locally stored picture URI instead of fetching anything; view mode
        // loads the serving URL with Picasso.
        if (editMode) {
            if(utilisateur.getPhotoProfilUtilisateur()!=null){//si il y a une photo
                if(defaultPhotoUri!=null){
                    imageView.setImageURI(defaultPhotoUri);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                else {
                    imageView.setImageResource(R.drawable.ic_person_black_24dp);
                }
            }

            else {//si il n'y a pas de photo
                imageView.setImageResource(R.drawable.ic_person_black_24dp);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
        else{
            String servingUrl = utilisateur.getServingUrl();
            if (servingUrl != null)
                servingUrl = servingUrl.replace("0.0.0.0", Constants.getServerHost(this));
            // fit() resizes to the ImageView's measured size and centerCrop fills it, with the
            // person icon shown until the image arrives.
            Picasso.get()
                    .load("" + servingUrl)
                    .fit()
                    .placeholder(R.drawable.ic_person_black_24dp)
                    .centerCrop()
                    .into(imageView);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // An empty name is rejected with a Snackbar and nothing is sent.
                if(editText.getText().toString().equals("")){
                    Snackbar.make(v,getResources().getString(R.string.no_user_name),Snackbar.LENGTH_LONG).show();
                }
                else {
                    // The new name is written into utilisateur itself, which is then put
                    // serialized into the task arguments with the picture path and change flag.
                    utilisateur.setPseudoUtilisateur(editText.getText().toString());
                    // The dialog fragment carries the saving_user_name text and is shown under the
                    // same tag that onCreate looks up after recreation.
                    CommonTaskFrament taskFragment = new CommonTaskFrament();
                    Bundle args1 = new Bundle();
                    args1.putString("dialog_text", getResources().getString(R.string.saving_user_name));
                    taskFragment.setArguments(args1);
                    Bundle args = new Bundle();
                    args.putSerializable("USER", utilisateur);
                    args.putString("FILENAME", imageFilePath);
                    args.putBoolean("PHOTO_CHANGED", photoChanged);
                    Log.d(TAG, "Creation objet UpdateProfileTask");
                    UpdateProfileTask updateUserTxtTask = new UpdateProfileTask(this, ServiceLocator.eventBus,args);

                    Log.d(TAG, "mise à jour UpdateProfileTask");
                    // Task and fragment hold each other; the outcome comes back through
                    // ServiceLocator.eventBus to onUserUpdated or onErrorLoading.
                    updateUserTxtTask.setFragment(taskFragment);
                    taskFragment.setTask(updateUserTxtTask);
                    Log.d(TAG, "avant lancement de la mise à jour");
                    taskFragment.onAttach(this);
                    taskFragment.show(getFragmentManager(), "update_user_task_fragment");
                }

                break;
            case R.id.image_button:
                Bundle info = new Bundle();
                info.putInt("type", 1);
                // SelectImageSourceDialogv4 calls back one of three options: onOption1Selected
                // takes a photo, onOption2Selected opens the picker, and onOption3Selected removes
                // the picture.
                SelectImageSourceDialogv4 imageSourceDialog = new SelectImageSourceDialogv4();
                imageSourceDialog.onAttach(getApplicationContext());
                imageSourceDialog.setArguments(info);
                imageSourceDialog.show(getSupportFragmentManager(), "select_source");

                break;

            case R.id.image_view_profil:
                // In view mode a tap on the picture opens ActivityDisplayReviewImage with the
                // serving URL and the raw user JSON; in edit mode the tap does nothing.
                if(!editMode){
                    String servingUrl = utilisateur.getServingUrl();
                    if (servingUrl != null) {
                        Intent displayReviewImage = new Intent(this, ActivityDisplayReviewImage.class);
                        displayReviewImage.putExtra("img_blobkey", servingUrl);
                        displayReviewImage.putExtra("sp_st", userContent);
                        startActivity(displayReviewImage);
                    }
                }

                break;


        }

    }

    @Override
    public void onOption1Selected() {
        // Without camera permission this only asks for it, and onRequestPermissionsResult calls
        // back here once it is granted.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            // Permission has already been granted
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture target is a new file from ImageRoutine.createMediaFile(1), exposed
            // through the app's ".provider" FileProvider authority so the camera app can write to
            // it.
            fileUri = FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getPackageName() + ".provider", ImageRoutine.createMediaFile(1));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_REQUEST);
        }


    }

    @Override
    public void onOption2Selected() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser wraps the image picker, and the result comes back under GALERIE_REQUEST.
        intent = Intent.createChooser(intent, getResources().getString(R.string.select_picture_activity));
        startActivityForResult(intent, GALERIE_REQUEST);
    }

    @Override
    public void onOption3Selected() {

        // Clearing the URI first drops any cropped image before the icon is set. photoAdded false
        // with photoChanged true marks the picture as removed, which the save sends with a null
        // FILENAME.
        imageView.setImageURI(null);
        imageView.setImageResource(R.drawable.ic_person_black_24dp);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageFilePath = null;
        photoAdded = false;
        photoChanged = true;
    }

    @Subscribe
    public void onUserUpdated(Utilisateur utilisateur) {

        if (utilisateur != null) {
            Log.d(TAG, utilisateur.toString());
            // The returned user replaces the locally stored one.
            GlobalClass.saveUser(utilisateur, this);
            if(VariousRoutines.isExternalStorageMounted(this)){
                File root = VariousRoutines.getProfilePictureDir(this);

                // When external storage is mounted and a picture is selected, the cropped file is
                // copied to the phone number plus ".jpg" in the profile-picture directory.
                File mediaFileTest = new File(root.getAbsolutePath() + File.separator + utilisateur.getTelephoneUtilisateur() + ".jpg");
                if(imageFilePath != null)
                VariousRoutines.copyFile(imageFilePath,mediaFileTest.getAbsolutePath());
            }
            Snackbar.make(button, getResources().getString(R.string.name_registration_complete), Snackbar.LENGTH_LONG).show();


        } else {
            Snackbar.make(button, getResources().getString(R.string.name_registration_failed), Snackbar.LENGTH_LONG).show();

            }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent errorLoadingEvent) {
        // Any ErrorLoadingEvent posted on the bus is reported as a failed save.
        Snackbar.make(button, getResources().getString(R.string.name_registration_failed), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Calls option 1 again, which now finds the permission granted and launches
                    // the camera; a denial does nothing.
                    onOption1Selected();

                }
                return;
            }
        }
    }
}
