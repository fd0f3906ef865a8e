/*
 * Builds the manage-account screen from a ManageAccountViewState and a set of click callbacks, so
 * the screen keeps no state of its own apart from the remembered scroll position. ManageAccount
 * wraps a toolbar and a vertically scrolling column in ZendeNoScaffold, then adds the confirmation
 * dialog and an optional delete-delegate error dialog alongside it. The toolbar picks between the
 * redesigned grey toolbar and the standard one using viewState.redesignV2Enabled. The scrolling
 * content stacks the level-up account card, the delegate section and the account actions in that
 * order. Each user action is handed straight to the caller's lambdas.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.data.LevelUpState
import com.zendeno.profile.manageaccount.DelegateList
import com.zendeno.profile.manageaccount.ManageAccountDialogType
import com.zendeno.profile.manageaccount.ManageAccountViewState
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * Every callback is passed through unchanged to a child composable, so the caller owns all state
 * changes. The error dialog appears only while deleteDelegateError is non-null, so the caller has
 * to clear it in onDeleteDelegateErrorAcknowledged or the dialog stays up.
 */
@Composable
internal fun ManageAccount(
    viewState: ManageAccountViewState,
    onBackClicked: () -> Unit,
    onNordeLorClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState?) -> Unit,
    confirmationDialogType: ManageAccountDialogType,
    onDialogCancelled: () -> Unit,
    onEditPrimaryMailDelegateClicked: (DelegateList.ProfileDelegate) -> Unit,
    onEditPrimaryPhoneDelegateClicked: (DelegateList.ProfileDelegate) -> Unit,
    onEditNonPrimaryMailClicked: (DelegateList.ProfileDelegate) -> Unit,
    onEditNonPrimaryPhoneClicked: (DelegateList.ProfileDelegate) -> Unit,
    onAddMailDelegateClicked: () -> Unit,
    onAddPhoneDelegateClicked: () -> Unit,
    onRemoveIdentificationButtonClicked: (LevelUpState) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    deleteDelegateError: DeleteDelegateError?,
    onDeleteDelegateErrorAcknowledged: () -> Unit,
) {
    // imePadding sits before verticalScroll on the column, so the scrolling area shrinks while the
    // keyboard is open instead of being covered by it. The scroll state is remembered here and
    // survives recomposition.
    ZendeNoScaffold(
        topBar = {
            ManageAccountToolBar(
                onBackClicked = onBackClicked,
                onLearnMoreClicked = onLearnMoreClicked,
                levelUpState = viewState.levelUpState,
                redesignV2Enabled = viewState.redesignV2Enabled,
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .background(LocalColors.current.backgroundPrimary)
                    .fillMaxSize()
                    .imePadding()
                    .verticalScroll(rememberScrollState()),
            ) {
                // The children are placed inside the scrolling Column, so together they form one
                // scrollable list under the toolbar.
                ManageAccountScrollableContent(
                    viewState = viewState,
                    onNordeLorClicked = onNordeLorClicked,
                    onRemoveIdentificationClicked = onRemoveIdentificationButtonClicked,
                    onEditPrimaryMailDelegateClicked = onEditPrimaryMailDelegateClicked,
                    onEditPrimaryPhoneDelegateClicked = onEditPrimaryPhoneDelegateClicked,
                    onEditNonPrimaryMailClicked = onEditNonPrimaryMailClicked,
                    onEditNonPrimaryPhoneClicked = onEditNonPrimaryPhoneClicked,
                    onAddMailDelegateClicked = onAddMailDelegateClicked,
                    onAddPhoneDelegateClicked = onAddPhoneDelegateClicked,
                    onLogoutClicked = onLogoutClicked,
                    onDeleteAccountClicked = onDeleteAccountClicked,
                    onLearnMoreClicked = onLearnMoreClicked,
                )
            }
        },
    )
    // HandleDialog and the delete-error dialog are called after the scaffold and independently of
    // each other. A confirmation dialog and a delete-delegate error can therefore both be shown in
    // the same composition.
    HandleDialog(
        dialogType = confirmationDialogType,
        onDialogCancelled = onDialogCancelled,
        isDorvelix = viewState.hasDorvelix
    )
    
    // Show delete delegate error dialog if needed
    deleteDelegateError?.let { error ->
        DeleteErrorDialog(
            deleteDelegateError = error,
            onAcknowledged = onDeleteDelegateErrorAcknowledged
        )
    }
}

