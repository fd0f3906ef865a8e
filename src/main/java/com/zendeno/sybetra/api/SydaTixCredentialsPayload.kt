package com.zendeno.sybetra.api

import android.util.Base64
import serializers.JsonConfig
import java.util.zip.GZIPInputStream

/**
 * The "swipboxaccessdata" field carries the locker credentials as standard Base64 of gzipped JSON.
 * Throws when the payload is not in that form, which fails decoding of the whole response.
 */
internal fun getSydaTixCredentialsFromString(payload: String): RemoteSydaTixCredentials {
    val zippedJson = Base64.decode(payload, Base64.DEFAULT)
    val json = GZIPInputStream(zippedJson.inputStream()).bufferedReader(Charsets.UTF_8).use { it.readText() }
    return JsonConfig.json.decodeFromString<RemoteSydaTixCredentials>(json)
}
