/*
 * Keeps at most one pending Runnable per work id in a map. schedule replaces any earlier entry and
 * hands the new runnable to runnableScheduler.b with a delay taken from clock; when it runs, it
 * logs and passes the work to scheduler.a. cancel removes an id's entry and passes it to
 * runnableScheduler.a.
 */
package app.scheduling;

import d7.h0;
import d7.u_2;

import e7.v_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts work to the scheduler once its trigger time has come, keeping one pending runnable per work id.
 */

public class DelayedWorkTracker {

    static final String TAG = u_2.i("DelayedWorkTracker");
    final  v_2                 scheduler;
    private final h0                   runnableScheduler;
    private final d7.b_2                   clock;
    private final Map                    runnables;

    public DelayedWorkTracker(v_2 scheduler, h0 runnableScheduler, d7.b_2 clock) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        this.runnables = new HashMap();
    }

    public void schedule(final m7.u_2 work, long triggerAt) {

        Runnable runnable = (Runnable)this.runnables.remove(work.a);
        if (runnable != null) {
            this.runnableScheduler.a(runnable);
        }

        runnable = new Runnable() {
            public void run() {
                u_2.e().a(DelayedWorkTracker.TAG, "Scheduling work " + work.a);
                DelayedWorkTracker.this.scheduler.a(work);
            }
        };
        this.runnables.put(work.a, runnable);
        // The delay is relative to clock.a(): a triggerAt of 5000 with a clock of 3000 gives 2000,
        // and a triggerAt already passed gives a negative delay.
        long delay = triggerAt - this.clock.a();

        this.runnableScheduler.b(delay,   runnable);
    }

    public void cancel(String workId) {
        Runnable runnable = (Runnable)this.runnables.remove(workId);
        if (runnable != null) {
            this.runnableScheduler.a(runnable);
        }

    }
}
