/*
 * Handles a locale change by clearing the shipment cache, then launching a shipment resync in the
 * application scope, so refresh returns without waiting for the sync.
 */
package app.di

import app.language.LocaleChangeHandler
import repository.ShipmentSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshScheduler(
    private val applicationScope: CoroutineScope,
    private val refreshRepository: ShipmentSyncRepository
) : LocaleChangeHandler {

    override fun refresh() {
        refreshRepository.clearCache()
        applicationScope.launch { refreshRepository.syncShipments(fail = true) }
    }
}
