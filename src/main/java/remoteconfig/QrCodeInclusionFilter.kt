/*
 * Decides whether a QR code return is allowed. The service code must be in the configured list,
 * and the consignor country must not be in the excluded list. Both lists come from load, and the
 * result is logged. Before load, or when the config has no service codes, nothing is allowed.
 */
package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import logging.ErrorLogger

class QrCodeInclusionFilter {
    private var serviceCodes: List<String>? = null
    private var excludedConsignorCountries: List<String>? = null

    /**
     * A null exclusion list excludes no country. The non-short-circuit and always evaluates both
     * sides.
     */
    fun isAllowed(serviceCode: String?, consignorCountryCode: String?): Boolean =
            (serviceCodes?.contains(serviceCode) == true) and
                    (excludedConsignorCountries?.contains(consignorCountryCode) != true)

    fun load(remoteConfig: RemoteConfig) {
        serviceCodes = (remoteConfig.validQrCodeReturns?.serviceCodes)
        excludedConsignorCountries = remoteConfig.validQrCodeReturns?.excludedConsignorCountries
        ErrorLogger.log("Inclusion criteria for QR Code return: servicesCodes = $serviceCodes, " +
                "excludedConsignorCountries = $excludedConsignorCountries")
    }
}
