/*
 * Hosts the step that links the user's phone number to a social account. It attaches the fragment
 * under the tag "ASSOCIATE_STEP" in the container, or reuses the instance the fragment manager
 * already holds after recreation. It then builds the presenter from the repository and that
 * fragment, and the presenter constructor registers itself on the fragment through setPresenter.
 */
package com.raldadex.associatetask;

import android.os.Bundle;
import com.raldadex.R;
import android.support.v7.app.AppCompatActivity;

import com.raldadex.datasource.Repository;
import com.raldadex.routines.Injection;

import java.util.UUID;

public class AssociateNumberToSocialAccountActivity extends AppCompatActivity {

    private static final String TAG = AssociateNumberToSocialAccountActivity.class.getSimpleName();

    private AssociateTaskPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_number_to_social_account);
        final Bundle extras =new Bundle();
        AssociateNumberToSocialAccountFragment associateNumberToSocialAccountFragment =
                (AssociateNumberToSocialAccountFragment) getFragmentManager()
                        .findFragmentByTag("ASSOCIATE_STEP");

        // On first launch a new fragment is created and added; after recreation the manager's
        // existing instance is found and added again only if it is not attached.
        if (associateNumberToSocialAccountFragment == null) {
            associateNumberToSocialAccountFragment =
                    AssociateNumberToSocialAccountFragment.newInstance(UUID.randomUUID().toString());
            getFragmentManager().beginTransaction()
                    .add(R.id.container, associateNumberToSocialAccountFragment, "ASSOCIATE_STEP")
                    .commit();
        } else if (!associateNumberToSocialAccountFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, associateNumberToSocialAccountFragment, "ASSOCIATE_STEP")
                    .commit();
        }
        // Create the repository
        Repository repository = Injection.provideRepository(getApplicationContext());

        // Create the presenter
        presenter = new AssociateTaskPresenter(repository, associateNumberToSocialAccountFragment);
    }

}
