/*
 * Declares the data side of the connect screen: a stream of connection events, suspending connect
 * and disconnect calls keyed by item, and lookups of a support phone number and display name that
 * may return null.
 */
package com.zendeno.sydatix.ui.connect.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixSdkError
import kotlinx.coroutines.flow.Flow

interface SydaTixConnectModel: PresenterModel {
    val sydaTixEventFlow: Flow<SydaTixEvent>
    /**
     * Success carries no value; failures come back as a SydatixSdkError rather than being thrown.
     */
    suspend fun connectToSydatix(itemId: ItemId): Either<SydatixSdkError, Unit>
    suspend fun disconnectFromSydatix()
    suspend fun getSupportPhoneNumber(boxType: SydaTixType): String?
    suspend fun getSydatixName(itemId: ItemId): String?
}
