/*
 * Dialogs the customs screen can raise, each carrying the data it displays.
 */
package com.zendeno.ost.customs.ui

sealed class DialogData {
    data class MoreInformationData(val moreInformation: MoreInformation) : DialogData()
    data class RemoveItemDialogState(val itemIndex: Int? = null) : DialogData()
    data class Error(val isNetworkError: Boolean) : DialogData()
}
