/*
 * Part of the working replacement of the app's backend (the Cloud Endpoints API "raldadex" v1 that the
 * generated client com.appspot.raldadex_app_858.raldadex.Raldadex calls), which can't be had.
 * This class holds the data (in memory, for as long as the server runs) and does the work of the 22
 * calls the app makes: registration requests with generated codes (the SMS and the verification call
 * it would place are printed on the console, as the SMS gateway it stands in for), users, providers
 * made and updated by published reviews, search, reviews, favourites, reports and number changes.
 * Replies are JSON objects typed as the generated model classes read them: ids marked @JsonString are
 * JSON strings, Integer/Float/Double fields are numbers, DateTime fields are RFC 3339 strings, and
 * absent values are left out (never JSON null).
 */
package com.raldadex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Consumer;

final class StubBackend {

    /** An error reply in the Google JSON error form; message is what the app reads (getDetails().getMessage()). */
    static final class ApiError extends RuntimeException {
        final int code;
        final String reason;

        ApiError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    /** Numbers the "verification calls" come from (the app fills the code in when a call from it rings). */
    private static final String CALLER_NUMBER = "+237222000111";
    private static final int MAX_CALLS = 3;
    private static final int LIST_REVIEWS = 10;

    private final Random random = new SecureRandom();
    private final Consumer<String> console;
    private long lastId = 0;

    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<Long, JsonObject> changeRequests = new LinkedHashMap<>();
    private final Map<Long, Long> changeRequestUser = new HashMap<>();
    private final Map<Long, JsonObject> providers = new LinkedHashMap<>();
    private final Map<Long, JsonObject> reviews = new LinkedHashMap<>();
    private final Map<String, Long> reviewByUniqueId = new HashMap<>();
    private final Map<Long, JsonObject> favorites = new LinkedHashMap<>();
    private final Map<Long, Long> favoriteOwner = new HashMap<>();
    private final Map<String, Long> sectors = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> viewReports = new ArrayList<>();

    StubBackend(Consumer<String> console) {
        this.console = console;
    }

    // ------------------------------------------------------------------------------------------ dispatch

    /**
     * Runs one API call. imgBase is the scheme://host:port that serving URLs start with, uploadBase the
     * address the app reaches this server at (for the upload URL).
     */
    synchronized JsonObject call(String method, Map<String, String> q, String imgBase, String uploadBase) {
        if (!"getprofileuploadurl".equals(method)) {
            extraData(q);
        }
        switch (method) {
            case "demandeInscription2": return demandeInscription(q);
            case "demandeappel2": return call(registrations.get(idParam(q, "id")), "numeroTelephone", "countryCode");
            case "confirmeInscription2": return confirmeInscription(q);
            case "signUpWithSocialAccount": return signUpWithSocialAccount(q, imgBase);
            case "associatePhoneToSocialAccount": return associatePhoneToSocialAccount(q, imgBase);
            case "getprofileuploadurl": return uploadUrl(uploadBase);
            case "updateUser": return updateUser(q, imgBase);
            case "getRecentlyUpdatedSP": return recentlyUpdated(q);
            case "getUserFavorites": return userFavorites(q);
            case "searchv4": return search(q, false);
            case "searchv2": return search(q, true);
            case "getOneSp": return spOut(provider(idParam(q, "sp_id")), null);
            case "getAllReviewsOfServiceProvider": return reviewsOfProvider(q);
            case "publishReviewv3": return publishReview(q, imgBase);
            case "setFavorite": return setFavorite(q);
            case "removeFavorite": return removeFavorite(q);
            case "submitReport": return submitReport(q, reports, "serviceProviderId", "userId");
            case "submitViewReport": return submitReport(q, viewReports, "serviceProviderId", "userId");
            case "saveGcmToken": return saveGcmToken(q);
            case "changeNumber": return changeNumber(q);
            case "changeRequestCall": return call(changeRequests.get(idParam(q, "id")), "newPhoneNumber", "newCountryCode");
            case "changeRequestConfirmation": return changeRequestConfirmation(q);
            default: throw new ApiError(404, "notFound", "UNKNOWN_METHOD " + method);
        }
    }

    /** The code generated for a registration request (what the SMS carried), or null. */
    synchronized String registrationCode(long requestId) {
        JsonObject r = registrations.get(requestId);
        return r == null ? null : str(r, "code");
    }

    /** The code generated for a number change request, or null. */
    synchronized String changeNumberCode(long requestId) {
        JsonObject r = changeRequests.get(requestId);
        return r == null ? null : str(r, "code");
    }

    synchronized int reportCount() {
        return reports.size() + viewReports.size();
    }

