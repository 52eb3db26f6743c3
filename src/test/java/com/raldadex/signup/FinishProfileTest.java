/*
 * Drives the profile step on a Robolectric activity, from a phone sign-up to the main screen. It
 * picks the camera as the photo source and answers the camera permission. It then plays the camera
 * and crop apps by writing real image files where their intents point and returning results to the
 * activity, and finally types a pseudo and saves. Afterwards it checks the stored user and fetches
 * the uploaded photo from the server's image path. It also checks that following the finished
 * screen and a fresh launch both open MainActivityTabs2. Started intents are taken in the order
 * the screen starts them, so each answer goes to the right request.
 */
package com.raldadex.signup;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.activity.MainActivityTabs2;
import com.raldadex.globals.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: finish the profile after signing up by phone: pseudo and a photo taken with the camera and cropped,
 * uploaded to the server and set on the user; then the main screen, where the next launch goes straight away.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishProfileTest {

    @Test
    public void profileWithACameraPhotoLeadsToTheMainScreen() throws Exception {
        Activity activity = SignUpSteps.signUpByPhone("699002233");

        // as on a device, the public folders (DCIM) lie in the external storage that FileProvider's external-path names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The photo button opens the "select_source" dialog, and its first option is the one that
        // goes on to ask for CAMERA and start an image capture.
        SignUpSteps.click(activity, "step_three", R.id.photo);
        ((DialogFragment) SignUpSteps.fragment(activity, "select_source")).getDialog()
                .findViewById(R.id.option1_layout).performClick();
        // grant consumes the permission request intent, so the next started activity read below is
        // the camera intent itself.
        SignUpSteps.grant(activity, Manifest.permission.CAMERA);

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its picture into the file the FileProvider URI names (external-path "external_files")
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider URI path is "/external_files/" plus a path under the external storage
        // directory, so stripping the prefix rebuilds the real file; for example
        // "/external_files/a/b.jpg" becomes "a/b.jpg" under that directory.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                shot.getPath().substring("/external_files/".length())))) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result carries no data, so the screen has to read the picture from the file it named
        // in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Unlike the camera URI, the crop output URI is opened directly as a filesystem path.
        try (OutputStream out = new FileOutputStream(cropped.getPath())) {
            ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The crop result hands the same output URI back, which is where the screen looks for the
        // cropped image.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        SignUpSteps.<EditText>view(activity, "step_three", R.id.usernameET).setText("Nadia");
        SignUpSteps.click(activity, "step_three", R.id.buttonSave);
        // Saving uploads the photo and updates the user before the activity finishes, so waiting
        // on isFinishing covers the whole save.
        AppRun.waitFor(activity::isFinishing, "the profile saved");

        Utilisateur saved = GlobalClass.loadUser(activity);
        assertEquals("Nadia", saved.getPseudoUtilisateur());
        assertNotNull(saved.getPhotoProfilUtilisateur());
        // The saved photo value is used as the key under the server's /_ah/img/ path, and a 200
        // response shows the upload really reached the server.
        HttpURLConnection image = (HttpURLConnection) new URL("http://" + AppRun.address + "/_ah/img/"
                + saved.getPhotoProfilUtilisateur()).openConnection();
        assertEquals(200, image.getResponseCode());

        assertEquals(MainActivityTabs2.class, AppRun.follow(activity).getClass());
        assertEquals(MainActivityTabs2.class, AppRun.launch().getClass());
    }
}
