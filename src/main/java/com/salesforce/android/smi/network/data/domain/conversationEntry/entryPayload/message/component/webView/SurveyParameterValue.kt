/*
 * Carries a survey parameter's value as a ValueType tag plus its text, mapped to JSON through
 * Moshi.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SurveyParameterValue(
    public val valueType: ValueType,
    public val textValue: String
)
