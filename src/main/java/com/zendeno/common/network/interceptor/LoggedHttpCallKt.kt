/*
 * Redacts chosen headers and query parameters by rebuilding them. Each matched value goes through
 * a scrubber that returns a replacement, or null to drop it, and by default every value becomes a
 * fixed mask.
 */
@file:JvmName("LoggedHttpCallKt")

package com.zendeno.common.network.interceptor

import java.util.Locale
import okhttp3.Headers
import okhttp3.HttpUrl

internal val defaultRedactor: (name: String, value: String) -> String = { _, _ -> "******" }

fun Headers.scrub(
    names: Set<String>,
    scrubber: (name: String, value: String) -> String? = defaultRedactor,
): Headers {
    // toMultimap() keys are lower-cased header names
    val headers = this.toMultimap()
    return newBuilder().apply {
        for (name in names) {
            // Absent names are skipped, so no header is ever added. removeAll drops every case
            // variant of the name before the scrubbed values are appended.
            headers[name.lowercase(Locale.US)]?.let { values ->
                removeAll(name)
                for (value in values) {
                    scrubber(name, value)?.let { add(name, it) }
                }
            }
        }
    }.build()
}

fun HttpUrl.scrubQuery(
    names: Set<String>,
    scrubber: (name: String, value: String) -> String? = defaultRedactor,
): HttpUrl {
    return newBuilder().apply {
        for (name in names) {
            removeAllQueryParameters(name)
            // Values come from the original URL, not the emptied builder. A valueless parameter is
            // scrubbed as an empty string, and an empty result is re-added without a value.
            for (value in queryParameterValues(name)) {
                scrubber(name, value ?: "")
                    ?.let { addQueryParameter(name, it.takeIf(String::isNotEmpty)) }
            }
        }
    }.build()
}

fun HttpUrl.scrubQuery(
    names: Array<String>,
    scrubber: (name: String, value: String) -> String? = defaultRedactor,
): HttpUrl = scrubQuery(names.toSet(), scrubber)

fun Headers.scrub(
    names: Array<String>,
    scrubber: (name: String, value: String) -> String? = defaultRedactor,
): Headers = scrub(names.toSet(), scrubber)
