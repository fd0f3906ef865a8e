/*
 * Callback counterpart of MediaEvent, with one method for each case, so a receiver can send each
 * event to a viewer, survey or rich-link handler.
 */
package com.salesforce.android.smi.ui.internal.common

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem

internal interface MediaEventListener {
    fun openFileViewer(fileAsset: FileAsset)
    fun openSurvey(uri: Uri)
    fun openRichLink(linkItem: LinkItem)
}
