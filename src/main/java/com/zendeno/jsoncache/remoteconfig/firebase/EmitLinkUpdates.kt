/*
 * Converts one Links value three ways and emits each result to its own repository flow, in link
 * map, locale map, then URI order.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import java.util.Locale

@Suppress("UNUSED_PARAMETER")
internal suspend fun RemoteConfigRepository.emitLinkUpdates(links: RemoteConfig.Links, locale: Locale) {
    linkMapFlow.emit(toLinkMap(links))
    localeMapFlow.emit(toLocaleMap(links))
    linkUriFlow.emit(toLinkUri(links))
}
