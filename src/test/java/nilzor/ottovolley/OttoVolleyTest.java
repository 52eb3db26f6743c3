/*
 * Checks the ottovolley pieces on a Robolectric main looper against a local HTTP server on a free
 * port. A request posts exactly one success or failure event to the bus; a post made on a worker
 * thread reaches subscribers later on the main thread. The Dispatcher, when resumed, posts once
 * again what was posted while nothing was registered. Screen records every event it receives and
 * notes whether each one arrived on the main looper.
 */
package nilzor.ottovolley;

import android.os.Looper;

import com.raldadex.AppRun;
import com.raldadex.entities.IpInfoJsonResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import nilzor.ottovolley.core.OttoGsonRequest;
import nilzor.ottovolley.messages.VolleyRequestFailed;
import nilzor.ottovolley.messages.VolleyRequestSuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement ottovolley as the sign-up screens use it: an OttoGsonRequest on ServiceLocator's queue
 * answers on the bus, on the main thread (FragmentInscriptionEt1 updates its views from it); the bus hands
 * posts of worker threads to the main thread; the dispatcher posts again at resume() what found nobody while
 * the screen was paused.
 */
@RunWith(RobolectricTestRunner.class)
public class OttoVolleyTest {

    /** Records what the screens subscribe to, and whether it came on the main thread. */
    public static class Screen {
        final List<Object> received = new ArrayList<>();
        /**
         * Combined with &= in take, one event delivered off the main thread keeps this false for
         * the rest of the test.
         */
        boolean allOnMain = true;

        @Subscribe
        public void onSuccess(VolleyRequestSuccess<IpInfoJsonResponse> event) {
            take(event);
        }

        @Subscribe
        public void onFailed(VolleyRequestFailed event) {
            take(event);
        }

        @Subscribe
        public void onText(String event) {
            take(event);
        }

        private void take(Object event) {
            allOnMain &= Looper.myLooper() == Looper.getMainLooper();
            received.add(event);
        }
    }

    private HttpServer server;
    private Bus bus;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the tests read it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", ex -> reply(ex, "{\"ip\":\"127.0.0.1\",\"country\":\"CM\"}"));
        // Answers 200 with a JSON content type but a body that is not JSON, so only parsing can
        // fail.
        server.createContext("/broken", ex -> reply(ex, "<html>no json</html>"));
        server.start();
        bus = new MainThreadBus();
        screen = new Screen();
        bus.register(screen);
        // Sets up ServiceLocator.requestQueue, which request() uses.
        ServiceLocator.ensureInitialized(AppRun.app());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The response length is the byte count, since bytes are sent, not characters.
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object request(String url) throws InterruptedException {
        // Waits for the first event, then requires exactly one, so callers clear received between
        // two requests.
        ServiceLocator.requestQueue.add(new OttoGsonRequest<>(bus, url, IpInfoJsonResponse.class));
        AppRun.waitFor(() -> !screen.received.isEmpty(), url);
        assertEquals(1, screen.received.size());
        assertTrue(screen.allOnMain);
        return screen.received.get(0);
    }

    @Test
    public void requestPostsTheParsedBody() throws Exception {
        Object event = request("http://127.0.0.1:" + server.getAddress().getPort() + "/json");
        assertTrue(event instanceof VolleyRequestSuccess);
        @SuppressWarnings("unchecked")
        IpInfoJsonResponse body = ((VolleyRequestSuccess<IpInfoJsonResponse>) event).response;
        assertEquals("CM", body.getCountry());
    }

    @Test
    public void requestFailuresPostFailed() throws Exception {
        int closedPort;
        // The socket is closed right away, so nothing listens on that port and the request fails
        // at connection time.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Object event = request("http://127.0.0.1:" + closedPort + "/json");
        assertTrue(event instanceof VolleyRequestFailed);
        assertNotNull(((VolleyRequestFailed) event).error);

        screen.received.clear();
        // A 200 response whose body does not parse must also arrive as a failure event.
        event = request("http://127.0.0.1:" + server.getAddress().getPort() + "/broken");
        assertTrue(event instanceof VolleyRequestFailed);
    }

    @Test
    public void workerPostsArriveOnTheMainThread() throws Exception {
        Thread worker = new Thread(() -> bus.post("from worker"));
        worker.start();
        worker.join();
        // join makes sure the worker has already posted, so an empty list shows delivery was put
        // off to the main looper rather than run on the worker thread.
        assertTrue(screen.received.isEmpty());
        AppRun.waitFor(() -> !screen.received.isEmpty(), "the worker's post");
        assertEquals("from worker", screen.received.get(0));
        assertTrue(screen.allOnMain);
    }

    @Test
    public void resumePostsAgainWhatNobodyTookWhilePaused() {
        Dispatcher dispatcher = new Dispatcher(bus);
        bus.unregister(screen);                 // onPause
        bus.post("while paused");
        bus.register(screen);                   // onResume
        // resume hands the waiting post to the subscriber that is registered again, with no looper
        // idling needed before the check.
        dispatcher.resume();
        assertEquals(1, screen.received.size());
        assertEquals("while paused", screen.received.get(0));

        // Delivered once: a later pause and resume does not bring it back.
        bus.unregister(screen);
        bus.register(screen);
        // A second resume, even after the main looper idles, delivers nothing new, since the
        // waiting post was handed out once.
        dispatcher.resume();
        assertEquals(1, screen.received.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.received.size());
    }
}
