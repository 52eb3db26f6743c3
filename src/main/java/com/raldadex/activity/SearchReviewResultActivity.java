/*
 * Search results screen that puts a SearchView in its action bar, tied to this activity's
 * searchable configuration. Each ACTION_SEARCH intent it receives, at creation or later through
 * onNewIntent, has its query string read and logged.
 */
package com.raldadex.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;

import com.raldadex.R;

public class SearchReviewResultActivity extends AppCompatActivity {

  public static final String TAG = SearchReviewResultActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_search_review_result);
    handleIntent(getIntent());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_search_review_result, menu);
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search_result));
    SearchManager search = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    // Ties the view to the searchable configuration declared for this activity's component.
    searchView.setSearchableInfo(search.getSearchableInfo(this.getComponentName()));
    return true;
  }

  /**
   * When the activity is reused, a new search arrives here instead of through onCreate; both paths
   * go through handleIntent.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    // Other actions, such as a plain launch, are ignored.
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);
      Log.d(TAG, query);
    }
  }

}
