/*
 * Shows a swipeable gallery of image URLs passed in the starting intent, opening at a given index,
 * with the place's name as the toolbar title. An optional JSON extra of reviews is parsed with
 * Gson. The review at the current page's position supplies a "added on … by …" caption, refreshed
 * by a page change listener that onResume also calls for the first page. The share menu item finds
 * the current page's ImageView by its URL tag, writes its bitmap as a PNG into the media directory
 * and offers it through a send chooser.
 */
package com.raldadex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.globals.Constants;
import com.raldadex.routines.ImageRoutine;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ActivityDisplayImagePager extends AppCompatActivity {
	private static final String TAG = ActivityDisplayImagePager.class.getSimpleName();
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.textViewDesc)
	TextView textViewDesc;
	/**
	 * Set from the "items" extra and read by the adapter; the share action looks a URL up by page
	 * position.
	 */
	ArrayList<String> imageUrls = null;
	int selectedIndex = 0;
	private GsonFactory gsonFactory;
	private ServiceProvider serviceProvider;
	private String activityName;
	/**
	 * Parallel to imageUrls by position when present; null when no "reviews" extra was given or
	 * parsing failed.
	 */
	private List<UserReviews> userReviews = null;
	private UserReviews currentUserReviews = null;
	ServiceProviderReviews serviceProviderReviews = null;
	ViewPager.OnPageChangeListener pageChangeListener = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_image_view_pager);
		ButterKnife.bind(this);
		
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		
		selectedIndex = getIntent().getIntExtra("selected_item", 0);
		
		imageUrls = getIntent().getStringArrayListExtra("items");
		CustomPagerAdapter adapter = new CustomPagerAdapter(this);
		
		viewPager.setAdapter(adapter);
		// The listener is added only after this, so the starting page's caption comes from
		// onResume.
		viewPager.setCurrentItem(selectedIndex);
		
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageSelected(int position) {
				// Without reviews, currentUserReviews stays null and the caption is hidden.
				if (userReviews != null) {
					currentUserReviews = userReviews.get(position);
				}
				
				if (currentUserReviews != null) {
					textViewDesc.setVisibility(View.VISIBLE);
					// The caption uses the first review's record date, read as milliseconds since
					// the epoch, and the reviewer's pseudonym.
					textViewDesc.setText(String.format(getResources().getString(R.string.tv_ajoute_le_par_format),
							VariousRoutines.formatDate(new Date(currentUserReviews.getReviews().get(0).getRecordDate().getValue())),
							currentUserReviews.getUser().getPseudoUtilisateur()));
				} else {
					textViewDesc.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		};
		
		viewPager.addOnPageChangeListener(pageChangeListener);
		gsonFactory = new GsonFactory();
		String serviceProviderString = getIntent().getStringExtra("sp_st");
		String userReviewsString = getIntent().getStringExtra("reviews");
		
		try {
			// If parsing throws, serviceProvider stays null and the title falls back to the
			// generic place string.
			serviceProvider = gsonFactory.fromString(serviceProviderString, ServiceProvider.class);
			
			
			if (userReviewsString != null) {
				serviceProviderReviews = gsonFactory.fromString(userReviewsString, ServiceProviderReviews.class);
				userReviews = serviceProviderReviews.getUsersReviews();
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "Erreur lors de la conversion");
		}
		// The first activity name is used, for example "cafe", which the next lines turn into the
		// title "CAFE".
		if (serviceProvider != null && serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
			activityName = serviceProvider.getActivityNames().get(0);
		} else {
			activityName = getResources().getString(R.string.un_lieu);
		}
		
		activityName = StringUtils.capitalize(activityName.toUpperCase());
		getSupportActionBar().setTitle(activityName);
		getSupportActionBar().setSubtitle(getResources().getString(R.string.tv_photos));
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fills the description for the page currently shown.
		pageChangeListener.onPageSelected(viewPager.getCurrentItem());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		switch (id) {
			
			case R.id.action_partager:
				Log.d(TAG, "on partage");
				// Works because instantiateItem tags each page's ImageView with its URL string.
				String url = imageUrls.get(viewPager.getCurrentItem());
				
				ImageView img = (ImageView) viewPager.findViewWithTag(url);
				BitmapDrawable drawable = (BitmapDrawable)img.getDrawable();
				
				if(drawable != null){
					Bitmap bitmap = drawable.getBitmap();
					// The bitmap is written out because the share intent needs a file it can point
					// to; PNG ignores the quality value 100.
					File fileToShare = ImageRoutine.createMediaFileIn(1, VariousRoutines.getMediaDir(this));
					FileOutputStream out = null;
					
					try {
						out = new FileOutputStream(fileToShare);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						Log.e(TAG, "Erreur lors de l'écriture de l'image", e);
						if (out != null) {
							try {
								out.close();
							} catch (IOException ignored) {
							}
						}
						// Leaves the switch without sharing, so nothing is offered when the file
						// could not be written.
						break;
					}
					
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					// The stream extra is a file URI built from the written file's path.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileToShare));
					try {
						ActivityDisplayImagePager.this.startActivity(Intent.createChooser(intent, getResources().getString(R.string.partager)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;
			
			case android.R.id.home:
				finish();
				break;
		}
		
		// Every case, including share and home, ends by returning the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_display_image, menu);
		return super.onCreateOptionsMenu(menu);
		
	}
	
	/**
	 * Builds one ImageView page per URL in imageUrls; the view itself is the page's key object.
	 */
	public class CustomPagerAdapter extends PagerAdapter {
		
		private Context context;
		
		
		public CustomPagerAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			// Removes the page view that instantiateItem added to the container.
			collection.removeView((View) view);
		}
		
		@Override
		public int getCount() {
			return imageUrls.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view as its key, so identity is the correct match.
			return view == object;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String url = imageUrls.get(position);
			String tag = imageUrls.get(position);
			
			ImageView layout = null;
			
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (ImageView) inflater.inflate(R.layout.item_view_pager_photo, container, false);
			// The tag is the URL as stored, before host replacement, matching the lookup in the
			// share action.
			layout.setTag(tag);
			
			// the stored URLs carry a placeholder host that is replaced by the configured server
			url = url.replace("0.0.0.0", Constants.getServerHost(context));
			
			// Picasso loads the image sized to the view, showing the placeholder drawable until
			// the load completes.
			Picasso.get().load(url + "").fit().placeholder(R.drawable.placeholder).centerInside().into(layout);
			container.addView(layout);
			return layout;
		}
	}
	
}
