/*
 * Implements the connect model, with one instance per fragment scope, by delegating to the
 * injected manager and support repository. Construction calls manager.init() and then captures the
 * manager's event flow, so the stream the presenter collects is fixed for the model's lifetime.
 * Connect and disconnect pass straight through to the manager, unwrapping the item's raw id.
 */
package com.zendeno.sydatix.ui.connect.mvp

import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixManager
import com.zendeno.sydatix.manager.SydatixSdkError
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@FragmentScoped
class SydaTixConnectModelImpl @Inject constructor(
    private val manager: SydatixManager,
    private val supportRepositoryProvider: SydaTixSupportRepositoryProvider
) : SydaTixConnectModel {

    override val sydaTixEventFlow: Flow<SydaTixEvent>

    init {
        manager.init()
        sydaTixEventFlow = manager.sydaTixEventFlow
    }

    override suspend fun connectToSydatix(itemId: ItemId): Either<SydatixSdkError, Unit> =
        manager.connect(itemId.id)

    override suspend fun disconnectFromSydatix() {
        manager.disconnect()
    }

    /**
     * Both lookups ask the provider for the repository on every call instead of keeping it in a
     * field.
     */
    override suspend fun getSupportPhoneNumber(boxType: SydaTixType): String? =
        supportRepositoryProvider.getSupportRepository().getSupportPhoneNumberForSydaTixType(boxType)

    override suspend fun getSydatixName(itemId: ItemId): String? =
        supportRepositoryProvider.getSupportRepository().getSydaTixName(itemId.id)
}
