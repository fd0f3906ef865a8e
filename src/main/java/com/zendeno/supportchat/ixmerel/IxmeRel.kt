/*
 * Maps app languages to Salesforce Accept-Language values, and recognizes a 400 response whose
 * JSON body reports an invalid filter language.
 */
package com.zendeno.supportchat.ixmerel

import com.zendeno.common.either.ApiError
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import java.net.HttpURLConnection
import kotlinx.serialization.builtins.ListSerializer

internal fun ZendeNoLanguage.toSalesforceAcceptLanguage() = when (this) {
    ZendeNoLanguage.English -> "en-US"
    ZendeNoLanguage.Swedish -> "sv"
    ZendeNoLanguage.Danish -> "da"
    ZendeNoLanguage.Finnish -> "fi"
}

/**
 * Returns if the http error is related to invalid language
 */
internal fun ApiError.HttpError.isInvalidFilterLanguage(): Boolean {
    val code = errorCode
    if (code != HttpURLConnection.HTTP_BAD_REQUEST) return false

    val body = errorBody ?: return false
    // Any body that does not decode as a JSON list of error details gives false instead of
    // throwing.
    val details = try {
        JsonConverterFactory.json.decodeFromString(ListSerializer(ErrorDetails.serializer()), body)
    } catch (e: Exception) {
        return false
    }

    // One matching entry among several is enough, and an empty list gives false.
    return details.any { it.errorCode == "INVALID_FILTER_LANGUAGE" }
}
