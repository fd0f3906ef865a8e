/*
 * Answers whether a service code is allowed for a destination country, using a map from country
 * code to a set of service codes that load rebuilds from the remote config on a background thread.
 * Until load runs the map is empty, so every query returns false.
 */
package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import threading.ThreadChecks.assertBackgroundThread as checkCallingThread

class CountryServiceFilter {
  private var serviceCodesByCountry: Map<String, Set<String>> = emptyMap()

  fun isAllowedFor(serviceCode: String?, dstCountryCode: String?): Boolean =
    if (dstCountryCode == null) {
      false
    } else {
      // A null destination country, a country missing from the map, or a service code not in that
      // country's set all give false.
      serviceCodesByCountry[dstCountryCode]?.contains(serviceCode) ?: false
    }

  @OptIn(ExperimentalStdlibApi::class)
  fun load(remoteConfig: RemoteConfig) {
    checkCallingThread()
    // Builds a new map and replaces the field instead of changing the map that readers already
    // hold.
    serviceCodesByCountry = buildMap {
      for ((countryCode, returns) in remoteConfig.returns) {
        put(countryCode, returns.serviceCodes.toSet())
      }
    }
  }
}
