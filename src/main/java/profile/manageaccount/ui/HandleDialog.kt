/*
 * Maps the current DialogType to the dialog or bottom sheet that shows it, wiring that subtype's
 * own callbacks into its buttons. Confirmation dialogs use ZendeNoDialog with DialogButton
 * entries, while the phone and mail edits use ManageAccountBottomSheet with ActionButton or
 * RadioButton entries. onDialogCancelled is the dismissal for every bottom sheet and for the
 * removal dialog. The mail info and logout dialogs instead close through dialogClosed on their own
 * DialogType. Removal of identification is handed to RemoveIdentificationConfirmationDialog, which
 * picks its text by country.
 */
package profile.manageaccount.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.DialogButton
import app.ui.compose.ZendeNoDialog
import app.ui.compose.schemeLazy
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.DelegateName
import com.zendeno.data.LevelUpState
import profile.delegate.DialogType
import profile.delegate.DialogType.EditNonPrimaryMail
import profile.delegate.DialogType.EditNonPrimaryPhone
import profile.delegate.DialogType.EditPrimaryMail
import profile.delegate.DialogType.EditPrimaryPhone
import profile.delegate.DialogType.Logout
import profile.delegate.DialogType.NoDialog
import profile.delegate.DialogType.RemoveIdentification
import profile.delegate.DialogType.SelectNewPrimaryPhone
import profile.delegate.NumberAction
import profile.delegate.PrimaryNumberAction
import profile.manageaccount.ui.BottomSheetButton.ActionButton
import profile.manageaccount.ui.BottomSheetButton.RadioButton

/**
 * The when is used as an expression, so it must cover every DialogType, and NoDialog renders
 * nothing. isDorvelix only matters for the identification removal branch.
 */
