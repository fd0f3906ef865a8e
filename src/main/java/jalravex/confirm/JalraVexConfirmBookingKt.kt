/*
 * Renders the confirm-booking screen for a return pickup from a single view state, and sends every
 * user action back out through the callback parameters. The screen shows the recipient header, the
 * time slot's date and time, an optional pickup locality, the address, an access code input,
 * packing instructions, a proof-of-pickup switch and a book button. Actions that need terms
 * accepted first launch TermsActivity for a result and forward their callback only on RESULT_OK. A
 * modal locality picker sheet opens when viewState.isLocalityPickerShowing is true, and it reports
 * each hide through onLocalityPickerDismissed so the owner can reset that flag.
 */
package jalravex.confirm

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.resources.IconResources
import app.resources2.StringIds
import app.core.DateFormats
import app.delivery.model.DeliveryOption
import app.delivery.model.ViewMode
import app.ui.compose.*
import com.zendeno.common.views.DrawableIds
import com.zendeno.terms.ui.TermsActivity
import flex.ui.LocalityPickerBottomSheet
import kotlinx.coroutines.launch
import parcel.ParcelType

private val whitespaceRegex = "\\s".toRegex()

/**
 * Screen entry point. Only the home address dialog flag and the edited access code text are held
 * locally, and everything else is read from viewState on each recomposition.
 */
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun JalraVexConfirmBooking(
    viewState: JalraVexConfirmBookingViewState,
    navigationIconClicked: () -> Unit,
    continueClicked: () -> Unit,
    proofOfPickupToggled: () -> Unit,
    packingInstructionsClicked: () -> Unit,
    accessCodeChange: (newCode: String) -> Unit,
    changeLocationClicked: () -> Unit,
    onLocalitySelected: (String) -> Unit,
    onLocalityPickerDismissed: () -> Unit,
) {
    // Receives the result of the terms screen opened from the proof-of-pickup switch. If the user
    // backs out or cancels, the result is not RESULT_OK, so the switch stays off.
    val proofOfPickupLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                proofOfPickupToggled()
            }
        }
    
    // Receives the result of the carry-out terms screen opened by the book button. The booking
    // goes ahead only when those terms come back accepted.
    val termsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                continueClicked()
            }
        }
    
    ClearFocusOnHiddenKeyboard()
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    
    // Kept in remembered state rather than in viewState. Tapping the address cell sets it to true,
    // and the dialog's OK button or a dismiss sets it back to false.
    val homeAddressPopupVisible = remember { mutableStateOf(false) }
    if (homeAddressPopupVisible.value) {
        HomeAddressDialog(onOk = { homeAddressPopupVisible.value = false })
    }
    
    ZendeNoScaffold(
        topBar = {
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.return_pickup_confirm_booking_title),
                navigationIcon = {
                    BackButton(onClick = navigationIconClicked)
                },
            )
        },
        content = {
            gap(8.dp)
            Header(viewState.recipientName)
            spacer(16.dp)
            viewState.attendedLocality?.takeIf { it.isHighlighted }
                ?.let {
                    // The locality appears near the top only when it is highlighted. Any other
                    // case is handled further down by TableCellNotHighlighted, so the locality is
                    // never drawn twice.
                    TableCellHeaderAbove(
                        label = stringResource(StringIds.return_pickup_confirm_booking_pickup_location_title),
                        value = it.localityName,
                    )
                    spacer(16.dp)
                }
            
            val dateText = DateFormats.fullDate.format(viewState.timeSlot.from)
            TableCellHeaderAbove(
                label = stringResource(StringIds.return_pickup_confirm_booking_date),
                value = dateText
            )
            spacer(16.dp)
            
            val timeFrom = DateFormats.time.format(viewState.timeSlot.from)
            val timeTo = DateFormats.time.format(viewState.timeSlot.to)
            TableCellHeaderAbove(
                label = stringResource(StringIds.return_pickup_confirm_booking_time),
                value = "$timeFrom - $timeTo"
            )
            spacer(16.dp)
            
            viewState.homeAddress?.let {
                // The info icon and the cell click both open HomeAddressDialog through the local
                // flag.
                TableCellAddress(it, onClick = { homeAddressPopupVisible.value = true })
            }
            
            viewState.accessCode?.let {
                // remember has no key here, so the field is seeded from it.code on first
                // composition only. Later changes to viewState.accessCode.code do not overwrite
                // what the user has typed while this cell stays composed.
                val accessCode = remember { mutableStateOf(it.code) }
                CellInputField(
                    text = accessCode.value,
                    onValueChange = { code ->
                        if (code.replace(whitespaceRegex, " ").length <= it.maxLength) {
                            // Reached only when the candidate text fits maxLength. With a
                            // maxLength of 6, pasting a 7-character code is dropped whole rather
                            // than truncated, and the field keeps its previous value.
                            accessCode.value = code
                            accessCodeChange(accessCode.value)
                        }
                    },
                    clearEnabled = it.isEnabled,
                    label = stringResource(StringIds.return_pickup_confirm_booking_access_code_title),
                    placeholder = stringResource(StringIds.return_pickup_confirm_booking_door_code_hint),
                    enabled = it.isEnabled,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onAny = { keyboard?.hide() }),
                    characterCounter = CharacterCounter(it.maxLength),
                    onClear = {
                        accessCode.value = ""
                        accessCodeChange(accessCode.value)
                    }
                )
            }
            
            PackingInstructions(packingInstructionsClicked)
            spacer(16.dp)
            
            viewState.proofOfPickup?.let {
                // The switch behaves differently in each direction: turning it on needs the terms,
                // while turning it off is immediate.
                ProofOfPickup(it) {
                    // Turning proof of pickup on requires accepting the terms first
                    if (!it.isChecked) {
                        // Chooses which terms to show from the selected parcel type. Pallet and
                        // Groupage share one option. Because the when is used as an expression,
                        // every ParcelType value must be covered.
                        val deliveryOption = when (viewState.selectedParcel) {
                            ParcelType.Parcel -> DeliveryOption.JalraVexParcel
                            ParcelType.Pallet, ParcelType.Groupage -> DeliveryOption.JalraVexPalletOrGroupage
                        }
                        // The toggle is not called here. It fires later from
                        // proofOfPickupLauncher, and only if the terms come back RESULT_OK.
                        proofOfPickupLauncher.launch(
                            TermsActivity.createIntent(
                                context,
                                deliveryOption,
                                ViewMode.Edit
                            )
                        )
                    } else {
                        proofOfPickupToggled()
                    }
                }
            }
            
            if (viewState.attendedLocality?.isHighlighted != true) {
                // Runs when attendedLocality is null or not highlighted, which is exactly the
                // opposite of the top-of-screen case above.
                TableCellNotHighlighted(viewState, changeLocationClicked)
            }
            gap(16.dp)
            
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringIds.returns_bookPickup_label),
                onClick = {
                    when {
                        // The branches are checked in order. If both carry-out flags are true,
                        // only the carry-out-included terms are shown. continueClicked then runs
                        // from termsLauncher after acceptance, not from this click.
                        viewState.showCarryOutIncludedTerms -> {
                            termsLauncher.launch(
                                TermsActivity.createIntent(
                                    context,
                                    DeliveryOption.JalraVexCarryoutIncluded,
                                    ViewMode.Edit
                                )
                            )
                        }
                        
                        // Reached only when the carry-out-included terms are not required.
                        viewState.showCarryOutNotIncludedTerms -> {
                            termsLauncher.launch(
                                TermsActivity.createIntent(
                                    context,
                                    DeliveryOption.JalraVexCarryoutNotIncluded,
                                    ViewMode.Edit
                                )
                            )
                        }
                        
                        else -> continueClicked()
                    }
                }
            )
            gap(16.dp)
            
            Text(
                text = stringResource(
                    StringIds.return_pickup_confirm_booking_proof_of_pickup_extra_info_deadline
                ),
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                color = ThemeColors.schemeLazy.current.textSecondary,
                style = TypographyDefaults.bodySmall.withCappedFontScale()
            )
            
            gap(16.dp)
        }
    )
    
    // The sheet starts hidden. With skipHalfExpanded set, showing it goes straight to fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // sheetState.hide() is a suspend call, so the non-suspending click callbacks inside the sheet
    // launch it in this scope.
    val scope = rememberCoroutineScope()
    
    // Restarts whenever the flag changes, but only shows the sheet when the flag is true. A change
    // to false does not hide the sheet from here.
    LaunchedEffect(viewState.isLocalityPickerShowing) {
        if (viewState.isLocalityPickerShowing) {
            sheetState.show()
        }
    }
    // Keyed on visibility, so it also runs on first composition while the sheet is still hidden.
    // That means onLocalityPickerDismissed is called once at start, and again every time the sheet
    // becomes hidden, whether by swipe, tap outside or a selection.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) {
            onLocalityPickerDismissed()
        }
    }
    
    // Hosts only the locality picker sheet, with empty content. The screen itself is laid out by
    // the scaffold above.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            LocalityPickerBottomSheet(
                state = viewState.localityPickerViewState,
                title = stringResource(StringIds.flex_home_locality_picker_title),
                onLocalityClick = { scope.launch { sheetState.hide() } },
                onLocalitySelected = {
                    scope.launch { sheetState.hide() }
                    onLocalitySelected(it)
                }
            )
        },
        content = {},
        sheetGesturesEnabled = true
    )
}

