/*
 * Delegates to parseRetirementConfigJson, so bad JSON yields an empty Retirement instead of
 * throwing.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig

internal fun parseRetirementConfig(json: String): RemoteConfig.Retirement {
    return parseRetirementConfigJson(json)
}
