package com.salesforce.android.smi.ui.internal.actionmenu

import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import java.io.File

interface ActionEventListener {

    /**
     * Attaches an already captured or selected image file to the conversation.
     */
    fun attachPhoto(file: File)

    /**
     * Enables the user to open the camera to take a picture directly from the messaging channel.
     */
    fun openCamera()

    /**
     * Enables the user to view their photos from the device and select one to attach to the messaging channel.
     */
    fun openGallery()

    /**
     * Enables users to add pdfs and files.
     */
    fun openFile()

    /**
     * Shows the dialog for the given permission type.
     */
    fun showPermissionsDialog(permissionType: PermissionType)

    /**
     * Scroll to the provided entry.
     */
    fun jumpTo(entryId: String)
}