/**
 * Both the OK button and the dismiss request call onOk, so closing the dialog by any route clears
 * the visibility flag.
 */
@Composable
private fun HomeAddressDialog(onOk: () -> Unit) {
    ZendeNoDialog(
        title = stringResource(StringIds.return_pickup_home_address_popup_title),
        message = stringResource(StringIds.return_pickup_home_address_popup_message),
        buttons = listOf(
            DialogButton(
                text = stringResource(StringIds.general_ok_action),
                onClick = onOk
            )
        ),
        onDismissRequest = onOk
    )
}

/**
 * A house icon in a tinted circle sits beside a fixed pickup label and the recipient's name. The
 * row is at least 80dp tall.
 */
@Composable
private fun Header(recipientName: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .heightIn(min = 80.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(ThemeColors.schemeLazy.current.iconBackground, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_house),
                contentDescription = null,
                tint = ThemeColors.schemeLazy.current.iconTint
            )
        }
        
        gap(16.dp)
        
        // weight(1f) lets the text column take the width left after the icon and the gap, so long
        // names wrap instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(StringIds.returns_pickup_label),
                color = ThemeColors.schemeLazy.current.textPrimary,
                style = TypographyDefaults.titleSmall.withCappedFontScale()
            )
            
            Text(
                text = recipientName,
                color = ThemeColors.schemeLazy.current.textSecondary,
                style = TypographyDefaults.bodyMedium.withCappedFontScale()
            )
        }
    }
}

