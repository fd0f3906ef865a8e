/*
 * Sealed bottom sheet states whose single case is choosing an attachment type.
 */
package com.zendeno.supportchat.messaginginapp.ui

sealed class BottomSheetViewData {
    object SelectAttachmentType : BottomSheetViewData()
}