    // ------------------------------------------------------------------------------------------ registration

    private JsonObject demandeInscription(Map<String, String> q) {
        String numero = need(q, "numero");
        String country = need(q, "country_code");
        long id = nextId();
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(id));
        r.addProperty("code", newCode());
        r.addProperty("countryCode", country);
        r.addProperty("numeroTelephone", numero);
        r.addProperty("statusSms", "SENT");
        r.addProperty("statusRequete", "PENDING");
        r.addProperty("callCount", 0);
        r.addProperty("dateRequete", now());
        registrations.put(id, r);
        console.accept("SMS to " + country + " " + numero + ": your Raldadex code is " + str(r, "code")
                + " (registration request " + id + ")");
        return r;
    }

    /** demandeappel2 and changeRequestCall: "place" the verification call to the request's number. */
    private JsonObject call(JsonObject request, String numberField, String countryField) {
        if (request == null) {
            throw new ApiError(404, "notFound", "REQUEST_NOT_FOUND");
        }
        int calls = request.get("callCount").getAsInt();
        JsonObject out = new JsonObject();
        if (calls >= MAX_CALLS) {
            out.addProperty("calling", false);
            return out;
        }
        request.addProperty("callCount", calls + 1);
        request.addProperty("lastCallDate", now());
        console.accept("CALL from " + CALLER_NUMBER + " to " + str(request, countryField) + " " + str(request, numberField)
                + " (request " + str(request, "id") + ", code " + str(request, "code") + ")");
        out.addProperty("calling", true);
        out.addProperty("phoneNumber", CALLER_NUMBER);
        return out;
    }

    private JsonObject confirmeInscription(Map<String, String> q) {
        JsonObject r = registrations.get(idParam(q, "id"));
        if (r == null) {
            throw new ApiError(404, "notFound", "REQUEST_NOT_FOUND");
        }
        if (!str(r, "code").equals(q.get("code"))) {
            throw new ApiError(400, "badRequest", "WRONG_CODE");
        }
        r.addProperty("statusRequete", "CONFIRMED");
        JsonObject u = userByPhone(str(r, "countryCode"), str(r, "numeroTelephone"));
        if (u == null) {
            u = newUser();
            u.addProperty("telephone_utilisateur", str(r, "numeroTelephone"));
            u.addProperty("code_pays", str(r, "countryCode"));
            u.addProperty("pseudo_utilisateur", q.getOrDefault("pseudo", ""));
            console.accept("new user " + str(u, "id") + " for " + str(r, "countryCode") + " " + str(r, "numeroTelephone"));
        }
        u.addProperty("date_derniere_connexion", now());
        return u;
    }

    private JsonObject signUpWithSocialAccount(Map<String, String> q, String imgBase) {
        String uid = need(q, "uid");
        JsonObject u = userByUid(uid);
        if (u == null) {
            u = newUser();
            u.addProperty("uid", uid);
            u.addProperty("pseudo_utilisateur", q.getOrDefault("pseudo", ""));
            setSocial(u, q);
            console.accept("new user " + str(u, "id") + " for social account " + uid);
        }
        u.addProperty("date_derniere_connexion", now());
        return u;
    }

    private JsonObject associatePhoneToSocialAccount(Map<String, String> q, String imgBase) {
        String uid = need(q, "uid");
        String numero = need(q, "numero");
        String country = q.get("country_code");
        JsonObject u = userByPhone(country, numero);
        JsonObject owner = userByUid(uid);
        if (owner != null && owner != u) {
            throw new ApiError(409, "conflict", "SOCIAL_ACCOUNT_ALREADY_USED");
        }
        if (u == null) {
            u = newUser();
            u.addProperty("telephone_utilisateur", numero);
            u.addProperty("code_pays", country);
            u.addProperty("pseudo_utilisateur", "");
        }
        u.addProperty("uid", uid);
        setSocial(u, q);
        return u;
    }

    private void setSocial(JsonObject u, Map<String, String> q) {
        String email = q.get("email");
        String photo = q.get("urlPhoto");
        if (email != null && !email.isEmpty()) {
            u.addProperty("email", email);
        }
        if (photo != null && !photo.isEmpty()) {
            u.addProperty("urlPhoto", photo);
            u.addProperty("useExternalAccountPhoto", true);
        }
    }

    // ------------------------------------------------------------------------------------------ users

