/*
 * Puts a presenter into an activity's field from outside it.
 */
package elledor;

import com.zendeno.tracking.search.ElleDorActivity;
import presenter.ElleDorPresenter;

public abstract class SearchActivityBinder {

    /**
     * Replaces any earlier presenter; a null activity throws.
     */
    public static void bindPresenter(ElleDorActivity activity, ElleDorPresenter presenter) {
        activity.presenter = presenter;
    }
}
