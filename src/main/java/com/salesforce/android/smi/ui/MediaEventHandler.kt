/*
 * Dispatches media events to the conversation fragment: a file asset opens the file viewer, a rich
 * link item opens the link, and a survey URI opens the survey.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.common.MediaEvent

internal class MediaEventHandler (private val fragment: ConversationFragment): suspend(MediaEvent) -> Unit{
    override suspend fun invoke(uiEvent: MediaEvent) {
        when (uiEvent) {
            is MediaEvent.OpenFileViewer -> {
                fragment.openFileViewer(uiEvent.fileAsset)
            }
            is MediaEvent.OpenRichLink -> {
                fragment.openRichLink(uiEvent.linkItem)
            }
            is MediaEvent.OpenSurvey -> {
                fragment.openSurvey(uiEvent.uri)
            }
        }
    }
}
