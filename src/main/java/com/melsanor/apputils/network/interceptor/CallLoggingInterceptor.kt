package com.melsanor.apputils.network.interceptor

/**
 * Returning null keeps the original value; the value lambda lets callers avoid building the string
 * unless needed.
 */
typealias JsonValueReplacer = (name: String, show: Boolean, value: () -> String) -> String?

/** Keeps values that may be shown and masks all others. */
internal val jsonValueReplacer: JsonValueReplacer = { _, show, _ -> if (show) null else "******" }
