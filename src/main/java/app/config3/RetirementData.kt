package app.config3

import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Retirement

/**
 * Contains retirement-related configuration data.
 */
data class RetirementData(
    val retirement: Retirement,
    val retireOnApiResponseEnabled: Boolean
)