@Composable
fun HandleDialog(
    dialogType: DialogType,
    onDialogCancelled: () -> Unit,
    isDorvelix: Boolean,
) = when (dialogType) {
    is RemoveIdentification -> RemoveIdentificationConfirmationDialog(
        isDorvelix = isDorvelix,
        onRemoveIdentification = dialogType.onRemoveIdentification,
        onRemoveIdentificationConfirmationDialogDismissed = onDialogCancelled,
        levelUpState = dialogType.levelUpState,
    )
    is EditPrimaryMail -> {
        // Info dialog for the primary mail. Cancel calls dialogClosed and OK calls openUrl, and
        // both come from the EditPrimaryMail instance rather than from onDialogCancelled.
        ZendeNoDialog(
            title = stringResource(StringIds.profile_manageEmailInfo_label),
            text = stringResource(StringIds.profile_manageEmailInfo_text),
            buttons = listOf(
                DialogButton(
                    text = stringResource(StringIds.general_cancel_action),
                    onClick = dialogType.dialogClosed
                ),
                DialogButton(
                    text = stringResource(StringIds.general_ok_action),
                    onClick = dialogType.openUrl,
                ),
            )
        )

    }
    is EditPrimaryPhone -> {
        // The set-new-primary and delete buttons are both always present, and each wraps a call on
        // this EditPrimaryPhone. Delete uses the error color for both its label and its icon.
        ManageAccountBottomSheet(
            title = when (dialogType.descriptionType) {
                // Only NumberAction.Delete gets the plain delete text. Every other descriptionType
                // falls to the change-or-delete text, and both are formatted with the delegate
                // name wrapped by DelegateName.of.
                NumberAction.Delete -> stringResource(
                    StringIds.profile_deleteNumber_text,
                    DelegateName.of(dialogType.delegate.delegateName)
                )
                else -> stringResource(
                    StringIds.profile_changeDeleteNumber_text, DelegateName.of(
                        dialogType.delegate.delegateName
                    )
                )
            },
            buttons = listOf(
                ActionButton(
                    stringResource(StringIds.profile_setNewPrimaryNumber_action),
                    schemeLazy.current.primary,
                    DrawableIds.ic_phone_add,
                    schemeLazy.current.secondary,
                    { dialogType.onSetNewPrimary() }
                ),
                ActionButton(
                    stringResource(StringIds.general_delete_action),
                    schemeLazy.current.error,
                    DrawableIds.ic_trashcan,
                    schemeLazy.current.error,
                    { dialogType.onDelete() }
                )
            ),
            onDismissed = onDialogCancelled,
        )
    }
    is SelectNewPrimaryPhone -> {
        // The content comes from newPrimaryPhoneBottomSheetContent rather than from a title and
        // button list. It has one radio button for each entry of numbersToSelect, marked when that
        // number's isPrimary is true, and clicking it calls onSwapPrimaryNumber with that number.
        // An empty list passes no radio buttons. The single add-new-number action passes
        // onRegisterNewPrimary through unchanged.
        ManageAccountBottomSheet(content = {
            newPrimaryPhoneBottomSheetContent(
                title = when (dialogType.type) {
                    // PrimaryNumberAction.Set picks the set-new-primary wording for both the title
                    // and the description, while any other type picks the choose-primary wording,
                    // so the two when blocks have to stay in step.
                    PrimaryNumberAction.Set -> stringResource(StringIds.profile_setNewPrimaryNumber_action)
                    else -> stringResource(StringIds.profile_choosePrimaryNumber_label)
                },
                description = when (dialogType.type) {
                    PrimaryNumberAction.Set -> stringResource(StringIds.profile_setNewPrimaryNumber_text)
                    else -> stringResource(StringIds.profile_choosePrimaryNumber_text)
                },
                radioButtons = dialogType.numbersToSelect.map { number ->
                    RadioButton(
                        number.delegateName,
                        schemeLazy.current.primary,
                        { dialogType.onSwapPrimaryNumber(number) },
                        number.isPrimary
                    )
                },
                actionButtons = listOf(
                    ActionButton(
                        stringResource(StringIds.profile_addNewNumber_action),
                        schemeLazy.current.secondary,
                        DrawableIds.ic_plus_circle,
                        schemeLazy.current.secondary,
                        dialogType.onRegisterNewPrimary
                    )
                ),
            )
        },
            onDismissed = onDialogCancelled,
        )
    }
    is EditNonPrimaryMail -> {
        // Both the title and the buttons hinge on onValidate: when it is non-null the sheet offers
        // validation, and otherwise only deletion. listOfNotNull drops the null validate entry, so
        // with onValidate null the list holds just the delete button.
        ManageAccountBottomSheet(
            title = dialogType.onValidate?.let {
                // The validation text receives delegateName as it is, while the delete text below
                // wraps it in DelegateName.of.
                stringResource(
                    StringIds.profile_validateEmail_text,
                    dialogType.delegate.delegateName
                )
            } ?: stringResource(
                StringIds.profile_deleteEmail_text,
                DelegateName.of(dialogType.delegate.delegateName)
            ),
            buttons = listOfNotNull(
                dialogType.onValidate?.let {
                    // it is the non-null onValidate, passed straight through as the click handler
                    // and placed first in the list.
                    ActionButton(
                        stringResource(StringIds.profile_validateEmail_action),
                        schemeLazy.current.primary,
                        DrawableIds.ic_pin_code,
                        schemeLazy.current.secondary,
                        it
                    )
                }, ActionButton(
                    stringResource(StringIds.profile_deleteEmail_action),
                    schemeLazy.current.error,
                    DrawableIds.ic_trashcan,
                    schemeLazy.current.error,
                    { dialogType.onDelete() }
                )
            ),
            onDismissed = onDialogCancelled,
        )
    }
    is EditNonPrimaryPhone -> {
        // Follows the mail sheet but adds an optional third button, so up to three buttons appear
        // in the order validate, set as primary, delete. For example, onValidate null with
        // onSetAsPrimary non-null gives two buttons: set as primary, then delete.
        ManageAccountBottomSheet(
            title = dialogType.onValidate?.let {
                // A non-null onValidate selects the validate-number text, and otherwise the
                // delete-number text is used.
                stringResource(
                    StringIds.profile_validateNumber_text,
                    dialogType.delegate.delegateName
                )
            } ?: stringResource(
                StringIds.profile_deleteNumber_text,
                DelegateName.of(dialogType.delegate.delegateName)
            ),
            buttons = listOfNotNull(
                dialogType.onValidate?.let {
                    ActionButton(
                        stringResource(StringIds.profile_validateNumber_action),
                        schemeLazy.current.primary,
                        DrawableIds.ic_pin_code,
                        schemeLazy.current.secondary,
                        it
                    )
                },
                dialogType.onSetAsPrimary?.let {
                    // Shown only when onSetAsPrimary is non-null, with its handler passed through
                    // unchanged.
                    ActionButton(
                        stringResource(StringIds.profile_setAsPrimaryNumber_action),
                        schemeLazy.current.primary,
                        DrawableIds.ic_phone_add,
                        schemeLazy.current.secondary,
                        it
                    )
                },
                ActionButton(
                    stringResource(StringIds.profile_deleteNumber_action),
                    schemeLazy.current.error,
                    DrawableIds.ic_trashcan,
                    schemeLazy.current.error,
                    { dialogType.onDelete() }
                ),
            ),
            onDismissed = onDialogCancelled,
        )
    }
    is Logout -> ZendeNoDialog(
        title = stringResource(StringIds.profile_logOut_label),
        text = stringResource(StringIds.dialog_logOut_text),
        buttons = listOf(
            DialogButton(
                text = stringResource(StringIds.cancel),
                onClick = dialogType.dialogClosed
            ),
            DialogButton(text = stringResource(StringIds.profile_logOut_action), onClick = dialogType.logout),
        )
    )
    is NoDialog -> {
    }
}

