/*
 * Contract the open screen's presenter uses for data and locker actions: suspend lookups of
 * compartment details and name, opening a locker, a stream of locker events, synchronous box-state
 * checks, post-drop-off reporting and disconnecting.
 */
package com.zendeno.sydatix.ui.open.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.Either
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixSdkError
import kotlinx.coroutines.flow.Flow

interface SydaTixOpenModel : PresenterModel {

    /**
     * The nullable return lets an implementation report that no compartment is known.
     */
    suspend fun getCompartmentInfo(itemId: String): CompartmentInfo?
    suspend fun getSydaTixName(itemId: String): String

    val sydaTixEventFlow: Flow<SydaTixEvent>

    /**
     * On success the result is Unit; errors come back as SydatixSdkError and are not thrown.
     */
    suspend fun openSydatix(itemId: String, sydaTixMode: SydaTixMode): Either<SydatixSdkError, Unit>

    fun hasClosedBox(): Boolean
    fun hasOpenedBox(): Boolean

    suspend fun onSuccessfulDropOff(itemId: String)

    suspend fun disconnectFromSydatix()

}
