/*
 * Turns a ManageAccountDialogType value into the matching Compose UI. Confirmations are shown as a
 * ZendeNoDialog, and actions on a single mail or phone entry are shown as a
 * ManageAccountBottomSheet. The code only renders: every button forwards to a callback held by the
 * dialog type itself. The bottom sheets and the identification dialog close through the shared
 * onDialogCancelled, while the mail-info and logout dialogs close through the type's own
 * dialogClosed. RemoveIdentificationConfirmationDialog picks its texts from the LevelUpState and
 * the isDorvelix flag.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.LevelUpState
import com.zendeno.profile.manageaccount.ManageAccountDialogType
import com.zendeno.profile.manageaccount.PrimaryDescriptionType
import com.zendeno.profile.manageaccount.SelectNewPrimaryType
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.localColors

/**
 * Branches on the runtime subtype of dialogType, and smart casts let each branch read the
 * callbacks and data found only on that subtype. For None it emits nothing, so the caller hides
 * every dialog by passing that type rather than by skipping this call.
 */
@Composable
internal fun HandleDialog(
    dialogType: ManageAccountDialogType,
    onDialogCancelled: () -> Unit,
    isDorvelix: Boolean,
) {
    when (dialogType) {
        is ManageAccountDialogType.RemoveIdentification -> {
            // onDialogCancelled becomes the dismissal callback, so both the close button and the
            // confirm button of that dialog end by running it.
            RemoveIdentificationConfirmationDialog(
                isDorvelix = isDorvelix,
                onRemoveIdentification = dialogType.onRemoveIdentification,
                onRemoveIdentificationConfirmationDialogDismissed = onDialogCancelled,
                levelUpState = dialogType.levelUpState,
            )
        }
        is ManageAccountDialogType.EditPrimaryMail -> {
            // Neither button uses onDialogCancelled. Cancel runs dialogType.dialogClosed and OK
            // runs dialogType.openUrl, so closing after OK is left to that callback.
            ZendeNoDialog(
                title = stringResource(R.string.profile_manageEmailInfo_label),
                message = stringResource(R.string.profile_manageEmailInfo_text),
                buttons = listOf(
                    DialogButton(stringResource(R.string.general_cancel_action), onClick = dialogType.dialogClosed),
                    DialogButton(stringResource(R.string.general_ok_action), onClick = dialogType.openUrl),
                ),
            )
        }
        is ManageAccountDialogType.EditPrimaryPhone -> {
            val descriptionType = dialogType.descriptionType
            // Only PrimaryDescriptionType.Delete gives the plain delete-number title, and every
            // other description type gets the change-or-delete wording. Both strings take
            // delegateName as their format argument.
            val title = if (descriptionType == PrimaryDescriptionType.Delete) {
                stringResource(R.string.profile_deleteNumber_text, dialogType.delegate.delegateName)
            } else {
                stringResource(R.string.profile_changeDeleteNumber_text, dialogType.delegate.delegateName)
            }
            // The primary phone sheet always shows two buttons in this order: set a new primary
            // number in accent colours, then delete in alert colours.
            ManageAccountBottomSheet(
                description = title,
                buttons = listOf(
                    BottomSheetData.Button(
                        text = stringResource(R.string.profile_setNewPrimaryNumber_action),
                        textColor = localColors.current.contentPrimary,
                        icon = com.zendeno.common.views.R.drawable.ic_phone_add,
                        iconColor = localColors.current.contentAccent,
                        onClicked = { dialogType.onSetNewPrimary() },
                    ),
                    BottomSheetData.Button(
                        text = stringResource(R.string.general_delete_action),
                        textColor = localColors.current.contentAlert,
                        icon = com.zendeno.common.views.R.drawable.ic_trashcan,
                        iconColor = localColors.current.contentAlert,
                        onClicked = { dialogType.onDelete() },
                    ),
                ),
                dismiss = onDialogCancelled,
            )
        }
        is ManageAccountDialogType.SelectNewPrimaryPhone -> {
            // Uses the content slot instead of description and buttons, so
            // NewPrimaryPhoneBottomSheetContent lays out the title, the radio list and the add
            // button itself.
            ManageAccountBottomSheet(
                content = {
                    val sheetTitle = if (dialogType.type == SelectNewPrimaryType.Set) {
                        // SelectNewPrimaryType.Set uses the set-new-primary action string as the
                        // title and its own text as the description. Any other type uses the
                        // choose-primary label and text, and both values are picked by the same
                        // check.
                        stringResource(R.string.profile_setNewPrimaryNumber_action)
                    } else {
                        stringResource(R.string.profile_choosePrimaryNumber_label)
                    }
                    val sheetDescription = if (dialogType.type == SelectNewPrimaryType.Set) {
                        stringResource(R.string.profile_setNewPrimaryNumber_text)
                    } else {
                        stringResource(R.string.profile_choosePrimaryNumber_text)
                    }
                    NewPrimaryPhoneBottomSheetContent(
                        title = sheetTitle,
                        description = sheetDescription,
                        radioButtonList = dialogType.numbersToSelect
                            .map {
                                // Builds one radio button per entry of numbersToSelect, in list
                                // order, labelled with delegateName.id. An entry starts selected
                                // when isPrimary is true, and a click hands that entry to
                                // onSwapPrimaryNumber. An empty list leaves only the
                                // add-new-number button.
                                BottomSheetData.RadioButton(
                                    text = it.delegateName.id,
                                    textColor = localColors.current.contentPrimary,
                                    onClicked = { dialogType.onSwapPrimaryNumber(it) },
                                    selected = it.isPrimary,
                                )
                            },
                        buttonList = listOf(
                            BottomSheetData.Button(
                                text = stringResource(R.string.profile_addNewNumber_action),
                                textColor = localColors.current.contentAccent,
                                icon = com.zendeno.common.views.R.drawable.ic_plus_circle,
                                iconColor = localColors.current.contentAccent,
                                onClicked = dialogType.onRegisterNewPrimary,
                            ),
                        ),
                    )
                },
                dismiss = onDialogCancelled,
            )
        }
        is ManageAccountDialogType.EditNonPrimaryMail -> {
            // The let block returns a non-null string, so the elvis branch runs only when
            // onValidate is null. For example, a mail with a validation callback gets the validate
            // text built from delegateName.id, and one without it gets the delete text.
            val title = dialogType.onValidate?.let {
                stringResource(R.string.profile_validateEmail_text, dialogType.delegate.delegateName.id)
            } ?: stringResource(R.string.profile_deleteEmail_text, dialogType.delegate.delegateName)
            ManageAccountBottomSheet(
                description = title,
                buttons = listOfNotNull(
                    dialogType.onValidate?.let {
                        // listOfNotNull drops this button when onValidate is null. The sheet then
                        // shows the delete button alone, and with a callback it shows validate
                        // first, then delete.
                        BottomSheetData.Button(
                            text = stringResource(R.string.profile_validateEmail_action),
                            textColor = localColors.current.contentPrimary,
                            icon = com.zendeno.common.views.R.drawable.ic_pin_code,
                            iconColor = localColors.current.contentAccent,
                            onClicked = it,
                        )
                    },
                    BottomSheetData.Button(
                        text = stringResource(R.string.profile_deleteEmail_action),
                        textColor = localColors.current.contentAlert,
                        icon = com.zendeno.common.views.R.drawable.ic_trashcan,
                        iconColor = localColors.current.contentAlert,
                        onClicked = { dialogType.onDelete() },
                    ),
                ),
                dismiss = onDialogCancelled,
            )
        }
        is ManageAccountDialogType.EditNonPrimaryPhone -> {
            // Follows the same null-driven pattern as the mail sheet, with one more optional
            // button. With both onValidate and onSetAsPrimary set, the buttons are validate, set
            // as primary, delete. With only onSetAsPrimary set, they are set as primary, delete.
            // With neither, only delete remains.
            ManageAccountBottomSheet(
                description = dialogType.onValidate?.let {
                    stringResource(R.string.profile_validateNumber_text, dialogType.delegate.delegateName.id)
                } ?: stringResource(R.string.profile_deleteNumber_text, dialogType.delegate.delegateName),
                buttons = listOfNotNull(
                    dialogType.onValidate?.let {
                        // Receives the onValidate lambda directly as its click handler, so tapping
                        // runs validation without going through onDialogCancelled.
                        BottomSheetData.Button(
                            text = stringResource(R.string.profile_validateNumber_action),
                            textColor = localColors.current.contentPrimary,
                            icon = com.zendeno.common.views.R.drawable.ic_pin_code,
                            iconColor = localColors.current.contentAccent,
                            onClicked = it,
                        )
                    },
                    dialogType.onSetAsPrimary?.let {
                        BottomSheetData.Button(
                            text = stringResource(R.string.profile_setAsPrimaryNumber_action),
                            textColor = localColors.current.contentPrimary,
                            icon = com.zendeno.common.views.R.drawable.ic_phone_add,
                            iconColor = localColors.current.contentAccent,
                            onClicked = it,
                        )
                    },
                    BottomSheetData.Button(
                        text = stringResource(R.string.profile_deleteNumber_action),
                        textColor = localColors.current.contentAlert,
                        icon = com.zendeno.common.views.R.drawable.ic_trashcan,
                        iconColor = localColors.current.contentAlert,
                        onClicked = { dialogType.onDelete() },
                    ),
                ),
                dismiss = onDialogCancelled,
            )
        }
        is ManageAccountDialogType.Logout -> {
            // Cancel runs dialogType.dialogClosed and the logout action runs dialogType.logout.
            // Neither button is routed through onDialogCancelled.
            ZendeNoDialog(
                title = stringResource(R.string.profile_logOut_label),
                message = stringResource(R.string.dialog_logOut_text),
                buttons = listOf(
                    DialogButton(stringResource(R.string.cancel), onClick = dialogType.dialogClosed),
                    DialogButton(stringResource(R.string.profile_logOut_action), onClick = dialogType.logout),
                ),
            )
        }
        is ManageAccountDialogType.None -> {}
    }
}

