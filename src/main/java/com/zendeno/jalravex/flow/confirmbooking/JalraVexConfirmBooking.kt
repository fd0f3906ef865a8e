/*
 * Renders the confirm-booking screen for a pickup and sends every user action back through the
 * callbacks it receives. All displayed data comes from the view state, except the access-code text
 * and the home-address dialog flag, which are held locally. Turning on proof of pickup or booking
 * with carry-out terms first opens the terms activity, and the callback runs only if that activity
 * returns RESULT_OK. A modal bottom sheet for picking a locality sits after the main scaffold. The
 * view state's isLocalityPickerShowing flag opens it, and each time the sheet becomes hidden the
 * dismissal is reported back.
 */
package com.zendeno.jalravex.flow.confirmbooking

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.flex.LocalityPickerBottomSheet
import kotlinx.coroutines.launch

/**
 * Expects the caller to clear isLocalityPickerShowing in onLocalityPickerDismissed, because the
 * sheet is only ever opened when that flag changes to true.
 */
@Composable
public fun JalraVexConfirmBooking(
    viewState: JalraVexConfirmBookingViewState,
    navigationIconClicked: () -> Unit,
    continueClicked: () -> Unit,
    proofOfPickupToggled: () -> Unit,
    packingInstructionsClicked: () -> Unit,
    accessCodeChange: (String) -> Unit,
    changeLocationClicked: () -> Unit,
    onLocalitySelected: (String) -> Unit,
    onLocalityPickerDismissed: () -> Unit,
) {
    // The switch is toggled only after the terms are accepted with RESULT_OK, so cancelling the
    // terms screen leaves proof of pickup off.
    val proofOfPickupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            proofOfPickupToggled()
        }
    }
    // Booking continues only if the carry-out terms screen finishes with RESULT_OK; any other
    // result leaves the user on this screen with nothing submitted.
    val bookingLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            continueClicked()
        }
    }

    ClearFocusOnHiddenKeyboard()
    val context = LocalContext.current

    val keyboardController = LocalSoftwareKeyboardController.current
    // The dialog flag lives only in this composition. It uses remember rather than
    // rememberSaveable, so an open dialog is closed again if the activity is recreated.
    val (showHomeAddressDialog, setShowHomeAddressDialog) = remember { mutableStateOf(false) }
    if (showHomeAddressDialog) {
        HomeAddressDialog { setShowHomeAddressDialog(false) }
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.return_pickup_confirm_booking_title),
                navIcon = { ToolbarBackButton(backClicked = navigationIconClicked) },
            )
        },
        scrollableContent = {
            Spacer(size = 8.dp)

            Header(recipientName = viewState.recipientName)
            Divider(horizontalPadding = 16.dp)

            if (viewState.attendedLocality?.isHighlighted == true) {
                // A highlighted attended locality is shown here near the top. The check at the
                // bottom is the exact opposite, so the locality row appears either here or in
                // TableCellNotHighlighted, never in both.
                TableCellHeaderAbove(
                    header = stringResource(R.string.return_pickup_confirm_booking_pickup_location_title),
                    text = viewState.attendedLocality.localityName,
                )
                Divider(horizontalPadding = 16.dp)
            }
            TableCellHeaderAbove(
                header = stringResource(R.string.return_pickup_confirm_booking_date),
                text = DateFormats.fullDate.format(viewState.timeSlot.from),
            )
            Divider(horizontalPadding = 16.dp)
            TableCellHeaderAbove(
                header = stringResource(R.string.return_pickup_confirm_booking_time),
                text = "${DateFormats.shortTime.format(viewState.timeSlot.from)} - ${DateFormats.shortTime.format(viewState.timeSlot.to)}",
            )
            Divider(horizontalPadding = 16.dp)
            viewState.homeAddress?.let { TableCellAddress(address = it) { setShowHomeAddressDialog(true) } }
            viewState.accessCode?.let { accessCode ->
                val accessCodeState = remember { mutableStateOf(accessCode.value) }
                // The field's text is seeded from accessCode.value only on first composition, so
                // later changes to the view state's value do not overwrite what the user typed.
                // Each whitespace character counts as one character. With maxLength 4, typing "12
                // 34" (length 5) is rejected, and the field and callback keep the previous value.
                CellInputField(
                    value = accessCodeState.value,
                    onValueChange = { updateAccessCode ->
                        if (whitespaceRegex.replace(updateAccessCode, " ").length <= accessCode.maxLength) {
                            accessCodeState.value = updateAccessCode
                            accessCodeChange(updateAccessCode)
                        }
                    },
                    enabled = accessCode.enabled,
                    onClear = {
                        accessCodeState.value = ""
                        accessCodeChange("")
                    },
                    label = stringResource(id = R.string.return_pickup_confirm_booking_access_code_title),
                    placeholder = stringResource(id = R.string.return_pickup_confirm_booking_door_code_hint),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    inputLimit = InputLimit(accessCode.maxLength),
                    keyboardActions = KeyboardActions(
                        onAny = { keyboardController?.hide() }
                    )
                )
            }
            PackingInstructions(onClick = packingInstructionsClicked)
            Divider(horizontalPadding = 16.dp)
            viewState.proofOfPickup?.let { pop ->
                ProofOfPickup(proofOfPickup = pop) {
                    // Turning the switch on requires accepting terms first. Turning it off calls
                    // the toggle directly with no terms screen.
                    if (!pop.checked) {
                        // The terms type depends on the service type: Parcel has its own terms,
                        // while Pallet and Groupage share one type.
                        val termsType = when (viewState.serviceType) {
                            JalraVexServiceType.Parcel -> TermsType.JalraVexParcel
                            JalraVexServiceType.Pallet, JalraVexServiceType.Groupage -> TermsType.JalraVexPalletOrGroupage
                        }
                        proofOfPickupLauncher.launch(TermsActivity.newIntent(context, termsType, TermsMode.Edit))
                    } else {
                        proofOfPickupToggled()
                    }
                }
            }
            if (viewState.attendedLocality?.isHighlighted != true) {
                TableCellNotHighlighted(
                    viewState = viewState,
                    onChangeLocation = changeLocationClicked
                )
            }

            Spacer(size = 16.dp)
            PrimaryButton(
                text = stringResource(id = R.string.returns_bookPickup_label),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = {
                    when {
                        // If both carry-out flags are true, the included terms win because the
                        // when checks them first. With neither flag set, booking continues at
                        // once.
                        viewState.showCarryOutIncludedTerms -> {
                            bookingLauncher.launch(TermsActivity.newIntent(context, TermsType.JalraVexCarryoutIncluded, TermsMode.Edit))
                        }
                        viewState.showCarryOutNotIncludedTerms -> {
                            bookingLauncher.launch(TermsActivity.newIntent(context, TermsType.JalraVexCarryoutNotIncluded, TermsMode.Edit))
                        }
                        else -> {
                            continueClicked()
                        }
                    }
                },
            )

            Spacer(size = 16.dp)
            val extraInfo = stringResource(id = R.string.return_pickup_confirm_booking_proof_of_pickup_extra_info_deadline)
            Text(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                text = extraInfo,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )

            Spacer(size = 16.dp)
        },
    )

    // Because skipHalfExpanded is true, the sheet moves straight between hidden and fully
    // expanded, with no half-open stop.
    val localityPickerSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()
    // This only opens the sheet when the flag is true. A flag going false does not hide it; hiding
    // happens through the sheet's own close and select handlers or a gesture.
    LaunchedEffect(viewState.isLocalityPickerShowing) {
        if (viewState.isLocalityPickerShowing) {
            localityPickerSheetState.show()
        }
    }
    // This runs on first composition, while the sheet is still hidden, and again every time the
    // sheet becomes hidden by closing, selecting or swiping. onLocalityPickerDismissed therefore
    // also fires once when the screen first appears.
    LaunchedEffect(localityPickerSheetState.isVisible) {
        if (!localityPickerSheetState.isVisible) {
            onLocalityPickerDismissed()
        }
    }
    // The sheet has empty content and is composed after the scaffold, so it only overlays the
    // screen when shown.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetContent = {
            LocalityPickerBottomSheet(
                viewState = viewState.localityPickerViewState,
                title = stringResource(R.string.flex_home_locality_picker_title),
                onCloseClicked = {
                    coroutineScope.launch {
                        // hide() is a suspending animation, so it runs in the remembered scope
                        // instead of in the click handler itself.
                        localityPickerSheetState.hide()
                    }
                },
                localitySelected = { localityName: String ->
                    coroutineScope.launch {
                        // The hide animation is started without waiting for it. onLocalitySelected
                        // is called at once, while the sheet is still closing, and the dismissal
                        // callback follows when it becomes invisible.
                        localityPickerSheetState.hide()
                    }
                    onLocalitySelected(localityName)
                },
            )
        },
        sheetState = localityPickerSheetState,
        content = {},
        sheetGesturesEnabled = true,
    )
}

