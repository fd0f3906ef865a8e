package com.salesforce.android.smi.ui.internal.dialog

/**
 * The permission a permissions dialog asks the user for: the camera, to take a photo to attach, or
 * the storage, to save an attachment.
 */
enum class PermissionType {
    Camera,
    Storage,
}
