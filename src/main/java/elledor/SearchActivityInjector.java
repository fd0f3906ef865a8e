/*
 * Single-method contract for injecting into an activity.
 */
package elledor;

import com.zendeno.tracking.search.ElleDorActivity;

public interface SearchActivityInjector {
    void inject(ElleDorActivity elleDorActivity);
}
