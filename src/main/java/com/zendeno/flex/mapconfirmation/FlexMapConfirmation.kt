/*
 * Shows a map where the user confirms pickup at a service point, with a bottom sheet holding the
 * point's details, an optional terms checkbox, the price and a continue button.
 * FlexMapConfirmation collects the view model's state and the device location, then hands that
 * state to the map scaffold and to FlexServicePointBottomSheet, which only reads it. User actions
 * go back up: the terms callbacks call into the view model, while continuing reports the next
 * FlexScreen to the caller through onContinueClicked. The toolbar is drawn over the map inside the
 * same Box.
 */
package com.zendeno.flex.mapconfirmation

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.formatCost
import com.zendeno.common.data.isFree
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.flex.deliverytorecipient.confirmation.TermsAndConditionSection
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.location.ServicePoint
import com.zendeno.location.groupConsecutiveDaysWithSameOpeningHours
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.MapToolbar
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton
import ui.map.MapDetailsScaffold
import com.zendeno.ui.compose.map.ServicePointLocation
import com.zendeno.ui.compose.map.ServicePointOpeningHours
import com.zendeno.ui.compose.map.rememberLocationFlowWithLifecycle
import com.zendeno.ui.compose.map.toLatLng
import com.zendeno.ui.compose.map.toOpeningHours
import com.zendeno.ui.compose.rememberFlowWithLifecycle

/**
 * Draws nothing until the view model emits a first view state. The map gets the first known device
 * location and keeps it. showBackButton picks a back or a close icon, and both call
 * onNavigationIconClicked.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FlexMapConfirmation(
    model: FlexMapConfirmationViewModel = hiltViewModel(),
    onContinueClicked: (screen: FlexScreen) -> Unit,
    onNavigationIconClicked: () -> Unit,
    showBackButton: Boolean,
) {
    // The sheet starts collapsed. It is remembered across recompositions and wrapped into the
    // scaffold state below, so the sheet keeps its expanded or collapsed position while the view
    // state changes.
    val bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    // The collected flow starts as null, so this returns early on the first compositions. The map,
    // sheet and toolbar only appear once a real state has arrived.
    val state = model.viewStateFlow.rememberFlowWithLifecycle().collectAsState(null).value ?: return
    // Holds the location handed to the map. Because it is remembered, it is set once and then kept
    // for the life of the composition.
    var latLng by remember { mutableStateOf<LatLng?>(null) }

    val locationFlow = rememberLocationFlowWithLifecycle()
    val location by locationFlow.collectAsState(null)

    // Location permission state
    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    )

    // The effect restarts on every new location value, but the latLng == null check copies only
    // the first non-null fix. Later fixes never move the map's location.
    LaunchedEffect(location) {
        if (location != null && latLng == null) {
            latLng = (location)?.toLatLng()
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)
        // The sheet receives the whole state plus the callbacks. The two terms callbacks go
        // straight to the view model, and continuing is passed through to the caller.
        MapDetailsScaffold(
            scaffoldState = scaffoldState,
            sheetContent = {
                FlexServicePointBottomSheet(
                    state = state,
                    onContinueClicked = onContinueClicked,
                    onTermsCheckboxToggled = { model.onTermsCheckboxToggled() },
                    onTermsNotAccepted = { model.onTermsNotAccepted() },
                )
            },
            selectedServicePoint = state.selectedServicePoint,
            mapPins = state.mapPins,
            location = latLng,
        )

        // With no map pins the title reads as a pickup confirmation; with any pins it asks the
        // user to choose a service point.
        MapToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = if (state.mapPins.isEmpty()) {
                stringResource(R.string.flex_confirm_pickup)
            } else {
                stringResource(R.string.flexChange_chooseServicePoint_label)
            },
            navIcon = {
                if (showBackButton) {
                    ToolbarBackButton { onNavigationIconClicked() }
                } else {
                    ToolbarCloseButton { onNavigationIconClicked() }
                }
            },
        )
    }
}

/**
 * Stateless sheet content: every value comes from state and every action leaves through a
 * callback. The column scrolls vertically, so content taller than the sheet can still be reached.
 */
