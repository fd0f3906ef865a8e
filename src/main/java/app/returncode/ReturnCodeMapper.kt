/*
 * Maps return-code data from the repository into a ReturnCodeItem, tagged with the code type the
 * caller chose.
 */
package app.returncode

import app.delivery3.OutgoingCodeType
import app.pickup3.SelectReturnCodeData

internal fun SelectReturnCodeData.toReturnCodeItem(outgoingCodeType: OutgoingCodeType): ReturnCodeItem {
    // The name falls back from the custom name to the consignee name, then to "Unknown", and a
    // missing code becomes an empty string.
    return ReturnCodeItem(
        itemId = itemId,
        name = customName ?: consigneeName ?: "Unknown",
        code = outgoingQrCode ?: "",
        outgoingCodeType = outgoingCodeType
    )
}
