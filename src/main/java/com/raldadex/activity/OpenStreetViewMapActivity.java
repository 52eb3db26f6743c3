/*
 * Shows one place from an AvisUtilisateur, passed as the "avis_utilisateur" intent extra, on an
 * osmdroid map. The toolbar title is the place's activity name, lowercased and then capitalized,
 * or a default string when that name is null; the subtitle is the district and city. The map uses
 * MAPNIK tiles at zoom 20, is centred on the place's latitude and longitude, and gets one marker
 * overlay at that point. If the extra is absent, getSerializableExtra returns null and onCreate
 * fails with a NullPointerException when reading the name.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.entities.AvisUtilisateur;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public class OpenStreetViewMapActivity extends AppCompatActivity {

    private static final String TAG = OpenStreetViewMapActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ResourceProxy resourceProxy;

    private ItemizedOverlay<OverlayItem> overlay;

    AvisUtilisateur avisUtilisateur;

    private String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created before the overlay, which takes this proxy as an argument.
        resourceProxy = new DefaultResourceProxyImpl(getApplicationContext());

        setContentView(R.layout.activity_map);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        final MapView mapView = (MapView) findViewById(R.id.mapView);

        mapView.setTileSource(TileSourceFactory.MAPNIK);

        mapView.setBuiltInZoomControls(true);

        mapView.setMultiTouchControls(true);

        avisUtilisateur = (AvisUtilisateur) getIntent().getSerializableExtra("avis_utilisateur");

        // For example "BOULANGERIE CENTRALE" becomes "boulangerie centrale" and then "Boulangerie
        // centrale", since capitalize changes only the first character.
        String nomPlace = avisUtilisateur.getNomActivite() == null ? getResources().getString(R.string.services_places_by_default) : avisUtilisateur.getNomActivite().toLowerCase();

        nomPlace = StringUtils.capitalize(nomPlace);

        // Without a district the subtitle is just the city; otherwise it reads "district, city".
        if (avisUtilisateur.getQuartier() == null)
            address = avisUtilisateur.getVille();
        else
            address = avisUtilisateur.getQuartier() + ", " + avisUtilisateur.getVille();

        // The title is set on the toolbar and again on the action bar.
        toolbar.setTitle(nomPlace);
        getSupportActionBar().setTitle(nomPlace);
        toolbar.setSubtitle(address);

        IMapController mapController = mapView.getController();
        mapController.setZoom(20);

        GeoPoint center = new GeoPoint(avisUtilisateur.getLatitudeActivite(),
                avisUtilisateur.getLongitudeActivite());

        GeoPoint point = new GeoPoint(avisUtilisateur.getLatitudeActivite() + 0.00001,
                avisUtilisateur.getLongitudeActivite());

        mapController.setCenter(center);

        ArrayList<OverlayItem> overlayArray = new ArrayList<>();

        // The marker's title is the activity name and its snippet the district, placed at the map
        // centre.
        OverlayItem mapItem = new OverlayItem(avisUtilisateur.getNomActivite(),
                avisUtilisateur.getQuartier(),
                center);

        overlayArray.add(mapItem);

        // A single tap on the marker returns true, so it is consumed; a long press returns false
        // and passes on.
        overlay = new ItemizedIconOverlay<>(overlayArray,

                new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
                    @Override
                    public boolean onItemLongPress(int i, OverlayItem overlayItem) {
                        return this.onItemLongTap(i,overlayItem);
                    }

                    @Override
                    public boolean onItemSingleTapUp(int i, OverlayItem overlayItem) {
                        return this.onItemTap(i,overlayItem);
                    }

                    public boolean onItemTap(int i, OverlayItem overlayItem) {


                        return true;
                    }

                    public boolean onItemLongTap(int i, OverlayItem overlayItem) {
                        return false;
                    }
                }, resourceProxy
        );

        mapView.getOverlays().add(overlay);

        // Redraws the map so the newly added overlay appears.
        mapView.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
