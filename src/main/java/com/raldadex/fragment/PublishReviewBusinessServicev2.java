/*
 * Wizard step where the user chooses the sector of the reviewed business. onCreate builds a
 * Sectors catalogue from the default, English and French versions of one resource array. It then
 * adds every ServiceRendered row from the DAO, labelled for the device language. Tapping
 * sectorLayout opens SelectSectorActivity, and the returned Sector is written into
 * getAvisUtilisateur() as a code plus English and French names. onResume rebuilds the display from
 * those stored names. The serviceSet flag, saved across fragment recreation, decides whether isMet
 * lets the step pass.
 */
package com.raldadex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.activity.SelectSectorActivity;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.DaoSession;
import com.raldadex.dao.ServiceRenderedDao;
import com.raldadex.entities.Sector;
import com.raldadex.entities.Sectors;
import com.raldadex.entities.ServiceRendered;
import com.raldadex.generics.RequirementMet;
import com.raldadex.routines.SnackbarCustom;

import java.util.ArrayList;
import java.util.Locale;

import org.codepond.wizardroid.WizardStep;

public class PublishReviewBusinessServicev2 extends WizardStep implements View.OnClickListener, RequirementMet {


    private static final String TAG = PublishReviewBusinessServicev2.class.getSimpleName();
    /**
     * These three parallel arrays come from the same resource: the device language, English and
     * French.
     */
    private String [] defaultSectorNames;
    private String [] frenchSectorNames;
    private String [] englishSectorNames;
    /**
     * The device locale is captured once in onCreate. Its language decides which stored name
     * updateSectorDisplay searches with, and which label serviceRenderedToSector gives each DAO
     * row.
     */
    private Locale locale;


    private PublishReviewActivity2 activity;
    private TextView sectorTextView;

    private LinearLayout sectorLayout;
    private String sectorName;
    private Sector selectedSector;

    private DaoSession daoSession;
    private Sectors sectors;
    private ServiceRenderedDao serviceRenderedDao;

    private boolean serviceSet = false;

    public PublishReviewBusinessServicev2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (PublishReviewActivity2) getActivity();
        locale = getResources().getConfiguration().locale;

        defaultSectorNames = getResources().getStringArray(R.array.sector_names_entries_default);

        // Reads the same array under forced English and French locales, so Sectors receives both
        // translations whatever the device language is.
        englishSectorNames = getLocalizedStringArray("en", R.array.sector_names_entries_default);
        frenchSectorNames = getLocalizedStringArray("fr", R.array.sector_names_entries_default);

        final Configuration configuration = new Configuration();
        // Sets the JVM default locale to the device locale captured above. The activity resources
        // are then updated with a blank Configuration.
        Locale.setDefault(locale);

        final Resources res = getActivity().getResources();
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        daoSession = RaldadexApplication.getDaoSession();
        serviceRenderedDao = daoSession.getServiceRenderedDao();

