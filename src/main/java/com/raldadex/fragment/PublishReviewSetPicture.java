/*
 * Lets the user attach one optional photo to the review, from the camera or the gallery, cropped
 * square and copied into the review image folder. A tap on the image opens a source dialog that
 * calls back into the option methods. The camera and gallery results each start a crop into a
 * fixed cache file. The crop result sets imagePath, redraws the image and calls persistPicture,
 * which stores the copied file's path on the activity's review object. The path, the flag and both
 * URIs are saved across recreation, so a capture or crop still running can finish.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.dialog.SelectImageSourceDialogv4;
import com.raldadex.generics.RequirementMet;
import com.raldadex.routines.ImageRoutine;
import com.raldadex.routines.SnackbarCustom;
import com.raldadex.routines.VariousRoutines;
import com.soundcloud.android.crop.Crop;
import com.splunk.mint.Mint;
import com.squareup.picasso.Picasso;

import java.io.File;

import nilzor.ottovolley.ServiceLocator;

import org.codepond.wizardroid.WizardStep;
import org.droidparts.Injector;

/**
 * Le dernier Fragment d'un formulaire d'ajout d'avis
 * Permet d'ajouter une photo
 */
public class PublishReviewSetPicture extends WizardStep implements View.OnClickListener, SelectImageSourceDialogv4.DialogClickListener, RequirementMet {

	private static final String TAG = "PublishReviewSetPicture";

	/**
	 * Path of the image shown now: the cropped cache file after a crop, or the stored review image
	 * in edit mode. It becomes null once the picture is removed.
	 */
	private String imagePath;
	private Uri cameraUri;
	/**
	 * True while an image is shown; refreshImage and persistPicture act only when it is set.
	 */
	private boolean photoAdded = false;
	/**
	 * Destination of the crop, always the file named "cropped" in the cache directory, so each
	 * crop overwrites the previous one.
	 */
	private Uri cropUri;
	/**
	 * Path already stored on the review. persistPicture skips the copy while imagePath still
	 * equals it, ignoring case.
	 */
	private String savedImagePath;
	private ImageView imageView;
	private Button actionButton;
	
