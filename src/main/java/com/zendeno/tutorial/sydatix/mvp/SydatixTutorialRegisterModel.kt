/*
 * Declares what the presenter needs from its model: a flow reporting whether a shipment has
 * Sydatix credentials.
 */
package com.zendeno.tutorial.sydatix.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.flow.Flow

internal interface SydatixTutorialRegisterModel : PresenterModel {
    fun hasSydatixCredentialsFlow(shipmentId: ShipmentId): Flow<Boolean>
}
