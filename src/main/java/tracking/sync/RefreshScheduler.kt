/*
 * Launches one shipment refresh on a background scope when started and cancels it when stopped;
 * start creates the nullable scope field and stop clears it.
 */
package tracking.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import repository.ShipmentSyncRepository
import syncer.CacheSyncer

class RefreshScheduler(
    private val refreshRepository: ShipmentSyncRepository,
) : CacheSyncer {
    private var scope: CoroutineScope? = null

    override fun start() {
        // SupervisorJob keeps a failing child from cancelling the scope itself.
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        checkNotNull(scope).launch {
            refreshRepository.refreshShipments()
        }
    }

    override fun stop() {
        cancelScope()
    }

    private fun cancelScope() {
        scope?.cancel()
        scope = null
    }
}
