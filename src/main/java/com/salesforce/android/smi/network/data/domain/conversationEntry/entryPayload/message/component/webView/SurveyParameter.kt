/*
 * Holds one named survey parameter, pairing its name with a typed value for Moshi JSON mapping.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SurveyParameter(
    public val name: String,
    public val value: SurveyParameterValue
)
