package app.jallevan.scan

import app.config3.MessagingConfigLoader
import app.settings3.SettingsStore
import c60.q
import kotlinx.coroutines.flow.firstOrNull
import shipment.parseShipmentId

/**
 * Whether the scan is allowed or not is due to the consignor country, service code and add service code combination is available from the config.
 * Takes the into account the allowed additional services from the config.
 */
class OutgoingPackageChecker(
    private val outgoingPackageDbManager: OutgoingPackageDbManager,
    private val commonPreferences: SettingsStore,
    private val jalleVanConfigRepository: MessagingConfigLoader
) {

    /**
     * Only the first emission of the outgoing-packages flow is read, so the result reflects a
     * single snapshot.
     */
    suspend fun hasEligiblePackage(scannedCode: String): Boolean {
        val packages = outgoingPackageDbManager.outgoingPackagesFlow().firstOrNull()
        // A missing or empty list means nothing can match.
        if (packages.isNullOrEmpty())
            return false

        for (item in packages) {
            // The scanned code is parsed once per item, and an item matches only if it has the
            // same shipment id.
            if (item.shipmentId == parseShipmentId(scannedCode)) {
                val jalleVanConfig = jalleVanConfigRepository.loadConfig()
                // Without a consignor country on the item, the user's profile country is used.
                val consignorCountryCode = item.consignorCountryCode ?: commonPreferences.userProfile.countryCode
                // Several items can share the id; true comes back as soon as any one of them is
                // allowed.
                if (jalleVanConfig.isAdditionalServiceAllowed(consignorCountryCode, item.serviceCode, item.additionalServiceCode.q()))
                    return true
            }
        }
        return false
    }
}
