/*
 * Serializable root wrapper holding the list of category groups, so the whole hierarchy decodes
 * together.
 */
package faq.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.supportchat.ixmerel.models.DataCategoryGroupsList")
data class DataCategoryGroupsList(
    val categoryGroups: List<DataCategoryGroup>
)