    private JsonObject newUser() {
        long id = nextId();
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id));
        u.addProperty("date_creation_utilisateur", now());
        u.addProperty("nombre_commentaire", 0);
        u.addProperty("useExternalAccountPhoto", false);
        u.addProperty("admin", false);
        u.addProperty("canPublish", true);
        u.add("favoriteList", new JsonArray());
        users.put(id, u);
        return u;
    }

    private JsonObject user(Long id) {
        JsonObject u = id == null ? null : users.get(id);
        if (u == null) {
            throw new ApiError(404, "notFound", "USER_NOT_FOUND");
        }
        return u;
    }

    private JsonObject userByUid(String uid) {
        for (JsonObject u : users.values()) {
            if (uid.equals(str(u, "uid"))) {
                return u;
            }
        }
        return null;
    }

    /** Numbers match on their digits; "+237699..." and "699..." are the same phone. */
    private JsonObject userByPhone(String country, String number) {
        for (JsonObject u : users.values()) {
            String uc = str(u, "code_pays");
            if (samePhone(str(u, "telephone_utilisateur"), number)
                    && (country == null || uc == null || country.equalsIgnoreCase(uc))) {
                return u;
            }
        }
        return null;
    }

    private static boolean samePhone(String a, String b) {
        String x = digits(a);
        String y = digits(b);
        if (x.isEmpty() || y.isEmpty()) {
            return false;
        }
        return x.equals(y) || (Math.min(x.length(), y.length()) >= 8 && (x.endsWith(y) || y.endsWith(x)));
    }

    private JsonObject uploadUrl(String uploadBase) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(nextId());
        uploadTokens.put(token, Boolean.TRUE);
        JsonObject o = new JsonObject();
        o.addProperty("blobUrl", uploadBase + "/_ah/upload/" + token);
        return o;
    }

    private final Map<String, Boolean> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> blobTypes = new HashMap<>();

    /** Takes a one-shot upload token; false when it is unknown or already used. */
    synchronized boolean useUploadToken(String token) {
        return uploadTokens.remove(token) != null;
    }

    synchronized String storeBlob(byte[] data, String type) {
        String key = "blob" + nextId() + Long.toHexString(random.nextLong() & 0xffffffffL);
        blobs.put(key, data);
        blobTypes.put(key, type == null ? "application/octet-stream" : type);
        return key;
    }

    synchronized byte[] blob(String key) {
        return blobs.get(key);
    }

    synchronized String blobType(String key) {
        return blobTypes.get(key);
    }

    /** updateUser: utilisateurJson is the app's Gson of UtilisateurIntermediaire. A null photo key removes the photo. */
    private JsonObject updateUser(Map<String, String> q, String imgBase) {
        JsonObject in = parseObject(need(q, "utilisateurJson"), "utilisateurJson");
        JsonObject u = user(lng(in, "id"));
        for (String k : new String[]{"pseudo_utilisateur", "email", "urlPhoto", "motDePasse_utilisateur"}) {
            if (str(in, k) != null) {
                u.addProperty(k, str(in, k));
            }
        }
        if (in.has("useExternalAccountPhoto") && !in.get("useExternalAccountPhoto").isJsonNull()) {
            u.addProperty("useExternalAccountPhoto", in.get("useExternalAccountPhoto").getAsBoolean());
        }
        String photo = str(in, "photo_profil_utilisateur");
        if (photo == null || photo.isEmpty()) {
            u.remove("photo_profil_utilisateur");
            u.remove("servingUrl");
        } else {
            u.addProperty("photo_profil_utilisateur", photo);
            u.addProperty("servingUrl", imgBase + "/_ah/img/" + photo);
        }
        return u;
    }

    private JsonObject saveGcmToken(Map<String, String> q) {
        JsonObject u = user(idParam(q, "user_id"));
        u.addProperty("gcmToken", need(q, "gcm_token"));
        return u;
    }

    /** The part of a user shown with the reviews. */
    private JsonObject publicUser(Long id) {
        JsonObject u = users.get(id);
        JsonObject p = new JsonObject();
        if (u == null) {
            return p;
        }
        for (String k : new String[]{"id", "pseudo_utilisateur", "photo_profil_utilisateur", "servingUrl", "urlPhoto",
                "useExternalAccountPhoto", "date_creation_utilisateur", "nombre_commentaire", "admin"}) {
            if (u.has(k)) {
                p.add(k, u.get(k));
            }
        }
        return p;
    }

    // ------------------------------------------------------------------------------------------ number change

    private JsonObject changeNumber(Map<String, String> q) {
        String oldCountry = q.get("old_country_code");
        String oldPhone = need(q, "old_phone");
        String newCountry = q.get("new_country_code");
        String newPhone = need(q, "new_phone");
        JsonObject r = new JsonObject();
        r.addProperty("oldCountryCode", oldCountry);
        r.addProperty("oldPhoneNumber", oldPhone);
        r.addProperty("newCountryCode", newCountry);
        r.addProperty("newPhoneNumber", newPhone);
        r.addProperty("requestDate", now());
        JsonObject u = userByPhone(oldCountry, oldPhone);
        if (u == null) {
            r.addProperty("errorCode", -1);
            return r;
        }
        if (userByPhone(newCountry, newPhone) != null) {
            r.addProperty("errorCode", -2);
            return r;
        }
        long id = nextId();
        r.addProperty("errorCode", 0);
        r.addProperty("id", String.valueOf(id));
        r.addProperty("code", newCode());
        r.addProperty("countryCode", newCountry);
        r.addProperty("statusSms", "SENT");
        r.addProperty("statusRequete", "PENDING");
        r.addProperty("callCount", 0);
        changeRequests.put(id, r);
        changeRequestUser.put(id, lng(u, "id"));
        console.accept("SMS to " + newCountry + " " + newPhone + ": your Raldadex code is " + str(r, "code")
                + " (number change request " + id + ")");
        return r;
    }

    private JsonObject changeRequestConfirmation(Map<String, String> q) {
        Long id = idParam(q, "id");
        JsonObject r = changeRequests.get(id);
        if (r == null) {
            throw new ApiError(404, "notFound", "REQUEST_NOT_FOUND");
        }
        if (!str(r, "code").equals(q.get("code"))) {
            throw new ApiError(400, "badRequest", "WRONG_CODE");
        }
        JsonObject u = user(changeRequestUser.get(id));
        JsonObject holder = userByPhone(str(r, "newCountryCode"), str(r, "newPhoneNumber"));
        if (holder != null && holder != u) {
            throw new ApiError(409, "conflict", "NUMBER_ALREADY_USED");
        }
        u.addProperty("telephone_utilisateur", str(r, "newPhoneNumber"));
        u.addProperty("code_pays", str(r, "newCountryCode"));
        r.addProperty("statusRequete", "CONFIRMED");
        return u;
    }

    // ------------------------------------------------------------------------------------------ reviews and providers

    private JsonObject publishReview(Map<String, String> q, String imgBase) {
        JsonObject in = parseObject(need(q, "reviewJson"), "reviewJson");
        String unique = str(in, "uniqueUserReviewId");
        if (unique != null && reviewByUniqueId.containsKey(unique)) {
            return reviews.get(reviewByUniqueId.get(unique));
        }
        JsonObject user = user(lng(in, "idUtilisateur"));
        Double rating = dbl(in, "rating");
        if (rating == null || rating < 0 || rating > 5) {
            throw new ApiError(400, "badRequest", "INVALID_RATING");
        }
        Long spId = lng(in, "idServiceOnServer");
        JsonObject sp;
        if (spId == null || spId <= 0) {
            sp = newProvider(in);
            spId = lng(sp, "id");
        } else {
            sp = provider(spId);
        }

        long id = nextId();
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(id));
        r.addProperty("idServiceOnServer", String.valueOf(spId));
        r.addProperty("idUtilisateur", str(user, "id"));
        for (String k : new String[]{"activityName", "city", "comment", "countryCode", "image", "neighborhood",
                "phoneNumber1", "phoneNumber2", "phoneNumber3", "reviewState", "sectorNameEn", "sectorNameFr",
                "serviceRendered", "source", "uniqueUserReviewId"}) {
            if (str(in, k) != null) {
                r.addProperty(k, str(in, k));
            }
        }
        for (String k : new String[]{"activityLatitude", "activityLongitude", "reviewLatitude", "reviewLongitude"}) {
            if (dbl(in, k) != null) {
                r.addProperty(k, dbl(in, k));
            }
        }
        r.addProperty("rating", rating.floatValue());
        r.addProperty("gpsInvalidCount", 0);
        r.addProperty("recordDate", rfc3339(date(in, "recordDate")));
        r.addProperty("publicationDate", now());
        String image = str(in, "image");
        if (image != null && !image.isEmpty()) {
            r.addProperty("servingUrl", imgBase + "/_ah/img/" + image);
        }
        reviews.put(id, r);
        if (unique != null) {
            reviewByUniqueId.put(unique, id);
        }

        mergeIntoProvider(sp, r);
        recompute(sp);
        user.addProperty("nombre_commentaire", user.get("nombre_commentaire").getAsInt() + 1);
        user.addProperty("date_dernier_commentaire", now());
        console.accept("review " + id + " (" + rating + ") published on provider " + spId + " by user " + str(user, "id"));
        return r;
    }

    private JsonObject newProvider(JsonObject in) {
        long id = nextId();
        JsonObject sp = new JsonObject();
        sp.addProperty("id", String.valueOf(id));
        sp.addProperty("creationDate", now());
        sp.addProperty("lastUpdateDate", now());
        sp.addProperty("gcmTopic", "RALDADEX-sp-" + id);
        sp.addProperty("visible", true);
        if (str(in, "source") != null) {
            sp.addProperty("source", str(in, "source"));
        }
        for (String k : new String[]{"activityNames", "sectorsSt", "villesSt", "countriesSt", "quartiersSt",
                "phoneNumbersSt", "imagesBlobKey", "imagesUrls"}) {
            sp.add(k, new JsonArray());
        }
        providers.put(id, sp);
        return sp;
    }

    /** Adds what the review tells of the provider (name, sector, town, district, phones, place). */
    private void mergeIntoProvider(JsonObject sp, JsonObject r) {
        if (!sp.has("reviewId")) {
            sp.addProperty("reviewId", str(r, "id"));
        }
        addUnique(sp.getAsJsonArray("activityNames"), str(r, "activityName"));
        addUnique(sp.getAsJsonArray("villesSt"), str(r, "city"));
        addUnique(sp.getAsJsonArray("countriesSt"), str(r, "countryCode"));
        addUnique(sp.getAsJsonArray("quartiersSt"), str(r, "neighborhood"));
        String fr = str(r, "sectorNameFr");
        String en = str(r, "sectorNameEn");
        if (fr != null || en != null) {
            String key = normalize(fr) + "|" + normalize(en);
            Long sectorId = sectors.get(key);
            if (sectorId == null) {
                sectorId = nextId();
                sectors.put(key, sectorId);
            }
            JsonArray list = sp.getAsJsonArray("sectorsSt");
            boolean present = false;
            for (JsonElement e : list) {
                present |= String.valueOf(sectorId).equals(str(e.getAsJsonObject(), "id"));
            }
            if (!present) {
                list.add(sector(sectorId, "fr", fr != null ? fr : en));
                list.add(sector(sectorId, "en", en != null ? en : fr));
            }
        }
        JsonArray phones = sp.getAsJsonArray("phoneNumbersSt");
        for (String k : new String[]{"phoneNumber1", "phoneNumber2", "phoneNumber3"}) {
            String n = str(r, k);
            if (n == null || digits(n).isEmpty()) {
                continue;
            }
            boolean present = false;
            for (JsonElement e : phones) {
                present |= samePhone(str(e.getAsJsonObject(), "number"), n);
            }
            if (!present) {
                JsonObject p = new JsonObject();
                p.addProperty("id", String.valueOf(nextId()));
                p.addProperty("number", n);
                p.addProperty("countyCode", str(r, "countryCode"));
                p.addProperty("markedInactiveCount", 0);
                p.addProperty("dateCreation", now());
                phones.add(p);
            }
        }
        if (!sp.has("latitude")) {
            Double lat = dbl(r, "activityLatitude") != null ? dbl(r, "activityLatitude") : dbl(r, "reviewLatitude");
            Double lng = dbl(r, "activityLongitude") != null ? dbl(r, "activityLongitude") : dbl(r, "reviewLongitude");
            if (lat != null && lng != null) {
                sp.addProperty("latitude", lat);
                sp.addProperty("longitude", lng);
            }
        }
    }

    private static JsonObject sector(long id, String lang, String name) {
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(id));
        s.addProperty("lang", lang);
        s.addProperty("sectorName", name);
        s.addProperty("normalizedName", normalize(name));
        return s;
    }

    /** Counts, sum, average, star counts, images and last update, from all the provider's reviews. */
    private void recompute(JsonObject sp) {
        List<JsonObject> rs = reviewsOf(lng(sp, "id"));
        int[] stars = new int[6];
        double sum = 0;
        JsonArray keys = new JsonArray();
        JsonArray urls = new JsonArray();
        for (JsonObject r : rs) {
            double rating = dbl(r, "rating");
            sum += rating;
            stars[(int) Math.max(1, Math.min(5, Math.round(rating)))]++;
            if (hasImage(r)) {
                keys.add(str(r, "image"));
                urls.add(str(r, "servingUrl"));
            }
        }
        sp.addProperty("commentCount", rs.size());
        sp.addProperty("sumRate", (float) sum);
        sp.addProperty("averageRate", rs.isEmpty() ? 0f : (float) (sum / rs.size()));
        sp.addProperty("oneStarCount", stars[1]);
        sp.addProperty("twoStarCount", stars[2]);
        sp.addProperty("threeStarCount", stars[3]);
        sp.addProperty("fouStarCount", stars[4]);
        sp.addProperty("fiveStarCount", stars[5]);
        sp.add("imagesBlobKey", keys);
        sp.add("imagesUrls", urls);
        sp.addProperty("lastUpdateDate", now());
    }

    /** The provider's reviews, newest first. */
    private List<JsonObject> reviewsOf(Long spId) {
        List<JsonObject> rs = new ArrayList<>();
        for (JsonObject r : reviews.values()) {
            if (String.valueOf(spId).equals(str(r, "idServiceOnServer"))) {
                rs.add(0, r);
            }
        }
        return rs;
    }

    private JsonObject provider(Long id) {
        JsonObject sp = id == null ? null : providers.get(id);
        if (sp == null) {
            throw new ApiError(404, "notFound", "SERVICE_PROVIDER_NOT_FOUND");
        }
        return sp;
    }

    /** A provider as sent: complete, with its latest reviews and their authors, and the distance when known. */
    private JsonObject spOut(JsonObject sp, Double distance) {
        JsonObject o = sp.deepCopy();
        JsonArray all = new JsonArray();
        JsonArray imgs = new JsonArray();
        for (JsonObject r : reviewsOf(lng(sp, "id"))) {
            if (all.size() < LIST_REVIEWS) {
                all.add(userReview(r));
            }
            if (hasImage(r) && imgs.size() < LIST_REVIEWS) {
                imgs.add(userReview(r));
            }
        }
        o.add("usersReviews", all);
        o.add("usersReviewsImgs", imgs);
        if (distance != null) {
            o.addProperty("distance", distance);
        }
        return o;
    }

    private JsonObject userReview(JsonObject r) {
        JsonObject ur = new JsonObject();
        ur.add("user", publicUser(lng(r, "idUtilisateur")));
        JsonArray one = new JsonArray();
        one.add(r);
        ur.add("reviews", one);
        return ur;
    }

    /** img "1": with image only; rate "1".."5": that rounded rating ("6": all); order_clause "1": by rating, else by date; order "0": ascending, else descending. */
    private JsonObject reviewsOfProvider(Map<String, String> q) {
        Long spId = lng(provider(idParam(q, "service_id")), "id");
        boolean imgOnly = "1".equals(q.get("img"));
        int rate = intParam(q, "rate", 6);
        List<JsonObject> rs = new ArrayList<>();
        for (JsonObject r : reviewsOf(spId)) {
            if (imgOnly && !hasImage(r)) {
                continue;
            }
            if (rate >= 1 && rate <= 5 && Math.round(dbl(r, "rating")) != rate) {
                continue;
            }
            rs.add(r);
        }
        Comparator<JsonObject> byDate = Comparator.comparing(r -> lng(r, "id"));
        Comparator<JsonObject> c = "1".equals(q.get("order_clause"))
                ? Comparator.<JsonObject, Double>comparing(r -> dbl(r, "rating")).thenComparing(byDate) : byDate;
        rs.sort("0".equals(q.get("order")) ? c : c.reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : rs) {
            items.add(userReview(r));
        }
        return page(items, q, "usersReviews");
    }

    // ------------------------------------------------------------------------------------------ lists and search

    private JsonObject recentlyUpdated(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sp : providers.values()) {
            list.add(0, sp);
        }
        list.sort(Comparator.comparing((JsonObject sp) -> str(sp, "lastUpdateDate")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sp : list) {
            out.add(spOut(sp, null));
        }
        return page(out, q, "sps");
    }

    /**
     * searchv4: every word of searchData.words must occur in the provider's activity names, sectors, towns,
     * districts or countries (accents and case ignored); searchv2 (a category) looks in activity names and
     * sectors only. With coordinates the distance (metres) is given, and searchData.distance > 0 keeps the
     * providers within it. order_clause "1": by distance (without coordinates: by last update), "2": by average
     * rating then number of reviews, "3" (and others): by last update. order "0": nearest/best/newest first,
     * "1": the reverse.
     */
    private JsonObject search(Map<String, String> q, boolean category) {
        JsonObject sd = parseObject(need(q, "searchData"), "searchData");
        String words = normalize(str(sd, "words"));
        Double lat = dbl(sd, "latitude");
        Double lng = dbl(sd, "longitude");
        Double max = dbl(sd, "distance");
        List<Object[]> found = new ArrayList<>();
        for (JsonObject sp : providers.values()) {
            StringBuilder hay = new StringBuilder();
            appendAll(hay, sp.getAsJsonArray("activityNames"), null);
            appendAll(hay, sp.getAsJsonArray("sectorsSt"), "sectorName");
            if (!category) {
                appendAll(hay, sp.getAsJsonArray("villesSt"), null);
                appendAll(hay, sp.getAsJsonArray("quartiersSt"), null);
                appendAll(hay, sp.getAsJsonArray("countriesSt"), null);
            }
            String h = normalize(hay.toString());
            boolean match = true;
            for (String w : words.split("[^a-z0-9]+")) {
                match &= w.isEmpty() || h.contains(w);
            }
            if (!match) {
                continue;
            }
            Double d = null;
            if (lat != null && lng != null && sp.has("latitude")) {
                d = distance(lat, lng, dbl(sp, "latitude"), dbl(sp, "longitude"));
            }
            if (max != null && max > 0 && lat != null && (d == null || d > max)) {
                continue;
            }
            found.add(new Object[]{sp, d});
        }
        String clause = q.getOrDefault("order_clause", "3");
        Comparator<Object[]> newest = Comparator.comparing((Object[] a) -> str((JsonObject) a[0], "lastUpdateDate")).reversed();
        Comparator<Object[]> c;
        if ("1".equals(clause) && lat != null) {
            c = Comparator.comparing((Object[] a) -> a[1] == null ? Double.MAX_VALUE : (Double) a[1]);
        } else if ("2".equals(clause)) {
            c = Comparator.comparing((Object[] a) -> dbl((JsonObject) a[0], "averageRate"))
                    .thenComparing(a -> dbl((JsonObject) a[0], "commentCount")).reversed();
        } else {
            c = newest;
        }
        found.sort("1".equals(q.get("order")) ? c.reversed() : c);
        List<JsonObject> out = new ArrayList<>();
        for (Object[] a : found) {
            out.add(spOut((JsonObject) a[0], (Double) a[1]));
        }
        return page(out, q, "sps");
    }

    private static void appendAll(StringBuilder sb, JsonArray a, String field) {
        for (JsonElement e : a) {
            sb.append(' ').append(field == null ? e.getAsString() : str(e.getAsJsonObject(), field));
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Paging: cursor "" is the first page; cursorSt is opaque; count is the number of items in the page (0 ends). */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q, String listName) {
        int count = intParam(q, "count", 15);
        if (count <= 0) {
            count = 15;
        }
        int offset = 0;
        String cursor = q.get("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                offset = Integer.parseInt(new String(Base64.getUrlDecoder().decode(cursor), StandardCharsets.UTF_8).substring(7));
            } catch (RuntimeException e) {
                throw new ApiError(400, "badRequest", "INVALID_CURSOR");
            }
        }
        int from = Math.min(offset, items.size());
        int to = Math.min(from + count, items.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : items.subList(from, to)) {
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", to - from);
        out.addProperty("cursorSt", Base64.getUrlEncoder().encodeToString(("offset:" + to).getBytes(StandardCharsets.UTF_8)));
        out.addProperty("totalSp", items.size());
        out.add(listName, list);
        return out;
    }

    // ------------------------------------------------------------------------------------------ favourites, reports

    private JsonObject setFavorite(Map<String, String> q) {
        JsonObject u = user(idParam(q, "user_id"));
        JsonObject sp = provider(idParam(q, "service_id"));
        Long userId = lng(u, "id");
        for (Map.Entry<Long, JsonObject> f : favorites.entrySet()) {
            if (userId.equals(favoriteOwner.get(f.getKey())) && str(sp, "id").equals(str(f.getValue(), "idServiceProvider"))) {
                return f.getValue();
            }
        }
        long id = nextId();
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(id));
        f.addProperty("idServiceProvider", str(sp, "id"));
        f.addProperty("gcmTopic", str(sp, "gcmTopic"));
        f.addProperty("creationDate", now());
        f.addProperty("recordDate", rfc3339(parse(q.get("record_date"), "dd/MM/yyyy HH:mm:ss", TimeZone.getTimeZone("UTC"))));
        favorites.put(id, f);
        favoriteOwner.put(id, userId);
        addUnique(u.getAsJsonArray("favoriteList"), str(sp, "id"));
        return f;
    }

    private JsonObject removeFavorite(Map<String, String> q) {
        Long id = idParam(q, "favorite_id");
        JsonObject f = id == null ? null : favorites.remove(id);
        if (f == null) {
            throw new ApiError(404, "notFound", "FAVORITE_NOT_FOUND");
        }
        JsonObject u = users.get(favoriteOwner.remove(id));
        if (u != null) {
            JsonArray list = u.getAsJsonArray("favoriteList");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsString().equals(str(f, "idServiceProvider"))) {
                    list.remove(i);
                }
            }
        }
        return f;
    }

    private JsonObject userFavorites(Map<String, String> q) {
        Long userId = lng(user(idParam(q, "user_id")), "id");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> f : favorites.entrySet()) {
            JsonObject sp = providers.get(lng(f.getValue(), "idServiceProvider"));
            if (userId.equals(favoriteOwner.get(f.getKey())) && sp != null) {
                out.add(0, spOut(sp, null));
            }
        }
        return page(out, q, "sps");
    }

    /** submitReport / submitViewReport: the app's Gson of the report; stored as sent, returned typed with an id. */
    private JsonObject submitReport(Map<String, String> q, List<JsonObject> store, String... idFields) {
        JsonObject in = parseObject(need(q, "report"), "report");
        JsonObject r = new JsonObject();
        long id = nextId();
        r.addProperty("id", String.valueOf(id));
        for (String k : idFields) {
            if (lng(in, k) != null) {
                r.addProperty(k, String.valueOf(lng(in, k)));
            }
        }
        for (String k : new String[]{"gps", "name", "services"}) {
            if (in.has(k) && in.get(k).isJsonPrimitive()) {
                r.addProperty(k, in.get(k).getAsBoolean());
            }
        }
        for (String k : new String[]{"other", "event", "otherInfo"}) {
            if (str(in, k) != null) {
                r.addProperty(k, str(in, k));
            }
        }
        r.addProperty("recordDate", rfc3339(date(in, "recordDate")));
        r.addProperty("reportDate", now());
        JsonObject stored = r.deepCopy();
        stored.add("sent", in);
        store.add(stored);
        console.accept("report " + id + " stored: " + in);
        return r;
    }

    // ------------------------------------------------------------------------------------------ helpers

    private long nextId() {
        return ++lastId;
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** extraData is required on every call but getprofileuploadurl; it is the app's Gson of ExtraData. */
    private static void extraData(Map<String, String> q) {
        String ed = q.get("extraData");
        if (ed == null) {
            throw new ApiError(400, "required", "EXTRA_DATA_REQUIRED");
        }
        parseObject(ed, "extraData");
    }

    private static JsonObject parseObject(String s, String name) {
        try {
            JsonElement e = new JsonParser().parse(s);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new ApiError(400, "badRequest", "INVALID_JSON " + name);
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null) {
            throw new ApiError(400, "required", "MISSING_PARAMETER " + name);
        }
        return v;
    }

    private static Long idParam(Map<String, String> q, String name) {
        try {
            return Long.valueOf(need(q, name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "badRequest", "INVALID_PARAMETER " + name);
        }
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            return q.get(name) == null ? def : Integer.parseInt(q.get(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "badRequest", "INVALID_PARAMETER " + name);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? null : Long.valueOf(s.contains(".") ? s.substring(0, s.indexOf('.')) : s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean hasImage(JsonObject review) {
        return str(review, "image") != null && !str(review, "image").isEmpty();
    }

    private static void addUnique(JsonArray a, String v) {
        if (v == null || v.trim().isEmpty()) {
            return;
        }
        for (JsonElement e : a) {
            if (normalize(e.getAsString()).equals(normalize(v))) {
                return;
            }
        }
        a.add(v.trim());
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Lower case, accents removed. */
    static String normalize(String s) {
        if (s == null) {
            return "";
        }
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static String now() {
        return rfc3339(new Date());
    }

    static String rfc3339(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /**
     * A date the app sent inside a JSON document: its Gson writes "MMM dd, yyyy HH:mm:ss" in the device's
     * zone and language; RFC 3339 text or milliseconds are taken too. Now when absent or unreadable.
     */
    private static Date date(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e != null && e.isJsonObject() && str(e.getAsJsonObject(), "value") != null) {
            return new Date(lng(e.getAsJsonObject(), "value"));
        }
        String s = str(o, k);
        if (s == null) {
            return new Date();
        }
        if (s.matches("\\d+")) {
            return new Date(Long.parseLong(s));
        }
        for (Locale l : new Locale[]{Locale.US, Locale.getDefault(), Locale.FRENCH}) {
            Date d = parse(s, "MMM dd, yyyy HH:mm:ss", TimeZone.getDefault(), l);
            if (d != null) {
                return d;
            }
        }
        Date d = parse(s.replace("Z", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2"), "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                TimeZone.getTimeZone("UTC"), Locale.ROOT);
        return d != null ? d : new Date();
    }

    private static Date parse(String s, String pattern, TimeZone zone) {
        Date d = s == null ? null : parse(s, pattern, zone, Locale.ROOT);
        return d != null ? d : new Date();
    }

    private static Date parse(String s, String pattern, TimeZone zone, Locale locale) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
        f.setTimeZone(zone);
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
