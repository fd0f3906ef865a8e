/*
 * Accepts a JalraVexCancellationActivity so an implementation can bind to it.
 */
package app.jalravex.cancellation;

import com.zendeno.jalravex.flow.cancellation.JalraVexCancellationActivity;

public interface JalraVexCancellationHost {
    void bindActivity(final JalraVexCancellationActivity activity);
}
