/*
 * Static helpers shared across the app: they resolve and create the app's folders, copy files,
 * format dates and distances for display, and turn untyped maps from the backend client into model
 * objects. They also build local review records, start the FCM intent service, and keep favorites
 * in a greenDAO table. The folder getters all build on getAppDir, which reads a stored path from
 * shared preferences first, so the create methods must be given the same parents the getters
 * compute. Favorites are never deleted: state "1" or "0" means favorite and "2" means removed, and
 * the three favorite methods rely on that convention.
 */
package com.raldadex.routines;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.PhoneNumber;
import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.Sector;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.dao.FavoriteDBDao;
import com.raldadex.dialog.HelpDialogFragment;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.FavoriteDB;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.service.FcmIntentService;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Holds no state besides the log tag, and every method is static, so callers use it without an
 * instance.
 */
public class VariousRoutines {
    /**
     * Récupération du nom de l'application.
     * @param context
     * @return
     */
    public static String getAppLabel(Context context) {
        // Reads the manifest label through its string resource id. If the label is written as a
        // literal string, labelRes is 0 and getString throws Resources.NotFoundException.
        return context.getString(context.getApplicationInfo().labelRes);
    } // fin de getAppLabel

    /**
     * Construction du répertoire de l'application.
     * @param context
     * @return
     */
    public static boolean createAppDirectory(Context context) {
        // création du path pour l'applications.
        File folder = new File(Environment.getExternalStorageDirectory(), getAppLabel(context));
        // The exists check is needed because mkdirs returns false for a folder that is already
        // there, which would otherwise be reported as a failure. mkdirs also creates any missing
        // parents.
        if (!folder.exists()) {
            if(!folder.mkdirs()){
                Log.e("info", "failed to create app directory");
                return false;
            }
        }
        return true;
    }

    /**
     * Construction du répertoire des photos de profil.
     * @param parent
     * @return
     */
    public static boolean createProfilePictureDir(File parent) {
        // Uses the same folder name that getProfilePictureDir appends to getAppDir, so the parent
        // given here must be the app directory for both to point at one place.
        File folder = new File(parent, "Profile Picture");
        Log.d(LOG_TAG, "profile pic dir : " + folder.getAbsolutePath());
        if (!folder.exists()) {
            if( !folder.mkdirs()){
                Log.d("info", "failed to create profile picture directory");
                return false;
            }
        }
        return true;
    }

    /**
     * Construction du répertoire media
     * @param parent
     * @return
     */
    public static boolean createMediaDir(File parent) {
        // Matches the name getMediaDir uses under the app directory, so the parent must be that
        // directory for the two to agree.
        File folder = new File(parent, "Raldadex Media");
        Log.d(LOG_TAG, "media dir : " + folder.getAbsolutePath());
        if (!folder.exists()) {
            if( !folder.mkdirs()){
                Log.d("info", "failed to create media directory");
                return false;
            }
        }
        return true;
    }

    /**
     * Construction du répertoire des images des avis.
     * @param parent
     * @return
     */
    public static boolean createReviewImageDir(File parent) {
        // getReviewImageDir nests this folder inside "Raldadex Media", so the parent must be the
        // media directory, not the app directory, for this to be the folder that getter returns.
        File folder = new File(parent, "Raldadex Review Images");
        Log.d(LOG_TAG, "review image dir : " + folder.getAbsolutePath());
        if (!folder.exists()) {
            if( !folder.mkdirs()){
                Log.d("info", "failed to create review image directory");
                return false;
            }
        }
        return true;
    }

    /**
     * Construction du répertoire des bases de données.
     * @param parent
     * @return
     */
    public static boolean createDatabasesDir(File parent) {
        // getDatabaseDir looks for an existing raldadex_db file under this folder name inside the
        // app directory.
        File folder = new File(parent, "Databases");
        if (!folder.exists()) {
            if(!folder.mkdirs()) {
                Log.d("info", "failed to create profile picture directory");
                return false;
            }
        }
        return true;
    }

    /**
     * Construction d'un répertoire (et de ses parents).
     * @param folder
     * @return
     */
    public static boolean createDirectory(File folder) {
        // Unlike the named-folder helpers, the caller supplies the full path here, and any missing
        // parents are created along with it.
        if (!folder.exists()) {
            if(!folder.mkdirs()) {
                Log.d("info", "failed to create directory " + folder.getAbsolutePath());
                return false;
            }
        }
        return true;
    }

    /**
     * Construction des sous-répertoires de l'application : photos de profil et media.
     * @param parent
     * @return
     */
    public static boolean createAppSubDirectories(File parent) {
        // Both calls run before the results are combined, so a failure on the profile folder does
        // not stop the media folder from being attempted. The review image and database folders
        // are not created here.
        boolean profilePictureDir = createProfilePictureDir(parent);
        boolean mediaDir = createMediaDir(parent);
        return profilePictureDir && mediaDir;
    }

    /**
     * Récupération du répertoire de l'application.
     * @param context
     * @return
     */
    public static File getAppDir(Context context) {
        // A directory path stored in shared preferences takes precedence. When none is stored
        // (null), the default folder on external storage named after the app label is used. The
        // path is the one SplashScreenActivity stores.
        SharedPreferences globalSharedPrefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String path = globalSharedPrefs.getString(context.getString(R.string.user_data_directory), null);
        Log.d(LOG_TAG, "app dir : " + path);
        if(path != null) {
            return new File(path);
        }
        return new File(Environment.getExternalStorageDirectory(), getAppLabel(context));
    } // fin de getAppDir

