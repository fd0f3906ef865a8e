/*
 * Combines mode, typed values, validation errors and screen flags into one immutable screen state,
 * exposing the most used nested values directly. The mirrored properties are computed in the
 * constructor, so copy() keeps them in step with the nested objects.
 */
package com.zendeno.ost.address.sender

internal data class OstSenderState(
    val senderData: OstSenderData = OstSenderData(),
    val fieldValues: OstEditSenderFieldValues = OstEditSenderFieldValues(),
    val errorsSet: Map<SenderField, SenderFieldError> = mapOf(),
    val specialCases: OstSenderSpecialCases = OstSenderSpecialCases(),
) {
    val fields: List<SenderField> = senderData.fields
    val optionalFields: Set<SenderField> = senderData.optionalFields
    val isCompany: Boolean = senderData.isCompany

    val isLoading: Boolean = specialCases.isLoading
    val dialogData: DialogData? = specialCases.dialogData
}
