/*
 * Caches sender names from RemoteConfig.senders keyed by lowercased id, so lookups ignore case,
 * and returns them through a prettifying function.
 */
package com.zendeno.jsoncache.remoteconfig

import app.util.synchronizedMap

import java.util.HashMap
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SenderInfoCache @Inject constructor() {
    private val senderNames: MutableMap<String, String> = HashMap<String, String>().synchronizedMap()

    /**
     * Falls back to recognizedAsCompany when no cached name exists.
     */
    fun getSenderIfRecognizedAsCompany(id: String?): String? {
        return getSenderName(id) ?: recognizedAsCompany(id)
    }

    fun getSenderName(id: String?): String? {
        return senderNames[id?.lowercase()]
            ?.let(::tryToPrettifyCompanyNameByCapitalizingAndFixingDomainsAndAbbreviations)
    }

    /**
     * An empty cached name falls back to the raw id, which is prettified as well.
     */
    fun getSenderNameOrSame(id: String?): String? {
        return (getSenderName(id)
            ?.takeIf { it.isNotEmpty() }
            ?: id)
            ?.let(::tryToPrettifyCompanyNameByCapitalizingAndFixingDomainsAndAbbreviations)
    }

    fun populateCache(remoteConfig: RemoteConfig) {
        // Clearing first drops ids absent from the new config.
        senderNames.clear()
        remoteConfig.senders.forEach { (senderId, senderName) ->
            senderNames[senderId.lowercase()] = senderName
        }
    }
}
