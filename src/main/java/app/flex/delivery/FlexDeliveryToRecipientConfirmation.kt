/*
 * Shows a confirmation screen for delivery to a recipient, built from the item list in
 * FlexRecipientViewModel's state, and sends the user on once the entries pass checks. Each list
 * row is drawn according to its RecipientItem subtype. A tap on a row either calls the view model,
 * sets the local dialog or sheet state, or navigates through the navigate callback. The bottom
 * sheet opens when the state's showSheet becomes true, and the local sheet value picks which
 * content it draws, so openers set both. The confirm button checks terms and entry codes before it
 * navigates.
 */
package app.flex.delivery

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import app.flex.FlexRoute
import com.zendeno.terms.ui.TermsActivity
import validation.isValidCode
import app.ui.compose.ActionDialog
import app.ui.compose.AppTopBar
import app.ui.compose.BackNavigationIcon
import app.ui.compose.CloseNavigationIcon
import app.ui.compose.DialogAction
import app.ui.compose.ModalBottomSheetLayoutScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.SectionDivider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ll.HomeDeliveryLocationViewModel
import app.resources2.R
import app.flex.deliverylocation.DeliveryLocationViewModel
import app.delivery.model.TermsMode
import app.delivery.model.TermsType
import flex.ui.LocationPickerSheet
import flex.ui.LukSheetContent

