package app.analytics2

import analytics2.BundleBuilder

/*
 * Puts for analytics event parameters beyond the ones BundleBuilder declares. The "if not null"
 * forms leave the key out when the value is null; putNullableString stores the null itself.
 */

fun BundleBuilder.putInt(key: String, value: Int) {
    bundle.putInt(key, value)
}

fun BundleBuilder.putNullableString(key: String, value: String?) {
    bundle.putString(key, value)
}

fun BundleBuilder.putStringIfNotNull(key: String, value: String?) {
    value?.let { putString(key, it) }
}

fun BundleBuilder.putStringNotNull(key: String, value: String?) = putStringIfNotNull(key, value)

fun BundleBuilder.optionalPut(key: String, value: String?) = putStringIfNotNull(key, value)

fun BundleBuilder.putIntIfNotNull(key: String, value: Int?) {
    value?.let { putInt(key, it) }
}

fun BundleBuilder.putIntNotNull(key: String, value: Int?) = putIntIfNotNull(key, value)
