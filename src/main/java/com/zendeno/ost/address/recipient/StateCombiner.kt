package com.zendeno.ost.address.recipient

private class StateCombiner {
    fun combine(
        data: OstRecipientData,
        fieldValues: OstEditRecipientFieldValues,
        valuesMap: Map<OstRecipientAddressFormItem, String>,
        specialCases: OstRecipientSpecialCases
    ): OstRecipientState {
        // The same valuesMap is expected to back both fieldValues and addressForm, but nothing
        // here enforces that.
        return OstRecipientState(
            data = data,
            formFieldValueState = fieldValues,
            addressForm = valuesMap,
            specialCases = specialCases
        )
    }
}
