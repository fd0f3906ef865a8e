/*
 * Renders a booking-confirmation screen as a Compose function that takes its list of sections from
 * the view model's `viewStateFlow` and draws them in a `LazyColumn`. User actions inside each
 * section go to the model or to the `navigate` callback. Two pieces of UI state live here rather
 * than in the model: which confirmation dialog is open, and which content the modal bottom sheet
 * shows. The model opens and closes the sheet through view-state flags, and two `LaunchedEffect`s
 * link those flags to `modalState`. The primary button hands the live view state and the list
 * state to `ScrollToInvalidItemLauncher`.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.ui.compose.DialogButton
import app.ui.compose.GradientBottom
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Toolbar
import kotlinx.coroutines.launch

/**
 * The opt-ins cover `rememberModalBottomSheetState`/`ModalBottomSheetValue` (Material) and
 * `WindowInsets.isImeVisible` (layout). `model` defaults to a Hilt-scoped instance. `showBackIcon`
 * only picks the toolbar icon style, while `onNavigationIconClicked` handles its click.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
@Suppress("LongMethod", "ComplexMethod")
public fun FlexDeliveryToRecipientConfirmation(
    model: FlexDeliveryToRecipientConfirmationViewModel = hiltViewModel(),
    navigate: (FlexScreen) -> Unit,
    onNavigationIconClicked: () -> Unit,
    showBackIcon: Boolean
) {
    // This scope is bound to the composition and is cancelled when the screen leaves it. It runs
    // the focus request, the keyboard-open scroll, and the helpers that receive it.
    val coroutineScope = rememberCoroutineScope()
    // The `LazyColumn` and the scroll helpers must get this same instance so that scrolling moves
    // the list that is on screen.
    val listState = rememberLazyListState()

    // Only `RESULT_OK` calls `onTermsAccepted`; a cancelled or any other result leaves the state
    // unchanged. The launcher is handed to `BottomSheetContent`, which starts the activity.
    val file = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            model.onTermsAccepted()
        }
    }

    // The `State` object itself is kept and passed to helpers, so they read the value current at
    // call time instead of a copy captured at composition.
    val viewStateState = model.viewStateFlow.collectAsState()
    val viewState by viewStateState
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // A single requester is attached to the message-to-driver fields below and is requested after
    // the message-to-driver dialog's continue button.
    val focusRequester = remember { FocusRequester() }

    val keyboard = LocalSoftwareKeyboardController.current
    // Reading `isImeVisible` in composition recomposes the screen whenever the keyboard shows or
    // hides, which restarts the effect below.
    val isKeyboardOpen = WindowInsets.isImeVisible

    // `null` means no dialog is shown; a non-null value selects which confirmation dialog is
    // drawn.
    var removeLukDialogType by remember { mutableStateOf<RemoveLukDialogType?>(null) }
    // This is held as a `MutableState` rather than only through a delegate, so
    // `BottomSheetContent` can read and write the same value. It starts as `List`.
    val bottomSheetDataState = remember { mutableStateOf<BottomSheetViewData?>(BottomSheetViewData.List) }
    var bottomSheetData by bottomSheetDataState

    // When the keyboard closes, clearing focus takes the caret out of any text field. When it
    // opens, the scroll is launched in the composition scope, not the effect's own scope, so a
    // later keyboard change does not cancel it.
    LaunchedEffect(isKeyboardOpen) {
        if (!isKeyboardOpen) {
            focusManager.clearFocus()
        } else {
            coroutineScope.launch { ScrollToLastItemEffect(listState) }
        }
    }

    // Every button and dismiss path resets the type to `null`; otherwise the dialog would be drawn
    // again on the next recomposition.
    if (removeLukDialogType != null) {
        when (removeLukDialogType) {
            RemoveLukDialogType.Luk -> {
                ZendeNoDialog(
                    title = stringResource(R.string.flex_home_delivery_luk_dialog_title),
                    message = stringResource(R.string.flex_home_delivery_luk_dialog_message),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(R.string.cancel),
                            onClick = { removeLukDialogType = null },
                        ),
                        DialogButton(
                            text = stringResource(R.string.general_remove_action),
                            onClick = {
                                model.onLukToggled()
                                removeLukDialogType = null
                            },
                        ),
                    ),
                    onDismiss = { removeLukDialogType = null },
                )
            }
            // Continue calls `onLukToggled` and then asks for focus on the message field. The
            // request is launched, so it runs after the click handler has returned.
            RemoveLukDialogType.MessageToDriver -> {
                ZendeNoDialog(
                    title = stringResource(R.string.flex_home_delivery_driver_instruction_dialog_title),
                    message = stringResource(R.string.flex_home_delivery_driver_instruction_dialog_message),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(R.string.cancel),
                            onClick = { removeLukDialogType = null },
                        ),
                        DialogButton(
                            text = stringResource(R.string.continue_action),
                            onClick = {
                                model.onLukToggled()
                                removeLukDialogType = null
                                coroutineScope.launch {
                                    focusRequester.requestFocus()
                                }
                            },
                        ),
                    ),
                    onDismiss = { removeLukDialogType = null },
                )
            }
            else -> Unit
        }
    }

    // Vertical layout: toolbar at the top, list in the middle, button pinned to the bottom, and a
    // keyboard-sized spacer also pinned to the bottom.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (toolbar, content, bottomButton, bottomGradient, imeSpacer) = createRefs()
        // The barrier takes the higher of the button's top and the spacer's top. For example, with
        // the button top 96dp above the bottom and the keyboard 280dp tall, the list ends 280dp
        // up; with the keyboard hidden, it ends at the button.
        val bottomBarrier = createTopBarrier(bottomButton, imeSpacer)
        Toolbar(
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(toolbar) { top.linkTo(parent.top) },
            title = stringResource(R.string.flex_update_booking_title),
            navIcon = {
                ToolbarNavigationButton(
                    isBack = showBackIcon,
                    onClick = onNavigationIconClicked,
                ).invoke()
            },
        )
        // Linked between the toolbar and the barrier, so the list shrinks rather than sliding
        // under the button or the keyboard.
        LazyColumn(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(toolbar.bottom)
                    bottom.linkTo(bottomBarrier)
                }
                .padding(top = 16.dp),
            state = listState,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Items have no keys, so Compose tracks them by position. Item types not matched below
            // draw nothing.
            items(viewState.listItems) { listItem ->
                when (listItem) {
                    is FlexDeliveryToRecipientListItem.Header -> Header(listItem.address)
                    is FlexDeliveryToRecipientListItem.TimeSlot -> {
                        // Choosing a time slot leaves this screen for the selection screen instead
                        // of opening the sheet.
                        TimeSlotSection(
                            item = listItem,
                            onClick = { navigate(FlexScreen.DeliveryToRecipientTimeSlotSelection) },
                        )
                    }

                    is FlexDeliveryToRecipientListItem.Luk -> {
                        // A selected item is not removed straight away: the Luk dialog asks for
                        // confirmation, and only its remove button calls `onLukToggled`. An
                        // unselected item sets the sheet content to `Delivery` before the model
                        // call, so the sheet opens with the correct content.
                        LukSection(
                            luk = listItem,
                            onLukClicked = {
                                if (listItem.selected) {
                                    removeLukDialogType = RemoveLukDialogType.Luk
                                } else {
                                    bottomSheetData = BottomSheetViewData.Delivery
                                    model.onDeliveryOptionPickerClicked()
                                }
                            }
                        )
                    }
                    is FlexDeliveryToRecipientListItem.Locality -> {
                        // Sets the sheet content to `List` before asking the model to show the
                        // locality picker.
                        LocalitySection(
                            locality = listItem,
                            onChangeLocalityClicked = {
                                bottomSheetData = BottomSheetViewData.List
                                model.onLocalityPickerClicked()
                            },
                        )
                    }

                    is FlexDeliveryToRecipientListItem.HeavyItem -> HeavyItemBubbleSection(
                        item = listItem,
                    )

                    is FlexDeliveryToRecipientListItem.TermsAndCondition -> TermsAndConditionSection(
                        terms = listItem.data,
                        checked = viewState.isTermsAndConditionAccepted,
                        onTermsCheckboxToggled = {
                            model.onTermsCheckboxToggled()
                        },
                    )

                    is FlexDeliveryToRecipientListItem.Announcement -> AnnouncementSection(
                        announcement = listItem,
                        onChangeAnnouncementClicked = {
                            bottomSheetData = BottomSheetViewData.Announcement
                            model.onDeliveryOptionPickerClicked()
                        }
                    )

                    is FlexDeliveryToRecipientListItem.AccessCode -> MessageToDriverSection(
                        value = listItem.value,
                        enabled = listItem.modifiable,
                        charLimit = listItem.maxLength,
                        focusRequester = focusRequester,
                        placeholder = stringResource(R.string.flex_home_delivery_access_code),
                        onFocus = if (listItem.showMessageToDriverDialogOnClick) {
                            { removeLukDialogType = RemoveLukDialogType.MessageToDriver }
                        } else {
                            // With `null`, focusing the field opens no dialog and editing goes
                            // directly to `onNewAccessCode`.
                            null
                        },
                        onNewAccessCode = { model.selectAccessCode(it) },
                    )
                    is FlexDeliveryToRecipientListItem.DriverInstruction -> {
                        // Built like the access-code field, except that new text goes to
                        // `selectMessageToDriver`.
                        MessageToDriverSection(
                            value = listItem.value,
                            enabled = listItem.modifiable,
                            charLimit = listItem.maxLength,
                            focusRequester = focusRequester,
                            placeholder = stringResource(R.string.flex_home_delivery_access_code),
                            onFocus = if (listItem.showMessageToDriverDialogOnClick) {
                                { removeLukDialogType = RemoveLukDialogType.MessageToDriver }
                            } else {
                                null
                            },
                            onNewAccessCode = { model.selectMessageToDriver(it) },
                        )
                    }

                    is FlexDeliveryToRecipientListItem.Phone -> {
                        // `PhoneClick` receives the keyboard state and controller along with
                        // `navigate`, so leaving for phone editing can take the open keyboard into
                        // account.
                        PhoneSection(
                            item = listItem,
                            onEditPhoneNumber = {
                                PhoneClick(
                                    coroutineScope = coroutineScope,
                                    isKeyboardOpen = isKeyboardOpen,
                                    keyboardController = keyboard,
                                    navigate = navigate
                                )
                            },
                        )
                    }
                    else -> {}
                }
            }
        }
        // The spacer's height equals the IME inset, which is zero while the keyboard is hidden. It
        // exists only to give the barrier a keyboard edge.
        Spacer(
            modifier = Modifier
                .imePadding()
                .constrainAs(imeSpacer) { bottom.linkTo(parent.bottom) })
        // Linked to the button's top, so it sits directly above the button over the end of the
        // list.
        GradientBottom(
            modifier = Modifier.constrainAs(bottomGradient) {
                bottom.linkTo(bottomButton.top)
            },
        )
        // The button stays at the parent's bottom, and the barrier keeps the list above it. On
        // click, it passes the live view state to `ScrollToInvalidItemLauncher` together with the
        // list state and navigation.
        PrimaryButton(
            modifier = Modifier
                .constrainAs(bottomButton) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            text = stringResource(R.string.flex_update_booking_title),
            onClick = {
                ScrollToInvalidItemLauncher(
                    scope = coroutineScope,
                    model = model,
                    listState = listState,
                    viewState = viewStateState,
                    onNavigate = navigate
                ).invoke()
            }
        )

        // Starts hidden, and `skipHalfExpanded` removes the half-open stop, so the sheet moves
        // only between hidden and expanded.
        val modalState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )

        // Restarts each time the locality-picker flag changes. It gets the keyboard, focus and
        // sheet state, so it can act on the sheet from the latest view state.
        LaunchedEffect(viewState.isLocalityPickerShowing) {
            ClosePickerEffect(
                controller = keyboard,
                focusManager = focusManager,
                state = modalState,
                viewState = viewStateState
            )
        }

        // Restarts each time the sheet becomes visible or hidden, which lets the model react to
        // the sheet closing by a swipe or by the scrim.
        LaunchedEffect(modalState.isVisible) {
            BottomSheetClosedEffect(
                state = modalState,
                controller = keyboard,
                model = model
            )
        }

        // Only the sheet part of the scaffold is used, with empty content, and it shares
        // `modalState` with the two effects above. The sheet content is built each time from
        // `bottomSheetDataState`, so setting that state before a model call selects what opens.
        ZendeNoModalBottomSheetLayoutScaffold(
            sheetState = modalState,
            sheetContent = {
                BottomSheetContent(
                    dataState = bottomSheetDataState,
                    scope = coroutineScope,
                    sheetState = modalState,
                    viewModel = model,
                    viewState = viewStateState,
                    context = context,
                    launcher = file
                ).run { Content() }
            },
            content = {},
            sheetGesturesEnabled = true,
        )
    }
}
