/*
 * Keeps QR-code-return criteria taken from a RemoteConfig and checks shipments against them;
 * before populateCache runs, serviceCodes is null, so every check is false.
 */
package com.zendeno.jsoncache.remoteconfig

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class ReturnsCache @Inject constructor() {
    private var serviceCodes: List<String>? = null
    private var excludedConsignorCountries: List<String>? = null

    /**
     * A null excluded-country list excludes nothing, and a null serviceCode is never found in the
     * code list.
     */
    fun isServiceCodeEligibleForQrCodeReturn(serviceCode: String?, consignorCountryCode: String?) =
        serviceCodes?.contains(serviceCode) == true &&
                excludedConsignorCountries?.contains(consignorCountryCode) != true

    fun populateCache(remoteConfig: RemoteConfig) {
        serviceCodes = remoteConfig.validQrCodeReturns?.serviceCodes
        excludedConsignorCountries = remoteConfig.validQrCodeReturns?.excludedConsignorCountries
        Timber.d("Inclusion criteria for QR Code return: servicesCodes = $serviceCodes, excludedConsignorCountries = $excludedConsignorCountries")
    }
}
