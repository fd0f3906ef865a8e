/*
 * Renders a booking confirmation screen in Compose, built from a list of sections that come from
 * the view model's state. A toolbar sits at the top, a submit button is pinned to the bottom, and
 * a modal bottom sheet overlays both, all inside one ConstraintLayout. Section taps either call
 * the view model, set the local dialog state `showRemoveLukDialog`, or set `bottomSheetViewData`,
 * which picks what the sheet shows. The sheet opens and closes according to
 * `viewState.isLocalityPickerShowing`, and every close is reported back through
 * `onBottomSheetPickerClosed`. Keyboard visibility, focus and list scrolling are kept in step
 * through effects keyed on the IME state.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R
import com.zendeno.flex.deliverytorecipient.confirmation.BottomSheetViewData
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientListItem
import com.zendeno.flex.deliverytorecipient.confirmation.RemoveLukDialogType
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.GradientBottom
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.flex.DriverInstructionBottomSheet
import com.zendeno.flex.deliverytorecipient.confirmation.TermsAndConditionSection
import com.zendeno.flex.deliverytorecipient.confirmation.MessageToDriverSection
import com.zendeno.flex.deliverytorecipient.confirmation.LukSection
import com.zendeno.flex.deliverytorecipient.confirmation.LocalitySection
import com.zendeno.flex.deliverytorecipient.confirmation.HeavyItemBubbleSection
import com.zendeno.flex.deliverytorecipient.confirmation.AnnouncementSection
import app.flex.delivery.PhoneSection
import com.zendeno.flex.deliverytorecipient.confirmation.TimeSlotSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The screen's entry composable; `model` defaults to the Hilt-provided instance, `enabled` is only
 * handed to `ToolbarContent`, and `navigate` is passed on to the time slot, phone and submit
 * callbacks.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun FlexDeliveryToRecipientConfirmation2(
    model: FlexDeliveryToRecipientConfirmationViewModel2 = hiltViewModel(),
    navigate: (FlexScreen) -> Unit,
    onNavigationIconClicked: () -> Unit,
    enabled: Boolean,
) {
    // This scope is tied to the composition, so coroutines started from click handlers here are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The same list state is read by the IME effect, which scrolls to the end, and is passed to
    // `ValidateAndSubmitLauncher`.
    val listState = rememberLazyListState()
    // The launcher is handed to `TermsAndConditionsClick`; only a `RESULT_OK` result from the
    // started activity marks the terms as accepted, and any other result code leaves the state
    // unchanged.
    val termsAndConditionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            model.onTermsAccepted()
        }
    }

    // Each emission of `viewStateFlow` triggers a recomposition, and `viewState` is passed by
    // value into the callback factories below.
    val viewState by model.viewStateFlow.collectAsState()

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester survives recompositions; it is attached to the
    // message-to-driver sections and focused after the dialog's Continue button.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Reading the insets here makes the composable recompose when the keyboard appears or
    // disappears, which restarts the effect below.
    val isImeVisible = WindowInsets.isImeVisible

    // Runs again on every keyboard change: hiding the keyboard clears focus so no field keeps its
    // cursor, and showing it scrolls towards the end of the list, where the focused field is
    // expected.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus()
        } else {
            // The scroll runs in the composition scope rather than the effect's own coroutine, so
            // a fast second keyboard change cancels the effect but not a scroll already started.
            scope.launch {
                listState.scrollToItem(listState.layoutInfo.totalItemsCount)
            }
        }
    }

    // `null` means no dialog is shown; a non-null value picks which of the two dialogs below is
    // drawn, and every button and dismiss path sets it back to `null`.
    var showRemoveLukDialog by remember { mutableStateOf<RemoveLukDialogType?>(null) }
    showRemoveLukDialog?.let { type ->
        when (type) {
            // Confirming removal calls `onLukToggled` and then closes; Cancel and outside dismiss
            // only close.
            RemoveLukDialogType.Luk -> {
                ZendeNoDialog(
                    title = stringResource(id = R.string.flex_home_delivery_luk_dialog_title),
                    message = stringResource(id = R.string.flex_home_delivery_luk_dialog_message),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(id = R.string.cancel),
                            onClick = remember(showRemoveLukDialog) {
                                { showRemoveLukDialog = null }
                            },
                        ),
                        DialogButton(
                            text = stringResource(id = R.string.general_remove_action),
                            isCritical = true,
                            onClick = {
                                model.onLukToggled()
                                showRemoveLukDialog = null
                            },
                        ),
                    ),
                    onDismiss = remember(showRemoveLukDialog) {
                        { showRemoveLukDialog = null }
                    },
                )
            }

            // Continue also calls `onLukToggled`, then moves focus to the message field so the
            // user can type right away.
            RemoveLukDialogType.MessageToDriver -> {
                ZendeNoDialog(
                    title = stringResource(id = R.string.flex_home_delivery_driver_instruction_dialog_title),
                    message = stringResource(id = R.string.flex_home_delivery_driver_instruction_dialog_message),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(id = R.string.cancel),
                            onClick = remember(showRemoveLukDialog) {
                                { showRemoveLukDialog = null }
                            },
                        ),
                        DialogButton(
                            text = stringResource(id = R.string.continue_action),
                            onClick = {
                                model.onLukToggled()
                                showRemoveLukDialog = null
                                scope.launch {
                                    // Launched rather than called directly, so the focus request
                                    // runs after the click handler returns; `requestFocus` throws
                                    // if the requester is not attached to any composed field at
                                    // that moment.
                                    focusRequester.requestFocus()
                                }
                            },
                        ),
                    ),
                    onDismiss = remember(showRemoveLukDialog) {
                        { showRemoveLukDialog = null }
                    },
                )
            }
        }
    }

    // Starts as `List`, which draws nothing in the sheet; section callbacks replace it, and it is
    // not reset when the sheet hides, so the last content stays until a new value is set.
    var bottomSheetViewData by remember { mutableStateOf<BottomSheetViewData>(BottomSheetViewData.List) }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The refs name each child so that the constraints below can link them to one another.
        val (toolbar, mainColumn, bottomButton, bottomGradient, bottomSpacer) = createRefs()
        // The barrier sits at whichever top edge is higher, the button's or the IME spacer's, so
        // the list always ends above both the button and an open keyboard.
        val topBarrier = createTopBarrier(bottomButton, bottomSpacer)

        Toolbar(
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(toolbar) {
                    // Only the top is constrained; `statusBarsPadding` keeps the toolbar clear of
                    // the status bar.
                    top.linkTo(parent.top)
                },
            title = stringResource(id = R.string.flex_update_booking_title),
            backgroundColor = SolidColor(LocalColors.current.searchBackgroundOnSurfaceElevated),
            foregroundColor = LocalColors.current.contentPrimary,
        ) {
            // The toolbar's slot content receives the enabled flag and the back-navigation
            // callback.
            ToolbarContent(enabled, onNavigationIconClicked)
        }

        LazyColumn(modifier = Modifier
            .constrainAs(mainColumn) {
                top.linkTo(toolbar.bottom)
                // The list's bottom tracks the barrier, so it shrinks when the keyboard spacer
                // grows taller than the button area.
                bottom.linkTo(topBarrier)
                // fillToConstraints bounds the list between the toolbar and the barrier. Without a
                // fixed height, the lazy list would be measured with unbounded height.
                height = Dimension.fillToConstraints
            }
            .padding(top = 16.dp),
            state = listState,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Each list item is drawn according to its type; types with no branch fall into `else`
            // and draw nothing.
            items(viewState.listItems) { item ->
                when (item) {
                    is FlexDeliveryToRecipientListItem.Header -> {
                        Header2(address = item.address)
                    }

                    is FlexDeliveryToRecipientListItem.TimeSlot -> {
                        // Keyed on `navigate`, so the callback is rebuilt only when a new navigate
                        // lambda arrives.
                        TimeSlotSection(timeSlot = item, onClick = remember(navigate) { OpenTimeSlotSelection(navigate) })
                    }

                    is FlexDeliveryToRecipientListItem.Luk -> {
                        // The click factory receives setters for both the dialog state and the
                        // sheet content, so a tap can open either one.
                        LukSection(luk = item, onClick = OnLukClick(
                            item,
                            model,
                            { showRemoveLukDialog = it },
                            { bottomSheetViewData = it }
                        ))
                    }

                    is FlexDeliveryToRecipientListItem.Locality -> {
                        LocalitySection(
                            locality = item,
                            onClick = LocalityListClick(model) { bottomSheetViewData = it },
                        )
                    }

                    is FlexDeliveryToRecipientListItem.HeavyItem -> {
                        HeavyItemBubbleSection(heavyItem = item)
                    }

                    is FlexDeliveryToRecipientListItem.TermsAndCondition -> {
                        // The checkbox state comes from `viewState.isTermsAndConditionAccepted`
                        // rather than from the item, so an activity result accepted at the
                        // launcher above updates it too.
                        TermsAndConditionSection(
                            data = item.data,
                            checked = viewState.isTermsAndConditionAccepted,
                            onCheckedChanged = TermsToggleClick(model)
                        )
                    }

                    is FlexDeliveryToRecipientListItem.Announcement -> {
                        AnnouncementSection(
                            item = item,
                            onClick = LocalityAnnouncementClick(model) { bottomSheetViewData = it },
                        )
                    }

                    is FlexDeliveryToRecipientListItem.AccessCode -> MessageToDriverSection(
                        value = item.value,
                        modifiable = item.modifiable,
                        maxLength = item.maxLength,
                        focusRequester = focusRequester,
                        title = stringResource(id = R.string.flex_home_delivery_access_code),
                        onClick = if (item.showMessageToDriverDialogOnClick) {
                            // `onClick` is only set when the item asks for the dialog; otherwise
                            // `null` is passed and the section gets no click handler.
                            remember { MessageToDriverDialogClick { showRemoveLukDialog = it } }
                        } else null,
                        onChange = AccessCodeChange(model)
                    )

                    is FlexDeliveryToRecipientListItem.DriverInstruction -> MessageToDriverSection(
                        value = item.value,
                        modifiable = item.modifiable,
                        maxLength = item.maxLength,
                        focusRequester = focusRequester,
                        title = stringResource(id = R.string.flex_home_delivery_access_code),
                        onClick = if (item.showMessageToDriverDialogOnClick) {
                            // Same pattern as the access-code item, but with the alternate dialog
                            // factory and `MessageToDriverChange` for edits.
                            remember { MessageToDriverDialogClickAlt { showRemoveLukDialog = it } }
                        } else null,
                        onChange = MessageToDriverChange(model)
                    )

                    is FlexDeliveryToRecipientListItem.Phone -> {
                        // The phone callback is given the current IME visibility and the keyboard
                        // controller along with `navigate`.
                        PhoneSection(
                            phone = item,
                            onClick = LaunchHideKeyboard(
                                scope,
                                isImeVisible,
                                keyboardController,
                                navigate
                            ),
                        )
                    }

                    else -> {}
                }
            }
        }

        // Has zero height while the keyboard is hidden and grows to the keyboard's height when it
        // is shown; it draws nothing and only feeds the barrier.
        Spacer(
            modifier = Modifier
                .imePadding()
                .constrainAs(bottomSpacer) {
                    bottom.linkTo(parent.bottom)
                },
        )

        // Anchored directly above the button and declared after the list, so it is drawn over the
        // list's lower edge.
        GradientBottom(
            modifier = Modifier.constrainAs(bottomGradient) {
                bottom.linkTo(bottomButton.top)
            },
        )

        // The button's bottom is linked to the parent; the fixed padding comes first and the
        // navigation bar inset is added inside it, keeping the button above the system navigation
        // bar.
        PrimaryButton(
            modifier = Modifier
                .constrainAs(bottomButton) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            text = stringResource(id = R.string.flex_update_booking_title),
            onClick = ValidateAndSubmitLauncher(
                scope,
                model,
                listState,
                viewState,
                navigate
            )
        )

        // Starts hidden; with `skipHalfExpanded`, `show()` goes straight to fully expanded.
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        // The view model's flag drives the sheet. The keyboard is hidden before `show()` is
        // called, and focus is cleared after `hide()`. Both calls suspend until their animation
        // ends, and a change of the flag mid-animation cancels the running one.
        LaunchedEffect(viewState.isLocalityPickerShowing) {
            if (!viewState.isLocalityPickerShowing) {
                bottomSheetState.hide()
                focusManager.clearFocus()
            } else {
                keyboardController?.hide()
                bottomSheetState.show()
            }
        }

        // Fires whenever the sheet stops being visible, including a swipe-down dismiss, since
        // gestures are enabled. It also runs once on first composition, because the sheet starts
        // hidden, so `onBottomSheetPickerClosed` is called at least once when the screen opens.
        LaunchedEffect(bottomSheetState.isVisible) {
            if (!bottomSheetState.isVisible) {
                keyboardController?.hide()
                model.onBottomSheetPickerClosed()
            }
        }

        // The main content slot is empty because the screen is drawn by the sibling children; the
        // scaffold comes last, so its sheet is drawn above them.
        ZendeNoModalBottomSheetLayoutScaffold(
            sheetState = bottomSheetState,
            sheetContent = {
                when (val data = bottomSheetViewData) {
                    is BottomSheetViewData.DriverInstructionMessage -> DriverInstructionModal(
                        scope,
                        bottomSheetState,
                        data.message,
                        data.maxLength,
                        remember { { message -> model.onDriverInstructionMessageEntered(message) } }
                    )
                    is BottomSheetViewData.LocalityPicker -> ShowLocalityPicker(
                        bottomSheetViewData = data,
                        onClick = remember { { pickerItem -> model.onLocalityPicked(pickerItem) } },
                        onQueryChanged = remember { { query -> model.onLocalitySearchQueryChanged(query) } }
                    )
                    is BottomSheetViewData.ReadMoreStreetInfo -> InfoDialog(
                        context = context,
                        url = data.url,
                        onDismissDialogRequest = remember(bottomSheetState) { HideBottomSheetAction(bottomSheetState) },
                        title = data.title,
                        message = data.message,
                        phoneNumber = data.phoneNumber,
                        closeText = data.closeText,
                        onLaunchPhoneNumber = remember(
                            scope,
                            bottomSheetState
                        ) { LaunchPhoneDialer(scope, bottomSheetState, model) }
                    )
                    is BottomSheetViewData.TermsAndCondition -> ShowMarkdown(
                        title = data.data.title,
                        markdown = data.data.markdown,
                        contentLastLabel = "",
                        buttonEnabled = true,
                        hideButton = false,
                        onClickFullTerms = remember(
                            scope,
                            model,
                            context,
                            termsAndConditionsLauncher
                        ) {
                            // The launcher is passed on so that opening the full terms can start
                            // an external activity whose result comes back through the callback
                            // above.
                            TermsAndConditionsClick(
                                scope,
                                model,
                                context,
                                termsAndConditionsLauncher
                            )
                        },
                        onClickDialogButton = remember(scope, bottomSheetState, model) {
                            // This factory receives `viewState` from the composition in which this
                            // remember first ran, along with the scope, the sheet state and the
                            // model.
                            TermsAndConditionsConfirm(
                                scope,
                                bottomSheetState,
                                model,
                                viewState
                            )
                        }
                    )
                    is BottomSheetViewData.LukInfo -> InfoDialog(
                        context = context,
                        url = data.linkUrl,
                        onDismissDialogRequest = ResetSelectedPickerAction(bottomSheetState = bottomSheetState, model = model),
                        title = data.title,
                        message = data.message,
                        phoneNumber = data.phoneNumber,
                        closeText = data.closeText,
                        onLaunchPhoneNumber = remember(
                            scope,
                            bottomSheetState
                        ) { LaunchPhoneDialer(scope, bottomSheetState, model) }
                    )
                    // `List` is the initial, empty state, and leaves the sheet without content.
                    BottomSheetViewData.List -> {}
                }
            },
            content = {},
            sheetGesturesEnabled = true,
        )
    }

}

/**
 * Adapts the sheet to `DriverInstructionBottomSheet`: a `null` message becomes an empty string,
 * and the close action launches `hide()` in the given scope because `hide` is a suspend function
 * that cannot be called from a plain callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DriverInstructionModal(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    message: String?,
    maxLength: Int,
    onNewAccessCode: (String) -> Unit,
) {
    // Arguments are passed by position, so their order must match the callee's parameter order:
    // message, max length, close, then the text callback.
    DriverInstructionBottomSheet(
        message ?: "",
        maxLength,
        { scope.launch { sheetState.hide() } },
        onNewAccessCode
    )
}