	private PublishReviewActivity2 activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized( getActivity() );
    }

    @Override
	public android.view.View onCreateView(
			android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.writereview_add_picture, container, false);
		
		activity = (PublishReviewActivity2) getActivity();

		imageView = (ImageView) view.findViewById(R.id.imageView1);
		imageView.setOnClickListener(this);

		actionButton = (Button) view.findViewById(R.id.validateImageButton);
		actionButton.setOnClickListener(this);

		// On récupère les données sauvegardée en cas de rotation de l'écran
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("imageFilePath");
			
			photoAdded = savedInstanceState.getBoolean("isPhotoAdded");
			
			// The camera URI is saved as a string, so it is parsed back here.
			if(savedInstanceState.getString("file_uri_value")!=null){
				cameraUri = Uri.parse(savedInstanceState.getString("file_uri_value"));
			}
			
			// The crop output URI is saved as is, so a crop still open can deliver its result.
			cropUri = savedInstanceState.getParcelable("crop_uri");
		}
		
		if(activity.isEditMode()){
			// In edit mode an existing image overrides any restored state. Both paths are set to
			// it, so it is not copied again.
			if(activity.getAvisUtilisateur().getImage() != null){// permet de charger l'image modifiée si elle éxiste
				Picasso.get()
					.load(new File(activity.getAvisUtilisateur().getImage()))
				    .fit()
				    .centerCrop()
				    .into(imageView);
				
				photoAdded = true;
				savedImagePath = activity.getAvisUtilisateur().getImage();
				imagePath = activity.getAvisUtilisateur().getImage();
			}
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "chemin save : " + imagePath);
		Log.d(TAG, "isphotoadded save : " + photoAdded);
		
		outState.putString("imageFilePath", imagePath);
		outState.putBoolean("isPhotoAdded", photoAdded);
		
		if(cameraUri != null){
			outState.putString("file_uri_value", cameraUri.toString());
		}
		outState.putParcelable("crop_uri", cropUri);
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.hideKeyboard();
		refreshImage();
		
        if (SnackbarCustom.getSnackbar() != null) {
            SnackbarCustom.getSnackbar().dismiss();
        }
	}

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started; onStop unregisters, keeping the
        // two calls paired.
        ServiceLocator.eventBus.register( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        ServiceLocator.eventBus.unregister( this );
    }

    @Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Refresh pour afficher la photo choisie
	 */
	private void refreshImage() {
		if (photoAdded) {
			
			// Clearing the URI first makes the view reload, because the crop file keeps the same
			// path and an equal URI would not redraw.
			imageView.setImageURI(null);
			imageView.setImageURI(Uri.fromFile(new File(imagePath)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Once a picture is shown the validate button stays disabled; tapping the image can
			// still replace or remove the picture.
			actionButton.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.validateImageButton:
	        notifyCompleted();
			break;
		case R.id.imageView1:
			// The dialog reports back through the target fragment to the onOption methods below.
			Bundle args = new Bundle();
			args.putInt("type", 0);
			
			DialogFragment fragment = new SelectImageSourceDialogv4();

            fragment.setTargetFragment(this, 0);
            fragment.setArguments(args);

            fragment.show(getFragmentManager(), "select_source");
			break;
		default:
			break;
		}
	}

	@Override
	public void onOption1Selected() {
        // Without camera permission, the permission is requested with code 10, and
        // onRequestPermissionsResult calls this method again once it is granted.
        if (ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions( new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The capture app writes the full photo into this new media file through the
            // FileProvider URI. The URI is kept so the crop can read the photo when the result
            // arrives.
            cameraUri = FileProvider.getUriForFile( Injector.getApplicationContext(), getActivity().getPackageName() + ".provider", ImageRoutine.createMediaFile(1));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 2);
        }
	}
	
	@Override
	public void onOption2Selected() {
		Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		imageIntent.setType("image/*");

		startActivityForResult(
				Intent.createChooser(imageIntent,
						getResources().getString(R.string.choose_photo_app)),
				1);
	}

	@Override
	public void onOption3Selected() {
		// Removes the picture: the default image is shown and the path is cleared both here and on
		// the review, so the refreshImage call below then does nothing.
		imageView.setImageURI(null);
		imageView.setImageResource(R.drawable.defaut_image);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imagePath = null;
		photoAdded = false;
		activity.getAvisUtilisateur().setImage(null);

		refreshImage();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Retour du recadrage
		if (requestCode == 6709) {
			if (resultCode == getActivity().RESULT_OK) {
				try {
                    Log.d("info", "scheme" + cropUri.getPath());
                    imagePath = cropUri.getPath();
                    photoAdded = true;
                    refreshImage();
				}
				catch (Exception e) {
					Log.e("info",String.valueOf(e.getLocalizedMessage()));
					Mint.logException(e);
					e.printStackTrace();
					imageView.setImageResource(R.drawable.background_gradient_noire);
					imagePath = null;
					photoAdded = false;
				}
                //on copie la photo dans le dossier de stockage
                persistPicture();
			}
		}

		// Si on prend une photo
		if (requestCode == 2) {
			if (resultCode == getActivity().RESULT_OK) {
				// The photo itself is in cameraUri, so missing extras are only logged.
				if (intent == null || intent.getExtras() == null) {
					Log.d(TAG, "CAMERA_REQUEST SUCCESS : data est null ");
				} else {
					Log.d(TAG, "CAMERA_REQUEST SUCCESS : " + intent.getExtras().get("data"));
				}

	            cropUri = Uri.fromFile( new File( getActivity().getCacheDir(), "cropped"));
				Crop.of(cameraUri, cropUri).asSquare().start( getActivity(), this);
			}
		}

		// Si on choisit une photo dans la galerie
		if (requestCode == 1) {
			if (resultCode == getActivity().RESULT_OK) {
	            Uri localUri = intent.getData();

	            // Both sources crop into the same cache file, which the 6709 branch then reads
	            // through cropUri.
	            cropUri = Uri.fromFile( new File( getActivity().getCacheDir(), "cropped"));
				Crop.of(localUri, cropUri).asSquare().start( getActivity(), this);
			}
		}
	}
	
    private void persistPicture(){
        // Copies only when external storage is mounted; otherwise the review keeps its previous
        // image. Example: a new crop sets imagePath to the cache file, which differs from
        // savedImagePath, so a new media file is created and its path is stored on the review.
        if ( photoAdded && imagePath != null && !imagePath.equalsIgnoreCase(savedImagePath) ) {
        	if(VariousRoutines.isExternalStorageMounted(getActivity())){
        		File image = ImageRoutine.createMediaFileIn(1, VariousRoutines.getReviewImageDir(getActivity()));
	            VariousRoutines.copyFile(imagePath, image.getAbsolutePath());
	
	            Log.d( TAG, "on met à jour la photo : " + image.getAbsolutePath() );
	            activity.getAvisUtilisateur().setImage(image.getAbsolutePath());
        	}
        }
    }

	@Override
	public boolean isMet() {
        // The photo is optional, so this step always passes.
        notifyCompleted();
        return true;
	}

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults){

        // Code 10 is the camera request from onOption1Selected. A denied or cancelled request does
        // nothing.
        switch (requestCode) {

            case 10: {
			    // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    onOption1Selected();
                }
            }
        }
    }
}
