/*
 * Lets Moshi read and write Optional by delegating to the adapter for the wrapped type. The
 * factory accepts only parameterized Optional types, looks up the adapter for the type argument,
 * and wraps it. On read, a decoded null becomes Optional.Empty and any other value becomes
 * Optional.Present.
 */
package com.melsanor.apputils.common.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

public object MoshiOptionalJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories for every non-Optional type.
        if (Types.getRawType(type) != Optional::class.java) {
            return null
        }
        if (type !is ParameterizedType) {
            throw IllegalArgumentException(
                "Received raw type of Optional instead of " +
                        "parameterized type. Don't use raw Optional, wildcard types, or " +
                        "Moshi methods that don't take a type",
            )
        }
        val valueType = type.actualTypeArguments[0]
        // For a wildcard argument such as Optional<out Foo>, the first upper bound Foo is used.
        val adapter = moshi.adapter<Any?>(
            when (valueType) {
                is WildcardType -> valueType.upperBounds[0]
                else -> valueType
            },
        )
        return OptionalJsonAdapter(adapter)
    }

    private class OptionalJsonAdapter(
        private val adapter: JsonAdapter<Any?>,
    ) : JsonAdapter<Optional<*>>() {
        override fun fromJson(reader: JsonReader): Optional<*>? {
            val value = adapter.fromJson(reader)

            // Because null always maps to Empty, a Present built here never holds null.
            return if (value == null) Optional.Empty else Optional.Present(value)
        }

        override fun toJson(writer: JsonWriter, value: Optional<*>?) {
            writeOptional(writer, value)
        }

        fun writeOptional(writer: JsonWriter, value: Optional<*>?) {
            // A null Optional is passed to the inner adapter as null, so it writes whatever that
            // adapter writes for null.
            adapter.toJson(writer, value?.value)
        }
    }
}
