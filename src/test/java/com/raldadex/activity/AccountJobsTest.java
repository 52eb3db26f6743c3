/*
 * Drives the account tab's screens from a fresh app start under Robolectric and checks the results
 * in the local database, in the user saved by GlobalClass and on the replacement server behind
 * AppRun. Each test first registers a user with its own number through AppRun.signedIn, then
 * accountRow launches the app, taps a row of the account tab and returns the screen it starts.
 * Clicks, dialogs, answers from gallery, camera, crop and country pickers, and an incoming SMS are
 * simulated on that screen. Each simulated step is followed by a run of the main looper so that
 * fragment transactions and posted work finish before the checks.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest;
import com.raldadex.entities.Pays;
import com.raldadex.fragment.FragmentChangeNumberEt1;
import com.raldadex.routines.WebServices;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.globals.GlobalClass;

import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.imageio.ImageIO;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.application.RaldadexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Jobs 16-18: my services, my profile, change phone number, from the app's start through the account tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Test
    public void serviceAddedThenDeleted() throws Exception {
        AppRun.signedIn("677001601");
        // Row 3 of the account tab opens the services screen, as the next line checks.
        Activity services = accountRow(3);
        assertEquals(MyServiceRenderedActivity.class, services.getClass());

        services.findViewById(R.id.fab).performClick();
        // Runs the main looper so the dialog fragment's pending transaction commits; without it,
        // findFragmentByTag would return null.
        Screens.idle(Duration.ZERO);
        android.support.v4.app.DialogFragment add = (android.support.v4.app.DialogFragment)
                ((AppCompatActivity) services).getSupportFragmentManager().findFragmentByTag("ADD_SERVICE");
        AlertDialog dialog = (AlertDialog) add.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_account_name)).setText("Plombier");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the save and the list's refresh one second of main-looper time before the database
        // and the screen are read.
        Screens.idle(Duration.ofSeconds(1));
        // The count of 1 relies on the services table holding nothing when the test starts.
        assertEquals(1, RaldadexApplication.getDaoSession().getServiceRenderedDao().count());
        assertTrue(Screens.texts(services).contains("Plombier"));
        RecyclerView list = services.findViewById(R.id.myServicesListRecyclerView);

        // The long press goes to the first row, the only one. The delete item is then sent
        // straight to the activity rather than tapped in an action bar.
        Screens.longPress(list, list.getChildAt(0));
        services.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_delete_service));
        Screens.idle(Duration.ZERO);
        // This confirmation sits in the framework fragment manager under the tag "TAG", not in the
        // support manager used for the add dialog.
        AlertDialog confirm = (AlertDialog) ((android.app.DialogFragment) services.getFragmentManager()
                .findFragmentByTag("TAG")).getDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(0, RaldadexApplication.getDaoSession().getServiceRenderedDao().count());
        assertFalse(Screens.texts(services).contains("Plombier"));
    }

    @Test
    public void profilePseudoAndPhotoUpdated() throws Exception {
        // Reports external storage as mounted for the photo steps that follow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Utilisateur before = AppRun.signedIn("677001701");
        // With -1, accountRow taps the header's button instead of a row.
        Activity profile = accountRow(-1);
        assertEquals(ActivityUserProfile.class, profile.getClass());

        profile.findViewById(R.id.image_button).performClick();
        Screens.idle(Duration.ZERO);
        android.support.v4.app.DialogFragment source = (android.support.v4.app.DialogFragment)
                ((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("select_source");
        // The second option leads to a started-for-result intent, answered below with a picked
        // file, so it is the gallery path.
        source.getDialog().findViewById(R.id.option2_layout).performClick();
        // The captured intent carries its request code, so receiveResult routes the answer to the
        // activity's onActivityResult under that code.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(profile.getCacheDir(), "picked.png")))));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop is answered with null data, so the app must find its output in the cache file
        // named "cropped"; that name has to match the one the app reads.
        png(new File(profile.getCacheDir(), "cropped"));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

        ((EditText) profile.findViewById(R.id.edit_text)).setText("Nouveau pseudo");
        profile.findViewById(R.id.button).performClick();
        // Polls until the locally saved user carries the new pseudo, since saving runs through the
        // server off the main thread.
        AppRun.waitFor(() -> "Nouveau pseudo".equals(GlobalClass.loadUser(profile).getPseudoUtilisateur()), "user saved");
        Utilisateur after = GlobalClass.loadUser(profile);
        assertEquals(before.getId(), after.getId());
        assertNotNull(after.getPhotoProfilUtilisateur());
        HttpURLConnection image = (HttpURLConnection) new URL(after.getServingUrl().replace("0.0.0.0",
                "127.0.0.1")).openConnection();
        assertEquals(200, image.getResponseCode());

        // A fresh launch must show the new photo in the account header's avatar.
        Activity main = AppRun.launch();
        ImageView avatar = AppRun.accountRow(main, 0).findViewById(R.id.circleView);
        assertNotNull(avatar.getDrawable());
    }

    @Test
    public void cameraPhotoSavedThenRemoved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a device, the public folders (DCIM) lie in the external storage that FileProvider's external-path names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // each test has its own storage folders, but FileProvider keeps the roots it met first in a static cache
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible here and get(null) below.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        AppRun.signedIn("677001711");
        Activity profile = accountRow(-1);
        chooseSource(profile, R.id.option1_layout);
        // The camera option first asks for a permission, which shows up as a started activity with
        // the request-permissions action.
        Intent permission = shadowOf(profile).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, permission.getAction());
        // The grant is recorded before the answer arrives, so a later permission check agrees with
        // the result delivered.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
        backFrom(profile, permission, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        // the camera app writes into the file the FileProvider URI names, the crop app into its output
        Intent camera = shadowOf(profile).getNextStartedActivity();
        // The camera is told where to write through EXTRA_OUTPUT. Its path starts with
        // "/external_files/"; stripping that prefix leaves the path under external storage, e.g.
        // "/external_files/a.jpg" gives "a.jpg".
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(Environment.getExternalStorageDirectory(), shot.getPath().substring("/external_files/".length())));
        backFrom(profile, camera, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop's output URI path is used as a file path as it stands.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        backFrom(profile, crop, null);
        ((EditText) profile.findViewById(R.id.edit_text)).setText("Photographe");
        profile.findViewById(R.id.button).performClick();
        AppRun.waitFor(() -> GlobalClass.loadUser(profile).getPhotoProfilUtilisateur() != null, "camera photo saved");

        // The third option clears the photo. Saving again must leave the user without one.
        chooseSource(profile, R.id.option3_layout);
        profile.findViewById(R.id.button).performClick();
        AppRun.waitFor(() -> GlobalClass.loadUser(profile).getPhotoProfilUtilisateur() == null, "photo removed");
        // the user saved is the server's answer: it no longer serves a photo for him
        assertNull(GlobalClass.loadUser(profile).getServingUrl());
    }

    /** A tap on the photo button, then on one of the source dialog's options. */
    private static void chooseSource(Activity profile, int option) {
        profile.findViewById(R.id.image_button).performClick();
        // Each click is followed by a looper run, so the dialog is committed before its option is
        // found, and the option's action finishes before returning.
        Screens.idle(Duration.ZERO);
        ((android.support.v4.app.DialogFragment) ((AppCompatActivity) profile).getSupportFragmentManager()
                .findFragmentByTag("select_source")).getDialog().findViewById(option).performClick();
        Screens.idle(Duration.ZERO);
    }

    /** As on a device, the screen is paused while the app it started is in front, and resumed after its result. */
    private static void backFrom(Activity screen, Intent started, Intent result) {
        // A bare Instrumentation drives the lifecycle calls directly. The pause, result, resume
        // order matches a device, for code that reacts to results in onResume.
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(screen);
        // The answer is always RESULT_OK. result may be null when the started app returns no data.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
        device.callActivityOnResume(screen);
        Screens.idle(Duration.ZERO);
    }

    @Test
    public void numberChangedOnServerAndSavedLocally() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Utilisateur before = AppRun.signedIn("677001801");
        Activity change = accountRow(4);
        assertEquals(ChangeNumberActivity.class, change.getClass());
        // A placeholder photo is written where the app keeps the user's photo, so its rename to
        // the new number can be checked at the end.
        File oldPhoto = png(new File(GlobalClass.getUserPhotoUri(change).getPath()));

        requestChange(change, "677001802");
        android.app.Fragment step2 = change.getFragmentManager().findFragmentByTag("step_two");
        assertNotNull("step two shown", step2);
        // Before any code arrives, the call button is hidden and the finish button stays disabled.
        assertEquals(View.GONE, step2.getView().findViewById(R.id.btn_make_call).getVisibility());
        assertFalse(step2.getView().findViewById(R.id.btn_finish).isEnabled());
        ChangeNumberRequest request = (ChangeNumberRequest) step2.getArguments().getSerializable("change_number_request");
        // The change request's id, taken from step two's arguments, asks the replacement server
        // for the code it generated.
        String code = AppRun.server.changeNumberCode(request.getId());
        // The code reaches the app only as a received SMS broadcast. The next assertion checks it
        // was copied into the code field.
        AppRun.app().sendBroadcast(sms("Your Raldadex code is " + code));
        Screens.idle(Duration.ZERO);
        assertEquals(code, ((EditText) step2.getView().findViewById(R.id.edt_code)).getText().toString());
        step2.getView().findViewById(R.id.btn_finish).performClick();
        // The activity finishes once the server confirms the change.
        AppRun.waitFor(change::isFinishing, "number change confirmed");

        Utilisateur after = GlobalClass.loadUser(change);
        assertEquals(before.getId(), after.getId());
        assertEquals("677001802", after.getTelephoneUtilisateur());
        assertTrue(new File(oldPhoto.getParentFile(), "677001802.jpg").exists());
        // the server now knows the user by the new number: a change from the old one finds nobody
        assertEquals(-1, new WebServices(change).changeNumber(AppRun.extraData(), "CM", "677001801", "CM", "677001803")
                .getErrorCode().intValue());
    }

    @Test
    public void changeRefusedShowsTheServerReason() throws Exception {
        AppRun.signedIn("677001811");
        // Two users are registered. The new number requested below is the first one's, so the
        // server must refuse it as already registered.
        AppRun.signedIn("677001812");
        Activity change = accountRow(4);
        requestChange(change, "677001811");
        assertEquals(change.getString(R.string.error_phone_number_already_registered) + " : 677001811",
                errorShown(change));

        // the saved number is one the server doesn't know
        Utilisateur user = GlobalClass.loadUser(change);
        user.setTelephoneUtilisateur("677001819");
        // Only the local copy changes; the server still holds the registered number.
        GlobalClass.saveUser(user, change);
        // The screen is opened again so it reads the edited user.
        change = accountRow(4);
        requestChange(change, "677001818");
        // The message ends with the saved number, 677001819, not the requested one.
        assertEquals(change.getString(R.string.error_no_phone_number_in_DB) + " : 677001819", errorShown(change));
    }

    /** Step zero, then step one with Cameroon and the new number, confirmed; waits for the server's answer. */
    private static FragmentChangeNumberEt1 requestChange(Activity change, String newNumber) throws Exception {
        // Both permissions are granted up front so no permission request interrupts the steps.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE);
        change.findViewById(R.id.btn_continue).performClick();
        Screens.idle(Duration.ZERO);
        FragmentChangeNumberEt1 step1 = (FragmentChangeNumberEt1) change.getFragmentManager().findFragmentByTag("step_one");
        step1.getView().findViewById(R.id.linearLayoutSelectCountry).performClick();
        // The country row starts the picker for a result. It is answered with Cameroon under the
        // "selected_country" extra.
        Intent select = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(change).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("selected_country", new Pays("CM", "Cameroun")));
        ((EditText) step1.getView().findViewById(R.id.edtNewPhoneNumber)).setText(newNumber);
        step1.getView().findViewById(R.id.btn_continue).performClick();
        Screens.idle(Duration.ZERO);
        AlertDialog confirm = (AlertDialog) ((android.app.DialogFragment) change.getFragmentManager()
                .findFragmentByTag("ConfirmDialogFragment")).getDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request counts as answered once the fragment tagged "task" is gone or no longer
        // added. The looper run after it lets the answer's screen change happen.
        AppRun.waitFor(() -> change.getFragmentManager().findFragmentByTag("task") == null
                || !change.getFragmentManager().findFragmentByTag("task").isAdded(), "change request answered");
        Screens.idle(Duration.ZERO);
        return step1;
    }

    private static String errorShown(Activity change) {
        android.app.DialogFragment error = (android.app.DialogFragment) change.getFragmentManager()
                .findFragmentByTag("ErrorDialogFragment");
        return ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** An incoming SMS as the radio hands it over: one GSM SMS-DELIVER PDU in 7-bit text (ASCII letters and digits). */
    private static Intent sms(String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // Fixed header bytes. The last one carries the text's length in characters, which 7-bit
        // user data counts instead of bytes.
        int[] head = {0x00, 0x04, 0x0B, 0x91, 0x32, 0x27, 0x22, 0x00, 0x11, 0xF1, 0x00, 0x00,
                0x62, 0x21, 0x61, 0x91, 0x00, 0x00, 0x00, text.length()};
        for (int b : head) {
            pdu.write(b);
        }
        // Characters are packed least significant bit first, 7 bits each. acc holds the bits not
        // yet written and bits counts them. Two characters make 14 bits: one byte in the loop,
        // then the 6 left over below.
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            // Masking keeps 7 bits, so only characters below 128 come through unchanged.
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Writes the final partial byte. Eight characters make 56 bits, exactly 7 bytes, so none
        // is left.
        if (bits > 0) {
            pdu.write(acc & 0xFF);
        }
        // The PDUs go under "pdus" as an array of byte arrays, with the "3gpp" format, as SMS
        // receivers read them.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /** From the app's start to the account tab of the main screen, then a tap on a row (-1: the header's button). */
    private static Activity accountRow(int row) throws Exception {
        Activity main = AppRun.launch();
        // The header is row 0, so -1 is clamped to 0 to find the view holding the header's button.
        View view = AppRun.accountRow(main, Math.max(row, 0));
        if (row == -1) {
            view.findViewById(R.id.actionDrawer).performClick();
        } else {
            view.performClick();
        }
        // Returns the activity the tap started, through AppRun.follow.
        return AppRun.follow(main);
    }

    private static File png(File file) throws Exception {
        // Writes a blank 64 by 64 image. The format comes from the argument, not the file name, so
        // "cropped" needs no extension.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
