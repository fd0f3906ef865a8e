/*
 * Decodes JSON into FlexRootBody using the shared JsonConverterFactory configuration.
 */
@file:JvmName("FlexRootBodyKt")

package com.zendeno.flex.network.peekinfo

import com.zendeno.net.kotlinserialization.JsonConverterFactory

fun parseFlexRootBody(jsonString: String): FlexRootBody? {
    val flexRootBody = try {
        JsonConverterFactory.json.decodeFromString(FlexRootBody.serializer(), jsonString)
    } catch (ignored: Exception) {
        // Any decoding exception is swallowed and the function returns null.
        null
    }

    return flexRootBody
}
