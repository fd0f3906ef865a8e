/*
 * Connects the view's OstState to presenter state restoration: getState supplies the value to
 * save, and setState writes it back.
 */
package app.ost.state

import android.os.Parcelable
import com.zendeno.ost.state.mvp.OstState
import presenter.Presenter
import presenter.stateRestoration

class OstStatePresenter(model: OstStateView)
    : Presenter<OstStateView>(model), OstStateMarker {
    init {
        stateRestoration {
            saveState = { model.getState() }
            // If nothing was saved, the view is left as it is.
            restoreState = { old: Parcelable? ->
                old?.let {
                    model.setState(old as OstState)
                }
            }
        }
    }
}
