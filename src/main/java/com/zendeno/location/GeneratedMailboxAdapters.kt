package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The shared MailboxAdapters instance. It serves the adapters of the location models (this package
 * and its api package), read and written through each class's primary constructor and its @Json
 * names. Qualified requests and every other type are left to the next factory.
 */
internal object GeneratedMailboxAdapters : MailboxAdapters() {

    private val modelAdapters = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        if (!rawType.name.startsWith(LOCATION_PACKAGE)) return null
        return modelAdapters.create(type, annotations, moshi)
    }

    private const val LOCATION_PACKAGE = "com.zendeno.location."
}
