/*
 * Pages through a list of reviews received in the intent under "list_avis_utilisateur", starting
 * at "selected_review", and shows each as a draft or review fragment according to its state. The
 * adapter builds fragments from the static avisList and records the fragment on screen. When
 * finishAfterTransition sets exiting, the shared-element callback uses that fragment to pick the
 * image to animate back. The current page is tracked through page changes and saved state, then
 * returned to the caller. Deleting goes through a confirmation dialog whose onYes removes the
 * current review from the database and the list, then closes.
 */
package com.raldadex.activity;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import com.raldadex.R;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.fragment.MyDraftDetailFragment;
import com.raldadex.fragment.MyReviewDetailFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//pager to preview details avis
public class MyReviewDetailWithPager extends AppCompatActivity implements ConfirmDialogFragmentYN.DialogClickListener {


    private static final String logTag = MyReviewDetailWithPager.class.getSimpleName();
    private ViewPager viewPager;
    /**
     * Static, so it is shared by all instances and replaced in each onCreate; the adapter, the
     * transition callback and onYes all read or change this one list.
     */
    private static ArrayList<AvisUtilisateur> avisList;
    private int startingPosition;
    private int currentPosition;
    private AvisUtilisateurDao avisDao;
    AvisPagerAdapter pagerAdapter;
    private MyDraftDetailFragment draftFragment;
    private MyReviewDetailFragment reviewFragment;
    /**
     * Set only in finishAfterTransition; the shared-element callback remaps images only while it
     * is true, so the enter transition keeps the default mapping.
     */
    private boolean exiting;
    private SharedElementCallback sharedElementCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_review_detail_with_pager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementCallback = new SharedElementCallback() {
                @TargetApi(21)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    //if we are exiting activity
                    if (exiting) {
                        ImageView sharedImage = null;
                        // State "2" means the current item is shown by the draft fragment, so its
                        // image comes from draftFragment, otherwise from reviewFragment; these
                        // hold the last fragment of each kind set as the primary item.
                        if (avisList.get(currentPosition).getEtatAvis().equalsIgnoreCase("2"))
                            sharedImage = draftFragment.getTransitionImage();
                        else
                            sharedImage = reviewFragment.getCollapsedImage();

                        // No image: clearing both collections means no shared element animates
                        // back. On the same page as at start, the incoming mapping is left
                        // unchanged.
                        if (sharedImage == null) {
                            names.clear();
                            sharedElements.clear();
                        } else if (startingPosition != currentPosition) {
                            // If user is at a different position in the pager, we have to
                            // update the shared element.
                            names.clear();
                            names.add(sharedImage.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(sharedImage.getTransitionName(), sharedImage);
                        }
                    }
                }
            };

            // Holds the enter transition back; it does not run until startPostponedEnterTransition
            // is called.
            postponeEnterTransition();

            setEnterSharedElementCallback(sharedElementCallback);
        }
        avisList = (ArrayList<AvisUtilisateur>) getIntent().getSerializableExtra("list_avis_utilisateur");
        // Defaults to position 1 when the caller passes none.
        startingPosition = getIntent().getIntExtra("selected_review", 1);

        // A fresh start uses the caller's position; a re-creation restores the page saved in
        // onSaveInstanceState.
        if(savedInstanceState == null){
            currentPosition = startingPosition;
        } else {
            currentPosition = savedInstanceState.getInt("state_current_page_position");
        }

        pagerAdapter = new AvisPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager, attaching the adapter
        viewPager = findViewById(R.id.viewPager_my_review_detail);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(startingPosition);

        avisDao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();

        final DecelerateInterpolator sDecelerator = new DecelerateInterpolator();

        //recuperation de la position de la vue active
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition on the page on screen, so the exit transition and the
                // returned result report it.
                currentPosition = position;
            }
        });


        // Replaces the ViewPager's private mScroller by reflection so page changes scroll with the
        // decelerating interpolator over a fixed 500 ms; if the field is absent or not writable,
        // the exception is ignored and the default scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), sDecelerator);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Remember the current page, in cas that the activity is destroyed.
        outState.putInt("state_current_page_position", currentPosition);
    }


    @Override
    public void finishAfterTransition() {
        // Must be set before super, which starts the exit transition that calls
        // onMapSharedElements.
        exiting = true;
        Intent data = new Intent();

        // Pass back the original starting position and new position so
        // the calling activity can scroll to the correct location if needed
        data.putExtra("extra_starting_item_position", startingPosition);
        data.putExtra("extra_current_item_position", currentPosition);

        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // On API 21 and up this goes through finishAfterTransition below, so the result
                // and exit flag are set; older versions just finish.
                ActivityCompat.finishAfterTransition(this);
                return true;

            // Deletion only happens after confirmation, in onYes.
            case R.id.action_delete_avis_brouillon:
                // This activity implements the dialog's DialogClickListener with onYes and onNo.
                Bundle args = new Bundle();
                args.putString("message", getResources().getString(R.string.message_alert_dialog_delete_review));
                args.putInt("type", 1);
                ConfirmDialogFragmentYN fragment = new ConfirmDialogFragmentYN();
                fragment.setArguments(args);
                fragment.show(getFragmentManager(), "TAG");
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public class AvisPagerAdapter extends FragmentStatePagerAdapter {

        public AvisPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            Fragment fragment;
            // State "2" selects the draft fragment, and a null state throws. The draft fragment
            // receives this page's own position; its arguments then also carry the review.
            if (avisList.get(position).getEtatAvis().equalsIgnoreCase("2"))
                fragment = MyDraftDetailFragment.newInstance(position, startingPosition);
            else
                fragment = new MyReviewDetailFragment();
            if (fragment.getArguments() != null)
                args = fragment.getArguments();
            args.putSerializable("avis_data", avisList.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return avisList.size();
        }

        @Override
        public int getItemPosition(Object item) {
            // Reporting every fragment as gone makes notifyDataSetChanged rebuild all pages, so
            // after removeItem each position gets the fragment for its shifted review.
            return POSITION_NONE;
        }

        public void removeItem(int position) {
            // Removes from the static list shared with the rest of this class, then refreshes the
            // pager; later positions shift down by one.
            avisList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        //called by the ViewPager with the fragment currently shown
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof MyDraftDetailFragment)
                draftFragment = (MyDraftDetailFragment) object;
            else if (object instanceof MyReviewDetailFragment)
                reviewFragment = (MyReviewDetailFragment) object;
        }
    }

    @Override
    public void onYes() {
        // Picks the review by the pager's current item, not by currentPosition. It is deleted from
        // the database first, then from the list, and the screen closes with a plain finish, so no
        // result or exit flag is set.
        int editorPosition = viewPager.getCurrentItem();
        Log.i(logTag, "service rendu :" + avisList.get(editorPosition).getNomSecteurFr());
        avisDao.delete(avisList.get(editorPosition));
        pagerAdapter.removeItem(editorPosition);
        Toast.makeText(this, this.getResources().getString(R.string.my_draft_diseable), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onNo() {
        // NOP
    }


    public static class FixedSpeedScroller extends Scroller {

        /**
         * Fixed duration in milliseconds, used for every scroll whatever duration the caller asks
         * for.
         */
        private int mDuration = 500;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both overloads discard any passed duration and use mDuration, so every scroll started
         * through this scroller takes 500 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

}