/**
 * Confirms removal of identification. The text and button label depend on the country in
 * levelUpState, and Denmark also depends on isDorvelix.
 */
@Composable
fun RemoveIdentificationConfirmationDialog(
    isDorvelix: Boolean,
    onRemoveIdentification: () -> Unit,
    onRemoveIdentificationConfirmationDialogDismissed: () -> Unit,
    levelUpState: LevelUpState,
) {

    // With the title null, only the country-specific text and the two buttons show, padded 40 dp
    // horizontally and with allCapsButtons set.
    ZendeNoDialog(
        modifier = Modifier.padding(horizontal = 40.dp),
        title = null,
        text = when (levelUpState) {
            is LevelUpState.Sweden -> stringResource(StringIds.manageAccount_removeVerifiedProfile_text)
            is LevelUpState.Denmark -> {
                // isDorvelix only matters for Denmark, since Sweden always uses the
                // verified-profile text.
                if (isDorvelix) {
                    stringResource(StringIds.manageAccount_dk_removeIdentificationDorvelix_text)
                } else {
                    stringResource(StringIds.manageAccount_dk_removeIdentification_text)
                }
            }
        },
        buttons = listOf(
            DialogButton(
                stringResource(
                    when (levelUpState) {
                        is LevelUpState.Sweden -> StringIds.profile_removeVerifiedProfile_action
                        is LevelUpState.Denmark -> StringIds.profile_removeIdentification_action
                    }
                ),
                isDestructiveAction = true,
                onClick = remember(onRemoveIdentificationConfirmationDialogDismissed, onRemoveIdentification) {
                    {
                        // remember rebuilds this lambda only when either callback changes. On
                        // click it calls the dismissal callback first and the removal second, so
                        // HandleDialog's onDialogCancelled runs before onRemoveIdentification. The
                        // close button only dismisses.
                        onRemoveIdentificationConfirmationDialogDismissed()
                        onRemoveIdentification()
                    }
                }
            ),
            DialogButton(
                text = stringResource(StringIds.general_close_action),
                onClick = onRemoveIdentificationConfirmationDialogDismissed
            ),
        ),
        allCapsButtons = true,
    )
}
