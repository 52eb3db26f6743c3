/*
 * Working replacement of the nilzor.ottovolley ServiceLocator (the library is served by no registry).
 * Holds the app's Otto event bus, its Volley request queue and the dispatcher that hands on, at
 * onResume, the events posted while no screen listened. Built over com.squareup:otto and
 * com.android.volley:volley.
 */
package nilzor.ottovolley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.otto.Bus;

public class ServiceLocator {

    /** The app's bus. Events are delivered on the main thread, whatever thread posts them. */
    public static Bus eventBus = new MainThreadBus();

    /** Created by ensureInitialized. */
    public static RequestQueue requestQueue;

    public static Dispatcher dispatcher = new Dispatcher(eventBus);

    private ServiceLocator() {
    }

    /** Creates the request queue once, over the application context. */
    public static synchronized void ensureInitialized(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }
}
