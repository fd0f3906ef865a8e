/*
 * Holds a service code, flex and regular service point id, name and country details, the
 * consignee's postal and country codes, the consignor name and an item id as one value, and only
 * the item id is non-null.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId

data class SelectExperienceFeedbackDataForShipmentId(
    val serviceCode: String?,
    val flexServicePointId: String?,
    val flexServicePointCountryCode: String?,
    val flexServicePointName: String?,
    val servicePointId: String?,
    val servicePointName: String?,
    val servicePointCountryCode: String?,
    val consigneePostalCode: String?,
    val consigneeCountryCode: String?,
    val consignorName: String?,
    val itemIdInShipment: ItemId,
) {
    /**
     * trimMargin cuts each line up to its bar and drops the blank first and last lines, giving one
     * field per line, with null fields printed as the text null.
     */
    override fun toString(): String = """
        |SelectExperienceFeedbackDataForShipmentId [
        |  serviceCode: $serviceCode
        |  flexServicePointId: $flexServicePointId
        |  flexServicePointCountryCode: $flexServicePointCountryCode
        |  flexServicePointName: $flexServicePointName
        |  servicePointId: $servicePointId
        |  servicePointName: $servicePointName
        |  servicePointCountryCode: $servicePointCountryCode
        |  consigneePostalCode: $consigneePostalCode
        |  consigneeCountryCode: $consigneeCountryCode
        |  consignorName: $consignorName
        |  itemIdInShipment: $itemIdInShipment
        |]
        """.trimMargin()
}
