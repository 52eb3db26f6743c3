/*
 * Shows a searchable list of countries and returns the one the user taps to the caller. onCreate
 * wraps each entry of the countries string array in a Pays and binds them to an ArrayAdapter. Text
 * typed in the search field is fed to that adapter's filter. If the launching intent carries a
 * "selected_country" extra, the list scrolls to the matching entry. A tap puts the chosen Pays
 * back under the same extra key with RESULT_OK and closes the screen.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.raldadex.entities.Pays;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends ListActivity {
 
    EditText searchField;
 
    String[] countries ;
    List<Pays> countryList;
 
    ArrayAdapter<Pays> adapter;
 
    Pays selectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        searchField = (EditText) findViewById(R.id.search_field);
        // Passing 0 for all four positions removes any left, top, right or bottom icon from the
        // search field.
        searchField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        countries = getResources().getStringArray(R.array.countries);
        countryList = new ArrayList<>();

        // One Pays is created per array entry, in the same order, so an index into countryList
        // matches the resource order.
        for (int i = 0; i < countries.length; i++) {
            countryList.add(new Pays(countries[i]));
        }

        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,countryList);
        
        setListAdapter(adapter);
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // ArrayAdapter's filter matches the typed text against each Pays' toString(), so
                // what can be found depends on that method.
                adapter.getFilter().filter(s);

            }
        });

        selectedCountry = (Pays) getIntent().getSerializableExtra("selected_country");
        // The index comes from the unfiltered countryList; that is valid here because no filter
        // has been applied yet.
        if(selectedCountry != null)
        setSelection(indexOfCountry(selectedCountry));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_country, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The adapter reports its filtered items, so the position is read from the filtered view
        // rather than from countryList.
        Pays selectedCountry = (Pays) getListAdapter().getItem(position);

        Intent intent = new Intent();
        intent.putExtra("selected_country",selectedCountry);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Scans countryList for the first code that matches case-insensitively and returns its index;
     * with no match it returns 0, so the first row is selected.
     */
    private int indexOfCountry(Pays pays)
    {
        int index = 0;
        for (int i = 0; i < countryList.size(); i++) {

            if (countryList.get(i).getCodePays().equalsIgnoreCase(pays.getCodePays()))
            {
                index = i;
                break;
            }
        }
        return index;
    }
}
