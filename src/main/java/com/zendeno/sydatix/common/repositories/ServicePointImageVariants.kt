/*
 * Holds two optional image variant strings, each null when missing from serialized input.
 */
package com.zendeno.sydatix.common.repositories

import kotlinx.serialization.Serializable

@Serializable
data class ServicePointImageVariants(val regular: String? = null, val blomadmin: String? = null)
