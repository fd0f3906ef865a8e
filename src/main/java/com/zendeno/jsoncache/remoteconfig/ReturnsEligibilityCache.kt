/*
 * Maps each delivery country to a set of return-eligible service codes, rebuilt from
 * RemoteConfig.returns off the main thread, and answers whether a shipment's service code is
 * listed for its country.
 */
package com.zendeno.jsoncache.remoteconfig

import androidx.annotation.WorkerThread

import com.melsanor.apputils.common.concurrent.ThreadUtils

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReturnsEligibilityCache @Inject constructor() {
    private var serviceCodesByCountry: Map<String, Set<String>> = mapOf()

    /**
     * A null country, an unknown country or an unlisted code gives false.
     */
    fun isEligibleShipment(serviceCode: String?, deliveryCountryCode: String?) =
        deliveryCountryCode
            ?.let { serviceCodesByCountry[deliveryCountryCode]?.contains(serviceCode) }
            ?: false

    @WorkerThread
    fun populateCache(remoteConfig: RemoteConfig) {
        ThreadUtils.ensureNotMainThread()
        serviceCodesByCountry = remoteConfig.returns.mapValues {
            it.value.serviceCodes.toSet()
        }
    }
}