    /**
     * Récupération du répertoire des photos de profil.
     * @param context
     * @return
     */
    public static File getProfilePictureDir(Context context) {
        // Recomputed from getAppDir on each call, so it follows a path changed in preferences
        // without any caching.
        return new File(getAppDir(context), "Profile Picture");
    } // fin de getProfilePictureDir

    /**
     * Récupération du repertoire de la base de données
     * @param context
     * @return
     */
    public static File getDatabaseDir(Context context) {
        // The internal database directory is checked first, then the "Databases" folder under the
        // app directory. The first one that holds a "raldadex_db" file wins. If neither has it, the
        // internal directory is returned so a new database is created there.
        File internalDatabaseDir = getInternalDatabaseDir(context);
        if (new File(internalDatabaseDir, "raldadex_db").exists()){
            return internalDatabaseDir;
        }
        File databaseDir = new File(getAppDir(context), "Databases");
        if (new File(databaseDir, "raldadex_db").exists()){
            return databaseDir;
        }
        return internalDatabaseDir;
    } // fin de getDatabaseDir

    public static File getInternalDatabaseDir(Context context) {
        // Builds dataDir/databases, the folder Android uses by default for the app's SQLite files.
        // The existence checks only feed the log and do not change the returned directory.
        File directory = new File(context.getApplicationInfo().dataDir, "databases");
        File internalDatabaseFile = new File(directory, "raldadex_db");
        Log.d(LOG_TAG, "internalDatabaseDir : " + directory.getAbsolutePath());
        Log.d(LOG_TAG, "internalDatabase exist : " + internalDatabaseFile.exists());
        return directory;
    }

    /**
     * Récupération du répertoire media
     * @param context
     * @return
     */
    public static File getMediaDir(Context context) {
        File mediaDir = new File(getAppDir(context), "Raldadex Media");
        Log.d(LOG_TAG, "get media dir : " + mediaDir.getAbsolutePath());
        return mediaDir;
    }

    /**
     * Répertoire des images des avis
     * @param context
     * @return
     */
    public static File getReviewImageDir(Context context) {
        // Built from getAppDir directly rather than through getMediaDir, so the media log line is
        // not written. The path is still the media folder plus the review image folder name.
        File mediaDir = new File(getAppDir(context), "Raldadex Media");
        File folder = new File(mediaDir, "Raldadex Review Images");
        return folder;
    }

