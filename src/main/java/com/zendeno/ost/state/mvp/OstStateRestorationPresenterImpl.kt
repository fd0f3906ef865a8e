/*
 * Registers save and restore callbacks through the base presenter's stateRestoration helper when
 * the presenter is constructed. Saving asks the model for a fresh snapshot, and restoring passes
 * the stored value back to the model.
 */
package com.zendeno.ost.state.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.stateRestoration
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
class OstStateRestorationPresenterImpl @Inject constructor(
    model: OstStateRestorationModel
) : BasePresenter<OstStateRestorationView, OstStateRestorationModel>(model),
    OstStateRestorationPresenter {

    init {
        stateRestoration {
            saveState { model.state }
            // Only restore when a saved state is present
            restoreState {
                // The `as` cast throws ClassCastException if the stored value is not an OstState.
                if (it != null) model.restoreState(it as OstState<*>)
            }
        }
    }
}
