/*
 * Pushes locally stored pending records to the server in the background: reviews (with an optional
 * image upload first), favorites to add, favorites to remove, reports and view events.
 * onHandleIntent reads the "key" extra and builds the web-service, extra-data, user and
 * DAO-session fields. It then enters a chain of steps at the matching point. Each step queries its
 * DAO for rows in a pending state, oldest first, and sends them one at a time. On success it marks
 * the row state "0", or deletes it for removals; on failure it refreshes the entity from the
 * database. The query and list fields are shared by every step, so they hold only the latest
 * step's rows.
 */
package com.raldadex.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Favorite;
import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.UploadUrl;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.gson.Gson;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dao.DaoSession;
import com.raldadex.dao.EventDBDao;
import com.raldadex.dao.FavoriteDBDao;
import com.raldadex.dao.ReportDBDao;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.EventDB;
import com.raldadex.entities.FavoriteDB;
import com.raldadex.entities.ReportDB;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.entities.UploadFileResponse;
import com.raldadex.event.RefreshCardViewEvent;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import nilzor.ottovolley.ServiceLocator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.DateTime;

public class UploadService extends IntentService {

    private static final String logTag =UploadService.class.getSimpleName();

    /**
     * Media type attached to the file part of every multipart upload in uploadFile.
     */
    public static final MediaType pngMediaType = MediaType.parse("image/png");

    /**
     * Overwritten by each processing step with its own query before its rows are listed.
     */
    private Query query = null;
    /**
     * These lists are replaced each time the matching step runs and hold that run's pending rows.
     */
    private ArrayList<AvisUtilisateur> reviews;
    private ArrayList<FavoriteDB> favorites;
    private ArrayList<ReportDB> reports;
    private ArrayList<EventDB> events;
    private AvisUtilisateurDao reviewDao;
    private ReportDBDao reportDao;
    private EventDBDao eventDao;
    private FavoriteDBDao favoriteDao;
    DaoSession daoSession;
    /**
     * Last start id received by onStartCommand.
     */
    private int startId;
    /**
     * Counts failures to obtain an upload URL in processReviews; reset to 0 whenever a URL is
     * obtained.
     */
    private int errorCount = 0;

    private static final MediaType jpgMediaType = MediaType.parse("image/jpg");

    /**
     * Loaded in onHandleIntent before any step runs; uploadFavorites and processReviews send its
     * id to the server.
     */
    Utilisateur currentUser;
    WebServices webServices;
    ConstructExtraData extraData;



    /**
     * IntentService uses this name for the worker thread it creates.
     */
    public UploadService() {
        super("RaldadexUploadService");


    }


    /**
     * Logs the received flags but passes START_FLAG_RETRY upward in their place; IntentService
     * then queues the intent for onHandleIntent on its worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        Log.i(logTag,"Service lanc\u00e9 : "+flags+" "+startId);

        return super.onStartCommand(intent, START_FLAG_RETRY, startId);
    }


    /**
     * Runs on the IntentService worker thread, one intent at a time, so the blocking network calls
     * below do not touch the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        String key;
        // A missing "key" extra falls back to the review step, which through fall-through runs all
        // five steps.
        if(intent.getStringExtra("key")==null) {
            key="upload_review";
        }else {
            key = intent.getStringExtra("key");
        }
        // The helpers are rebuilt for every intent and must be set before any step runs, because
        // every step reads these fields.
        ServiceLocator.ensureInitialized(getApplicationContext());
        webServices=new WebServices(getApplicationContext());
        extraData=new ConstructExtraData(getApplicationContext(),"");
        currentUser= GlobalClass.loadUser(getApplicationContext());
        daoSession = RaldadexApplication.getDaoSession();


        try {
            // An unrecognised key leaves cas at -1, which matches no case, so nothing is sent.
            int cas=-1;
            switch (key){
                case "upload_review":
                    cas=0;
                    break;
                case "upload_favorite":
                    cas=1;
                    break;
                case "remove_favoite":
                    cas=2;
                    break;
                case "submit_report":
                    cas=3;
                    break;
                case "submit_event":
                    cas=4;
                    break;
            }

            // Each step also runs every step that follows it
            switch (cas){
                // Example: key "submit_report" gives cas 3, so submitReports runs and then
                // submitEvents.
                case 0:
                    processReviews();
                case 1:
                    uploadFavorites();
                case 2:
                    removeFavorites();
                case 3:
                    submitReports();
                case 4:
                    submitEvents();
                    break;
            }


        } catch (Exception e) {
            // Any exception ends the remaining steps for this intent; it is logged and reported to
            // Mint.
            Log.e(logTag, "Erreur dans le servive");
            Mint.logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for a fresh blob upload URL and rewrites it for the configured host. The
     * loop makes a single attempt. Any exception is logged and yields null, including the
     * NullPointerException raised when getProfileUploadUrl returns null.
     */
    private String getUploadUrl() {

        WebServices webServices = new WebServices(getApplicationContext());
        String mUrl;
        for (int i = 0; i < 1; i++) {

            UploadUrl url;
            url = webServices.getProfileUploadUrl();

            try {
                // Every occurrence of the server label is replaced with the server host, so the
                // upload goes to the host this app is configured for.
                mUrl = url.getBlobUrl().replace(Constants.getServerLabel(getApplicationContext()),Constants.getServerHost(getApplicationContext()));
                Log.d(logTag, "url: " + mUrl);
                return mUrl;
            } catch (Exception e) {
                Log.e(logTag, "Erreur recup\u00e9ration url upload : " + e.getLocalizedMessage());
                e.printStackTrace();
            }


        }
        return null;
    }



