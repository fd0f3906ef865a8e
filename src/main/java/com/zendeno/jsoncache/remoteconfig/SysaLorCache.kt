/*
 * Holds per-country sets of signable service codes and of blocked additional service codes. Both
 * are rebuilt from the remote config's sysaLorSignability entries, and isSignable answers from
 * them.
 */
package com.zendeno.jsoncache.remoteconfig

import androidx.annotation.WorkerThread
import com.melsanor.apputils.common.concurrent.ThreadUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SysaLorCache @Inject constructor() {

    private var serviceCodesByCountry: Map<String, Set<String>> = emptyMap()
    private var blockedAdditionalServiceCodesByCountry: Map<String, Set<String>> = emptyMap()

    fun isSignable(serviceCode: String?, additionalServices: List<String>, deliveryCountryCode: String?): Boolean {
        // Without a country code nothing is signable. A country missing from the config also gives
        // false, because the service-code check defaults to false.
        deliveryCountryCode ?: return false
        val hasNotBlockedAdditionalServiceCodes = blockedAdditionalServiceCodesByCountry[deliveryCountryCode]?.intersect(additionalServices)?.isNotEmpty() ?: true
        val isServiceCodeSignable = serviceCodesByCountry[deliveryCountryCode]?.contains(serviceCode) ?: false

        return !hasNotBlockedAdditionalServiceCodes && isServiceCodeSignable
    }

    @WorkerThread
    fun populateCache(remoteConfig: RemoteConfig) {
        // Checks that the call is off the main thread, as the annotation requires. Each map is
        // then replaced with a new one rather than changed in place.
        ThreadUtils.ensureNotMainThread()

        serviceCodesByCountry = remoteConfig.sysaLorSignability.mapValues {
            it.value.serviceCodes.toSet()
        }

        blockedAdditionalServiceCodesByCountry = remoteConfig.sysaLorSignability.mapValues {
            it.value.blockedAdditionalServiceCodes.toSet()
        }
    }
}
