package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputsWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponseWithRelated

/**
 * A pass-thru database object that is meant to group all the related
 * database objects needed for our specific message type
 */
internal data class DatabaseMessageWithRelated(
    val base: DatabaseMessage,
    val attachment: DatabaseAttachment?,
    val choices: List<DatabaseOptionItem>?,
    val richLink: DatabaseRichLink?,
    val webView: DatabaseWebView?,
    val form: DatabaseFormInputsWithRelated?,
    val formResponse: DatabaseFormResponseWithRelated?
)