/**
 * Shows a 40dp circular house icon beside the pickup label and the recipient name, in a row at
 * least 80dp tall.
 */
@Composable
private fun Header(recipientName: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .heightIn(min = 80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = LocalColors.current.parcelStatusOnItsWayBackground,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has a null contentDescription, so screen readers skip it and read only the
            // two texts next to it.
            Icon(
                painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_house),
                contentDescription = null,
                tint = LocalColors.current.parcelStatusOnItsWay
            )
        }

        Spacer(size = 16.dp)
        // weight(1f) lets the text column take all the width left after the icon and spacer, so
        // long names stay inside the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.returns_pickup_label),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.cellEmphasis
            )

            Text(
                modifier = Modifier,
                text = recipientName,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body
            )
        }
    }
}

/**
 * Both the OK button and dismissing outside the dialog call the same callback, so either way the
 * caller hides the dialog.
 */
@Composable
private fun HomeAddressDialog(onOkPressed: () -> Unit) {
    ZendeNoDialog(
        title = stringResource(R.string.return_pickup_home_address_popup_title),
        message = stringResource(R.string.return_pickup_home_address_popup_message),
        buttons = listOf(
            DialogButton(stringResource(R.string.general_ok_action), onClick = onOkPressed)
        ),
        onDismiss = onOkPressed,
    )
}

