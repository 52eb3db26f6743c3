/*
 * Covers the phone sign-up's rules and error paths by driving the screens from the app's start
 * with SignUpSteps. The cases are a country picked by hand with a bad number, a wrong code, and
 * the code filled in by the verification call or by an SMS. They also include a refused call, a
 * rotation while a task runs, and a profile saved without a new photo. Broadcasts are sent to the
 * activity and then Screens.idle runs the main looper so receivers act before the asserts. rotate
 * rebuilds the activity through Robolectric's controller so that retained fragments carry over.
 */
package com.raldadex.signup;

import android.Manifest;
import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.br.PhoneCallBroadcastReceiver;
import com.raldadex.br.SmsBroadcastReceiver;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the phone sign-up and the profile step, run on the screens from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignUpRulesTest {

    @Test
    public void aNumberInvalidForTheCountryPickedShowsItsMessage() throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        SignUpSteps.click(activity, "step_zero", R.id.btn_next);
        SignUpSteps.click(activity, "step_zero_un", R.id.next_step_button);

        SignUpSteps.click(activity, "step_one", R.id.layout_country);
        // Peeked rather than taken, so the picker's intent is still there for AppRun.follow and
        // can later be matched by receiveResult.
        Intent pick = shadowOf(activity).peekNextStartedActivity();
        ListActivity picker = (ListActivity) AppRun.follow(activity);
        ListAdapter countries = picker.getListAdapter();
        // Linear search for the list position whose item text is "France"; the same index is used
        // as both position and id in the click.
        int france = 0;
        while (!countries.getItem(france).toString().equals("France")) {
            france++;
        }
        picker.getListView().performItemClick(null, france, france);
        // Hands the picker's result code and intent back to the sign-up activity, as the system
        // does when the picker finishes.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("France", SignUpSteps.<TextView>view(activity, "step_one", R.id.text_country).getText().toString());

        // Seven digits is rejected for France: an error dialog appears, and no confirmation dialog
        // follows.
        SignUpSteps.<EditText>view(activity, "step_one", R.id.phone_number_field).setText("6990011");
        SignUpSteps.click(activity, "step_one", R.id.sign_in_button);
        assertEquals(activity.getString(R.string.key_number_format_invalid), SignUpSteps.message(activity, "ErrorDialogFragment"));
        assertNull(SignUpSteps.fragment(activity, "ConfirmDialogFragment"));
    }

    @Test
    public void aWrongCodeConfirmsNothingAndTheVerificationCallFillsTheCode() throws Exception {
        Activity activity = SignUpSteps.toCodeStep("677003344");
        RequeteInscription request = SignUpSteps.registrationRequest(activity);
        String code = AppRun.server.registrationCode(request.getId());
        EditText codeInput = SignUpSteps.view(activity, "step_two", R.id.editText);

        // Chooses a code that cannot match: "111111" if the server's code happens to be "000000",
        // otherwise "000000".
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        SignUpSteps.click(activity, "step_two", R.id.button3);
        // A wrong code starts nothing, no permission request included, and leaves no task fragment
        // behind.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(SignUpSteps.fragment(activity, "inscription_task_fragment"));

        SignUpSteps.click(activity, "step_two", R.id.button4);
        SignUpSteps.grant(activity, Manifest.permission.READ_PHONE_STATE);
        ComponentName receiver = new ComponentName(activity, PhoneCallBroadcastReceiver.class);
        // The call request runs in the "inscription_task_fragment2" fragment; once it is gone, the
        // phone-state receiver is expected to be switched on.
        AppRun.waitFor(() -> SignUpSteps.fragment(activity, "inscription_task_fragment2") == null, "the call requested");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                activity.getPackageManager().getComponentEnabledSetting(receiver));

        // the server's verification call rings from its number
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's TelephonyManager shadow reports a ringing call from this number; the
        // broadcast below tells the receiver about it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+237222000111");
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        Screens.idle(Duration.ZERO);

        // The receiver has filled in the code, hidden the call button and disabled itself again.
        assertEquals(code, codeInput.getText().toString());
        assertEquals(View.GONE, SignUpSteps.view(activity, "step_two", R.id.button4).getVisibility());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                activity.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void theSmsOfTheServerFillsTheCode() throws Exception {
        Activity activity = SignUpSteps.toCodeStep("677007788");
        String code = AppRun.server.registrationCode(SignUpSteps.registrationRequest(activity).getId());

        // Android hands the SMS only to a receiver enabled at that time (Robolectric delivers to any)
        ComponentName receiver = new ComponentName(activity, SmsBroadcastReceiver.class);
        int setting = activity.getPackageManager().getComponentEnabledSetting(receiver);
        // && binds tighter than ||, so this accepts ENABLED, or DEFAULT only when the manifest
        // declares the receiver enabled.
        assertTrue(setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                || setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                && activity.getPackageManager().getReceiverInfo(receiver, PackageManager.MATCH_DISABLED_COMPONENTS).enabled);
        // The extras follow the shape of the platform's SMS_RECEIVED broadcast: an array of raw
        // PDUs plus "3gpp" for the GSM PDU format.
        activity.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsDeliverPdu("+237699000000", "your Raldadex code is " + code)})
                .putExtra("format", "3gpp"));
        Screens.idle(Duration.ZERO);

        assertEquals(code, SignUpSteps.<EditText>view(activity, "step_two", R.id.editText).getText().toString());
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, 7-bit text) as the radio hands it to Android. */
    private static byte[] smsDeliverPdu(String from, String text) throws Exception {
        // Bytes are written in SMS-DELIVER order: the header bytes, then the sender's address,
        // then the fixed fields, then the packed text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        String digits = from.replace("+", "");
        // The address length counts digits, not bytes; "+237699000000" gives 12.
        pdu.write(digits.length());
        pdu.write(0x91);
        // Digits go in swapped pairs, padded with F when odd, so "237699000000" starts with 0x32
        // ("23" read as "32"), then 0x96.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x62, 0x21, 0x61, (byte) 0x91, 0x00, 0x00, 0x00}, 0, 7);
        // Packs the text into 7-bit GSM characters with Android's internal GsmAlphabet, matching
        // the 7-bit text the doc comment names.
        byte[] userData = GsmAlphabet.stringToGsm7BitPacked(text);
        pdu.write(userData, 0, userData.length);
        return pdu.toByteArray();
    }

    @Test
    public void aVerificationCallTheServerRefusesShowsItsMessage() throws Exception {
        Activity activity = SignUpSteps.toCodeStep("677004455");
        // Granted before the loop, so no click needs a grant() answer to a permission request.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Four call requests run one after another, each waited out; the error message is only
        // checked after the last one.
        for (int call = 1; call <= 4; call++) {
            SignUpSteps.click(activity, "step_two", R.id.button4);
            AppRun.waitFor(() -> SignUpSteps.fragment(activity, "inscription_task_fragment2") == null, "call " + call);
        }
        assertEquals(activity.getString(R.string.exemple_erreur), SignUpSteps.message(activity, "ErrorDialogFragment"));
    }

    @Test
    public void aRotationWhileTheCodeIsConfirmedKeepsTheSignUpGoing() throws Exception {
        Activity activity = SignUpSteps.toCodeStep("677005566");
        // Granted before the rotation, because confirmCode's grant() step is not used here.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignUpSteps.<EditText>view(activity, "step_two", R.id.editText).setText(AppRun.server.registrationCode(
                SignUpSteps.registrationRequest(activity).getId()));
        // turned while the task starts: the task fragment is kept for the new screen
        SignUpSteps.view(activity, "step_two", R.id.button3).performClick();
        // The rotation comes right after the click with no idling, so the task starts on the old
        // activity, and the wait runs on the new one.
        Activity rotated = rotate(activity);
        AppRun.waitFor(() -> SignUpSteps.fragment(rotated, "step_three") != null, "the profile step");
    }

    @Test
    public void finishingTheProfileWithoutANewPhotoKeepsTheAccountsPhoto() throws Exception {
        // The account is first created and given a photo straight through WebServices, so signing
        // up with the same number by the screens reaches an account that already has a photo.
        AppRun.serve();
        WebServices webServices = new WebServices(AppRun.app());
        RequeteInscription earlier = webServices.requestRegistration("677006677", "CM", AppRun.extraData());
        Utilisateur account = webServices.confirmRegistration(String.valueOf(earlier.getId()),
                AppRun.server.registrationCode(earlier.getId()), "", AppRun.extraData());
        account.setPhotoProfilUtilisateur("blob-earlier-photo");
        webServices.updateUser(account, AppRun.extraData());

        Activity activity = SignUpSteps.signUpByPhone("677006677");
        SignUpSteps.<EditText>view(activity, "step_three", R.id.usernameET).setText("Paul");
        SignUpSteps.view(activity, "step_three", R.id.buttonSave).performClick();
        // Rotating after the save click also checks that the save survives a rotation, as the
        // code-step test does.
        Activity rotated = rotate(activity);
        AppRun.waitFor(rotated::isFinishing, "the profile saved");

        assertEquals("blob-earlier-photo", GlobalClass.loadUser(rotated).getPhotoProfilUtilisateur());
    }

    /** A configuration change (rotation): the activity is made again, retained fragments kept. */
    private static Activity rotate(Activity activity) {
        // Reads the ActivityController that built the activity from a private field of
        // Robolectric's shadow; recreate then replaces the activity, and get returns the new
        // instance.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        return controller.get();
    }
}
