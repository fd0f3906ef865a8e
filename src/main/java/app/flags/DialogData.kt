/*
 * Dialogs the customs screen can show: item removal confirmation, an error flagged as network or
 * not, and a more-information panel.
 */
package app.flags

sealed class DialogData {

    data class RemoveItemDialogState(
        val itemIndex: Int?,
    ) : DialogData()

    data class Error(
        val isNetworkError: Boolean,
    ) : DialogData()

    data class MoreInformationData(
        val moreInformation: app.flags.MoreInformation,
    ) : DialogData()
}
