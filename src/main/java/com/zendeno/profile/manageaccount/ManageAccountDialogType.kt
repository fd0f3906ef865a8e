/*
 * Models which manage-account dialog is shown as a closed set of states: None for no dialog, and
 * one data class per dialog holding the profile entry, extra state and callbacks that dialog
 * invokes. Because the class is sealed, a when over it can cover every case without an else
 * branch.
 */
package com.zendeno.profile.manageaccount

import com.zendeno.data.LevelUpState

internal sealed class ManageAccountDialogType {
    object None : ManageAccountDialogType()

    data class Logout(
        val dialogClosed: () -> Unit,
        val logout: () -> Unit,
    ) : ManageAccountDialogType()

    /**
     * onValidate and onSetAsPrimary are nullable, unlike onDelete, so this dialog can be built
     * without those two actions.
     */
    data class EditNonPrimaryPhone(
        val delegate: DelegateList.ProfileDelegate,
        val onValidate: (() -> Unit)?,
        val onSetAsPrimary: (() -> Unit)?,
        val onDelete: () -> Unit,
    ) : ManageAccountDialogType()

    data class EditNonPrimaryMail(
        val delegate: DelegateList.ProfileDelegate,
        val onValidate: (() -> Unit)?,
        val onDelete: () -> Unit,
    ) : ManageAccountDialogType()

    data class EditPrimaryPhone(
        val descriptionType: PrimaryDescriptionType,
        val delegate: DelegateList.ProfileDelegate,
        val onSetNewPrimary: () -> Unit,
        val onDelete: () -> Unit,
    ) : ManageAccountDialogType()

    data class EditPrimaryMail(
        val dialogClosed: () -> Unit,
        val openUrl: () -> Unit,
    ) : ManageAccountDialogType()

    data class RemoveIdentification(
        val onRemoveIdentification: () -> Unit,
        val levelUpState: LevelUpState,
    ) : ManageAccountDialogType()

    /**
     * onSwapPrimaryNumber receives the entry chosen from numbersToSelect.
     */
    data class SelectNewPrimaryPhone(
        val type: SelectNewPrimaryType,
        val numbersToSelect: List<DelegateList.ProfileDelegate>,
        val onSwapPrimaryNumber: (DelegateList.ProfileDelegate) -> Unit,
        val onRegisterNewPrimary: () -> Unit,
    ) : ManageAccountDialogType()
}
