/*
 * Lets the user pick a sector from a searchable list that joins built-in names with services the
 * user added earlier. The built-in names come in default, French and English forms from one string
 * array resource. User services are loaded through the ServiceRendered DAO. A tap on a row returns
 * the Sector under "selected_sector", while position -1 opens AddServiceDialog instead. The
 * dialog's onServiceAdded callback rejects duplicates by accent-free lowercase name, then stores
 * the new service and adds it to the adapter. The search text and the stored ASCII names are
 * stripped of accents the same way.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import com.raldadex.R;
import com.raldadex.adapter.SimpleRecyclerViewAdapter;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.DaoSession;
import com.raldadex.dao.ServiceRenderedDao;
import com.raldadex.dialog.AddServiceDialog;
import com.raldadex.entities.Sector;
import com.raldadex.entities.Sectors;
import com.raldadex.entities.ServiceRendered;
import com.raldadex.listener.OnTapListener;
import com.splunk.mint.Mint;

import java.text.Normalizer;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectSectorActivity extends AppCompatActivity implements AddServiceDialog.DialogClickListener{

    private static final String TAG = SelectSectorActivity.class.getSimpleName();
    private android.support.v7.widget.Toolbar toolbar;
    private RecyclerView recyclerView;
    private EditText searchField;

    private Sector selectedSector;
    private Locale locale;

    private String[] defaultNames;
    private String[] englishNames;
    private String[] frenchNames;

    private Sectors sectors;

    private SimpleRecyclerViewAdapter<Sector> sectorAdapter;
    private DaoSession daoSession;
    private ServiceRenderedDao serviceRenderedDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sector);

        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);//instancier la barre avec celle ci

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        daoSession = RaldadexApplication.getDaoSession();
        serviceRenderedDao =daoSession.getServiceRenderedDao();

        // The locale is read once here and later decides the language of loaded and newly added
        // services.
        locale = getResources().getConfiguration().locale;

        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);

        defaultNames = getResources().getStringArray(R.array.sectors);
        englishNames = localizedNames("en", R.array.sectors);
        frenchNames = localizedNames("fr", R.array.sectors);

        // The arguments go in as default, French, English, which differs from the order in which
        // the arrays were fetched above.
        sectors = new Sectors(defaultNames,frenchNames,englishNames);
        Configuration overrideConfiguration = new Configuration();
        // Sets the default Locale back to the one captured above and applies a fresh Configuration
        // to the activity's Resources.
        Locale.setDefault(locale);
        Resources resources = getResources();
        resources.updateConfiguration(overrideConfiguration, resources.getDisplayMetrics());

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // Each stored service becomes a Sector in the current language and is appended after the
        // built-in sectors.
        for (ServiceRendered serviceRender :serviceRenderedDao.loadAll()) {
            Sector s =Sector.serviceRenderedToSector(serviceRender,locale.getLanguage());
            sectors.addSector(s);
        }

        sectorAdapter = new SimpleRecyclerViewAdapter<>(sectors.getmSectorsList());
        sectorAdapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(int position) {
                Log.i(TAG, "Tap item : "+position) ;
                // -1 is the "add a service" entry
                if(position == -1)
                {
                    Log.i(TAG, "on ajoute un service");
                    // Create an instance of the dialog fragment and show it
                    Bundle bundle = new Bundle();
                    // The "type" argument is read by the dialog from its arguments bundle.
                    bundle.putInt("type", 1);
                    DialogFragment dialog = new AddServiceDialog();
                    dialog.setArguments(bundle);
                    dialog.onAttach(SelectSectorActivity.this);
                    dialog.show(getSupportFragmentManager(), "ADD_SERVICE");
                }
                else {
                    // The position is resolved through the adapter, so it refers to the currently
                    // filtered list.
                    selectedSector = sectorAdapter.getItem(position);
                    Log.d(TAG, selectedSector.getSectorNameDefault());
                    Intent intent = new Intent();
                    intent.putExtra("selected_sector", selectedSector);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        sectorAdapter.setSelectedPosition(R.layout.list_recycler_empty_sector);
        recyclerView.setAdapter(sectorAdapter);
        Log.d(TAG, "fin on create");

        searchField = (EditText) findViewById(R.id.search_field);
        // mutate() gives this field its own drawable state, so the tint is not shared with other
        // users of the same left-hand icon.
        searchField.getCompoundDrawables()[0].mutate().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // NFD splits accented letters into base letter plus combining mark, and the regex
                // drops the marks; for example "Électricité" becomes "Electricite".
                String converted = Normalizer.normalize(s,Normalizer.Form.NFD)
                        .replaceAll("[^\\p{ASCII}]", "");
                sectorAdapter.getFilter().filter(converted);

            }
        });
    }

    /**
     * Copies the current configuration with only the locale changed, then builds a separate
     * Resources object on the app's assets to read the array in that language. The activity's own
     * Resources are left as they were.
     */
    private String[] localizedNames(String languageId, int stringArrayId) {
        // Fetch default name
        Configuration an_overrideConfiguration = new Configuration(
                getResources().getConfiguration());
        an_overrideConfiguration.locale = new Locale(languageId);
        DisplayMetrics am_metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(am_metrics);
        Resources am_resources = new Resources(getAssets(), am_metrics,
                an_overrideConfiguration);
        return am_resources.getStringArray(stringArrayId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // No result is set, so the caller receives RESULT_CANCELED.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServiceAdded(String userInput) {
        String converted = Normalizer.normalize(userInput,Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
        ServiceRendered newService = new ServiceRendered();
        newService.setServiceName(userInput.toUpperCase());
        newService.setLang(locale.getLanguage());
        newService.setDateAddedService(new Date());
        // The lowercase ASCII form is the duplicate key; for example "café" is stored as name
        // "CAFÉ" and key "cafe".
        newService.setServiceNameASCII(converted.toLowerCase());

        // Because of this key, "Cafe" and "café" count as the same service.
        List<ServiceRendered> lists = serviceRenderedDao.queryBuilder()
                .where(ServiceRenderedDao.Properties.ServiceNameASCII.eq((Object) converted.toLowerCase()))
                .build().list();
        if(lists.size() == 0) {
            Log.i(TAG, "Le service à ajouter est " + userInput);

            // The analytics event is logged before the "drop all" check, so it fires for that
            // input too.
            Mint.logEvent("AJOUTER_SERVICE");

            // The input "drop all", in any case, is not stored as a service. It calls deleteAll() on
            // the DAO instead.
            if("drop all".equalsIgnoreCase(userInput))
            {
                Log.i(TAG,"on supprime tous les services ajoutés");
                // Items already in the adapter stay on screen; the list reflects the deletion only
                // when onCreate runs again.
                serviceRenderedDao.deleteAll();
            }
            else
            {
                serviceRenderedDao.insert(newService);
                Sector newSector = new Sector();
                // Code 0 marks a user-added sector.
                newSector.setSectorCode(0);
                newSector.setSectorNameDefault(userInput.toUpperCase());

                // Only the field for the device language gets the name, and the other language
                // field is set to null.
                if("fr".equalsIgnoreCase(locale.getLanguage()))
                {
                    newSector.setSectorNameFr(userInput.toUpperCase());
                    newSector.setSectorNameEn(null);
                }
                else {
                    newSector.setSectorNameEn(userInput.toUpperCase());
                    newSector.setSectorNameFr(null);
                }

                sectorAdapter.addItem(newSector);
                // Reapplying the current search text shows or hides the new item consistently with
                // what the user has typed.
                sectorAdapter.getFilter().filter(searchField.getText());
            }

        }
        else Log.e(TAG,"Le service "+userInput+" existe déjà");

    }

    @Override
    public void onCancel() {

    }
}