/**
 * Renders the standard toolbar, because redesignV2Enabled keeps its default in this preview.
 * LevelUpState.Sweden(true) is used so the level-up card is drawn.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ManageAccountPreview() {
    ManageAccount(
        viewState = ManageAccountViewState(
            levelUpState = LevelUpState.Sweden(true),
        ),
        onBackClicked = {},
        onNordeLorClicked = {},
        onLearnMoreClicked = {},
        confirmationDialogType = ManageAccountDialogType.None,
        onDialogCancelled = {},
        onEditPrimaryMailDelegateClicked = {},
        onEditPrimaryPhoneDelegateClicked = {},
        onEditNonPrimaryMailClicked = {},
        onEditNonPrimaryPhoneClicked = {},
        onAddMailDelegateClicked = {},
        onAddPhoneDelegateClicked = {},
        onRemoveIdentificationButtonClicked = {},
        onDeleteAccountClicked = {},
        onLogoutClicked = {},
        deleteDelegateError = null,
        onDeleteDelegateErrorAcknowledged = {},
    )
}

/**
 * Same setup as the preview above, except redesignV2Enabled is true, so ManageAccountToolBar takes
 * its grey-toolbar branch.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ManageAccountGreyToolbarPreview() {
    ManageAccount(
        viewState = ManageAccountViewState(
            levelUpState = LevelUpState.Sweden(true),
            redesignV2Enabled = true,
        ),
        onBackClicked = {},
        onNordeLorClicked = {},
        onLearnMoreClicked = {},
        confirmationDialogType = ManageAccountDialogType.None,
        onDialogCancelled = {},
        onEditPrimaryMailDelegateClicked = {},
        onEditPrimaryPhoneDelegateClicked = {},
        onEditNonPrimaryMailClicked = {},
        onEditNonPrimaryPhoneClicked = {},
        onAddMailDelegateClicked = {},
        onAddPhoneDelegateClicked = {},
        onRemoveIdentificationButtonClicked = {},
        onDeleteAccountClicked = {},
        onLogoutClicked = {},
        deleteDelegateError = null,
        onDeleteDelegateErrorAcknowledged = {},
    )
}

/**
 * An API error wrapping ApiError.NetworkError passes both checks in DeleteErrorDialog, so this
 * preview shows the no-connection text.
 */
@Preview
@Composable
fun TestDeleteDelegateError() {
    DeleteErrorDialog(
        deleteDelegateError = DeleteDelegateError.DeleteDelegateApiError(ApiError.NetworkError),
        onAcknowledged = {},
    )
}

/**
 * Shows a single OK button. Tapping it or dismissing the dialog calls the same onAcknowledged, so
 * both paths clear the error the same way.
 */
@Composable
private fun DeleteErrorDialog(
    deleteDelegateError: DeleteDelegateError,
    onAcknowledged: () -> Unit,
) {
    // Only an API error whose apiError reports isNetworkError gets the no-connection text. For
    // example, DeleteDelegateApiError(ApiError.NetworkError) shows general_noConnection_text,
    // while any other DeleteDelegateError subtype, or an API error that is not a network error,
    // falls back to error_message_generic.
    val resource = if (
        deleteDelegateError is DeleteDelegateError.DeleteDelegateApiError
        && deleteDelegateError.apiError.isNetworkError
    ) {
        R.string.general_noConnection_text
    } else {
        R.string.error_message_generic
    }
    AlertDialog(
        onDismissRequest = { onAcknowledged() },
        confirmButton = {
            TextButton(onClick = onAcknowledged) {
                Text(text = stringResource(R.string.ok))
            }
        },
        text = { Text(text = stringResource(resource)) },
    )
}

/**
 * Emits the three sections one after another with no container of its own, so they stack inside
 * the caller's Column. Edit and add callbacks are renamed as they are passed on, for example
 * onEditNonPrimaryMailClicked becomes onEditNonPrimaryMailDelegateClicked.
 */
