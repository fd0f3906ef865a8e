package com.melsanor.apputils.network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Media types that are often used. These can be used to avoid creating duplicate [MediaType] objects.
 */
object MediaTypes {
    /**
     * The charset is included, so this type matches request bodies that carry JSON with an
     * explicit UTF-8 charset.
     */
    public val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
}
