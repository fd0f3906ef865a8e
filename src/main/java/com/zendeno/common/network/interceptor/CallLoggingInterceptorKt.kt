package com.zendeno.common.network.interceptor

import okio.BufferedSink
import okio.BufferedSource

/**
 * Writes a stored body into the archive; the call tells which body it is.
 */
typealias BodyScrubber = (call: LoggedHttpCall, source: BufferedSource, sink: BufferedSink) -> Unit

/**
 * Returns null for null values, otherwise the fixed mask "******".
 */
internal val defaultReplacer: (String, Boolean, () -> Any?) -> String? = { _: String, isNull: Boolean, _: () -> Any? -> if (isNull) null else "******" }
