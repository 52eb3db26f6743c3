/*
 * Builds the account screen. It loads the stored user, derives a header name and a contact line,
 * and fills a RecyclerView through NavigationDrawerAdapter with menu titles and icons. Taps
 * reported by the adapter go to openItem, which maps the tapped position to an activity intent.
 * The user and gsonFactory fields are set in onCreateView and read by openItem, so openItem needs
 * onCreateView to have run first. The FragmentLifecycle and click callbacks have empty bodies.
 */
package com.raldadex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.raldadex.R;
import com.raldadex.activity.ActivityUserProfile;
import com.raldadex.activity.ChangeNumberActivity;
import com.raldadex.activity.MyDraftActivity;
import com.raldadex.activity.MyReviewActivityv2;
import com.raldadex.activity.MyServiceRenderedActivity;
import com.raldadex.adapter.NavigationDrawerAdapter;
import com.raldadex.associatetask.AssociateNumberToSocialAccountActivity;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener;
import com.raldadex.routines.MyLog;
import com.raldadex.routines.PhoneNumberRoutines;

import java.io.IOException;

public class FragmentAccount extends Fragment implements View.OnClickListener, FragmentLifecycle {
    private final static String TAG = FragmentAccount.class.getSimpleName();
    /**
     * Replaced in onCreateView by the account_menu_entries string array, so this initial entry is
     * not what the adapter shows.
     */
    String[] tabTitles = {"Dernières publications"};

    RecyclerView recyclerView;
    NavigationDrawerAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * userName and email are overwritten in onCreateView; despite its name, email ends up holding
     * the contact line shown under the name.
     */
    String userName = "Alex MARTIN";
    String email = "alex.martin@mail.example";
    Uri avatarUri;

    // resource id for the drawer header
    int headerResId = R.drawable.drawer_header_bg;
    GsonFactory gsonFactory;
    Utilisateur user;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);

        user = GlobalClass.loadUser(getActivity());
        userName = user.getPseudoUtilisateur();

        // Picks the contact line. With a stored phone it is the number in international format,
        // plus " - " and the email when one exists, giving "<formatted number> - <email>". Without
        // a phone see the else branch.
        if (user.getTelephoneUtilisateur() != null) {
            // format pretty number
            String countryCode = user.getCodePays();
            String phoneNumber = user.getTelephoneUtilisateur();

            email = PhoneNumberRoutines.formatNumber(phoneNumber, countryCode, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

            if (user.getEmail() != null) {
                email = email + " - " + user.getEmail();
            }
        } else {
            // No stored phone: the line falls back to the signed-in Firebase user's email, or to
            // an empty string when no one is signed in.
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser fbaseUser = firebaseAuth.getCurrentUser();
            if (fbaseUser != null) {
                email = fbaseUser.getEmail();
            } else {
                email = "";
            }
        }

        avatarUri = GlobalClass.getUserPhotoUri(getActivity());

        View view = layoutInflater.inflate(R.layout.fragment_account, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        recyclerView.setHasFixedSize(true);

        tabTitles = getResources().getStringArray(R.array.account_menu_entries);
        // The adapter gets the menu titles, the icon TypedArray from pages_menu_entries, and the
        // header values computed above.
        adapter = new NavigationDrawerAdapter(tabTitles, getResources().obtainTypedArray(R.array.pages_menu_entries), userName, email, headerResId, avatarUri, getActivity());
        // The adapter reports the tapped position; openItem treats -1 as the user info header and
        // 1 to 5 as menu entries.
        adapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(int toPosition) {
                MyLog.log(TAG, "Tap item : " + toPosition);
                openItem(toPosition);
            }
        });
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // Created here because openItem uses it to serialise the user into the profile intent.
        gsonFactory = new GsonFactory();


        return view;
    }

//    setup the intent for starting new activity
    public void openItem(int itemPosition) {
        // Stays null for position 0, for any position outside -1 and 1 to 5, and for case 4
        // without a phone, so nothing is started in those cases.
        Intent intent = null;

        switch (itemPosition) {
            case -1:
//                tap on user info bar
                intent = new Intent(getActivity(), ActivityUserProfile.class);


                // If serialisation throws, the stack trace is printed and the extra is still put,
                // with a null value.
                String userGsonContent = null;
                try {
                    userGsonContent = gsonFactory.toString(user);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("user_content", userGsonContent);
                // Opens the profile screen in edit mode for the current user.
                intent.putExtra("edit_mode", true);
                break;
            case 1:
                intent = new Intent(getActivity(), MyReviewActivityv2.class);

                break;
            case 2:
                intent = new Intent(getActivity(), MyDraftActivity.class);
                break;
            case 3:
                intent = new Intent(getActivity(), MyServiceRenderedActivity.class);
                break;
            // Changing the number needs a stored phone; otherwise a toast explains this and intent
            // stays null.
            case 4:
                // only available when the user has a registered phone number

                if (user.getTelephoneUtilisateur() != null) {
                    intent = new Intent(getActivity(), ChangeNumberActivity.class);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_phone_number_not_registered), Toast.LENGTH_LONG).show();
                }
                break;
            case 5:
                // only available when the user has a registered phone number

                if (user.getTelephoneUtilisateur() == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_associate_number_no_phone), Toast.LENGTH_LONG).show();

                    return;
                } else {
                    intent = new Intent(getActivity(), AssociateNumberToSocialAccountActivity.class);
                }
        }


        // This guard is what makes the unmapped positions and the refused cases above a silent
        // no-op.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * These interface callbacks do nothing here.
     */
    @Override
    public void openCamera() {

    }

    @Override
    public void openGallery() {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onClick(View v) {

    }
}
