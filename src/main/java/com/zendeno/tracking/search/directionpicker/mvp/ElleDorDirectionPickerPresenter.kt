/*
 * Declares the two click callbacks that the fragment forwards to its presenter.
 */
package com.zendeno.tracking.search.directionpicker.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface ElleDorDirectionPickerPresenter : Presenter<ElleDorDirectionPickerView> {

    fun onIncomingClicked()
    fun onOutgoingClicked()
}