@Composable
private fun FlexServicePointBottomSheet(
    state: FlexMapConfirmationViewState,
    onContinueClicked: (screen: FlexScreen) -> Unit,
    onTermsCheckboxToggled: () -> Unit,
    onTermsNotAccepted: () -> Unit,
) {
    val servicePoint = state.selectedServicePoint
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = LocalColors.current.backgroundPrimary)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, bottom = 4.dp)
                .padding(horizontal = 16.dp),
            text = servicePoint.name ?: stringResource(R.string.zendeno),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.heading2,
        )

        // Address
        ServicePointLocation(
            modifier = Modifier.padding(horizontal = 16.dp),
            addressLine1 = servicePoint.address.streetLine,
            addressLine2 = servicePoint.address.postalCityLine,
            isOpen = servicePoint.isOpenNow,
            isJalleVan = servicePoint.isJalleVan,
            isOutdoor = servicePoint.located == ServicePoint.PlacementType.Outdoor,
        )

        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalColors.current.dividerPrimary,
        )

        // Terms and conditions
        if (state.termsAndConditionItem != null) {
            // Shown only when the state carries a terms item. The checkbox mirrors
            // isTermsAndConditionAccepted, so a toggle only shows up after the view model emits a
            // new state.
            TermsAndConditionSection(
                terms = state.termsAndConditionItem,
                checked = state.isTermsAndConditionAccepted,
                onTermsCheckboxToggled = { onTermsCheckboxToggled() },
            )
        }

        Spacer(20.dp)

        // Pickup row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A preselected service point makes this label a subheading. It also hides the price
            // and the continue button below.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.flexChange_pickupFromThisServicePoint_label),
                color = LocalColors.current.contentPrimary,
                style = if (state.isServicePointPreselected) TextStyles.subheading2 else TextStyles.body,
            )

            // The price sits on the same row, drawn in the tertiary colour when it is free and the
            // bright colour otherwise.
            if (!state.isServicePointPreselected) {
                Spacer(16.dp)
                Text(
                    text = state.payablePrice.formatCost(),
                    color = if (state.payablePrice.isFree) LocalColors.current.contentTertiary else LocalColors.current.contentBright,
                    style = TextStyles.bodyEmphasis,
                )
            }
        }
        if (!state.isServicePointPreselected) {
            Spacer(16.dp)
            // Label and icon follow the price. A free price gives the confirm-pickup label with no
            // icon; any other price gives proceed-to-payment with a trailing arrow.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(if (state.payablePrice.isFree) R.string.flex_confirm_pickup else R.string.flex_proceed_to_payment),
                icon = if (!state.payablePrice.isFree) {
                    ButtonIcon.End(iconRes = ViewsR.drawable.ic_arrow_right)
                } else {
                    null
                },
                onClick = {
                    if (state.termsAndConditionItem != null && state.isTermsAndConditionAccepted.not()) {
                        // Terms block navigation only when a terms item exists and is unchecked;
                        // then the view model is told instead. Without a terms item the click
                        // always navigates.
                        onTermsNotAccepted()
                    } else {
                        // A free price continues to the free delivery instruction screen, and any
                        // other price continues to payment option selection.
                        if (state.payablePrice.isFree) {
                            onContinueClicked(FlexScreen.SelectFreeDeliveryInstruction)
                        } else {
                            onContinueClicked(FlexScreen.SelectPaymentOption)
                        }
                    }
                },
            )
        }

        // Spacing differs because a preselected point has no button above this gap.
        if (state.isServicePointPreselected) {
            Spacer(12.dp)
        } else {
            Spacer(16.dp)
        }

        // Description
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = stringResource(R.string.flexChange_confirmPickupJalleVan_text),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
        )

        Spacer(24.dp)

        // Valid ID text
        val validId = state.validIdText?.firstOrNull() ?: if (state.selectedServicePoint.isJalleVan) {
            null
        } else {
            stringResource(R.string.flex_confirm_self_pickup_text_bring_id)
        }
        // validId is the first entry of validIdText when that list is non-null and non-empty.
        // Otherwise it is null for a JalleVan point and the bring-ID string for any other point.
        // Example: validIdText = emptyList() on a non-JalleVan point falls through to the bring-ID
        // string. When the result is null, both the text and its trailing spacer are skipped.
        if (validId != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                text = validId,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
            )

            Spacer(16.dp)
        }

        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalColors.current.dividerPrimary,
        )

        // Opening hours
        val groupedOpeningHours = servicePoint.openingHours.groupConsecutiveDaysWithSameOpeningHours()
        // Consecutive days with the same hours are merged before formatting. The formatting step
        // needs the current Context to produce its output.
        ServicePointOpeningHours(
            modifier = Modifier.padding(horizontal = 16.dp),
            openingHours = groupedOpeningHours.toOpeningHours(context = LocalContext.current),
        )

        // Leaves room at the end of the scrollable column so the last opening-hours rows are not
        // flush with the sheet's bottom edge.
        Spacer(48.dp)
    }
}
