/*
 * Turns each direction-button tap into a fixed TrackingDirection and sends it to the model. The
 * direction is first logged to analytics, then stored in the search state. The presenter keeps no
 * state and never calls back into the view.
 */
package com.zendeno.tracking.search.directionpicker.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.zendeno.TrackingDirection
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
class ElleDorDirectionPickerPresenterImpl @Inject constructor(
    model: ElleDorDirectionPickerModel,
) : BasePresenter<ElleDorDirectionPickerView, ElleDorDirectionPickerModel>(model),
    ElleDorDirectionPickerPresenter {

    /**
     * Both handlers run the same log-then-store sequence, and only the direction constant differs.
     */
    override fun onIncomingClicked() {
        val direction = TrackingDirection.Incoming
        model.logManualDirection(direction)
        model.setDirection(direction)
    }

    override fun onOutgoingClicked() {
        val direction = TrackingDirection.Outgoing
        model.logManualDirection(direction)
        model.setDirection(direction)
    }
}
