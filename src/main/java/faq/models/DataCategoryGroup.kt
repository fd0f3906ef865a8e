/*
 * Serializable group with a name and label, holding a non-null list of top-level category trees.
 */
package faq.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.supportchat.ixmerel.models.DataCategoryGroup")
data class DataCategoryGroup(
    val name: String,
    val label: String,
    val topCategories: List<DataCategory>
)
