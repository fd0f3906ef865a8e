package com.zendeno.jalravex.di.holder

import com.zendeno.data.ShipmentId
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.flow.packinginstructions.PackingInstructionsActivity
import com.zendeno.jalravex.flow.packinginstructions.mvp.PackingInstructionsModel
import com.zendeno.jalravex.flow.packinginstructions.mvp.PackingInstructionsPresenterImpl
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/** What the return pickup's MVP screens take from the application's graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface JalraVexEntryPoint {
    fun jalraVexShipmentInfoRepository(): JalraVexShipmentInfoRepository
}

/**
 * Holds the return pickup component of the MVP screens from the first [getComponent] until
 * [release].
 */
object JalraVexComponentHolder {
    private var component: JalraVexComponent? = null

    fun getComponent(): JalraVexComponent = component ?: JalraVexComponent().also { component = it }

    fun release() {
        component = null
    }
}

class JalraVexComponent {
    fun createActivityComponent(): JalraVexActivityComponent.Factory = JalraVexActivityComponent.Factory()
}

/**
 * Fills an activity's injected fields: the packing instructions presenter for the shipment that the
 * intent names (`extra_shipment_id`, as the cancellation screen's intent names it), on the
 * application's shipment info repository.
 */
class JalraVexActivityComponent private constructor() {
    class Factory {
        fun create() = JalraVexActivityComponent()
    }

    internal fun inject(activity: PackingInstructionsActivity) {
        val graph = EntryPointAccessors.fromApplication(activity.applicationContext, JalraVexEntryPoint::class.java)
        val shipmentId = requireNotNull(activity.intent.getParcelableExtra<ShipmentId>(EXTRA_SHIPMENT_ID)).id
        activity.presenter = PackingInstructionsPresenterImpl(PackingInstructionsModel(shipmentId, graph.jalraVexShipmentInfoRepository()))
    }

    companion object {
        const val EXTRA_SHIPMENT_ID = "extra_shipment_id"
    }
}
