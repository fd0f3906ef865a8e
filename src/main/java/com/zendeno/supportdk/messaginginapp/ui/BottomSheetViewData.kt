/*
 * A closed set of bottom sheet contents, with attachment type selection as its one case.
 */
package com.zendeno.supportdk.messaginginapp.ui

internal sealed class BottomSheetViewData {
    internal object SelectAttachmentType : BottomSheetViewData()
}
