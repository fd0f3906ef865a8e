package com.zendeno.sydatix.common.repositories

import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.data.CompartmentInfo
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType

/**
 * Lifecycle callbacks for a SydaTix session plus lookups keyed by itemId; mode and type are passed
 * so each implementation can tag what it reports.
 */
interface SydaTixRepository {
    suspend fun handleOnSydaTixConnected(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    )

    suspend fun handleOnSydaTixOpen(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    )

    /**
     * Note the parameter order here is mode before type, unlike handleOnSydaTixOpen; named
     * arguments avoid swapping them.
     */
    suspend fun handleOnSydaTixReOpen(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
    )

    /**
     * The three flags describe how far the session got before the disconnect, letting an
     * implementation tell a failed connect from a drop mid-opening or after opening.
     */
    suspend fun handleOnDisconnected(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
        hasOpened: Boolean,
        opening: Boolean,
        hasConnected: Boolean,
    )

    suspend fun handleOnSydaTixClosed(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    )

    suspend fun handleConfirmedDelivery(
        itemId: String,
    )

    /**
     * Carries a SydaTixErrorAnalytics so the specific failure can be reported alongside the item,
     * mode and type.
     */
    suspend fun handleSydaTixProblem(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
        sydaTixErrorAnalytics: SydaTixErrorAnalytics,
    )

    /**
     * Nullable results here and below mean no value is available for the item or type.
     */
    suspend fun getSydaTixName(itemId: String): String?

    suspend fun getSupportPhoneNumberForSydaTixType(
        sydaTixType: SydaTixType,
    ): String?

    suspend fun logSydaTixOpenTokenReceived(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    )

    suspend fun getCompartmentInfo(
        itemId: String,
    ): CompartmentInfo?

    suspend fun reportAccessEvent(
        itemId: String,
        obletiaEvent: ObletiaEvent,
        hardwareData: String,
    )

    /**
     * hardwareData accompanies the deviation as a string, the same as in reportAccessEvent.
     */
    suspend fun reportDeviationEvent(
        itemId: String,
        obletiaDeviation: ObletiaDeviation,
        hardwareData: String,
    )

    suspend fun getSydaTixLocationInfo(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ): SydaTixLocationInfo?

    suspend fun getObletiaData(
        itemId: String,
    ): ObletiaData?
}
