/*
 * Part of the working replacement of nilzor.ottovolley: an Otto Bus that delivers every event on
 * the main thread. A post from another thread is handed to a main-looper Handler, so subscribers
 * (which update views) always run on the main thread.
 */
package nilzor.ottovolley;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class MainThreadBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
