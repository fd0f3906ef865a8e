/*
 * Implements the open screen's model by delegating locker work to SydatixManager and lookups and
 * local bookkeeping to the support repository from SydaTixSupportRepositoryProvider. Opening asks
 * the manager first and, only on success outside pickup mode, records the drop-off locally before
 * returning the same result. The event flow and box-state checks read straight from the manager,
 * so they mirror its current state.
 */
package com.zendeno.sydatix.ui.open.mvp

import com.zendeno.common.either.Either
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixManager
import com.zendeno.sydatix.manager.SydatixSdkError
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@FragmentScoped
class SydaTixOpenModelImpl @Inject constructor(
    private val sydaTixManager: SydatixManager,
    private val sydaTixSupportRepositoryProvider: SydaTixSupportRepositoryProvider,
) : SydaTixOpenModel {
    override val sydaTixEventFlow: Flow<SydaTixEvent> = sydaTixManager.sydaTixEventFlow

    /**
     * Narrows the interface's nullable return to non-null; getSupportRepository() is called on
     * every lookup rather than held in a field.
     */
    override suspend fun getCompartmentInfo(itemId: String): CompartmentInfo = sydaTixSupportRepositoryProvider.getSupportRepository().getCompartmentInfo(itemId)
    override suspend fun getSydaTixName(itemId: String) = sydaTixSupportRepositoryProvider.getSupportRepository().getSydaTixName(itemId)

    override suspend fun openSydatix(itemId: String, sydaTixMode: SydaTixMode): Either<SydatixSdkError, Unit> {
        // sydaTixMode is not passed to the manager; it only decides whether a local record is
        // written.
        return when (val result = sydaTixManager.open(itemId)) {
            is Either.Error -> result
            is Either.Success -> {
                // Drop-offs are also recorded locally; the open result is returned either way
                if (sydaTixMode != SydaTixMode.Pickup) {
                    sydaTixSupportRepositoryProvider.getSupportRepository().markReservationAsDroppedOffLocally(
                        itemId,
                        sydaTixMode,
                    )
                }
                result
            }
        }
    }

    override fun hasClosedBox() = sydaTixManager.hasClosedBox
    override fun hasOpenedBox() = sydaTixManager.hasOpenedBox

    /**
     * Reports to the support repository first, then sends a HandoverDelivered access event; if the
     * first call throws, the event is never sent.
     */
    override suspend fun onSuccessfulDropOff(itemId: String) {
        sydaTixSupportRepositoryProvider.getSupportRepository().reportSuccessfulDropOffToBackend(itemId)
        sydaTixManager.reportAccessEventToBackend(itemId, ObletiaEvent.HandoverDelivered)
    }

    override suspend fun disconnectFromSydatix() {
        sydaTixManager.disconnect()
    }
}
