/*
 * Serializable description tree: text, optional image, nested roll and child list.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
data class Description(
    val imageUrl: String?,
    val text: String,
    val roll: Description?,
    val list: List<Description>?,
)
