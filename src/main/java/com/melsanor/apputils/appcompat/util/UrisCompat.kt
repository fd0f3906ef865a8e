@file:JvmName("UrisCompat")

package com.melsanor.apputils.appcompat.util

import android.net.Uri

/**
 * Returns `null` if there is no query parameter with the provided name.
 */
operator fun Uri.get(parameterName: String): String? = getQueryParameter(parameterName)

/**
 * For repeated names only the first value is kept; the !! holds because every listed name has a
 * value.
 */
fun Uri.queryAsMap(): Map<String, String> =
    with (queryParameterNames) {
        if (isEmpty()) emptyMap<String, String>()
        else associateWith { getQueryParameter(it)!! }
    }