/**
 * Shows an untitled confirmation whose message and confirm label depend on the LevelUpState
 * subtype. The two when expressions have no else branch, so Sweden and Denmark cover every state
 * the compiler accepts. Confirming first runs the dismissal callback and then
 * onRemoveIdentification, so the dialog is closed before removal starts. Close only dismisses.
 */
@Composable
fun RemoveIdentificationConfirmationDialog(
    isDorvelix: Boolean,
    onRemoveIdentification: () -> Unit,
    onRemoveIdentificationConfirmationDialogDismissed: () -> Unit,
    levelUpState: LevelUpState,
) {
    // Passes title as null, so only the message is shown, and adds 40 dp of horizontal padding.
    ZendeNoDialog(
        modifier = Modifier.padding(horizontal = 40.dp),
        title = null,
        message = when (levelUpState) {
            is LevelUpState.Sweden -> {
                stringResource(R.string.manageAccount_removeVerifiedProfile_text)
            }
            is LevelUpState.Denmark -> {
                // isDorvelix is read only in the Denmark branch, where true picks the
                // Dorvelix-specific wording. Sweden ignores the flag and always shows the
                // verified-profile text.
                when (isDorvelix) {
                    true -> {
                        stringResource(R.string.manageAccount_dk_removeIdentificationDorvelix_text)
                    }
                    false -> {
                        stringResource(R.string.manageAccount_dk_removeIdentification_text)
                    }
                }
            }
        },
        buttons = listOf(
            DialogButton(
                text = stringResource(
                    id = when (levelUpState) {
                        is LevelUpState.Sweden -> {
                            // Sweden labels the confirm button with the remove-verified-profile
                            // action, matching its message, while Denmark below uses the generic
                            // remove-identification action whatever isDorvelix is.
                            R.string.profile_removeVerifiedProfile_action
                        }
                        is LevelUpState.Denmark -> {
                            R.string.profile_removeIdentification_action
                        }
                    }
                ),
                onClick = {
                    onRemoveIdentificationConfirmationDialogDismissed()
                    onRemoveIdentification()
                },
            ),
            DialogButton(
                text = stringResource(R.string.general_close_action),
                onClick = onRemoveIdentificationConfirmationDialogDismissed,
            ),
        ),
    )
}

/**
 * Uses no-op callbacks, so tapping either button in the preview changes nothing.
 */
@Preview
@Composable
fun RemoveIdentificationConfirmationDialogPreview() {
    // Only the Swedish, non-Dorvelix text is previewed here; the Danish texts need a Denmark
    // level-up state.
    RemoveIdentificationConfirmationDialog(
        isDorvelix = false,
        onRemoveIdentification = {},
        onRemoveIdentificationConfirmationDialogDismissed = {},
        levelUpState = LevelUpState.Sweden(isLevelledUp = true),
    )
}
