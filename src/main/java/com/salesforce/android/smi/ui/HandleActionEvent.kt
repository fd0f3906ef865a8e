package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.common.ActionEvent

/**
 * This function handles the events that the common view model flows. Depending on which event,
 * we call the matching handler on the fragment.
 */
internal fun ConversationFragment.handleActionEvent(actionEvent: ActionEvent) {
    // Events not listed here fall through to Unit and are ignored by the fragment.
    when (actionEvent) {
        is ActionEvent.ShowPermissionsDialog -> showPermissionsDialog(actionEvent.permissionType)
        is ActionEvent.AttachPhoto -> attachPhoto(actionEvent.file)
        is ActionEvent.JumpTo -> jumpTo(actionEvent.entryId)
        // These events carry no data, so they are matched by identity rather than by type.
        ActionEvent.OpenCamera -> openCamera()
        ActionEvent.OpenGallery -> openGallery()
        ActionEvent.OpenFile -> openFile()
        else -> Unit
    }
}