/**
 * Two pieces of local UI state live here and are not kept in the view model: dialog, the
 * confirmation dialog now shown, and sheet, the content chosen for the bottom sheet.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
fun FlexDeliveryToRecipientConfirmation(
    viewModel: FlexRecipientViewModel = viewModel(),
    navigate: (FlexRoute) -> Unit,
    onNavigationIconClicked: () -> Unit,
    showBackIcon: Boolean
) {
    // Coroutines launched from this scope are tied to the composition and are cancelled when this
    // screen leaves it.
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Only RESULT_OK from the terms activity triggers refresh, so a cancelled or backed-out terms
    // screen leaves the current state untouched.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }
    // Each new state emission recomposes the screen, and the click lambdas below read the uiState
    // from the latest composition.
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The same FocusRequester is passed to the code field, so the driver-message dialog can move
    // focus there after it closes.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Reading the keyboard inset during composition lets the effect below restart each time the
    // keyboard opens or closes.
    val isImeVisible = WindowInsets.isImeVisible
    // A null dialog means no dialog is shown. Every dialog action and dismissal sets it back to
    // null.
    var dialog by remember { mutableStateOf<RecipientDialog?>(null) }
    // This value only picks what the sheet draws. Whether the sheet is visible comes from
    // sheetState.
    var sheet by remember { mutableStateOf<RecipientSheet>(RecipientSheet.DeliveryLocation) }

    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus()
        } else {
            // Once the keyboard is open, scroll towards the last item
            scope.launch {
                // The short wait gives the list time to be measured against the space the keyboard
                // leaves. For example, with 8 items it scrolls to index 7 with a 50 px offset.
                // With an empty list, coerceAtLeast keeps the index at 0 instead of -1.
                delay(150L)
                listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0), 50)
            }
        }
    }

    when (dialog) {
        null -> Unit
        RecipientDialog.Luk -> {
            ActionDialog(
                title = stringResource(R.string.flex_home_delivery_luk_dialog_title),
                message = stringResource(R.string.flex_home_delivery_luk_dialog_message),
                actions = listOf(
                    DialogAction(stringResource(R.string.cancel), onClick = { dialog = null }),
                    DialogAction(stringResource(R.string.general_remove_action), true) {
                        // This dialog opens only when the Luk item is already selected, so
                        // confirming here turns Luk off through toggleLuk.
                        viewModel.toggleLuk()
                        dialog = null
                    }
                ),
                onDismissRequest = { dialog = null }
            )
        }
        // Continue closes this dialog and then moves focus to the code field that holds the shared
        // focusRequester.
        RecipientDialog.MessageToDriver -> {
            ActionDialog(
                title = stringResource(R.string.flex_home_delivery_driver_instruction_dialog_title),
                message = stringResource(R.string.flex_home_delivery_driver_instruction_dialog_message),
                actions = listOf(
                    DialogAction(stringResource(R.string.cancel), onClick = { dialog = null }),
                    DialogAction(stringResource(R.string.continue_action), onClick = {
                        viewModel.toggleLuk()
                        dialog = null
                        scope.launch {
                            // The wait lets the dialog leave the composition before focus is
                            // requested.
                            delay(100L)
                            focusRequester.requestFocus()
                        }
                    })
                ),
                onDismissRequest = { dialog = null }
            )
        }
    }

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (topBar, content, button, divider, imeSpacer) = createRefs()
        // The barrier sits at the top of whichever is higher, the button or the keyboard spacer.
        // With the keyboard open, the spacer grows and the list ends above the keyboard. With it
        // closed, the button bounds the list.
        val bottomBarrier = createTopBarrier(button, imeSpacer)

        AppTopBar(
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(topBar) {
                    top.linkTo(parent.top)
                },
            title = stringResource(R.string.flex_update_booking_title),
            navigationIcon = {
                if (showBackIcon) {
                    BackNavigationIcon(onClick = onNavigationIconClicked)
                } else {
                    CloseNavigationIcon(onClick = onNavigationIconClicked)
                }
            }
        )

        LazyColumn(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(bottomBarrier)
                    // fillToConstraints makes the list exactly as tall as the space between the
                    // top bar and the barrier. Without it, the list would not be bounded and
                    // would have nothing to scroll within.
                    height = Dimension.fillToConstraints
                }
                .padding(top = 16.dp),
            state = listState
        ) {
            // Each item is drawn by its subtype. Subtypes not listed fall through to else and draw
            // nothing.
            items(uiState.items) { item ->
                when (item) {
                    is RecipientItem.Title -> TitleItem(item.text)
                    is RecipientItem.TimeSlot -> TimeSlotItem(item) {
                        navigate(FlexRoute.DeliveryToRecipientTimeSlotSelection)
                    }
                    is RecipientItem.Luk -> LukItem(item) {
                        // A selected Luk asks for removal through a dialog, while an unselected
                        // one opens the Luk sheet so it can be added.
                        if (item.isSelected) {
                            dialog = RecipientDialog.Luk
                        } else {
                            viewModel.openLukSheet()
                            sheet = RecipientSheet.Luk
                        }
                    }
                    is RecipientItem.DeliveryLocation -> DeliveryLocationItem(item) {
                        // Both location rows call openLocationSheet, and only the local sheet
                        // value tells the two pickers apart.
                        viewModel.openLocationSheet()
                        sheet = RecipientSheet.DeliveryLocation
                    }
                    is RecipientItem.Info -> InfoItem(item)
                    is RecipientItem.Terms -> TermsItem(item.text, uiState.termsAccepted) {
                        viewModel.toggleTerms()
                    }
                    is RecipientItem.HomeDeliveryLocation -> HomeDeliveryLocationItem(item) {
                        viewModel.openLocationSheet()
                        sheet = RecipientSheet.HomeDeliveryLocation
                    }
                    is RecipientItem.AccessCode -> CodeField(
                        item.value,
                        item.isError,
                        item.maxLength,
                        focusRequester,
                        stringResource(R.string.flex_home_delivery_access_code),
                        if (item.canMessageDriver) {
                            { dialog = RecipientDialog.MessageToDriver }
                        } else {
                            // With canMessageDriver false, the field gets no driver-message
                            // callback, so the MessageToDriver dialog cannot be opened from it.
                            null
                        }
                    ) { newValue ->
                        viewModel.onAccessCodeChanged(newValue)
                    }
                    is RecipientItem.DoorCode -> CodeField(
                        item.value,
                        item.isError,
                        item.maxLength,
                        focusRequester,
                        stringResource(R.string.flex_home_delivery_access_code),
                        if (item.canMessageDriver) {
                            { dialog = RecipientDialog.MessageToDriver }
                        } else {
                            null
                        }
                    ) { newValue ->
                        viewModel.onDoorCodeChanged(newValue)
                    }
                    is RecipientItem.PhoneNumber -> PhoneNumberItem(item) {
                        // If the keyboard was open in the last composition, it is hidden and the
                        // code waits 200 ms before navigating to the phone-number change.
                        scope.launch {
                            if (isImeVisible) {
                                keyboardController?.hide()
                                delay(200L)
                            }
                            navigate(FlexRoute.ChangePhoneNumber)
                        }
                    }
                    else -> Unit
                }
            }
        }

        // imePadding gives this spacer the keyboard's height, anchored to the bottom, so it feeds
        // the barrier that bounds the list.
        Spacer(
            modifier = Modifier
                .imePadding()
                .constrainAs(imeSpacer) {
                    bottom.linkTo(parent.bottom)
                }
        )

        SectionDivider(
            modifier = Modifier.constrainAs(divider) {
                // The divider is pinned directly above the button, outside the scrolling list.
                bottom.linkTo(button.top)
            }
        )

        PrimaryButton(
            modifier = Modifier
                .constrainAs(button) {
                    // The button sits at the parent's bottom, with 16 dp padding plus the
                    // navigation bar inset.
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            text = stringResource(R.string.flex_update_booking_title),
            onClick = {
                scope.launch {
                    // The terms check applies only when a Terms item is in the list. Without one,
                    // termsAccepted is ignored and the user is not blocked.
                    if (!uiState.termsAccepted && uiState.items.filterIsInstance<RecipientItem.Terms>().isNotEmpty()) {
                        viewModel.showTermsError()
                        return@launch
                    }
                    // The access code is checked before the door code. If the access code is
                    // present and invalid, the list scrolls to it. Otherwise, a missing or valid
                    // door code lets the user proceed. Otherwise the list scrolls to the door
                    // code. For example, with no access code and an invalid door code, the list
                    // scrolls to the door code's index.
                    val accessCode = findAccessCodeItem(uiState.items)
                    val doorCode = findDoorCodeItem(uiState.items)
                    if (accessCode != null && !isValidCode(accessCode.value)) {
                        listState.animateScrollToItem(accessCodeItemIndex(uiState.items))
                    } else if (doorCode == null || isValidCode(doorCode.value)) {
                        scope.launch {
                            navigate(FlexRoute.SelectFreeDeliveryInstruction)
                        }
                    } else {
                        listState.animateScrollToItem(doorCodeItemIndex(uiState.items))
                    }
                }
            }
        )

        // skipHalfExpanded makes the sheet go straight between hidden and fully expanded.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

        // This effect runs each time showSheet changes but acts only when it is true. It hides the
        // keyboard and clears focus before showing the sheet, so no text field keeps the keyboard
        // over it.
        LaunchedEffect(uiState.showSheet) {
            if (uiState.showSheet) {
                keyboardController?.hide()
                focusManager.clearFocus()
                sheetState.show()
            }
        }

        // The sheet starts hidden, so this runs once on the first composition and calls
        // onSheetHidden then too. After that, it runs whenever the sheet stops being visible,
        // whether it was swiped away or hidden by a callback.
        LaunchedEffect(sheetState.isVisible) {
            if (!sheetState.isVisible) {
                keyboardController?.hide()
                sheetState.hide()
                viewModel.onSheetHidden()
            }
        }

        ModalBottomSheetLayoutScaffold(
            sheetState = sheetState,
            sheetContent = {
                when (sheet) {
                    // Each picker gets its own view model from viewModel(). Close only hides the
                    // sheet, while picking a location passes it to the recipient view model and
                    // then hides the sheet.
                    RecipientSheet.DeliveryLocation -> {
                        val locationViewModel: DeliveryLocationViewModel = viewModel()
                        val locationState by locationViewModel.state.collectAsState()
                        LocationPickerSheet(
                            locationState,
                            stringResource(R.string.flexChange_selectDeliveryLocation_label),
                            { scope.launch { sheetState.hide() } },
                            {
                                viewModel.selectDeliveryLocation(it)
                                scope.launch { sheetState.hide() }
                            }
                        )
                    }
                    RecipientSheet.HomeDeliveryLocation -> {
                        val locationViewModel: HomeDeliveryLocationViewModel = viewModel()
                        val locationState by locationViewModel.state.collectAsState()
                        LocationPickerSheet(
                            locationState,
                            stringResource(R.string.flex_home_delivery_location_title),
                            { scope.launch { sheetState.hide() } },
                            {
                                viewModel.selectHomeDeliveryLocation(it)
                                scope.launch { sheetState.hide() }
                            }
                        )
                    }
                    RecipientSheet.Luk -> {
                        // The Luk sheet reads the current Luk item from state. If the list has no
                        // Luk item, the sheet draws nothing.
                        val lukItem = uiState.items.firstOrNull { it is RecipientItem.Luk }
                        if (lukItem != null) {
                            val luk = lukItem as RecipientItem.Luk
                            LukSheetContent(
                                luk.info,
                                {
                                    // When terms are required, Luk is not toggled here; the terms
                                    // activity opens, and on RESULT_OK the launcher refreshes the
                                    // view model. In either case the sheet is hidden right away.
                                    if (luk.requiresTerms) {
                                        val intent = TermsActivity.createIntent(context, TermsType.FlexLuk, TermsMode.Edit)
                                        launcher.launch(intent)
                                    } else {
                                        viewModel.toggleLuk()
                                    }
                                    scope.launch { sheetState.hide() }
                                },
                                { scope.launch { sheetState.hide() } }
                            )
                        }
                    }
                    else -> Unit
                }
            },
            content = {},
            sheetGesturesEnabled = true
        )
    }
}
