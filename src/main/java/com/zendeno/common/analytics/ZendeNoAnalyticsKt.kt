/*
 * Turns parameter bundles into readable debug text and writes it to Timber under the analytics
 * tag. It also adds nullable param overloads that skip null values instead of sending them.
 */
@file:JvmName("ZendeNoAnalyticsKt")

package com.zendeno.common.analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.ParametersBuilder
import timber.log.Timber

// Nested bundles and bundle arrays are flattened without their key; other values are written as "key:value"
@Suppress("UNCHECKED_CAST")
fun Bundle.toDebugMessage(separator: CharSequence): String = keySet().map {
    (get(it) as? Bundle)?.toDebugMessage(separator)
        ?: (get(it) as? Array<Bundle>)?.toDebugMessage(separator)
        ?: "$it:${get(it)}"
}.let { if (it.isEmpty()) "" else it.joinToString(separator) }

fun Array<Bundle>.toDebugMessage(separator: CharSequence) =
    joinToString(separator = separator) { it.toDebugMessage(separator) }

/**
 * Parameters a=1 and b=2 produce "params:" followed by the lines ">a:1" and ">b:2", each indented
 * with a tab. An empty bundle logs "event  -> {}".
 */
internal fun logDebugEvent(event: String, paramBuilder: ParametersBuilder) {
    val params = paramBuilder.bundle
        .toDebugMessage("\n\t>")
        .takeUnless { it.isBlank() }
        ?.let { "\nparams: \n\t>$it" }
        .orEmpty()
    Timber
        .tag(ZendeNoAnalytics.TAG_POST_NORD_ANALYTICS)
        .v("$event ${params.ifEmpty { " -> {}" }}\n")
}

fun ParametersBuilder.param(key: String, value: String?) {
    if (value == null) return
    // After the null check, value is smart-cast to String, so this calls the member overload
    // rather than recursing into itself.
    param(key, value)
}

fun ParametersBuilder.param(key: String, value: Int?) {
    if (value == null) return
    param(key, value.toLong())
}