    /**
     * Posts the file as multipart form data, with a "title" field holding the file name and an
     * "uploadedFile" part holding the bytes, then parses the JSON reply into an
     * UploadFileResponse. Returns null on a non-success status, on an I/O failure or on any other
     * exception. The call is synchronous, so it must run off the main thread.
     */
    private UploadFileResponse uploadFile(String uploadUrl, String filePath) {
        OkHttpClient client = new OkHttpClient();

        File sourceFile = new File(filePath);
        UploadFileResponse responseObject;

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("title", sourceFile.getName())
                .addFormDataPart("uploadedFile", sourceFile.getName(), RequestBody.create(UploadService.pngMediaType, sourceFile))
                .build();


        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();


        try {
            Response response = client.newCall(request).execute();

            // The body is closed to release the connection before the status is turned into an
            // IOException, which the catch below converts to null.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            } else {

                // string() reads the whole body and closes it, so it can be read only once.
                String result = response.body().string();
                Log.d(logTag, result);

                Gson gson = new Gson();
                responseObject = gson.fromJson(result, UploadFileResponse.class);
                return responseObject;


            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Mint.logException(e);
            return null;
        }


    }


    /**
     * Hands the event to the main looper so the shared ServiceLocator bus delivers it on the UI
     * thread rather than on this service's worker thread.
     */
    private void postRefreshEvent(final  RefreshCardViewEvent event) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {

                ServiceLocator.eventBus.register(getApplicationContext());
                ServiceLocator.eventBus.post(event);
            }
        });


    }

    /**
     * Handles favorites in state 2, oldest first. Each one is removed on the server by its server
     * id. Only a non-null answer unsubscribes from the favorite's topic and deletes the local row.
     * A null answer leaves the row in state 2, so a later run tries again.
     */
    private void removeFavorites() {

        Log.d(logTag,"Suppression des favoris");

        favoriteDao =daoSession.getFavoriteDBDao();
        query = favoriteDao.queryBuilder().where(FavoriteDBDao.Properties.etat.eq(Integer.valueOf("2"))).orderAsc(FavoriteDBDao.Properties.dateCreation).build();
        favorites = (ArrayList) query.list();

        for(FavoriteDB favorite :favorites){

            Favorite favoriteResult=webServices.removeFavorite(extraData.buildExtraData(),favorite.getServerFavoriteId());

            if(favoriteResult!=null){
                VariousRoutines.unsubscribeFromTopic(getApplicationContext(),favorite.getTopic());

                favoriteDao.delete(favorite);
            }

        }
    }


    /**
     * Sends the content of each report in state 1, oldest first. A non-null result sets state "0"
     * and saves it. A null result reloads the entity, so the row stays in state 1 for the next
     * run.
     */
    private void submitReports() {

        Log.d(logTag,"Soumission d'un rapport");

        reportDao =daoSession.getReportDBDao();
        query = reportDao.queryBuilder().where(ReportDBDao.Properties.etat.eq(Integer.valueOf("1"))).orderAsc(ReportDBDao.Properties.dateCreation).build();
        reports = (ArrayList) query.list();

        for(ReportDB report :reports){

            Log.d(logTag,"On soumet le rapport : "+report.getId());

            Object reportResult=webServices.submitReport(extraData.buildExtraData(),report.getContent());

            if(reportResult!=null){
                report.setEtat("0");
                reportDao.update(report);
            }else {
                reportDao.refresh(report);
            }

        }
    }


    /**
     * Follows the same cycle as submitReports for view events: each state-1 event's content goes
     * to submitViewReport, and a non-null result marks it "0".
     */
    private void submitEvents() {

        Log.d(logTag,"Soumission d'un \u00e9venement");

        eventDao =daoSession.getEventDBDao();
        query = eventDao.queryBuilder().where(EventDBDao.Properties.etat.eq(Integer.valueOf("1"))).orderAsc(EventDBDao.Properties.dateCreation).build();
        events = (ArrayList) query.list();

        for(EventDB event :events){

            Log.d(logTag,"On soumet l'evenement : "+event.getId());

            Object result=webServices.submitViewReport(extraData.buildExtraData(),event.getContent());

            if(result!=null){
                event.setEtat("0");
                eventDao.update(event);
            }else {
                eventDao.refresh(event);
            }

        }
    }

    /**
     * Creates each state-1 favorite on the server from its creation date, the current user's id
     * and its service-provider id, oldest first.
     */
    private void uploadFavorites() {

        Log.d(logTag,"Upload des favoris");

        favoriteDao =daoSession.getFavoriteDBDao();
        query = favoriteDao.queryBuilder().where(FavoriteDBDao.Properties.etat.eq(Integer.valueOf("1"))).orderAsc(FavoriteDBDao.Properties.dateCreation).build();
        favorites = (ArrayList) query.list();

        for(FavoriteDB favorite :favorites){

            Favorite favoriteResult=webServices.setFavorite(extraData.buildExtraData(), new DateTime(favorite.getDateCreation()),
                    currentUser.getId(),favorite.getIdServiceProvider());


            // The server's topic and id are stored before the update, so removeFavorites can later
            // remove it by server id and unsubscribe from the same topic.
            if(favoriteResult!=null){
                favorite.setTopic(favoriteResult.getGcmTopic());
                favorite.setEtat("0");
                favorite.setServerFavoriteId(favoriteResult.getId());
                favoriteDao.update(favorite);
                VariousRoutines.subscribeToTopic(getApplicationContext(),favoriteResult.getGcmTopic());
            }else {
                // Reloads the entity from the database, leaving it in state 1 for a later run.
                favoriteDao.refresh(favorite);
            }

        }
    }


    /**
     * Publishes each review in state 1, oldest first. For each one it fetches a fresh upload URL
     * and uploads the image when there is one. It then converts the review to a
     * ReviewIntermediaire stamped with the publication date, state "0" and the current user's id,
     * and publishes it. Success marks the local review "0", saves it and posts a refresh event
     * carrying its id. A review without an image still needs an upload URL before it can be
     * published.
     */
    private void processReviews() {
        Log.d(logTag,"Traitement des avis");

        reviewDao =daoSession.getAvisUtilisateurDao();
        query = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).orderAsc(AvisUtilisateurDao.Properties.DateEnregistrement).build();
        reviews = (ArrayList) query.list();

        for(AvisUtilisateur review :reviews){

            Log.d(logTag,"On publi : "+review.getId());

            String url=getUploadUrl();

            if(url!=null){
                errorCount=0;

                UploadFileResponse response;
                boolean hasBlob=false;
                // Without an image an empty UploadFileResponse is used so the publish step still
                // runs, and hasBlob stays false so its fields are never read.
                if(review.getImage()!=null){
                    response=uploadFile(url,review.getImage());
                    hasBlob=true;
                }else {
                    response = new UploadFileResponse();
                }

                    // A null response means the image upload failed. The review is then skipped
                    // with its state unchanged, so it stays in state 1 for a later run.
                    if (response != null) {

                        ReviewIntermediaire intermediaire = VariousRoutines.toReviewIntermediaire(review);

                        if(hasBlob) {

                            // The local row keeps the serving URL, while the copy sent to the
                            // server carries the blob key as its image.
                            review.setServingUrl(response.getServingUrl());

                            Log.i(logTag, "l'url : " + response.getServingUrl().replace("0.0.0.0","192.168.0.47" ));
                            Log.i(logTag, "blobKey : " + response.getBlobKey());
                            intermediaire.setImage(response.getBlobKey());
                        }
                        // The local row and the outgoing copy each get their own Date instance.
                        review.setDatePublication(new Date());
                        intermediaire.setPublicationDate(new Date());
                        intermediaire.setReviewState("0");
                        intermediaire.setIdUtilisateur(currentUser.getId());


                        Review reviewIntermediaireResult = webServices.publishReview(intermediaire,extraData.buildExtraData());

                        if (reviewIntermediaireResult != null) {
                            review.setEtatAvis("0");
                            Log.d(logTag, "avis : "+review.getId()+" upload\u00e9");
                            reviewDao.update(review);
                            Log.i(logTag, "on envoi l'event");
                            postRefreshEvent(new RefreshCardViewEvent(review.getId().intValue()));
                        }else {
                            // Reloading drops the serving URL and publication date set above, so
                            // the row returns to its stored state 1.
                            reviewDao.refresh(review);
                            Log.d(logTag, "avis : "+review.getId()+" on annule les changements");
                        }


                    }


            }else {
                // With a threshold of 1, a single failure to obtain an upload URL ends the loop.
                // Every remaining review is left in state 1.
                Log.d(logTag,"On incr\u00e9mente errorCount");
                errorCount++;
                if(errorCount>=1){
                    break;
                }
            }



        }



        Log.d(logTag,"Fin de traitement des avis");




    }


}
