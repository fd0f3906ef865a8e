/*
 * Terms-and-conditions settings plus the user's checked state and validation error, annotated for
 * Moshi without a generated adapter.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DatabaseTermsAndConditions(
    val isTermsAndConditionsEnabled: Boolean,
    val isTermsAndConditionsRequired: Boolean?,
    var label: String?,
    val isChecked: Boolean = false,
    val errorType: PreChatErrorType = PreChatErrorType.None,
) {
    /**
     * Copies only the three settings from the domain object, so every converted value starts
     * unchecked with PreChatErrorType.None from the defaults.
     */
    constructor(termsAndConditions: TermsAndConditions) : this(
        isTermsAndConditionsEnabled = termsAndConditions.isTermsAndConditionsEnabled,
        isTermsAndConditionsRequired = termsAndConditions.isTermsAndConditionsRequired,
        label = termsAndConditions.label,
    )
}
