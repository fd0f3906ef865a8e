/*
 * Classifies OkHttp media types by type and subtype only, ignoring parameters such as charset.
 */
@file:JvmName("MediaTypesKt")

package com.melsanor.apputils.network

import okhttp3.MediaType

fun MediaType.isJson(): Boolean =
    this.type == "application" && this.subtype == "json"

/**
 * For example, application/xml counts as text and application/pdf does not.
 */
fun MediaType.isText(): Boolean =
    this.type == "text" ||
        (this.type == "application" && when (this.subtype) {
            "json", "javascript", "xml", "sql" -> true
            else -> false
        })
