/*
 * Presenter contract: init must supply the shipment before the presenter starts, and register
 * clicks request navigation.
 */
package com.zendeno.tutorial.sydatix.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.ShipmentId

internal interface SydatixTutorialRegisterPresenter : Presenter<SydatixTutorialRegisterView> {
    fun init(shipmentId: ShipmentId)
    fun onRegisterClicked()
}
