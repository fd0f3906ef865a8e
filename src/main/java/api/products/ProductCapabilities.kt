/*
 * Holds a product's capability data as a kotlinx.serialization model, each outer property
 * nullable, with the nested Notifications type holding two string lists.
 */
package api.products

import kotlinx.serialization.Serializable

@Serializable
data class ProductCapabilities(
    val handinAt: List<String>?,
    val notificationFields: Notifications?,
    val printAt: List<String>?,
    val deliveredTo: List<String>?,
    val handinAtPrio: Int?,
    val printAtDescription: String?,
    val handinAtDescription: String?,
    val deliveredToDescription: String?
) {
    /**
     * Unlike the outer properties, both lists are non-nullable, so a decoded Notifications never
     * holds null for either.
     */
    @Serializable
    data class Notifications(
        val atleastOneRequired: List<String>,
        val optional: List<String>
    )
}
