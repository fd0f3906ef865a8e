/*
 * Closed set of UI actions: attach a photo file, jump to an entry by its id, open the camera,
 * gallery or file picker, or show a permission dialog.
 */
package com.salesforce.android.smi.ui.internal.common

import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import java.io.File

internal sealed class ActionEvent {
    class AttachPhoto(val file: File) : ActionEvent()
    class JumpTo(val entryId: String) : ActionEvent()
    object OpenCamera : ActionEvent()
    object OpenGallery : ActionEvent()
    object OpenFile : ActionEvent()
    class ShowPermissionsDialog(val permissionType: PermissionType) : ActionEvent()
}
