/*
 * Runs the association flow. A click starts sign-in; associate shows progress and asks the
 * repository to post the request with this uuid; the result comes back through the
 * "PREF_POST_ASSOCIATE_FILE" preferences. When the status key changes, and the stored id matches
 * uuid with status FINISHED, the stored JSON HttpResult is parsed. A 200 result saves the returned
 * user; any other result signs the view out and shows an error.
 */
package com.raldadex.associatetask;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldadex.datasource.Repository;
import com.raldadex.entities.HttpResult;
import com.raldadex.routines.MyLog;

import java.io.IOException;

public class AssociateTaskPresenter implements AssociateTaskContract.Presenter {

    private static final String TAG = AssociateTaskPresenter.class.getSimpleName();

    private final Repository repository;
    private AssociateTaskContract.View view;
    private Gson gson;
    private GsonFactory gsonFactory;

    /**
     * Set by the fragment in onViewCreated; results stored under any other id are ignored.
     */
    private String uuid;


    public AssociateTaskPresenter(Repository repository, AssociateTaskContract.View view) {
        gson = new GsonBuilder().create();
        gsonFactory = new GsonFactory();
        this.repository = repository;
        this.view = view;
        // Registers with the view during construction, so the view can call the presenter as soon
        // as the presenter exists.
        this.view.setPresenter(this);
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void onAssociateClicked() {
        view.startSignIn();
    }

    @Override
    public void associate(String oldCountryCode, String oldPhoneNumber, String country, String codePays, String phoneNumber) {
        view.showProgress(true);
        repository.associateAccount(oldCountryCode, oldPhoneNumber, country, codePays, phoneNumber, uuid);
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Changes to other keys trigger nothing, even changes to the id or the result.
        if (key.equalsIgnoreCase("PREF_POST_ASSOCIATE_STATUS")) {

            String associateId = repository.getPreference("PREF_POST_ASSOCIATE_FILE",
                    "PREF_POST_ASSOCIATE_ID", "");
            String status = repository.getPreference("PREF_POST_ASSOCIATE_FILE",
                    "PREF_POST_ASSOCIATE_STATUS", "");
            // Both comparisons ignore case: an id equal to uuid with status "finished" passes,
            // while "RUNNING" waits for the next change.
            if (associateId.equalsIgnoreCase(uuid) && status.equalsIgnoreCase(POST_STATUS.FINISHED.toString())) {
                view.showProgress(false);
                String json = repository.getPreference("PREF_POST_ASSOCIATE_FILE",
                        "PREF_POST_ASSOCIATE_RESULT", "");
                HttpResult httpResult = gson.fromJson(json, HttpResult.class);
                handleResult(httpResult);
            }
        }
    }

    private void handleResult(HttpResult httpResult) {
        view.showProgress(false);
        if (httpResult.getStatus_code() == 200) {
            try {
                MyLog.log(TAG, httpResult.getResult());
                // The body of a 200 response is parsed as Utilisateur; if parsing fails, the
                // status code becomes -1 and the flow takes the network error path.
                Utilisateur utilisateur = gsonFactory.fromString(httpResult.getResult(), Utilisateur.class);
                repository.saveUser(utilisateur);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                httpResult.setStatus_code(-1);
            }
        }
        // Reached for any non-200 code or a failed parse: the view signs out, then -1 shows the
        // network error, "SOCIAL_ACCOUNT_ALREADY_USED" shows the already-used message, and any
        // other text shows the network error.
        view.signOut();
        if(httpResult.getStatus_code() == -1) {
            view.showNetworkError();
            return;
        }

        String result = httpResult.getResult();
        switch (result) {
            case "SOCIAL_ACCOUNT_ALREADY_USED":
                view.showAlreadyUsedError();
                break;
            default:
                view.showNetworkError();
        }
    }

    /**
     * Compared by name with the stored status value; only FINISHED is acted on here.
     */
    public enum POST_STATUS {
        NONE,
        RUNNING,
        FINISHED
    }
}