        loadSectors();
    }


    private void loadSectors() {
        // Each call starts from a new Sectors object. Calling again, as onActivityResult does,
        // rebuilds the catalogue instead of adding the DAO rows a second time.
        sectors = new Sectors(defaultSectorNames, frenchSectorNames, englishSectorNames);

        final ArrayList<ServiceRendered> services = (ArrayList<ServiceRendered>) serviceRenderedDao.loadAll();
        for (final ServiceRendered service : services) {
            // Each stored ServiceRendered becomes an extra sector labelled in the current
            // language. An empty table adds nothing beyond what the constructor built.
            final Sector sector = Sector.serviceRenderedToSector(service, locale.getLanguage());
            sectors.addSector(sector);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_publish_review_business_servicev2, container, false);

        sectorLayout = (LinearLayout) view.findViewById(R.id.sector_layout);
        sectorLayout.setOnClickListener(this);
        sectorTextView = (TextView) view.findViewById(R.id.sectorTextView);

        // Restores the flag written by onSaveInstanceState, so a recreated fragment still passes
        // isMet once a sector was chosen.
        if (savedInstanceState != null) {
            serviceSet = savedInstanceState.getBoolean("is_service_set");
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_service_set", serviceSet);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.hideKeyboard();

        updateSectorDisplay();

        if (SnackbarCustom.getSnackbar() != null) {
            SnackbarCustom.getSnackbar().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sector_layout) {
            Intent intent = new Intent(getActivity(), SelectSectorActivity.class);
            // Sends the current sectorName under "selected_sector". It is null until a sector has
            // been resolved.
            intent.putExtra("selected_sector", sectorName);
            // onActivityResult checks for request code 0.
            startActivityForResult(intent, 0);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

            // Rebuilds the catalogue first, so updateSectorDisplay searches one that includes the
            // ServiceRendered rows present now.
            loadSectors();

            selectedSector = (Sector) data.getSerializableExtra("selected_sector");
            // sectorName briefly holds the default-language name. updateSectorDisplay then
            // replaces it with the French or English name.
            sectorName = selectedSector.getSectorNameDefault();
            serviceSet = true;
            // This must run before updateSectorDisplay, which looks the sector up again by the
            // names saved here. In the other order, the lookup would use the previous names or
            // none.
            saveSectorToActivity();
            updateSectorDisplay();
        }
    }


    /**
     * Resolves selectedSector from the name stored for the device language. French devices search
     * with getNomSecteurFr, and every other language, such as "de", searches with getNomSecteurEn.
     * If no name is stored, the previous selectedSector is kept. Resolving any sector also sets
     * serviceSet.
     */
    private void updateSectorDisplay() {

        switch (locale.getLanguage()) {
            case "fr":
                if (activity.getAvisUtilisateur().getNomSecteurFr() != null) {
                    selectedSector = sectors.findByName(activity.getAvisUtilisateur().getNomSecteurFr());
                }
                if (selectedSector != null) {
                    sectorName = selectedSector.getSectorNameFr();
                }
                break;
            default:
                if (activity.getAvisUtilisateur().getNomSecteurEn() != null) {
                    selectedSector = sectors.findByName(activity.getAvisUtilisateur().getNomSecteurEn());
                }
                if (selectedSector != null) {
                    sectorName = selectedSector.getSectorNameEn();
                }
                break;
        }

        // While selectedSector is still null, the feedback_no_sector text is shown in place of a
        // name.
        if (selectedSector == null) {
            sectorTextView.setText(getResources().getString(R.string.feedback_no_sector));
        }
        else {
            sectorTextView.setText(sectorName);
            serviceSet = true;
        }


    }

    /**
     * Copies the chosen sector's numeric code, as a string, and both language names into the
     * shared review object. updateSectorDisplay reads those names back on every resume.
     */
    private void saveSectorToActivity() {
        if (selectedSector != null) {
            activity.getAvisUtilisateur().setCodeSecteur(String.valueOf(selectedSector.getSectorCode()));
            activity.getAvisUtilisateur().setNomSecteurEn(selectedSector.getSectorNameEn());
            activity.getAvisUtilisateur().setNomSecteurFr(selectedSector.getSectorNameFr());
        }
    }

    /**
     * Passes only once serviceSet is true. Otherwise it shows feedback_sector_empty in a long
     * snackbar, notifies incomplete and returns false.
     */
    @Override
    public boolean isMet() {

        final String feedbackSectorsEmpty = getResources().getString(R.string.feedback_sector_empty);

        if (serviceSet) {
            notifyCompleted();
            return true;
        }
        else {
            SnackbarCustom.showSnackbar(getActivity(), getView(), feedbackSectorsEmpty, Snackbar.LENGTH_LONG);
            notifyIncomplete();
            return false;
        }

    }

    /**
     * Builds a separate Resources over the same assets. It uses a copy of the current
     * configuration with the locale forced to language, such as "fr", and reads the array from it.
     * Afterwards it re-applies the fragment's own configuration to its resources.
     */
    private String [] getLocalizedStringArray(String language, int resource) {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = new java.util.Locale(language);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getActivity().getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        final Resources localizedResources = new Resources(getActivity().getAssets(), dm, config);
        final String [] localizedArray = localizedResources.getStringArray(resource);
        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
        return localizedArray;
    }
}
