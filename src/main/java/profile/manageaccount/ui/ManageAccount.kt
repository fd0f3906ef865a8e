/*
 * Renders the manage-account screen as a scaffold with a toolbar and one scrolling column, with
 * dialogs composed after the scaffold. ManageAccount gets all of its state and every click
 * callback from its caller. It holds nothing of its own except a focus requester, and passes the
 * callbacks unchanged to the toolbar and the scrollable content. The column stacks the level-up
 * section, the delegates section and the account actions, in that order. The level-up section
 * appears only when a level-up state exists.
 */
package profile.manageaccount.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.res.stringResource
import app.ui.compose.EndIcon
import app.ui.compose.LocalThemeColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarBackButton
import app.resources2.StringIds
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.LevelUpState
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError
import d1.a
import d1.c
import profile.delegate.DialogType
import profile.delegate.ManageAccountViewState

@Composable
private fun DeleteErrorDialog(error: DeleteDelegateError, onOkClicked: () -> Unit) {
    // Only an API error that reports a network failure gets the no-connection text. Every other
    // DeleteDelegateError, including other subtypes, falls back to the generic message.
    val errorMessage = if (error is DeleteDelegateError.DeleteDelegateApiError && error.apiError.isNetworkError) {
        StringIds.general_noConnection_text
    } else {
        StringIds.error_message_generic
    }
    // Dismissing the dialog from outside calls the same callback as the OK button, so the caller
    // sees one acknowledgement path either way.
    AlertDialog(
        onDismissRequest = { onOkClicked() },
        confirmButton = {
            TextButton(onClick = onOkClicked) {
                Text(stringResource(StringIds.button_ok))
            }
        },
        text = { Text(stringResource(errorMessage)) },
    )
}

/**
 * Stateless entry point: every visible change depends on the caller changing viewState,
 * confirmationDialogType or deleteDelegateError and recomposing.
 */
@Composable
internal fun ManageAccount(
    viewState: ManageAccountViewState,
    onBackClicked: () -> Unit,
    onNordeLorClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState?) -> Unit,
    confirmationDialogType: DialogType,
    onDialogCancelled: () -> Unit,
    onEditPrimaryMailDelegateClicked: (levelUpState: LevelUpState) -> Unit,
    onEditPrimaryPhoneDelegateClicked: (levelUpState: LevelUpState) -> Unit,
    onEditNonPrimaryMailClicked: (levelUpState: LevelUpState) -> Unit,
    onEditNonPrimaryPhoneClicked: (levelUpState: LevelUpState) -> Unit,
    onAddMailDelegateClicked: () -> Unit,
    onAddPhoneDelegateClicked: () -> Unit,
    onRemoveIdentificationButtonClicked: (levelUpState: LevelUpState) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    deleteDelegateError: DeleteDelegateError?,
    onDeleteDelegateErrorAcknowledged: () -> Unit,
) {
    // Remembering the requester keeps one instance across recompositions, so the modifier and the
    // effect below refer to the same object.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when the screen enters composition and not on later
    // recompositions, so focus moves to the column only on first display.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // In the modifier chain, focusRequester comes before focusTarget so the requester binds to
    // that target. verticalScroll comes last, so background and width apply to the outer,
    // non-scrolling bounds.
    ZendeNoScaffold(
        topBar = { ManageAccountToolBar(onBackClicked, onLearnMoreClicked, viewState.levelUpState) },
        content = {
            Column(
                modifier = Modifier
                    .background(LocalThemeColors.current.background)
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .focusTarget()
                    .a()
                    .verticalScroll(rememberScrollState()),
            ) {
                ManageAccountScrollableContent(
                    onNordeLorClicked = onNordeLorClicked,
                    onEditPrimaryMailDelegateClicked = onEditPrimaryMailDelegateClicked,
                    onEditPrimaryPhoneDelegateClicked = onEditPrimaryPhoneDelegateClicked,
                    onEditNonPrimaryMailClicked = onEditNonPrimaryMailClicked,
                    onEditNonPrimaryPhoneClicked = onEditNonPrimaryPhoneClicked,
                    onAddMailDelegateClicked = onAddMailDelegateClicked,
                    onAddPhoneDelegateClicked = onAddPhoneDelegateClicked,
                    onRemoveIdentificationButtonClicked = onRemoveIdentificationButtonClicked,
                    onDeleteAccountClicked = onDeleteAccountClicked,
                    onLogoutClicked = onLogoutClicked,
                    onLearnMoreClicked = onLearnMoreClicked,
                    viewState = viewState,
                )
            }
        },
    )
    // handleDialog reads the delete-error state from viewState. The error dialog below is driven
    // by the separate deleteDelegateError argument, so the two are independent inputs.
    handleDialog(confirmationDialogType, onDialogCancelled, viewState.deleteDelegateErrorState)
    // A null error shows nothing. Otherwise the dialog stays composed on every recomposition until
    // the caller passes null again.
    if (deleteDelegateError != null) {
        DeleteErrorDialog(deleteDelegateError, onDeleteDelegateErrorAcknowledged)
    }
}