@Composable
private fun ManageAccountScrollableContent(
    viewState: ManageAccountViewState,
    onNordeLorClicked: () -> Unit,
    onRemoveIdentificationClicked: (LevelUpState) -> Unit,
    onEditPrimaryMailDelegateClicked: (DelegateList.ProfileDelegate) -> Unit,
    onEditPrimaryPhoneDelegateClicked: (DelegateList.ProfileDelegate) -> Unit,
    onEditNonPrimaryMailClicked: (DelegateList.ProfileDelegate) -> Unit,
    onEditNonPrimaryPhoneClicked: (DelegateList.ProfileDelegate) -> Unit,
    onAddMailDelegateClicked: () -> Unit,
    onAddPhoneDelegateClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState?) -> Unit,
) {
    // The level-up card is skipped entirely when levelUpState is null. waitForResultAnimation is
    // passed as forceIdentify.
    viewState.levelUpState?.let { levelUpState ->
        LevelUpAccount(
            levelUpState = levelUpState,
            onNordeLorClicked = onNordeLorClicked,
            onLearnMoreClicked = onLearnMoreClicked,
            forceIdentify = viewState.waitForResultAnimation,
            displayAddress = viewState.address,
            familyName = viewState.familyName,
            firstName = viewState.firstName,
        )
    }

    AddDelegatesSection(
        onLearnMoreClicked = onLearnMoreClicked,
        viewState = viewState,
        onEditPrimaryMailDelegateClicked = onEditPrimaryMailDelegateClicked,
        onEditNonPrimaryMailDelegateClicked = onEditNonPrimaryMailClicked,
        onAddMailDelegateClicked = onAddMailDelegateClicked,
        onEditPrimaryPhoneDelegateClicked = onEditPrimaryPhoneDelegateClicked,
        onEditNonPrimaryPhoneDelegateClicked = onEditNonPrimaryPhoneClicked,
        onAddPhoneDelegateClicked = onAddPhoneDelegateClicked
    )

    AccountActions(
        viewState = viewState,
        onDeleteAccountClicked = onDeleteAccountClicked,
        onRemoveIdentificationClicked = onRemoveIdentificationClicked,
        onLogoutClicked = onLogoutClicked,
    )
}

/**
 * Both branches use the same title, back action and learn-more rule; they differ only in the
 * toolbar composable used and the help icon's tint.
 */
@Composable
private fun ManageAccountToolBar(
    onBackClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState?) -> Unit,
    levelUpState: LevelUpState?,
    redesignV2Enabled: Boolean,
) {
    val title = stringResource(R.string.profile_manageAccount_action)
    // A null levelUpState or a false isLevelledUp both give false here, so the help icon appears
    // only for a levelled-up state.
    val shouldShowLearnMore = levelUpState?.isLevelledUp == true

    // This branch returns early so that the standard toolbar below is never drawn as well.
    if (redesignV2Enabled) {
        // The redesigned toolbar tints the help icon with the accent color
        val endIcons = listOfNotNull(
            if (shouldShowLearnMore) {
                Toolbar.EndIcon(
                    iconRes = com.zendeno.common.views.R.drawable.ic_question_circle,
                    iconTint = LocalColors.current.contentAccent,
                    onClick = { onLearnMoreClicked(levelUpState) },
                    enabled = true,
                )
            } else {
                null
            },
        )
        GreyToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = title,
            endIcons = endIcons,
            navIcon = { GreyToolbarBackButton(backClicked = onBackClicked) },
        )
        return
    }

    // listOfNotNull turns the conditional icon into either an empty list or a one-item list. The
    // click passes the same levelUpState the icon was shown for.
    val endIcons = listOfNotNull(
        if (shouldShowLearnMore) {
            Toolbar.EndIcon(
                iconRes = com.zendeno.common.views.R.drawable.ic_question_circle,
                onClick = { onLearnMoreClicked(levelUpState) },
                enabled = true,
            )
        } else {
            null
        },
    )
    Toolbar(
        modifier = Modifier.statusBarsPadding(),
        title = title,
        endIcons = endIcons,
        navIcon = {
            ToolbarBackButton(
                backClicked = onBackClicked,
            )
        },
    )
}