    /**
     * Only MEDIA_MOUNTED, meaning readable and writable, yields true.
     */
    public static boolean isExternalStorageMounted(Context cxt) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
        } else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
            // We can only read the media
            return false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            return false;
        }
    }

    /**
     * Copies byte for byte through a 1 KB buffer, creating the output or truncating an existing
     * one. Failures are logged and not rethrown, so the caller gets no signal, and an error
     * partway through leaves a partial output file.
     */
    public static void copyFile(String inputPath, String outputPath) {

        InputStream in = null;
        OutputStream out = null;

        try {

            in = new FileInputStream(inputPath);
            // The output is opened after the input, so a missing source file fails before the
            // destination is created or truncated.
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 only at end of stream. Writing only the bytes just read keeps the
            // last short chunk from carrying stale buffer data; a 2,500-byte file gives chunks of
            // 1024, 1024 and 452.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The streams are closed here on success and again in finally. A second close on these
            // streams has no effect, and the finally block covers the exception paths.
            in.close();

            // write the output file (You have now copied the file)
            out.flush();
            out.close();

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before it reaches
            // the log.
            Log.e("info", String.valueOf(e.getMessage()));
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                Log.e("info", "" + e.getMessage());
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                Log.e("info", "" + e.getMessage());
            }
        }

    }

    /**
     * Formatage de la date.
     * @param date
     * @return
     */
    public static final String formatDate(Date date) {

        // These patterns print month names in the default locale, so MMM follows the device
        // language.
        DateTimeFormatter joursMoisFormatter = DateTimeFormat.forPattern("d MMM yyyy HH:mm");
        DateTimeFormatter heuresMinuteFormatter = DateTimeFormat.forPattern("HH:mm");
        DateTimeFormatter joursMoisHeuresFormatter = DateTimeFormat.forPattern("d MMM HH:mm");
        // on va composer la date
        DateTime dateTime = new DateTime(date);
        DateTime maintenant = new DateTime();

        // le format dépend des champs de la date qui coïncident avec maintenant
        String textDate = null;
        // The three conditions cover every case, so textDate is never left null. Equal year with
        // different day of year gives day, month and time; both equal gives time only; different year gives
        // the full form with the year.
        if (dateTime.getYear() == maintenant.getYear() & dateTime.getDayOfYear() != maintenant.getDayOfYear()) {
            textDate = dateTime.toString(joursMoisHeuresFormatter);
        }

        // The year test is what keeps day-of-year comparisons meaningful: day 40 of last year and
        // day 40 of this year fall to the third branch, not the time-only one.
        if (dateTime.getYear() == maintenant.getYear() & dateTime.getDayOfYear() == maintenant.getDayOfYear()) {
            textDate = dateTime.toString(heuresMinuteFormatter);
        }

        if (dateTime.getYear() != maintenant.getYear()) {
            textDate = dateTime.toString(joursMoisFormatter);
        }
        return textDate;
    } //  fin de formatDate

    /**
     * Formatage des dates en fonction du fuseau horaire.
     * @param date
     * @return
     */
    public static final String formatDateLocal(Date date) {


        // A Date is an instant, so tagging it UTC and then moving it to the default zone keeps the
        // same moment while the printed fields come from the default zone.
        DateTime dtUTC = new DateTime(date, DateTimeZone.UTC);
        DateTimeFormatter joursMoisFormatter = DateTimeFormat.forPattern("d MMM yyyy HH:mm");
        DateTimeFormatter heuresMinuteFormatter = DateTimeFormat.forPattern("HH:mm");
        DateTimeFormatter joursMoisHeuresFormatter = DateTimeFormat.forPattern("d MMM HH:mm");
        // on va composer la date
        DateTime dateTime = dtUTC.withZone(DateTimeZone.getDefault());
        // Now is taken in the default zone as well, matching dateTime's zone for the field
        // comparisons.
        DateTime maintenant = new DateTime();

        // le format dépend des champs de la date qui coïncident avec maintenant
        String textDate = null;
        // This uses the same three-way split as formatDate, so one of the branches always sets the
        // text.
        if (dateTime.getYear() == maintenant.getYear() & dateTime.getDayOfYear() != maintenant.getDayOfYear()) {
            textDate = dateTime.toString(joursMoisHeuresFormatter);
        }

        if (dateTime.getYear() == maintenant.getYear() & dateTime.getDayOfYear() == maintenant.getDayOfYear()) {
            textDate = dateTime.toString(heuresMinuteFormatter);
        }

        if (dateTime.getYear() != maintenant.getYear()) {
            textDate = dateTime.toString(joursMoisFormatter);
        }
        return textDate;
    } //  fin de formatDateLocal

    /**
     * Builds a new local review record for a provider, with a fresh random UUID as its unique id,
     * so each call yields a distinct record even for the same provider. Only the first activity
     * name, the first sector per language, the first city and country, and up to three phone
     * numbers are copied.
     */
    public static AvisUtilisateur toUserReview(ServiceProvider serviceProvider) {
        AvisUtilisateur avisUtilisateur = new AvisUtilisateur();
        avisUtilisateur.setUniqueUserReviewId(UUID.randomUUID().toString());
        avisUtilisateur.setIdServiceOnServer(serviceProvider.getId());
        // A null or empty activity list leaves the name unset. The sector, city and country lists
        // are read without a null check, so they must be non-null.
        if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
            avisUtilisateur.setNomActivite(serviceProvider.getActivityNames().get(0));
        }

        List<Sector> frenchSectors = new ArrayList<>();
        List<Sector> englishSectors = new ArrayList<>();

        // Any language other than "fr", in any letter case, lands in the English list, so a sector
        // with a null language counts as English.
        for (Sector sector : serviceProvider.getSectorsSt()) {
            if ("fr".equalsIgnoreCase(sector.getLang())) {
                frenchSectors.add(sector);
            } else {
                englishSectors.add(sector);
            }
        }

        // Only the first sector found in each language is kept, and the rest are dropped.
        if (frenchSectors.size() > 0) {
            avisUtilisateur.setNomSecteurFr(frenchSectors.get(0).getSectorName());
        }
        if (englishSectors.size() > 0) {
            avisUtilisateur.setNomSecteurEn(englishSectors.get(0).getSectorName());
        }

        // Phone numbers fill telephone1 to telephone3 in list order, and a fourth or later number
        // is dropped. A null list leaves all three unset, and a list of two numbers sets
        // telephone1 and telephone2 only.
        if (serviceProvider.getPhoneNumbersSt() != null) {
            if (serviceProvider.getPhoneNumbersSt().size() > 0) {
                avisUtilisateur.setTelephone1(serviceProvider.getPhoneNumbersSt().get(0).getNumber());
            }
            if (serviceProvider.getPhoneNumbersSt().size() > 1) {
                avisUtilisateur.setTelephone2(serviceProvider.getPhoneNumbersSt().get(1).getNumber());
            }
            if (serviceProvider.getPhoneNumbersSt().size() > 2) {
                avisUtilisateur.setTelephone3(serviceProvider.getPhoneNumbersSt().get(2).getNumber());
            }
        }

        // Longitude is copied whenever latitude is present, with no null check of its own, so the
        // two are expected to be set together.
        if (serviceProvider.getLatitude() != null) {
            avisUtilisateur.setLatitudeActivite(serviceProvider.getLatitude());
            avisUtilisateur.setLongitudeActivite(serviceProvider.getLongitude());
        }

        if (serviceProvider.getVillesSt().size() > 0) {
            avisUtilisateur.setVille(serviceProvider.getVillesSt().get(0));
        }

        if (serviceProvider.getCountriesSt().size() > 0) {
            avisUtilisateur.setPays(serviceProvider.getCountriesSt().get(0));
        }

        return avisUtilisateur;
    }

    /**
     * nombreEtoiles must hold a number as text: "4" gives 4.0f, while Float.parseFloat throws
     * NumberFormatException on other text and NullPointerException on null.
     */
    public static final ReviewIntermediaire toReviewIntermediaire(AvisUtilisateur avisUtilisateur) {
        ReviewIntermediaire reviewIntermediaire = new ReviewIntermediaire();
        reviewIntermediaire.setSectorNameFr(avisUtilisateur.getNomSecteurFr());
        reviewIntermediaire.setSectorNameEn(avisUtilisateur.getNomSecteurEn());
        reviewIntermediaire.setRating( Float.parseFloat(avisUtilisateur.getNombreEtoiles()) );
        reviewIntermediaire.setComment(avisUtilisateur.getCommentaire());
        reviewIntermediaire.setPhoneNumber1(avisUtilisateur.getTelephone1());
        reviewIntermediaire.setPhoneNumber2(avisUtilisateur.getTelephone2());
        reviewIntermediaire.setPhoneNumber3(avisUtilisateur.getTelephone3());
        reviewIntermediaire.setReviewLatitude(avisUtilisateur.getLatitudeAvis());
        reviewIntermediaire.setReviewLongitude(avisUtilisateur.getLongitudeAvis());
        reviewIntermediaire.setActivityLatitude(avisUtilisateur.getLatitudeActivite());
        reviewIntermediaire.setActivityLongitude(avisUtilisateur.getLongitudeActivite());
        reviewIntermediaire.setUniqueUserReviewId(avisUtilisateur.getUniqueUserReviewId());

        // The record date is printed in UTC and read back in the default zone, producing a Date
        // whose local fields show the UTC wall-clock time. With the default zone at UTC+1, 12:00
        // local prints as 11:00:00 and is parsed back as 11:00 local, one hour earlier.
        // Milliseconds are lost, and the date must not be null, since format would throw.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = avisUtilisateur.getDateEnregistrement();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date convertedCurrentDate = null;
        try {
            convertedCurrentDate = sdf2.parse(sdf.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        reviewIntermediaire.setRecordDate(convertedCurrentDate);
        reviewIntermediaire.setCity(avisUtilisateur.getVille());
        reviewIntermediaire.setCountryCode(avisUtilisateur.getPays());
        reviewIntermediaire.setNeighborhood(avisUtilisateur.getQuartier());
        reviewIntermediaire.setActivityName(avisUtilisateur.getNomActivite());
        // The setter is skipped for a null server id, so the intermediate object keeps its own
        // value for that field.
        if (avisUtilisateur.getIdServiceOnServer() != null) {
            reviewIntermediaire.setIdServiceOnServer(avisUtilisateur.getIdServiceOnServer());
        }
        return reviewIntermediaire;
    }

    // -----------------------------------------------------------------------------------------------------------------------

    private static final String LOG_TAG = VariousRoutines.class.getSimpleName();

    /**
     * Transformation d'un objet Map en un objet ServiceProvider.
     * @param map
     * @return
     */
    public static final ServiceProvider toServiceProvider(HashMap<String, Object> map)
    {
        // Each known key is copied into its matching setter, and unknown keys are ignored. Since
        // keys are unique, the map's iteration order does not matter. Each value must already have
        // the exact boxed type it is cast to: commentCount holding a Long instead of an Integer
        // throws ClassCastException.
        ServiceProvider serviceProvider = new ServiceProvider();

        for (Map.Entry<String, Object> item : map.entrySet())
        {
            switch (item.getKey())
            {
                case "id" :
                    serviceProvider.setId((Long) item.getValue());
                    break;
                case "averageRate" :
                    serviceProvider.setAverageRate((Float) item.getValue());
                    break;
                case "sumRate" :
                    serviceProvider.setSumRate((Float) item.getValue());
                    break;
                case "commentCount" :
                    serviceProvider.setCommentCount((Integer) item.getValue());
                    break;
                case "fiveStarCount" :
                    serviceProvider.setFiveStarCount((Integer) item.getValue());
                    break;
                case "fouStarCount" :
                    serviceProvider.setFouStarCount((Integer) item.getValue());
                    break;
                case "threeStarCount" :
                    serviceProvider.setThreeStarCount((Integer) item.getValue());
                    break;
                case "twoStarCount" :
                    serviceProvider.setTwoStarCount((Integer) item.getValue());
                    break;
                case "oneStarCount" :
                    serviceProvider.setOneStarCount((Integer) item.getValue());
                    break;
                case "sectorsSt" :
                    // For nested lists the first element decides the form. Maps are converted one
                    // by one with toSector, and anything else is stored as an already-typed list.
                    // The list must be non-null and non-empty, because get(0) is read first; an
                    // empty list throws IndexOutOfBoundsException.
                    List<?> list = (List) item.getValue();
                    List<Sector> sectors = new ArrayList<>();
                    if (list.get(0) instanceof HashMap)
                    {
                        for (HashMap<String, Object> sector : (List<HashMap<String, Object>>)list)
                        {
                            sectors.add(VariousRoutines.toSector(sector));
                        }
                        serviceProvider.setSectorsSt(sectors);
                    }
                    else
                    {
                        // Stored without checking element types, so the unchecked cast only fails
                        // later, when an element is read as a Sector.
                        serviceProvider.setSectorsSt((List<Sector>) item.getValue());
                    }
                    break;
                case "villesSt" :
                    // These list values are stored directly through unchecked casts with no
                    // conversion, so the map must already hold strings.
                    serviceProvider.setVillesSt((List<String>) item.getValue());
                    break;
                case "countriesSt" :
                    serviceProvider.setCountriesSt((List<String>)item.getValue());
                    break;
                case "quartiersSt" :
                    serviceProvider.setQuartiersSt((List<String>)item.getValue());
                    break;
                case "activityNames" :
                    serviceProvider.setActivityNames((List<String>)item.getValue());
                    break;
                case "phoneNumbersSt" :
                    List<?> phoneNumberList = (List) item.getValue();
                    List<PhoneNumber> phoneNumbers = new ArrayList<>();
                    // Uses the same first-element test as the sectors case, converting maps
                    // through toPhoneNumber.
                    if (phoneNumberList.get(0) instanceof HashMap)
                    {
                        for (HashMap<String, Object> phoneNumber : (List<HashMap<String, Object>>)phoneNumberList)
                        {
                            phoneNumbers.add(VariousRoutines.toPhoneNumber(phoneNumber));
                        }
                        serviceProvider.setPhoneNumbersSt(phoneNumbers);
                    }
                    else
                    {
                        serviceProvider.setPhoneNumbersSt((List<PhoneNumber>) item.getValue());
                    }
                    break;
                case "latitude" :
                    serviceProvider.setLatitude((Double)item.getValue());
                    break;
                case "longitude" :
                    serviceProvider.setLongitude((Double)item.getValue());
                    break;
                case "distance" :
                    serviceProvider.setDistance((Double)item.getValue());
                    break;
                case "gcmTopic" :
                    serviceProvider.setGcmTopic((String)item.getValue());
                    break;
                case "imagesUrls" :
                    serviceProvider.setImagesUrls((List<String>)item.getValue());
                    break;
                case "imagesBlobKey" :
                    serviceProvider.setImagesBlobKey((List<String>) item.getValue());
                    break;
                case "creationDate" :
                    // Dates must already be Google client DateTime objects, not Joda or java.util
                    // dates, or the cast throws ClassCastException.
                    serviceProvider.setCreationDate((com.google.api.client.util.DateTime) item.getValue());
                    break;
                case "lastUpdateDate" :
                    serviceProvider.setLastUpdateDate((com.google.api.client.util.DateTime) item.getValue());
                    break;
                case "usersReviewsImgs" :
                    List<?> reviewsImgList = (List) item.getValue();
                    List<UserReviews> reviewsImgs = new ArrayList<>();
                    // Image reviews and plain reviews share the UserReviews form and are both
                    // converted by toUserReviews.
                    if (reviewsImgList.get(0) instanceof HashMap)
                    {
                        for (HashMap<String, Object> reviewsImg : (List<HashMap<String, Object>>)reviewsImgList)
                        {
                            reviewsImgs.add(VariousRoutines.toUserReviews(reviewsImg));
                        }
                        serviceProvider.setUsersReviewsImgs(reviewsImgs);
                    }
                    else
                    {
                        serviceProvider.setUsersReviewsImgs((List<UserReviews>) item.getValue());
                    }
                    break;
                case "usersReviews" :
                    List<?> reviewsList = (List) item.getValue();
                    // Here the result list is created only in the map branch, unlike the other
                    // list keys; the stored result is the same either way.
                    if (reviewsList.get(0) instanceof HashMap)
                    {
                        List<UserReviews> reviews = new ArrayList<>();
                        for (HashMap<String, Object> review : (List<HashMap<String, Object>>)reviewsList)
                        {
                            reviews.add(VariousRoutines.toUserReviews(review));
                        }
                        serviceProvider.setUsersReviews(reviews);
                    }
                    else
                    {
                        serviceProvider.setUsersReviews((List<UserReviews>) item.getValue());
                    }
                    break;
                case "reviewId" :
                    serviceProvider.setReviewId((Long) item.getValue());
                    break;
            }
        }

        // Logs the whole provider through its toString.
        Log.d(LOG_TAG, "" + serviceProvider);

        return serviceProvider;
    }

    /**
     * Transformation de l'objet Map en objet Sector
     * @param map
     * @return
     */
    public static final Sector toSector(HashMap<String, Object> map)
    {
        // Follows the same key-to-setter pattern as toServiceProvider: unknown keys are skipped
        // and a wrong boxed type throws ClassCastException. A missing key leaves that field unset,
        // so a map without "lang" yields a sector that toUserReview files under English.
        Sector sector = new Sector();
        for (Map.Entry<String, Object> item : map.entrySet())
        {
            switch (item.getKey())
            {
                case "id" :
                    sector.setId((Long)item.getValue());
                    break;
                case "lang" :
                    sector.setLang((String)item.getValue());
                    break;
                case "normalizedName" :
                    sector.setNormalizedName((String)item.getValue());
                    break;
                case "sectorName" :
                    sector.setSectorName((String)item.getValue());
                    break;
                case "sectorNameNormalized" :
                    sector.setSectorNameNormalized((String)item.getValue());
                    break;
            }
        }
        return sector;
    }

    /**
     * Converts one phone number map, reading only the four keys listed; an id must arrive as a
     * Long and the inactive count as an Integer.
     */
    private static final PhoneNumber toPhoneNumber(HashMap<String, Object> map)
    {
        PhoneNumber phoneNumber = new PhoneNumber();
        for (Map.Entry<String, Object> item : map.entrySet())
        {
            switch (item.getKey())
            {
                case "countyCode" :
                    phoneNumber.setCountyCode((String) item.getValue());
                    break;
                case "id" :
                    phoneNumber.setId((Long)item.getValue());
                    break;
                case "markedInactiveCount" :
                    phoneNumber.setMarkedInactiveCount((Integer)item.getValue());
                    break;
                case "number" :
                    phoneNumber.setNumber((String)item.getValue());
                    break;
            }
        }
        return phoneNumber;
    }

    /**
     * Keys are mostly snake_case, while servingUrl is camelCase. Each must match exactly, so a
     * differently spelled variant of any key is silently ignored.
     */
    private static final Utilisateur toUtilisateur(HashMap<String, Object> map)
    {
        Utilisateur user = new Utilisateur();
        for (Map.Entry<String, Object> item : map.entrySet())
        {
            switch (item.getKey())
            {
                case "id" :
                    user.setId((Long) item.getValue());
                    break;
                case "code_pays" :
                    user.setCodePays((String)item.getValue());
                    break;
                case "date_creation_utilisateur" :
                    user.setDateCreationUtilisateur((com.google.api.client.util.DateTime)item.getValue());
                    break;
                case "date_dernier_commentaire" :
                    user.setDateDernierCommentaire((com.google.api.client.util.DateTime) item.getValue());
                    break;
                case "date_derniere_connexion" :
                    user.setDateDerniereConnexion((com.google.api.client.util.DateTime) item.getValue());
                    break;
                case "motDePasse_utilisateur" :
                    user.setMotDePasseUtilisateur((String)item.getValue());
                    break;
                case "nombre_commentaire" :
                    user.setNombreCommentaire((Integer)item.getValue());
                    break;
                case "photo_profil_utilisateur" :
                    user.setPhotoProfilUtilisateur((String)item.getValue());
                    break;
                case "servingUrl" :
                    user.setServingUrl((String) item.getValue());
                    break;
                case "pseudo_utilisateur" :
                    user.setPseudoUtilisateur((String)item.getValue());
                    break;
                case "telephone_utilisateur" :
                    user.setTelephoneUtilisateur((String)item.getValue());
                    break;

            }
        }
        return user;
    }

    /**
     * Converts one review map. The rating must arrive as a Float and the coordinates as Doubles,
     * so a Double rating or an Integer count in gpsInvalidCount's place throws ClassCastException.
     */
    private static final Review toReview(HashMap<String, Object> map)
    {
        Review review = new Review();
        for (Map.Entry<String, Object> item : map.entrySet())
        {
            switch (item.getKey())
            {
                case "id" :
                    review.setId((Long) item.getValue());
                    break;
                case "activityLatitude" :
                    review.setActivityLatitude((Double)item.getValue());
                    break;
                case "activityLongitude" :
                    review.setActivityLongitude((Double)item.getValue());
                    break;
                case "activityName" :
                    review.setActivityName((String)item.getValue());
                    break;
                case "city" :
                    review.setCity((String)item.getValue());
                    break;
                case "comment" :
                    review.setComment((String)item.getValue());
                    break;
                case "countryCode" :
                    review.setCountryCode((String)item.getValue());
                    break;
                case "gpsInvalidCount" :
                    review.setGpsInvalidCount((Integer) item.getValue());
                    break;
                case "idUtilisateur" :
                    review.setIdUtilisateur((Long) item.getValue());
                    break;
                case "image" :
                    review.setImage((String)item.getValue());
                    break;
                case "servingUrl" :
                    review.setServingUrl((String) item.getValue());
                    break;
                case "neighborhood" :
                    review.setNeighborhood((String)item.getValue());
                    break;
                case "phoneNumber1" :
                    review.setPhoneNumber1((String)item.getValue());
                    break;
                case "phoneNumber2" :
                    review.setPhoneNumber2((String)item.getValue());
                    break;
                case "phoneNumber3" :
                    review.setPhoneNumber3((String)item.getValue());
                    break;
                case "publicationDate" :
                    review.setPublicationDate((com.google.api.client.util.DateTime)item.getValue());
                    break;
                case "rating" :
                    review.setRating(((Float) item.getValue()));
                    break;
                case "recordDate" :
                    review.setRecordDate((com.google.api.client.util.DateTime) item.getValue());
                    break;
                case "reviewLatitude" :
                    review.setReviewLatitude((Double) item.getValue());
                    break;
                case "reviewLongitude" :
                    review.setReviewLongitude((Double) item.getValue());
                    break;
                case "reviewState" :
                    review.setReviewState((String) item.getValue());
                    break;
                case "sectorNameEn" :
                    review.setSectorNameEn((String)item.getValue());
                    break;
                case "sectorNameFr" :
                    review.setSectorNameFr((String)item.getValue());
                    break;
                case "serviceRendered" :
                    review.setServiceRendered((String) item.getValue());
                    break;
            }
        }
        return review;
    }

    private static final UserReviews toUserReviews(HashMap<String, Object> map)
    {
        UserReviews userReviews = new UserReviews();
        for (Map.Entry item : map.entrySet())
        {
            // Raw entries are iterated here, so the key is cast to String before the switch. A
            // null key would throw NullPointerException when switched on.
            String s = (String) item.getKey();
            switch (s)
            {
                case "user" :
                    // the user entry may hold the password, so only its type is logged
                    Object userValue = item.getValue();
                    Log.d(LOG_TAG, "" + (userValue == null ? null : userValue.getClass().getSimpleName()));
                    // A user arriving as a map is converted with toUtilisateur. Any other value is
                    // cast to Utilisateur, so a null user is stored as null.
                    if (item.getValue() instanceof HashMap)
                    {
                        userReviews.setUser(VariousRoutines.toUtilisateur((HashMap<String, Object>) item.getValue()));
                    }
                    else
                    {
                        userReviews.setUser((Utilisateur) item.getValue());
                    }
                    break;
                case "reviews" :
                    List<?> reviewsList = (List) item.getValue();
                    // The reviews list must be non-null and non-empty, because its first element
                    // picks between converting maps with toReview and storing the list as is.
                    if (reviewsList.get(0) instanceof HashMap)
                    {
                        List<Review> reviews = new ArrayList<>();
                        for (HashMap<String, Object> review : (List<HashMap<String, Object>>)reviewsList)
                        {
                            reviews.add(VariousRoutines.toReview(review));
                        }
                        userReviews.setReviews(reviews);
                    }
                    else
                    {
                        userReviews.setReviews((List<Review>) item.getValue());
                    }
                    break;
            }
        }
        return userReviews;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public static boolean checkPlayServices(Activity activity) {
        // The availability check uses the application context, while the error dialog below is
        // built on the activity itself, since a dialog needs an activity window.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            // Resolvable errors show the Play Services dialog, and 9000 is passed as the request
            // code that comes back to the activity's onActivityResult.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, 9000)
                        .show();
            } else {
                Log.i(LOG_TAG, "This device is not supported. Google Play Services not installed!");
                // Unresolvable errors only inform the user with a toast. Both failure paths return
                // false to the caller.
                Toast.makeText(activity.getApplicationContext(), "This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Each of the three service helpers starts FcmIntentService with an operation name under the
     * "key" extra. startService returns without waiting for the service to act on it.
     */
    public static void registerDevice(Activity activity) {
        Intent gcmIntent = new Intent(activity, FcmIntentService.class);
        gcmIntent.putExtra("key", "register");
        activity.startService(gcmIntent);
    }

    public static void subscribeToTopic(Context context, String topic) {
        Intent gcmIntent = new Intent(context, FcmIntentService.class);
        gcmIntent.putExtra("key", "subscribe");
        // The topic travels in the "topic" extra; subscribe and unsubscribe differ only in the
        // "key" value.
        gcmIntent.putExtra("topic", topic);
        context.startService(gcmIntent);
    }

    public static void unsubscribeFromTopic(Context context, String topic) {
        Intent gcmIntent = new Intent(context, FcmIntentService.class);
        gcmIntent.putExtra("key", "unsubscribe");
        gcmIntent.putExtra("topic", topic);
        context.startService(gcmIntent);
    }

    public static void addFavorite(ServiceProvider serviceProvider, FavoriteDBDao favoriteDBDao) {
        GsonFactory gsonFactory = new GsonFactory();

        // The lookup ignores the state column, so a row previously marked "2" by removeFavorite is
        // found and revived instead of a second row being inserted.
        Query<FavoriteDB> queryFavorite = favoriteDBDao.queryBuilder()
                .where(FavoriteDBDao.Properties.idServiceProvider.eq(serviceProvider.getId()))
                .build();

        FavoriteDB favorite;

        // list() runs the query each time it is called, and the first row is used when several
        // match.
        if( queryFavorite.list().size() == 0 ) {
            Log.d(LOG_TAG, "Il n'est pas encore favori ");
            favorite = new FavoriteDB();
        } else {
            favorite = queryFavorite.list().get(0);
            Log.d(LOG_TAG, "etait favori etat :" + favorite.getEtat());
        }

        // "1" is one of the two states isFavorite accepts. The creation date is reset on every
        // call, including when a removed row is revived.
        favorite.setEtat("1");
        favorite.setDateCreation(new Date());

        favorite.setIdServiceProvider( serviceProvider.getId() );
        try {
            // The whole provider is stored as JSON through the Google client's Gson factory. If
            // serialization fails, the exception is only printed and the row keeps its previous
            // JSON, or none for a new row.
            favorite.setContentJson( gsonFactory.toString( serviceProvider) );
        } catch (IOException e) {
            e.printStackTrace();
        }



        // A null id means the row has never been stored, so it is inserted; a row that came from
        // the query already has an id and is updated in place.
        if (favorite.getId() == null) {
            favoriteDBDao.insert(favorite);
            Log.d(LOG_TAG, "on ajoute comme favori : " + favorite.getIdServiceProvider());
        } else {
            favoriteDBDao.update(favorite);
            Log.d(LOG_TAG, "on met a jour comme favori : " + favorite.getIdServiceProvider());
        }

    }

    public static void removeFavorite(ServiceProvider serviceProvider, FavoriteDBDao favoriteDBDao) {

        // Only rows in state "1" or "0" are matched, so calling this again on an already removed
        // favorite finds nothing and only logs.
        List<FavoriteDB> favoriteDBList = favoriteDBDao.queryBuilder()
                .where(FavoriteDBDao.Properties.idServiceProvider.eq(serviceProvider.getId()))
                .whereOr(FavoriteDBDao.Properties.etat.eq("1"), FavoriteDBDao.Properties.etat.eq("0"))
                .build()
                .list();

        if (favoriteDBList.size() == 0) {
            Log.d(LOG_TAG, "Aucun favori a supprimer");
        } else {
            FavoriteDB favorite = favoriteDBList.get(0); // au mieux il devrait ne revenir qu'un seul element
            Log.d(LOG_TAG, "on marque pour suppression : " + favorite.getIdServiceProvider());
            // On n'enleve pas de la base de données on marque juste dans l'etat que l'`element ne doit pas y etre
            favorite.setEtat("2");
            // Only the first match is changed. If several rows matched, the others stay in a
            // favorite state and isFavorite still reports true.
            favoriteDBDao.update(favorite);
        }

    }

    public static boolean isFavorite(ServiceProvider serviceProvider, FavoriteDBDao favoriteDBDao) {
        // A provider is a favorite when at least one row for its id is in state "1" or "0"; a row
        // set to "2" by removeFavorite counts as not favorite.
        Query<FavoriteDB> queryFavorite = favoriteDBDao.queryBuilder()
                .where(FavoriteDBDao.Properties.idServiceProvider.eq(serviceProvider.getId()))
                .whereOr(FavoriteDBDao.Properties.etat.eq("1"), FavoriteDBDao.Properties.etat.eq("0"))
                .build();
        // This query over all rows only feeds the count logged below and does not affect the
        // result.
        Query<FavoriteDB> queryAll = favoriteDBDao.queryBuilder().build();

        List<FavoriteDB> listShouldBeOne = queryFavorite.list();

        Log.d(LOG_TAG, "taille des favoris : " + queryAll.list().size());
        Log.d(LOG_TAG, "taille : " + listShouldBeOne.size() );
        if( listShouldBeOne.size() == 0) {
            return false;
        }
        Log.d(LOG_TAG, "est favori : " + listShouldBeOne.get(0).getIdServiceProvider());
        return true;
    }

    /*
     * Récupération de la couleur à partir d'une ressource.
     */
    public static int getColorCompat(Context context, int color) {
        // Context.getColor exists from Android M onward, and older versions fall back to
        // Resources.getColor, which applies no theme. The argument is a color resource id, not a
        // color value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(color);
        } else {
            return context.getResources().getColor(color);
        }
    }

    public static final String formatDistance(Double distanceAsDouble) {
        // The input is taken as meters and must not be null, since it is unboxed for the division.
        // CEILING rounds up at the third decimal: 850.1234 m prints "850.124 m", while 1234.5 m
        // becomes 1.2345 km and prints "1.235 km". The decimal separator follows the default
        // locale.
        Double convertion = distanceAsDouble/1000.0 ;
        DecimalFormat df = new DecimalFormat("#.###");
        df.setRoundingMode(RoundingMode.CEILING);
        Log.d(LOG_TAG, distanceAsDouble + "m" + " et " + convertion + " km");
        // The unit switches at exactly 1000 m, which prints as "1 km".
        if ( convertion < 1 ) {
            return df.format(distanceAsDouble) + " m";
        } else {
            return df.format(convertion) + " km";
        }
    }

    /**
     * Suppression de tout accent dans la chaine de caractère donné.
     * @param string
     * @return
     */
    public static final String removeAccents(String string) {
        // NFD splits accented letters into a base letter plus combining marks, and dropping every
        // non-ASCII character then removes the marks, so "Élan Café" becomes "Elan Cafe" and, once
        // lowercased, "elan cafe". Letters with no ASCII base are removed outright, not replaced.
        // Lowercasing uses the default locale.
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        string = string.replaceAll("[^\\p{ASCII}]", "");
        string = string.toLowerCase();
        return string;
    }

    public static final String decodeUrl(String ressourceUrl) {
        String url = ressourceUrl;
        try {
            // Decodes percent escapes and turns "+" into a space, so "a%20b+c" becomes "a b c". A
            // null input raises NullPointerException inside decode, which is caught, so null comes
            // back. A malformed escape such as "%zz" raises IllegalArgumentException to the
            // caller.
            url = URLDecoder.decode(ressourceUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static final void showHelpDialog(Context context, FragmentManager fragmentManager, int index) {
        HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
        Bundle args = new Bundle();
        // The fragment receives the help type and the index through its arguments bundle; it is
        // shown under the tag "OkDialogFragment".
        args.putInt("type", 1); // 1 pour le cas de help dialog
        args.putInt("INDEX", index);
        helpDialogFragment.setArguments(args);
        // onAttach(Context) on this Fragment class exists from API 23, so the explicit call is
        // skipped on older versions. show then adds the fragment through the given manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helpDialogFragment.onAttach(context);
        }
        helpDialogFragment.show(fragmentManager, "OkDialogFragment");
    }

} //  fin de VariousRoutines
