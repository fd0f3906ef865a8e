/*
 * Holds two fixed profile URLs and two URLs supplied by remote config. applyRemoteConfig copies
 * the remote pair from RemoteConfig.profile, and either can come back null.
 */
package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig

class ProfileUrls {
  private var stageProfileUrl: String? = null
  private var profileUrl: String? = null
  private val productionUrl = "https://account.parcels.example/secure/profile"
  private val stagingUrl = "https://stage.account.parcels.example/secure/profile"

  fun getStageUrl() = stagingUrl

  fun getProductionUrl() = productionUrl

  /**
   * This is true only when both remote URLs are non-null. If just one is set, it still reports
   * false.
   */
  val isRemoteConfigured: Boolean
    get() = profileUrl != null && stageProfileUrl != null

  fun getStageProfileUrl() = stageProfileUrl

  fun getProfileUrl() = profileUrl

  fun applyRemoteConfig(remoteConfig: RemoteConfig) {
    profileUrl = remoteConfig.profile.deleteAccountProdUrl
    stageProfileUrl = remoteConfig.profile.deleteAccountATUrl
  }
}
