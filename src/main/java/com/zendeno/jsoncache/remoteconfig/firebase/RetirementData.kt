/*
 * Pairs a remote-config retirement value with a flag enabling retirement on API responses.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig

data class RetirementData(
    val retirement: RemoteConfig.Retirement,
    val retireOnApiResponseEnabled: Boolean,
)