/**
 * A tappable cell that only forwards the click. The instructions themselves are shown by whatever
 * the caller does in packingInstructionsClicked.
 */
@Composable
private fun PackingInstructions(packingInstructionsClicked: () -> Unit) {
    TableCellDescriptionBelow(
        title = stringResource(StringIds.return_pickup_confirm_booking_packing_instructions_title),
        subtitle = stringResource(StringIds.return_pickup_confirm_booking_packing_instructions_subtitle),
        icon = IconState(
            icon = IconResources.ic_instructions,
            color = ThemeColors.schemeLazy.current.accent
        ),
        onClick = packingInstructionsClicked
    )
}

/**
 * The trailing spacer belongs to this cell, so no gap is left behind when homeAddress is null.
 */
@Composable
private fun TableCellAddress(address: String, onClick: () -> Unit) {
    TableCellHeaderAbove(
        label = stringResource(StringIds.return_pickup_confirm_booking_home_address_title),
        value = address,
        icon = IconAction(
            iconRes = DrawableIds.ic_info,
            iconTint = ThemeColors.schemeLazy.current.accent,
            contentDescription = stringResource(StringIds.general_moreInfo_vo)
        ),
        onClick = onClick
    )
    spacer(16.dp)
}

/**
 * When the switch is disabled, onClick is null, so tapping the cell does nothing. The extra
 * notification text appears only while the switch is checked.
 */
@Composable
private fun ProofOfPickup(
    proofOfPickup: JalraVexConfirmBookingViewState.ProofOfPickup,
    proofOfPickupToggled: () -> Unit
) {
    TableCell(
        text = stringResource(StringIds.return_pickup_confirm_booking_proof_of_pickup_required_switch_label),
        onClick = if (proofOfPickup.isEnabled) proofOfPickupToggled else null,
        switch = Switch(
            checked = proofOfPickup.isChecked,
            enabled = proofOfPickup.isEnabled,
        )
    )
    spacer(16.dp)
    
    if (proofOfPickup.isChecked) {
        Text(
            text = stringResource(StringIds.return_pickup_confirm_booking_proof_of_pickup_extra_info_notification),
            modifier = Modifier.padding(16.dp),
            color = ThemeColors.schemeLazy.current.textSecondary,
            style = TypographyDefaults.bodySmall.withCappedFontScale()
        )
    }
}

/**
 * Prefers unattendedLocality, which may offer a change action. If that is null, it falls back to
 * attendedLocality, read-only. This function is only called when that locality is absent or not
 * highlighted. If both are null, nothing is drawn.
 */
@Composable
private fun TableCellNotHighlighted(
    viewState: JalraVexConfirmBookingViewState,
    onChangeLocation: () -> Unit
) {
    viewState.unattendedLocality?.let {
        TableCellHeaderAbove(
            label = stringResource(StringIds.return_pickup_confirm_booking_pickup_location_title),
            value = it.localityName,
            icon = if (it.canChangeLocation) {
                // The change label and the click handler are both tied to canChangeLocation, so a
                // cell that cannot be changed shows no action and ignores taps.
                UiElementLabel(
                    text = stringResource(StringIds.general_change_action),
                    textColor = ThemeColors.schemeLazy.current.accent
                )
            } else {
                null
            },
            onClick = if (it.canChangeLocation) onChangeLocation else null
        )
    } ?: run {
        viewState.attendedLocality?.let {
            TableCellHeaderAbove(
                label = stringResource(StringIds.return_pickup_confirm_booking_pickup_location_title),
                value = it.localityName
            )
        }
    }
}