/**
 * A tappable row with an accent-tinted icon; the tap is passed straight to the caller.
 */
@Composable
private fun PackingInstructions(onClick: () -> Unit) {
    TableCellDescriptionBelow(
        label = stringResource(R.string.return_pickup_confirm_booking_packing_instructions_title),
        description = stringResource(R.string.return_pickup_confirm_booking_packing_instructions_subtitle),
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            iconRes = com.zendeno.jalravex.R.drawable.ic_instructions,
            iconTint = LocalColors.current.contentAccent
        ),
        onClick = onClick,
    )
}

/**
 * The switch shows the checked state from the view state and does not flip by itself. It changes
 * only when the caller updates proofOfPickup after onToggle.
 */
@Composable
private fun ProofOfPickup(
    proofOfPickup: JalraVexConfirmBookingViewState.ProofOfPickup,
    onToggle: () -> Unit,
) {
    TableCell(
        labelLeft = stringResource(R.string.return_pickup_confirm_booking_proof_of_pickup_required_switch_label),
        endContent = TableCell.EndContent.Switch(checked = proofOfPickup.checked, enabled = proofOfPickup.enabled),
        onClick = onToggle.takeIf { proofOfPickup.enabled },
    )

    Divider(horizontalPadding = 16.dp)
    // The notification note is shown only while proof of pickup is on, and sits below the divider.
    if (proofOfPickup.checked) {
        val extraInfo = stringResource(id = R.string.return_pickup_confirm_booking_proof_of_pickup_extra_info_notification)
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            text = extraInfo,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description
        )
    }
}

/**
 * Address row with an info icon; tapping it opens the home-address dialog through the caller's
 * flag setter.
 */
@Composable
private fun TableCellAddress(address: String, onClick: () -> Unit) {
    TableCellHeaderAbove(
        header = stringResource(R.string.return_pickup_confirm_booking_home_address_title),
        text = address,
        endContent = TableCellHeaderAbove.EndContent.Icon(
            iconRes = com.zendeno.common.views.R.drawable.ic_info,
            iconTint = LocalColors.current.contentAccent
        ),
        onClick = onClick,
    )
    Divider(horizontalPadding = 16.dp)
}

/**
 * Shows the pickup location at the bottom of the list when there is no highlighted attended
 * locality. An unattended locality is checked first and takes precedence over an attended one. If
 * both are null, nothing is shown.
 */
@Composable
private fun TableCellNotHighlighted(
    viewState: JalraVexConfirmBookingViewState,
    onChangeLocation: () -> Unit,
) {
    when {
        viewState.unattendedLocality != null -> {
            TableCellHeaderAbove(
                header = stringResource(R.string.return_pickup_confirm_booking_pickup_location_title),
                text = viewState.unattendedLocality.localityName,
                endContent = when {
                    // The "change" label and the click handler both depend on canChangeLocation,
                    // so a locked location shows no label and ignores taps.
                    viewState.unattendedLocality.canChangeLocation -> TableCellHeaderAbove.EndContent.Label(
                        text = stringResource(R.string.general_change_action),
                        textColor = LocalColors.current.contentAccent,
                    )

                    else -> null
                },
                onClick = onChangeLocation.takeIf {
                    viewState.unattendedLocality.canChangeLocation
                },
            )
        }
        // An attended locality reaches this branch only when it is not highlighted and there is no
        // unattended locality. It has no change action.
        viewState.attendedLocality != null -> {
            TableCellHeaderAbove(
                header = stringResource(R.string.return_pickup_confirm_booking_pickup_location_title),
                text = viewState.attendedLocality.localityName,
            )
        }
    }
}

/**
 * Matches one whitespace character at a time, so replacing matches with a space keeps the string's
 * length unchanged.
 */
private val whitespaceRegex = "\\s".toRegex()
