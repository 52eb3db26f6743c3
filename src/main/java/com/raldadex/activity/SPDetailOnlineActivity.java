/*
 * Opens a service provider from a link: it reads the numeric "id" query parameter of the intent
 * URI, loads the provider in the background, and as soon as it arrives forwards it as JSON to
 * ServiceProviderDetailActivity and closes itself. Results come over the Otto bus while the screen
 * is resumed; a load error swaps the progress bar for a no-internet layout that retries on tap. A
 * provider already loaded before recreation is rebuilt from the saved JSON and forwarded at once
 * without a new request.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.task.ServiceProviderAsyncTask;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import nilzor.ottovolley.ServiceLocator;

public class SPDetailOnlineActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SPDetailOnlineActivity.class.getSimpleName();
    @BindView(R.id.progress_bar_sp_detail_online)
    ProgressBar progressBar;
    @BindView(R.id.linearLayoutNoInternet)
    LinearLayout linearLayout;
    /**
     * Set once loaded; only then is it written in onSaveInstanceState.
     */
    ServiceProvider serviceProvider = null;
    /**
     * Converts the provider to and from JSON for the saved bundle and for the next activity.
     */
    GsonFactory gsonFactory;
    private Long serviceProviderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_detail_online);

        ServiceLocator.ensureInitialized(this);
        // Fills the @BindView fields; it must run after setContentView and before they are used
        // below.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_sp_detail_online);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        Intent intent = this.getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        // The intent must carry a data URI and an action; both are dereferenced here.
        Log.d(TAG, data.toString());
        Log.d(TAG, action.toString());
        Log.d(TAG, data.getQueryParameter("id"));

        // Long.parseLong throws NumberFormatException when "id" is absent or not a number; e.g.
        // "?id=42" gives 42.
        serviceProviderId = Long.parseLong(data.getQueryParameter("id"));

        gsonFactory = new GsonFactory();

        linearLayout.setOnClickListener(this);

        // onServiceLoaded is called directly here, not through the bus, which is not yet
        // registered during onCreate.
        if (savedInstanceState != null && savedInstanceState.getString("sp_content") != null) {
            try {
                serviceProvider = gsonFactory.fromString(savedInstanceState.getString("sp_content"), ServiceProvider.class);
                onServiceLoaded(serviceProvider);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Erreur lors de la conversion");
                // A conversion failure falls back to loading again from the network.
                loadServiceProvider();
            }
        } else {
            loadServiceProvider();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceLocator.ensureInitialized(this.getApplicationContext());
        ServiceLocator.eventBus.unregister(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress bar, hides the retry layout and starts ServiceProviderAsyncTask with the
     * id under "dp_id" and the bus whose subscribers below handle the outcome.
     */
    private void loadServiceProvider() {

        Log.d(TAG, "on charge le service");

        Bundle bundle = new Bundle();
        bundle.putLong("dp_id", serviceProviderId);
        ServiceProviderAsyncTask serviceProviderAsyncTask = new ServiceProviderAsyncTask(ServiceLocator.eventBus, bundle, this);
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        serviceProviderAsyncTask.execute();
    }

    /**
     * Forwards the provider and finishes, so Back from the detail screen skips this one; if
     * serialisation fails, the detail activity starts without the extra.
     */
    @Subscribe
    public void onServiceLoaded(ServiceProvider serviceProvider1) {

        Log.d(TAG, "on recoit du bus");

        this.serviceProvider = serviceProvider1;

        Intent intent = new Intent(this, ServiceProviderDetailActivity.class);
        try {
            intent.putExtra("service_provider_st", gsonFactory.toString(serviceProvider1));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Erreur lors de la conversion");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Hides the progress bar and shows the retry layout.
     */
    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent errorLoadingEvent) {
        Log.d(TAG, "On recoit l'erreur de chargement");
        progressBar.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (serviceProvider != null) {
            try {
                outState.putString("sp_content", gsonFactory.toString(serviceProvider));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the retry layout starts a new load.
        if (v.getId() == R.id.linearLayoutNoInternet) {
            linearLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadServiceProvider();
        }
    }

}
