/*
 * Holds one item's customs state and country code; toString prints every field in a labelled,
 * multi-line block, with null fields shown as "null".
 */
package app.delivery2

import com.zendeno.data.ItemId

data class CustomsSyncData(
    val itemId: ItemId,
    val isStoppedInCustoms: Boolean,
    val customsState: PaymentStatus?,
    val countryCode: String?
) {
    override fun toString(): String = """
        |SelectCustomsSyncDataForItemId [
        |  itemId: $itemId
        |  isStoppedInCustoms: $isStoppedInCustoms
        |  customsState: $customsState
        |  countryCode: $countryCode
        |]
        """.trimMargin()
}
