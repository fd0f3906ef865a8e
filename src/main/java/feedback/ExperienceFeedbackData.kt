/*
 * Holds one feedback submission's fields; service point, postal, sender and service values may be
 * null.
 */
package feedback

import com.zendeno.data.ItemId

public data class ExperienceFeedbackData(
    val servicePointId: String?,
    val servicePointName: String?,
    val destinationCountryCode: String,
    val destinationPostalCode: String?,
    val senderName: String?,
    val itemIds: Set<ItemId>,
    val serviceCode: String?
)
