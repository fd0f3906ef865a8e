/*
 * Describes one serializable category as a tree node, where childCategories lists nested
 * categories or is null.
 */
package faq.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.supportchat.ixmerel.models.DataCategory")
data class DataCategory(
    val name: String,
    val label: String,
    val url: String,
    val childCategories: List<DataCategory>?
)
