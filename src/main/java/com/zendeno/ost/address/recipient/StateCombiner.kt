/*
 * Assembles the full recipient screen state from the fixed data, the edited field values, the
 * per-field errors and the special cases.
 */
package com.zendeno.ost.address.recipient

internal class StateCombiner :
    suspend (OstRecipientData, OstEditRecipientFieldValues, Map<RecipientField, RecipientFieldError>, OstRecipientSpecialCases) -> OstRecipientState {
    override suspend fun invoke(
        data: OstRecipientData,
        fieldValues: OstEditRecipientFieldValues,
        valuesMap: Map<RecipientField, RecipientFieldError>,
        specialCases: OstRecipientSpecialCases
    ): OstRecipientState {
        // The error map, received as valuesMap, is stored as errorsSet.
        return OstRecipientState(
            recipientData = data,
            fieldValues = fieldValues,
            errorsSet = valuesMap,
            specialCases = specialCases
        )
    }
}
