/*
 * Drives WebServices end to end against a StubServer that each test starts on its own port and
 * stops afterwards, so no test sees another test's users, reviews or providers. setUp writes the
 * server's host:port into the default preferences before WebServices is built. The signUp and
 * search helpers wrap the multi-call flows that several tests reuse. Codes the app would receive
 * by SMS or by call are read back from the server by request id, so registration and number
 * changes can be completed without a phone.
 */
package com.raldadex.routines;

import android.app.Application;
import android.preference.PreferenceManager;

import com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest;
import com.appspot.raldadex_app_858.raldadex.model.PhoneForCall;
import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.AppRun;
import com.raldadex.entities.ExtraData;
import com.raldadex.entities.HttpResult;
import com.raldadex.entities.SearchData;
import com.raldadex.globals.Constants;
import com.raldadex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WebServices, called as the app calls it, against the replacement backend (stubs/server) started on a
 * free port of 127.0.0.1, the app pointed at it by the "serverProvider" preference ("host:port").
 * A plain Application: WebServices needs only a context for its preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebServicesTest {

    /**
     * Started fresh in setUp and stopped in tearDown; it is also the source of the confirmation
     * codes the app would otherwise get by SMS.
     */
    private StubServer server;
    private WebServices webServices;
    /**
     * Holds the host:port of the running server, kept so tests can compare it with the URLs the
     * app derives from the preference.
     */
    private String address;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // Port 0 leaves the choice of a free port to the server, and the port it returns completes
        // the address.
        address = "127.0.0.1:" + server.start(0);
        // commit writes synchronously, so the preference is in place before WebServices is built
        // on the next line and before any call reads the host.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("serverProvider", address).commit();
        webServices = new WebServices(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ExtraData extraData() {
        return new ExtraData("test-installation", "test-key");
    }

    /** Registration as the app does it: request, verification call, confirmation with the SMS code. */
    private Utilisateur signUp(String number) {
        RequeteInscription request = webServices.requestRegistration(number, "CM", extraData());
        // The server's record of the code for this request id replaces the SMS, so confirmation
        // succeeds without user input.
        String code = server.registrationCode(request.getId());
        // The request id comes back as a number but is passed to confirmRegistration as a string.
        return webServices.confirmRegistration(String.valueOf(request.getId()), code, "", extraData());
    }

    private ServiceProviders search(String words, Double latitude, Double longitude, int metres) {
        SearchData searchData = new SearchData();
        // A fixed user id is sent, and none of the searches below sign in first.
        searchData.setIdUser(1L);
        searchData.setWords(words);
        // Latitude and longitude may be null, as in the word-only search; metres is the radius
        // around them.
        searchData.setLatitude(latitude);
        searchData.setLongitude(longitude);
        searchData.setDistance(metres);
        return webServices.searchServiceProvidersV4(extraData(), searchData, "", 15, "1", "0");
    }

    @Test
    public void settingPointsApiUploadAndImageHostsAtTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // The image URL is the server address plus the img path ending in a literal <blob-key>
        // placeholder, while host and label are both the bare IP without the port.
        assertEquals("http://" + address + "/_ah/img/<blob-key>", Constants.getServerUrl(app));
        assertEquals("127.0.0.1", Constants.getServerHost(app));
        assertEquals("127.0.0.1", Constants.getServerLabel(app));
        // Upload URLs come back from the server itself and must point at the same host:port.
        String blobUrl = webServices.getProfileUploadUrl().getBlobUrl();
        assertTrue(blobUrl, blobUrl.startsWith("http://" + address + "/_ah/upload/"));
    }

    @Test
    public void signUpByPhoneWithTheCodeOfTheSms() {
        RequeteInscription request = webServices.requestRegistration("699000001", "CM", extraData());
        assertNotNull(request);
        String code = server.registrationCode(request.getId());
        // The request carries the same code the server stored, and that code is six characters
        // long.
        assertEquals(code, request.getCode());
        assertEquals(6, code.length());

        // The verification call reports that a call is being placed and includes a phone number.
        PhoneForCall call = webServices.requestCall(String.valueOf(request.getId()), extraData());
        assertTrue(call.getCalling());
        assertNotNull(call.getPhoneNumber());

        // Picks a code guaranteed to differ from the real one: if the real code were 000000 the
        // wrong one is 111111, otherwise it is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A wrong code yields null rather than an exception.
        assertNull(webServices.confirmRegistration(String.valueOf(request.getId()), wrong, "", extraData()));
        Utilisateur user = webServices.confirmRegistration(String.valueOf(request.getId()), code, "", extraData());
        assertNotNull(user.getId());
        assertEquals("699000001", user.getTelephoneUtilisateur());
        assertEquals("CM", user.getCodePays());
        assertNotNull(user.getDateCreationUtilisateur());
        // A new user starts with zero comments.
        assertEquals(Integer.valueOf(0), user.getNombreCommentaire());

        // the same phone signs in again as the same user
        assertEquals(user.getId(), signUp("699000001").getId());
    }

    @Test
    public void publishedReviewMakesAProviderFoundBySearchAndIsIdempotent() {
        Utilisateur user = signUp("699000002");
        // Arguments are the author, a per-review unique id, the activity name, the rating and no
        // provider id; the server assigns the provider and returns its id in idServiceOnServer.
        Review first = webServices.publishReview(AppRun.review(user, "u-1", "Salon Belle Coiffure", 4f, null), extraData());
        assertNotNull(first.getIdServiceOnServer());
        // Sending the same review again returns the same review id instead of creating a second
        // review.
        Review again = webServices.publishReview(AppRun.review(user, "u-1", "Salon Belle Coiffure", 4f, null), extraData());
        assertEquals(first.getId(), again.getId());

        // Words plus a position with a 5000 m radius match exactly one provider, which carries the
        // figures of the single 4-star review.
        ServiceProviders found = search("coiffure akwa", 4.06, 9.71, 5000);
        assertEquals(Integer.valueOf(1), found.getCount());
        ServiceProvider sp = found.getSps().get(0);
        assertEquals(first.getIdServiceOnServer(), sp.getId());
        assertEquals(Integer.valueOf(1), sp.getCommentCount());
        assertEquals(4f, sp.getAverageRate(), 0.001f);
        assertEquals(Integer.valueOf(1), sp.getFouStarCount());
        assertNotNull(sp.getDistance());
        assertEquals(1, sp.getUsersReviews().size());
        assertEquals("Salon Belle Coiffure", sp.getActivityNames().get(0));
        assertEquals("Douala", sp.getVillesSt().get(0));

        // a second review of the same provider updates its figures
        webServices.publishReview(AppRun.review(user, "u-2", "Salon Belle Coiffure", 2f, sp.getId()), extraData());
        // Worked figures after the 2-star review: count 2, sum 4 + 2 = 6, average 6 / 2 = 3, and
        // one review counted under two stars.
        ServiceProvider updated = webServices.getServiceProvider(extraData(), sp.getId());
        assertEquals(Integer.valueOf(2), updated.getCommentCount());
        assertEquals(6f, updated.getSumRate(), 0.001f);
        assertEquals(3f, updated.getAverageRate(), 0.001f);
        assertEquals(Integer.valueOf(1), updated.getTwoStarCount());

        // words, distance and rating filters
        assertEquals(Integer.valueOf(0), search("plomberie", null, null, 0).getCount());
        // The same word searched from coordinates far from the provider, with the same 5000 m
        // radius, finds nothing.
        assertEquals(Integer.valueOf(0), search("coiffure", 3.87, 11.51, 5000).getCount());
        ServiceProviderReviews twoStars = webServices.getServiceProviderReviews(extraData(), "", 10,
                String.valueOf(sp.getId()), 1, 0, 2, 0);
        // Of the provider's two reviews, only the 2-star one is returned.
        assertEquals(Integer.valueOf(1), twoStars.getCount());
        assertEquals(2f, twoStars.getUsersReviews().get(0).getReviews().get(0).getRating(), 0.001f);

        // paging: a page of one, then the end
        ServiceProviders page = webServices.getRecentlyUpdatedServiceProviders(extraData(), "", 1);
        // With a page size of one, the first page holds the only provider plus a non-empty cursor,
        // and following that cursor gives an empty page.
        assertEquals(Integer.valueOf(1), page.getCount());
        assertFalse(page.getCursorSt().isEmpty());
        assertEquals(Integer.valueOf(0),
                webServices.getRecentlyUpdatedServiceProviders(extraData(), page.getCursorSt(), 1).getCount());
    }

    @Test
    public void socialAccountUsedByAnotherUserIsRefused() {
        // A social sign-up returns a user holding the given uid.
        Utilisateur social = webServices.registerWithSocialAccount("a@example.org", "uid-1", "", "Ann", extraData());
        assertEquals("uid-1", social.getUid());
        signUp("699000003");

        // The phone already belongs to the separate user created by signUp, so linking it to the
        // social account fails with HTTP 409 and that result text.
        HttpResult result = webServices.linkPhoneToSocialAccount("a@example.org", "uid-1", "", "CM", "699000003",
                extraData());
        assertEquals(409, result.getStatus_code());
        assertEquals("SOCIAL_ACCOUNT_ALREADY_USED", result.getResult());
    }

    @Test
    public void numberChangeErrorCodesAndConfirmation() {
        signUp("699000004");
        signUp("699000005");
        // Error -1: the old number was never registered.
        assertEquals(Integer.valueOf(-1),
                webServices.changeNumber(extraData(), "CM", "699999999", "CM", "699000006").getErrorCode());
        // Error -2: the new number is already taken by the second user signed up above.
        assertEquals(Integer.valueOf(-2),
                webServices.changeNumber(extraData(), "CM", "699000004", "CM", "699000005").getErrorCode());

        // A valid change gets error code 0 and an id that drives both the call request and the
        // confirmation.
        ChangeNumberRequest request = webServices.changeNumber(extraData(), "CM", "699000004", "CM", "699000006");
        assertEquals(Integer.valueOf(0), request.getErrorCode());
        assertTrue(webServices.requestCallChange(String.valueOf(request.getId()), extraData()).getCalling());
        // As in signUp, the code comes from the server by request id; the confirmed user then
        // holds the new number.
        Utilisateur moved = webServices.confirmCallChange(String.valueOf(request.getId()),
                server.changeNumberCode(request.getId()), extraData());
        assertEquals("699000006", moved.getTelephoneUtilisateur());
    }
}
