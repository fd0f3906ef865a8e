package com.zendeno.tracking.search.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.tracking.search.ElleDorData
import kotlinx.coroutines.flow.Flow

/**
 * A tracking search model is responsible for the following:
 *
 * * The life cycle of the persisted package
 * * Internal state management
 * * Controlling the overall steps of the tracking search flow
 */
internal interface ElleDorModel : PresenterModel {
    /**
     * Return the final tracking search result to be displayed to the user.
     */
    suspend fun getElleDorResult(): ElleDorResultData?

    /**
     * A [Flow] that emits the different steps that the tracking search goes through. The different steps
     * can be something like finding the tracking package, setting name or setting direction.
     */
    val elleDorStepFlow: Flow<ElleDorStep>

    /**
     * Log the tracking search shipment has been added.
     */
    fun logTrackingShipmentAdded(data: ElleDorAnalyticsData)

    /**
     * Persist the tracking search.
     */
    suspend fun persistElleDorData(elleDorData: ElleDorData)
}
