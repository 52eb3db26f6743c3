/*
 * Saves an edited user profile in the background, first uploading a new profile photo when a file
 * path is given. onPreExecute reads the user, the file path and the photo flag from the Bundle and
 * starts a Mint transaction. doInBackground resolves the photo field and then calls updateUser.
 * onPostExecute stops the transaction, posts either the saved user or an ErrorLoadingEvent on the
 * bus, and finally tells an optional fragment to cancel its task.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.UploadUrl;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.gson.Gson;
import com.raldadex.entities.ExtraData;
import com.raldadex.entities.UploadFileResponse;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.CommonTaskFrament;
import com.raldadex.globals.Constants;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdateProfileTask extends AsyncTask<Void, Void, Utilisateur> {

    private static final String TAG = UpdateProfileTask.class.getSimpleName();
    private Context context;
    private Bus bus;
    private WebServices webServices;
    private Bundle args;
    private Utilisateur user;
    private String fileName;
    private boolean photoChanged = false;
    /**
     * This is optional; when set through setFragment, its cancelTask is called after the result or
     * the error has been posted.
     */
    private CommonTaskFrament fragment;

    public UpdateProfileTask(Context context, Bus bus, Bundle args) {
        this.context = context;
        this.bus = bus;
        this.args = args;
    }

    public void setFragment(CommonTaskFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("appId", Installation.getInstallationId(context));

        Mint.transactionStart("UPDATE_PROFILE_TASK", extraData);

        webServices = new WebServices(context);
        user = (Utilisateur) args.getSerializable("USER");
        fileName = args.getString("FILENAME");
        // The flag defaults to false when the Bundle lacks the key, so a missing flag leaves the
        // existing photo value untouched.
        photoChanged = args.getBoolean("PHOTO_CHANGED", false);
    }


    @Override
    protected Utilisateur doInBackground(Void... params) {

        ExtraData extraData = new ConstructExtraData(context, "")
                .buildExtraData();

        // A file path takes precedence over the photo flag. With a path, the photo is replaced by
        // the uploaded blob key. With no path but PHOTO_CHANGED true, the photo is cleared. With
        // neither, the photo field is sent exactly as it came in the Bundle.
        if (fileName != null) {

            UploadUrl uploadUrl = webServices.getProfileUploadUrl();

            // Failing to get an upload URL, or failing the upload, aborts the whole update:
            // updateUser is never called and onPostExecute posts the error event.
            if (uploadUrl == null) return null;

            // swap the server label in the blob URL for the reachable host
            String uploadUrlString = uploadUrl.getBlobUrl().replace(
                    Constants.getServerLabel(context),
                    Constants.getServerHost(context));

            UploadFileResponse uploadedKey = uploadPhoto(uploadUrlString, fileName);

            if (uploadedKey == null) {
                return null;
            }

            // The blob key returned by the upload service becomes the stored photo reference that
            // updateUser sends.
            user.setPhotoProfilUtilisateur(uploadedKey.getBlobKey());

        } else if (photoChanged) {

            user.setPhotoProfilUtilisateur(null);

        }


        return webServices.updateUser(user, extraData);
    }

    @Override
    protected void onPostExecute(Utilisateur utilisateur) {

        super.onPostExecute(utilisateur);
        Mint.transactionStop("UPDATE_PROFILE_TASK");

        // Exceptions thrown by subscribers while the user is posted are caught and printed, so
        // they don't escape the main-thread callback.
        if (utilisateur != null) {

            try {

                bus.post(utilisateur);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "on poste l'erreur dans le bus");
            bus.post(new ErrorLoadingEvent(UpdateProfileTask.class
                    .getSimpleName()));
        }

        if (fragment == null) {
            return;
        }

        fragment.cancelTask();
    }

    /**
     * Sends the file as a multipart form with a title part and an uploadedFile part typed
     * image/png, blocks for the response, and parses its JSON body into UploadFileResponse. It
     * returns null on any failure.
     */
    private UploadFileResponse uploadPhoto(String uploadUrl, String fileName) {

        OkHttpClient client = new OkHttpClient();

        File sourceFile = new File(fileName);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("title", sourceFile.getName())
                .addFormDataPart("uploadedFile", sourceFile.getName(),
                        RequestBody.create(MediaType.parse("image/png"), sourceFile))
                .build();

        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();


        try {
            Response response = client.newCall(request).execute();
            // A non-2xx status closes the body and throws; the IOException catch below logs it,
            // and the method returns null.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            String uploadResponse = response.body().string();
            Log.d(TAG, uploadResponse);

            UploadFileResponse uploadFileResponse = new Gson().fromJson(uploadResponse, UploadFileResponse.class);
            return uploadFileResponse;

        } catch (IOException e) {
            Log.e(TAG, "upload error : " + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (Exception e2) {
            // Other runtime failures, such as a body that Gson cannot parse, are also reported to
            // Mint before null is returned.
            Log.e(TAG, "upload error2 : " + e2.getLocalizedMessage());
            e2.printStackTrace();
            Mint.logException(e2);
        }

        return null;

    }

}
