/*
 * Uploads a file to a blob upload URL in the background while driving a circular progress button
 * and a delayed image button on the main thread. onPreExecute reads the file path and puts the
 * button into its spinning state. doInBackground fetches the upload URL and streams the file
 * through a counting request body, whose callbacks feed onProgressUpdate. onPostExecute either
 * posts the raw response string on the bus or shows the button's error state. The Handler runnable
 * scheduled in onPreExecute is removed in onCancelled or onUploadFinished, and the responseCode
 * written during the background upload decides success there.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.appspot.raldadex_app_858.raldadex.model.UploadUrl;
import com.dd.CircularProgressButton;
import com.raldadex.globals.Constants;
import com.raldadex.routines.CountingFileRequestBody;
import com.raldadex.routines.RestrictedSocketFactory;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadFileToServerTask extends
        AsyncTask<Void, Integer, String> {

    private final static String TAG = UploadFileToServerTask.class
            .getSimpleName();
    long totalBytes = 0;
    /**
     * This stays 0 when no response arrives, for example when the upload URL can't be fetched;
     * onUploadFinished then treats the upload as failed.
     */
    int responseCode;
    WebServices webServices;
    UploadUrl uploadUrlInfo;
    Bus bus;
    Bundle args;
    private CircularProgressButton progressButton;
    private String filePath;
    private String blobUrl;
    private Context context;
    private ImageButton imageButton;
    private Handler handler;
    /**
     * This is the delay in milliseconds before imageButton becomes visible; the runnable is
     * dropped if the upload ends or is cancelled sooner.
     */
    private final int visibilityDelayMs = 500;
    private Runnable hideRunnable;

    public UploadFileToServerTask(Context context, Bus bus, Bundle args, CircularProgressButton progressButton, ImageButton imageButton) {
        this.context = context;
        this.bus = bus;
        this.args = args;
        this.progressButton = progressButton;
        this.imageButton = imageButton;
    }

    @Override
    protected void onPreExecute() {

        Mint.transactionStart("UploadFileToServerTask");
        webServices = new WebServices(context);

        filePath = args.getString("file_path");
        // Setting 0, then indeterminate mode, then 50 shows the button's spinning state from the
        // start. Real percentages replace it once progress arrives.
        progressButton.setProgress(0);
        progressButton.setIndeterminateProgressMode(true);
        progressButton.setProgress(50);
        progressButton.setVisibility(View.VISIBLE);

        // Despite its name, this runnable shows imageButton; onUploadFinished hides it again.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                imageButton.setVisibility(View.VISIBLE);
            }
        };

        handler = new Handler();
        handler.postDelayed(hideRunnable, visibilityDelayMs);

        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
        // Removing the pending runnable keeps imageButton from appearing after a cancel within the
        // delay. The progress button is left in whatever state it had.
        handler.removeCallbacks(hideRunnable);
        Mint.transactionCancel("UploadFileToServerTask", "Cancelled by user");
    }

    @Override
    protected String doInBackground(Void... params) {
        return uploadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onUploadFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    // receives the upload progress as a percentage
    protected void updateProgress(Integer... progress) {
        // The first progress event switches the button from spinning to a determinate percentage.
        progressButton.setIndeterminateProgressMode(false);
        Log.d(TAG, "onProgressUpdate - " + progress[0]);
        progressButton.setProgress(progress[0]);
    }

    protected String uploadInBackground(Void... params) {

        uploadUrlInfo = webServices.getProfileUploadUrl();
        // A null UploadUrl makes getBlobUrl throw inside this try, so the task returns null
        // instead of crashing. The blob URL's server label is then swapped for the reachable host.
        try {
            // swap the server label in the blob URL for the reachable host
            blobUrl = uploadUrlInfo.getBlobUrl().replace(
                    Constants.getServerLabel(context),
                    Constants.getServerHost(context));

            Log.d(TAG, "url: " + blobUrl);

            return performUpload();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String performUpload() {

        // Each upload uses a fresh client with 60-second connect and read timeouts, a 30-second
        // write timeout and a RestrictedSocketFactory built with 16 * 1024.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .socketFactory(new RestrictedSocketFactory(16 * 1024))
                .build();

        File sourceFile = new File(filePath);

        // The length is captured before the body is built so that the progress callback can turn a
        // byte count into a percentage.
        final long fileLength = sourceFile.length();

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("title", sourceFile.getName())
                .addFormDataPart("uploadedFile",
                        sourceFile.getName(),
                        new CountingFileRequestBody(
                                sourceFile,
                                "image/png",
                                new CountingFileRequestBody.ProgressListener() {
                                    @Override
                                    public void onProgress(long num) {
                                        // For example, 4096 of 16384 bytes gives 25.
                                        // publishProgress hands the truncated integer to
                                        // onProgressUpdate on the main thread.
                                        float progress = ((float) num
                                                / (float) fileLength) * 100;
                                        publishProgress((int) progress);
                                    }
                                })).build();

        Request request = new Request.Builder()
                .url(blobUrl).post(requestBody).build();

        try {
            Response response = client.newCall(request).execute();
            // The code is recorded before the success check, so onUploadFinished can require
            // exactly 200 even when this method returns null.
            responseCode = response.code();

            // A non-2xx response is closed and rethrown as an IOException, which is caught just
            // below, so the method returns null.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            String uploadResponse = response.body().string();
            Log.d(TAG, uploadResponse);
            return uploadResponse;

        } catch (IOException e) {
            Log.e(TAG, "upload error : " + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "upload error2 : " + e.getLocalizedMessage());
            e.printStackTrace();
            Mint.logException(e);
        }
        return null;


    }

    protected void onUploadFinished(String result) {
        Log.e("info", "Response from server: " + result);

        Mint.transactionStop("UploadFileToServerTask");
        imageButton.setVisibility(View.GONE);
        handler.removeCallbacks(hideRunnable);

        // Only a non-null body with status 200 counts as success, and the raw response string is
        // posted on the bus for a subscriber to parse.
        if (result != null && responseCode == 200) {
            bus.post(result);
        } else {
            // Resetting the button to 0 and then setting -1 moves it to the button library's error
            // display; indeterminate mode is then turned off.
            progressButton.setProgress(0);
            progressButton.setProgress(-1);
            progressButton.setIndeterminateProgressMode(false);
        }

        super.onPostExecute(result);
    }

}