/**
 * onLearnMoreClicked takes a non-null state here. ManageAccount's callback, which accepts
 * LevelUpState?, still fits because a function with a nullable parameter is a subtype of one with
 * the non-null parameter.
 */
@Composable
private fun ManageAccountScrollableContent(
    viewState: ManageAccountViewState,
    onNordeLorClicked: () -> Unit,
    onRemoveIdentificationButtonClicked: (levelUpState: LevelUpState) -> Unit,
    onEditPrimaryMailDelegateClicked: (levelUpState: LevelUpState) -> Unit,
    onEditPrimaryPhoneDelegateClicked: (levelUpState: LevelUpState) -> Unit,
    onEditNonPrimaryMailClicked: (levelUpState: LevelUpState) -> Unit,
    onEditNonPrimaryPhoneClicked: (levelUpState: LevelUpState) -> Unit,
    onAddMailDelegateClicked: () -> Unit,
    onAddPhoneDelegateClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState) -> Unit,
) {
    // With no level-up state the whole level-up block is skipped, so the delegates section becomes
    // the first item in the column.
    viewState.levelUpState?.let { levelUp ->
        levelUpAccount(
            levelUp = levelUp,
            onNordeLorClicked = onNordeLorClicked,
            onLearnMoreClicked = onLearnMoreClicked,
            waitForResultAnimation = viewState.waitForResultAnimation,
            address = viewState.address,
            familyName = viewState.familyName,
            firstName = viewState.firstName,
        )
    }
    AddDelegatesSection(
        onLearnMoreClicked = onLearnMoreClicked,
        viewState = viewState,
        onEditPrimaryMailDelegateClicked = onEditPrimaryMailDelegateClicked,
        onEditNonPrimaryMailClicked = onEditNonPrimaryMailClicked,
        onAddMailDelegateClicked = onAddMailDelegateClicked,
        onEditPrimaryPhoneDelegateClicked = onEditPrimaryPhoneDelegateClicked,
        onEditNonPrimaryPhoneClicked = onEditNonPrimaryPhoneClicked,
        onAddPhoneDelegateClicked = onAddPhoneDelegateClicked,
    )
    // Account actions always render, even without a level-up state, and receive the full
    // viewState.
    AccountActions(
        viewState = viewState,
        onRemoveIdentificationButtonClicked = onRemoveIdentificationButtonClicked,
        onDeleteAccountClicked = onDeleteAccountClicked,
        onLogoutClicked = onLogoutClicked,
    )
}

/**
 * Builds the toolbar title from a fixed string resource and attaches a back button that calls
 * onBackClicked.
 */
@Composable
private fun ManageAccountToolBar(
    onBackClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState?) -> Unit,
    levelUpState: LevelUpState?,
) {
    val title = stringResource(StringIds.profile_manageAccount_action)
    // The help icon is only shown once the account has been levelled up
    val endIcons = listOfNotNull(
        EndIcon(
            iconRes = DrawableIds.ic_question_circle,
            onClick = { onLearnMoreClicked(levelUpState) },
            enabled = true,
        ).takeIf { levelUpState?.isLevelledUp() == true },
    )
    // takeIf yields null when levelUpState is null or not levelled up, and listOfNotNull drops
    // that null. In that case the toolbar receives an empty endIcons list and shows no trailing
    // icon.
    styledToolbar(
        modifier = Modifier.c(),
        title = title,
        endIcons = endIcons,
        navigationIcon = {
            toolbarBackButton(onClick = onBackClicked)
        },
    )
}
