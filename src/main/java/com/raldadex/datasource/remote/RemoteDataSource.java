/*
 * Starts a background association of the account with the server and tracks its progress in the
 * PREF_POST_ASSOCIATE_FILE preferences. associateAccount records the request id with RUNNING
 * status and then starts AssociateToSocialAccountTask. The task's callback stores FINISHED plus
 * the JSON result, but only if that id is still the current one. Preference reads return null and
 * user saves do nothing here.
 */
package com.raldadex.datasource.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldadex.associatetask.AssociateTaskPresenter;
import com.raldadex.datasource.DataSource;
import com.raldadex.entities.HttpResult;
import com.raldadex.routines.MyLog;
import com.raldadex.task.AssociateToSocialAccountTask;

public class RemoteDataSource implements DataSource
{
    private static final String TAG = RemoteDataSource.class.getSimpleName();
    private static RemoteDataSource instance;

    private Context context;
    private Gson gson = new GsonBuilder().create();
    private GsonFactory gsonFactory = new GsonFactory();

    /**
     * Only the first Context is kept; later calls get the same instance and their argument is
     * ignored.
     */
    public static RemoteDataSource getInstance(Context context)
    {
        if(instance == null)
            instance = new RemoteDataSource(context);
        return instance;
    }

    public RemoteDataSource(Context context)
    {
        this.context = context;
    }


    @Override
    public void associateAccount(String email, String uid, String photoUrl, String countryCode, String phoneNumber,
                                 String associateId)
    {
        final SharedPreferences pref = context.getSharedPreferences("PREF_POST_ASSOCIATE_FILE", Context.MODE_PRIVATE);

        final String currentId = pref.getString("PREF_POST_ASSOCIATE_ID", "");
        String currentStatus = pref.getString("PREF_POST_ASSOCIATE_STATUS", "");

        //Return if a task is already running for this id
        if (currentId.equalsIgnoreCase(associateId) &&
                currentStatus.equalsIgnoreCase(AssociateTaskPresenter.POST_STATUS.RUNNING.toString()))
            return;

        // Packs the user fields into a Bundle that is handed to the task.
        Bundle params = new Bundle();
        params.putString("USER_EMAIL", email);
        params.putString("USER_UID", uid);
        params.putString("USER_PHOTO", photoUrl);
        params.putString("USER_PHONE_NUMBER", phoneNumber);
        params.putString("USER_COUNTRY_CODE", countryCode);

        final SharedPreferences.Editor editor = pref.edit();
        final String taskId = associateId;

        AssociateToSocialAccountTask associateToSocialAccountTask = new AssociateToSocialAccountTask(context, params);
        associateToSocialAccountTask.setCallback(new HttpQueryCallback()
        {
            @Override
            public void onHttpResult(HttpResult result)
            {
                // The whole result is logged as JSON before the id check, so stale results are
                // logged too.
                MyLog.log(TAG, gson.toJson(result));

                // A newer request may have replaced the stored id while this one ran; its late
                // result is dropped so it cannot mark the newer request finished.
                if (!taskId.equals(pref.getString("PREF_POST_ASSOCIATE_ID", "")))
                    return;

                editor.putString("PREF_POST_ASSOCIATE_STATUS", AssociateTaskPresenter.POST_STATUS.FINISHED.toString());
                editor.putString("PREF_POST_ASSOCIATE_RESULT", gson.toJson(result));
                editor.apply();
            }
        });

        // Id and RUNNING status are written before execute(), so a repeat call with the same id
        // returns early and the callback's id check compares against this request.
        editor.putString("PREF_POST_ASSOCIATE_ID", associateId);
        editor.putString("PREF_POST_ASSOCIATE_STATUS", AssociateTaskPresenter.POST_STATUS.RUNNING.toString());
        editor.apply();

        associateToSocialAccountTask.execute();
    }

    @Override
    public String getPreference(String fileName, String key, String defval)
    {
        return null;
    }

    @Override
    public void saveUser(Utilisateur user)
    {

    }
}
