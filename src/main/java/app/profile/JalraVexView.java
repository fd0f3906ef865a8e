/*
 * View contract covering loading, dismissal, suspend-style fetch and submit calls that take a
 * Continuation, and a pickup event stream.
 */
package app.profile;

import kotlin.coroutines.Continuation;

import flow.Flow2;
import presenter.View;

public interface JalraVexView extends View {

    void showLoading();

    Object fetchDetails(Continuation $completion);

    Object fetchPickups(Continuation $completion);

    Object submitPickup(Continuation $completion);

    Flow2 pickupEvents();

    void dismiss();
}
