/*
 * City picker that lists cities from the city_array resource together with the stored user's
 * country, filters the list as the user types, and returns the tapped City to the caller as the
 * "selected_city" extra with RESULT_OK. The country name comes from the user's country code looked
 * up in the countries resource, so a user must be stored before this screen opens.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.R;
import com.raldadex.adapter.SimpleRecyclerViewAdapter;
import com.raldadex.entities.Cities;
import com.raldadex.entities.City;
import com.raldadex.entities.Countries;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener;

public class SelectCityActivityV2 extends AppCompatActivity {

  private static final String TAG = SelectCityActivityV2.class.getSimpleName();
  private Toolbar toolbar;
  private RecyclerView recyclerView;
  private EditText searchEditText;
  private SimpleRecyclerViewAdapter<City> adapter;
  private City selectedCity;
  private String[] cityNames;
  private Cities cities;
  private Countries countries;
  private Utilisateur user;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_city_v2);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // Elevation 0 removes the action bar shadow.
    getSupportActionBar().setElevation(0);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayUseLogoEnabled(true);

    recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
    // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);

    user = GlobalClass.loadUser(this);
    countries = new Countries(getResources().getStringArray(R.array.countries));
    cityNames = getResources().getStringArray(R.array.city_array);
    // Cities is built from the full array and the user's country name; the adapter shows its
    // resulting list.
    cities = new Cities(getResources().getStringArray(R.array.city_array), countries.getCountry(user.getCodePays()).getNomPays());
    adapter = new SimpleRecyclerViewAdapter<>(cities.getmCitiesList());

    adapter.setOnTapListener(new OnTapListener() {
      // Returns the city at the tapped adapter position and ends the screen.
      @Override public void onTap(int position) {
        Log.e(TAG, "Tap item : " + position);
        selectedCity = adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("selected_city", selectedCity);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
    recyclerView.setAdapter(adapter);

    searchEditText = (EditText) findViewById(R.id.search_field);
    // Index 0 is the left compound drawable; the search field must declare one or this dereference
    // fails.
    Drawable searchIcon = searchEditText.getCompoundDrawables()[0];
    // mutate gives this view its own drawable state, so the MULTIPLY filter with colorPrimaryDark
    // does not tint other views sharing the same drawable.
    searchIcon.mutate().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke re-runs the adapter's filter with the whole current text.
        adapter.getFilter().filter(s);
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up finishes without setting a result, so the caller receives RESULT_CANCELED.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }


}
