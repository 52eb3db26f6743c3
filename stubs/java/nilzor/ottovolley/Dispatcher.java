/*
 * Part of the working replacement of nilzor.ottovolley. Screens unregister from the bus in
 * onPause and register again in onResume, then call resume(). An event posted in between reaches
 * no subscriber (Otto wraps it in a DeadEvent); the dispatcher keeps it and resume() posts it again,
 * so a result that arrived while the screen was paused (e.g. during a rotation) is not lost.
 * Each kept event gets one more post at the next resume(); if nobody takes it then, it is dropped.
 */
package nilzor.ottovolley;

import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {

    private final Bus bus;
    private final List<Object> pending = new ArrayList<>();
    private boolean resuming;

    public Dispatcher(Bus bus) {
        this.bus = bus;
        bus.register(this);
    }

    @Subscribe
    public void onDeadEvent(DeadEvent deadEvent) {
        if (!resuming) {
            synchronized (pending) {
                pending.add(deadEvent.event);
            }
        }
    }

    /** Posts again the events that found no subscriber since the last call. */
    public void resume() {
        List<Object> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        resuming = true;
        try {
            for (Object event : events) {
                bus.post(event);
            }
        } finally {
            resuming = false;
        }
    }
}
