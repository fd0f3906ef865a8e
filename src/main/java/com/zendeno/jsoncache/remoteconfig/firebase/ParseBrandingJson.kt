/*
 * Forwards branding JSON to parseBrandingJson unchanged, so empty input gives null.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig

internal fun parseBrandingJsonStage(json: String): List<RemoteConfig.BrandingShipment>? {
    return parseBrandingJson(json)
}
