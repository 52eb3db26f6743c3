/*
 * Third registration step: the user sets a pseudo and a profile picture. A picture is taken with
 * the camera or picked from the gallery, then cropped square into the cache file "cropped", whose
 * path becomes imagePath. Save loads the stored user, sets the pseudo and runs UpdateProfileTask
 * through a CommonTaskFrament with the user, the image path and the photo-changed flag. On the
 * Otto bus, a Utilisateur event saves the user, copies the picture into the profile directory,
 * opens MainActivityTabs2 and finishes the activity. A String event is parsed for a blobKey. State
 * is kept in FragmentInscriptionEt3Model and the saved bundle, and is bound back to the views in
 * onResume.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.raldadex.R;
import com.raldadex.activity.MainActivityTabs2;
import com.raldadex.dialog.SelectImageSourceDialog;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.ImageRoutine;
import com.raldadex.routines.MyLog;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.task.UpdateProfileTask;
import com.raldadex.task.UploadFileToServerTask;
import com.raldadex.viewmodels.FragmentInscriptionEt3Model;
import com.soundcloud.android.crop.Crop;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.io.File;

import nilzor.ottovolley.ServiceLocator;

import org.droidparts.Injector;
import org.json.JSONException;
import org.json.JSONObject;

// third step of registration, the user sets a pseudo and a profile picture
public class FragmentInscriptionEt3 extends Fragment implements View.OnClickListener, SelectImageSourceDialog.DialogClickListener
{
    private final static String logTag = FragmentInscriptionEt3.class.getSimpleName();
    private ImageView photoView;
    private ImageButton photoButton;
    private EditText pseudoInput;
    /**
     * imagePath is the cropped picture's file path, null until a crop succeeds or the model
     * restores it. It is sent as FILENAME and copied on update. blobKey comes from the "blobKey"
     * field of a String bus event and is kept in the model's third value.
     */
    private String imagePath, blobKey;
    private ProgressBar progressBar;
    private Button saveParamsButton, offlineButton;
    /**
     * Activity-private preferences, where "open_img" is written after a successful crop.
     */
    SharedPreferences preferences;
    FragmentInscriptionEt3Model model;
    /**
     * Cancelled in onSaveInstanceState when set.
     */
    UploadFileToServerTask uploadTask;


    /**
     * cameraUri is the FileProvider target for the camera and the input to the crop. croppedUri is
     * the crop's output file in the cache dir. Both are saved as strings across recreation.
     */
    private Uri cameraUri, croppedUri;

    private FragmentManager fragmentManager;
    /**
     * Becomes true only after a successful crop, and is passed to the update task as
     * PHOTO_CHANGED.
     */
    private boolean photoChanged = false;


    /**
     * Called from onResume, so restored or saved model values reach the views each time the
     * fragment resumes.
     */
    private void bindModelToViews() {

        Log.d("info", "bindUi");

        // When the model has no path, imagePath and the photo are left as they are.
        if (model.getFirstValue() != null)
        {
            imagePath = model.getFirstValue();
            croppedUri = Uri.fromFile(new File(imagePath));
            Log.d("info", imagePath);
            photoView.setImageURI(croppedUri);
            if (!photoChanged) {
                Log.d("info", "false");
            } else {
                Log.d("info", "true");
            }

        }

        // This runs after onCreateView, so a saved pseudo overrides the display name prefilled
        // there.
        if (model.getSecondValue() != null)
        {
            pseudoInput.setText(model.getSecondValue());
        }

        // Assigned even when null, so a model without a key clears blobKey.
        blobKey = model.getThirdValue();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized(getActivity());
        // A fresh model, replaced in onCreateView when saved state exists.
        model = new FragmentInscriptionEt3Model();
        fragmentManager = getFragmentManager();
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        // After recreation, a still-running update task fragment is pointed at this new instance.
        CommonTaskFrament mTask = (CommonTaskFrament) fragmentManager.findFragmentByTag("update_user_task_fragment");

        if (mTask != null)
        {
            mTask.setTargetFragment(FragmentInscriptionEt3.this, 0);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        photoView = (ImageView) rootView.findViewById(R.id.photo);
        photoView.setOnClickListener(this);
        pseudoInput = (EditText) rootView.findViewById(R.id.usernameET);
        saveParamsButton = (Button) rootView.findViewById(R.id.buttonSave);
        saveParamsButton.setOnClickListener(this);
        photoButton = (ImageButton) rootView.findViewById(R.id.buttonPhoto);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarEtc);
        offlineButton = (Button) rootView.findViewById(R.id.seed_button);

        // Prefill the pseudo with the display name of the signed-in user
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // When nobody is signed in, the pseudo field is left empty here.
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if( firebaseUser != null)
        {
            pseudoInput.setText(firebaseUser.getDisplayName());
        }

        if (savedInstanceState != null)
        {
            Log.d("info", "restore");

            // Replaces the model from onCreate with the one stored in onSaveInstanceState, so
            // bindModelToViews restores its values.
            model = (FragmentInscriptionEt3Model) savedInstanceState.getSerializable("Model");

            String value = savedInstanceState.getString("file_uri_value");
            if (value != null)
            {
                cameraUri = Uri.parse(value);
            }
            String croppedValue = savedInstanceState.getString("cropped_uri_value");
            if (croppedValue != null)
            {
                croppedUri = Uri.parse(croppedValue);
            }
            // Defaults to false when the key is absent.
            photoChanged = savedInstanceState.getBoolean("photo_changed", false);



        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
        // Binding happens after registering, using the model possibly restored in onCreateView.
        bindModelToViews();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Makes sure ServiceLocator is set up before unregistering, which keeps bus events limited
        // to the resumed state.
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // open a dialog in order to select if the user want to take a photo
            // or update an existing one from the gallery
            case R.id.photo:
                DialogFragment fragment = new SelectImageSourceDialog();
                fragment.setTargetFragment(FragmentInscriptionEt3.this, 0);
                fragment.show(getFragmentManager(), "select_source");

                break;

            // save the settings of the profile
            case R.id.buttonSave:

                // Loads the user saved by the previous step's onUserCreated.
                Utilisateur user = GlobalClass.loadUser(getActivity());
                Log.d(logTag, user+"");
                // An empty pseudo shows a toast and starts no task. A pseudo of only spaces is not
                // empty and passes.
                if(pseudoInput.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.required_pseudo), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    user.setPseudoUtilisateur(pseudoInput.getText().toString());

                    // The dialog text is given to the task fragment through its arguments.
                    CommonTaskFrament commonTask = new CommonTaskFrament();
                    Bundle startMessage = new Bundle();
                    startMessage.putString("dialog_text", getResources().getString(R.string.loading_dialog));
                    commonTask.setArguments(startMessage);

                    // set parameters and execute the task
                    Bundle bundle = new Bundle();
                    // Task inputs: the user with the new pseudo, the picture path (possibly null)
                    // and whether a new picture was cropped.
                    bundle.putSerializable("USER", user);
                    bundle.putString("FILENAME", imagePath);
                    bundle.putBoolean("PHOTO_CHANGED", photoChanged);
                    MyLog.log(logTag, "Creation objet UpdateProfileTask");

                    UpdateProfileTask updateprofiletask = new UpdateProfileTask(getActivity(), ServiceLocator.eventBus, bundle);
                    MyLog.log(logTag,"mise à jour UpdateProfileTask");
                    updateprofiletask.setFragment(commonTask);
                    commonTask.setTask(updateprofiletask);

                    MyLog.log(logTag,"avant lancement de la mise à jour");

                    // onAttach is called by hand before show: on API 23 and above with the
                    // application context from Injector, below that with the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        commonTask.onAttach(Injector.getApplicationContext());
                    }
                    else
                    {
                        commonTask.onAttach(getActivity());
                    }

                    // Shown under the tag that onCreate looks up to reattach after recreation.
                    commonTask.show(getFragmentManager(), "update_user_task_fragment" );


                }



                break;

        }
    }

    // make the activity state persist.
    @Override
    public void onSaveInstanceState(Bundle outState)
    {

        // The superclass saves first. Then any upload is cancelled, and the current values are
        // copied into the model and the bundle.
        super.onSaveInstanceState(outState);
        // Cancel the running upload task.
        if (uploadTask != null)
        {
            uploadTask.cancel(true);
        }

        Log.d("info", "save");
        // The model is refreshed from the live fields so that the restore in onCreateView and the
        // later bindModelToViews see current values.
        model.setFirstValue(imagePath);
        model.setSecondValue(pseudoInput.getText().toString());
        model.setThirdValue(blobKey);
        outState.putSerializable("Model", model);
        if (cameraUri != null)
        {
            outState.putString("file_uri_value", cameraUri.toString());
        }
        if (croppedUri != null)
        {
            outState.putString("cropped_uri_value", croppedUri.toString());
        }
        outState.putBoolean("photo_changed", photoChanged);

        // The path and pseudo are also written under plain keys "open_img" and "username".
        try {
            if (imagePath != null) {
                Log.d("info", "image sauvé : " + imagePath);
                outState.putString("open_img", imagePath);
            }
            if (pseudoInput.getText().toString() != null) {
                outState.putString("username", pseudoInput.getText().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }




    // method related to the SelectImageDialog, called when  option 1 is choosen on this
    // dialog and describe the behavior that should  do the app. In this case it
    // allows the user to take a photo from the camera.
    @Override
    public void onOption1Selected()
    {
        // Without camera permission, request 10 is made, and onRequestPermissionsResult calls this
        // method again on grant.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    10);
        }
        else
        {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture target is exposed through the FileProvider with authority
            // "<package>.provider". cameraUri is kept in saved state so the crop can still find
            // the capture after recreation.
            cameraUri = FileProvider.getUriForFile(Injector.getApplicationContext(), getActivity().getPackageName() + ".provider", ImageRoutine.createMediaFile(1));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            Log.d("info", cameraUri.getPath());
            // Request code 2 is handled in onActivityResult by starting the crop.
            startActivityForResult(cameraIntent, 2);
        }

    }






    // method related to the SelectImageDialog, called when  option 2 is choosen on this
    // dialog and describe the behavior that should  do the app. In this case it
    // allows the user to choose a photo to update from their gallery
    @Override
    public void onOption2Selected()
    {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT,	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        Intent intent = Intent.createChooser(galleryIntent, getResources().getString(R.string.load_from_gallery));
        // Request code 1 is handled in onActivityResult by cropping the chosen image.
        startActivityForResult(intent,	1);
    }

    // get the CROP task result and set the PICTURE view with it
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Three independent checks. A camera (2) or gallery (1) result starts a square crop into
        // croppedUri, and the crop's own result then lands here to take the path from croppedUri.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK)
        {
            try {
                Log.d("info", "scheme"+ croppedUri.getPath());
                // The path goes to the model and to preferences. commit() writes synchronously
                // before the view is updated.
                imagePath = croppedUri.getPath();
                model.setFirstValue(imagePath);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("open_img", imagePath);
                editor.commit();
                // Clearing first makes the view reload, because each crop writes to the same
                // "cropped" file and so the same URI.
                photoView.setImageURI(null);
                photoView.setImageURI(croppedUri);
                photoChanged = true;

                MyLog.log("info", "on uploade");

                }
            catch (Exception e)
            {
                // On failure, the exception goes to Mint, the placeholder image is shown and
                // imagePath is cleared. photoChanged keeps its previous value.
                Mint.logException(e);
                e.printStackTrace();
                photoView.setImageResource(R.drawable.transparent_placeholder_dark);
                imagePath = null;
                Toast.makeText(getActivity(), getResources().getString(R.string.image_load_error), Toast.LENGTH_SHORT).show();
            }

        }

        // do the crop from the file capture by the user in camera
        if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            // Every crop writes to the same cache file "cropped", overwriting the earlier one.
            croppedUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            Crop.of(cameraUri, croppedUri).asSquare().start(getActivity(), FragmentInscriptionEt3.this);

        }

        // do the crop from the file from the user gallery
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // The gallery's chosen image URI is the crop input.
            Uri newUri = data.getData();
            croppedUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            Crop.of(newUri, croppedUri).asSquare().start(getActivity(), FragmentInscriptionEt3.this);

        }

    }

    /**
     * Any String posted on the bus while this fragment is registered is parsed as JSON. If the
     * text is not JSON or has no "blobKey", blobKey keeps its old value and the error is only
     * logged.
     */
    @Subscribe
    public void onPictureUploaded(String result)
    {
        Log.d(logTag, "on reçoit la réponse : "+result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            blobKey = jsonObject.getString("blobKey");
            Log.d(logTag, "blobkey est : "+ jsonObject.getString("blobKey"));
           } catch (JSONException e)
        {
            e.printStackTrace();
            Log.e("info", String.valueOf(e.getLocalizedMessage()));
        }

    }

    /**
     * The parameters_got flag is set and the main screen is opened even when user is null. Only
     * the save and the picture copy depend on a non-null user.
     */
    @Subscribe
    public void onUserUpdated(Utilisateur user)
    {
        if (user != null)
        {
            GlobalClass.saveUser(user, getActivity());
        }

        SharedPreferences.Editor editor = getActivity().getSharedPreferences(getString(R.string.preference_uri), Context.MODE_PRIVATE).edit();
        editor.putBoolean(getString(R.string.parameters_got), true);
        editor.apply();

        if (VariousRoutines.isExternalStorageMounted(getActivity()))
        {
            if(user != null)
            {

                File picturesTempDir = VariousRoutines.getProfilePictureDir(getActivity());
                // The copy is named after the user's phone number, e.g. number 123 gives "<profile
                // dir>/123.jpg". It is made only when storage is mounted and a picture was cropped
                // or restored.
                File mediaFile = new File(picturesTempDir.getAbsolutePath() + File.separator + user.getTelephoneUtilisateur() + ".jpg");
                if (imagePath != null)
                {
                    Log.d("info", imagePath);
                    Log.d("info", picturesTempDir.getPath());
                    Log.d("info", mediaFile.getAbsolutePath());

                    VariousRoutines.copyFile(imagePath, mediaFile.getAbsolutePath());
                }
            }
        }

        Intent mainMenuIntent = new Intent(getActivity(), MainActivityTabs2.class);
        startActivity(mainMenuIntent);
        // Finishing the activity ends the registration flow, so the main screen replaces it.
        getActivity().finish();


    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request 10 with a non-empty result is handled. On grant, opening the camera is
        // retried.
        if (requestCode == 10 && grantResults.length>0)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ) {
                onOption1Selected();
            }

        }
    }

}
