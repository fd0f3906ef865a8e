/*
 * Lists the dialogs the manage-account screen can show as a closed, sealed set of variants. Each
 * variant carries the data and callbacks its dialog needs, so the view state holds one dialogType
 * value and a when over it can be exhaustive. NoDialog stands for nothing being open.
 */
package profile.delegate

import com.zendeno.data.LevelUpState

sealed class DialogType {
    /**
     * A singleton, so every reference compares equal, and ManageAccountViewState uses it as its
     * default.
     */
    object NoDialog : DialogType()

    data class EditPrimaryPhone(
        val descriptionType: NumberAction,
        val delegate: ProfileDelegate,
        val onSetNewPrimary: () -> Unit,
        val onDelete: () -> Unit
    ) : DialogType()

    data class SelectNewPrimaryPhone(
        val type: PrimaryNumberAction,
        val numbersToSelect: List<NumberAction>,
        val onSwapPrimaryNumber: (NumberAction) -> Unit,
        val onRegisterNewPrimary: () -> Unit
    ) : DialogType()

    data class EditNonPrimaryPhone(
        val delegate: ProfileDelegate,
        val onValidate: (() -> Unit)?,
        val onSetAsPrimary: (() -> Unit)?,
        val onDelete: () -> Unit
    ) : DialogType()

    data class EditNonPrimaryMail(
        val delegate: ProfileDelegate,
        val onValidate: (() -> Unit)?,
        val onDelete: () -> Unit
    ) : DialogType()

    data class EditPrimaryMail(
        val dialogClosed: () -> Unit,
        val openUrl: () -> Unit
    ) : DialogType()

    data class Logout(
        val dialogClosed: () -> Unit,
        val logout: () -> Unit
    ) : DialogType()

    data class RemoveIdentification(
        val onRemoveIdentification: () -> Unit,
        val levelUpState: LevelUpState
    ) : DialogType()
}
