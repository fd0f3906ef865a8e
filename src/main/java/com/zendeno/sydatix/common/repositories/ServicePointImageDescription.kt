/*
 * Holds optional per-language image descriptions; any language key absent from serialized input
 * decodes as null.
 */
package com.zendeno.sydatix.common.repositories

import kotlinx.serialization.Serializable

@Serializable
data class ServicePointImageDescription(
    val en: String? = null,
    val sv: String? = null,
    val da: String? = null,
    val fi: String? = null,
)
