/*
 * Encodes a ByteString's bytes as Android Base64 text, passing flags through.
 */
@file:JvmName("ByteStrings")

package com.melsanor.apputils.common.util

import android.util.Base64
import okio.ByteString

public fun ByteString.base64(flags: Int): String =
    Base64.encodeToString(toByteArray(), flags)
