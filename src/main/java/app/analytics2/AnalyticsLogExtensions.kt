/*
 * Formats Bundle contents as text and writes analytics events to the debug log. logEvent hands off
 * to a private formatter that flattens the builder's bundle through bundleToString. The optional
 * putters add a key only when its value is non-null.
 */
package app.analytics2

import analytics2.BundleBuilder
import android.os.Bundle
import logging.ErrorLogger

fun logEvent(event: String, builder: BundleBuilder) {
    logEventDetails(event, builder)
}

private fun logEventDetails(event: String, builder: BundleBuilder) {
    val debugInfo = builder.bundle.bundleToString("\n\t>")
        .takeIf { it.isNotBlank() }?.let { "\nparams: \n\t>$it" }.orEmpty()
    ErrorLogger.name("app_analytics")
    ErrorLogger.debug("$event ${debugInfo.ifEmpty { " -> {}" }}\n")
}

fun BundleBuilder.putOptionalInt(key: String, value: Int?) {
    value?.let { putInt(key, it) }
}

fun BundleBuilder.putOptionalString(key: String, value: String?) {
    value?.let { putString(key, it) }
}

/**
 * Nested bundles print without their own key, so {a:1, b:{c:2}} joined with ";" gives a:1;c:2.
 */
fun Bundle.bundleToString(separator: CharSequence): String = this.keySet().map { key ->
    (this.get(key) as? Bundle)?.bundleToString(separator) ?: (this.get(key) as? Array<Bundle>)?.bundleArrayToString(separator) ?: "$key:" + this.get(key)
}.joinToString(separator)

fun Array<Bundle>.bundleArrayToString(separator: CharSequence) = this.joinToString(separator = separator) { it.bundleToString(separator) }
