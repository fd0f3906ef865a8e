/*
 * Renders a map screen with a bottom sheet where the user confirms a service point for a flex
 * pickup. FlexMapConfirmation collects the view model's confirmationState and draws nothing until
 * it emits. It then passes that state to MapDetailsScaffold together with the first known device
 * location and the location permission result. FlexServicePointBottomSheet turns the same state
 * into the sheet content. Its primary button either calls the view model's preselectServicePoint
 * while terms are pending, or navigates to a free-delivery or payment route depending on whether
 * the payable price is zero.
 */
package app.flags2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.views.DrawableIds
import com.zendeno.location.ServicePoint
import designsystem.BackButton
import designsystem.CloseButton
import app.ui.compose.Edge
import designsystem.Gap
import designsystem.LocalAppColors
import designsystem.PrimaryButton
import designsystem.Toolbar
import app.ui.compose.TypographyDefaults
import designsystem.rememberFlowWithLifecycle
import designsystem.scaled
import app.flex.FlexRoute
import ui.map.MapDetailsScaffold
import map.ServicePointLocation
import map.ServicePointOpeningHours
import map.formatOpeningHours
import map.rememberLocationFlowWithLifecycle
import map.toLatLng
import openinghours.toOpeningHours
import price.format2
import price.isZero
import app.resources2.StringIds
import terms.TermsAndConditions

/**
 * Draws the toolbar in the same Box after the map scaffold, so it sits above the map. Both the
 * back icon and the close icon call onNavigationIconClicked; showBackButton only picks which one
 * is drawn.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun FlexMapConfirmation(
  viewModel: FlexMapViewModel = hiltViewModel(),
  onContinueClicked: (FlexRoute) -> Unit,
  onNavigationIconClicked: () -> Unit,
  showBackButton: Boolean
) {
  val sheetState = rememberBottomSheetState(
    initialValue = BottomSheetValue.Collapsed
  )
  // The collector starts with null, so the first composition returns here and shows nothing. The
  // remember calls below run only once a confirmation state has arrived.
  val viewState = rememberFlowWithLifecycle(viewModel.confirmationState).collectAsState(initial = null).value ?: return

  var latLng by remember {
    mutableStateOf<LatLng?>(null)
  }

  val locationState = rememberLocationFlowWithLifecycle().collectAsState(initial = null)
  // The permissions are only read here, never requested. allPermissionsGranted is true only when
  // both fine and coarse location are granted, and that flag is what the map receives.
  val locationPermissionState = rememberMultiplePermissionsState(
    permissions = listOf(
      android.Manifest.permission.ACCESS_FINE_LOCATION,
      android.Manifest.permission.ACCESS_COARSE_LOCATION
    )
  )

  // Keyed on the location value, so the effect restarts on each new fix. Because latLng is only
  // written while it is still null, later fixes never move the map.
  LaunchedEffect(locationState.value) {
    // Only the first known location is kept
    if (locationState.value != null && latLng == null) {
      latLng = locationState.value?.toLatLng()
    }
  }

  Box(modifier = Modifier.fillMaxSize()) {
    val scaffoldState = rememberBottomSheetScaffoldState(
      bottomSheetState = sheetState
    )

    MapDetailsScaffold(
      scaffoldState = scaffoldState,
      content = {
        FlexServicePointBottomSheet(
          state = viewState,
          onNavigate = onContinueClicked,
          onChangeClicked = viewModel::resetTermsAndPreselection,
          onConfirmClicked = viewModel::preselectServicePoint
        )
      },
      servicePoint = viewState.selectedServicePoint,
      opening = viewState.mapPins,
      hasLocationPermission = locationPermissionState.allPermissionsGranted,
      latLng = latLng
    )

    // The title is the confirm-pickup string when there are no map pins, and the
    // choose-service-point label when pins exist.
    Toolbar(
      modifier = Modifier.statusBarsPadding(),
      title = stringResource(
        if (viewState.mapPins.isEmpty())
          StringIds.flex_confirm_pickup
        else StringIds.flexChange_chooseServicePoint_label
      ),
      navigationIcon = {
        if (showBackButton) {
          BackButton(onClick = onNavigationIconClicked)
        } else {
          CloseButton(onClick = onNavigationIconClicked)
        }
      }
    )
  }
}

/**
 * Builds the sheet as a scrolling column with 16 dp side padding throughout. Which sections
 * appear, and the gaps between them, depend on parcel availability, preselection and price.
 */
@Composable
private fun FlexServicePointBottomSheet(
  state: FlexMapConfirmationViewState,
  onNavigate: (FlexRoute) -> Unit,
  onChangeClicked: () -> Unit,
  onConfirmClicked: () -> Unit
) {
  val servicePoint = state.selectedServicePoint
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(LocalAppColors.current.background)
      .navigationBarsPadding()
      .verticalScroll(rememberScrollState())
  ) {
    Text(
      text = servicePoint.name ?: stringResource(StringIds.zendeno),
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 32.dp, bottom = 4.dp)
        .padding(horizontal = 16.dp),
      color = LocalAppColors.current.textPrimary,
      style = TypographyDefaults.titleLarge.scaled()
    )

    ServicePointLocation(
      modifier = Modifier.padding(horizontal = 16.dp),
      street = servicePoint.address.street,
      city = servicePoint.address.city,
      isOpen = servicePoint.isOpenNow,
      isParcelLocker = servicePoint.isAvailableForParcels,
      isOutDoor = servicePoint.located == ServicePoint.PlacementType.Outdoor
    )

    Divider(
      modifier = Modifier.padding(horizontal = 16.dp),
      color = LocalAppColors.current.divider
    )

    // The terms block appears only when the state carries an item. Whatever its callback passes is
    // ignored, and the sheet calls onChangeClicked.
    state.termsAndConditionItem?.let {
      TermsAndConditions(it, state.isTermsAndConditionAccepted) { onChangeClicked() }
    }

    Gap(20.dp)
    // The pickup label and price row appear only for service points not available for parcels.
    // Once preselected, the label uses titleMedium and the price is hidden.
    if (!state.selectedServicePoint.isAvailableForParcels) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp)
      ) {
        Text(
          text = stringResource(StringIds.flexChange_pickupFromThisServicePoint_label),
          modifier = Modifier.weight(1f),
          color = LocalAppColors.current.textPrimary,
          style = if (state.isServicePointPreselected) TypographyDefaults.titleMedium else TypographyDefaults.bodyLarge
        )
        if (!state.isServicePointPreselected) {
          Gap(16.dp)
          // A zero price is drawn in the positive colour; any other price uses the accent colour.
          Text(
            text = state.payablePrice.format2(),
            style = TypographyDefaults.bodyMedium.scaled(),
            color = if (state.payablePrice.isZero())
              LocalAppColors.current.positive
            else LocalAppColors.current.accent
          )
        }
      }
      Gap(16.dp)
    }

    // The button is shown only before preselection. Its text is confirm-pickup for parcel points
    // or a zero price, and proceed-to-payment otherwise. The trailing arrow depends on the price
    // alone.
    if (!state.isServicePointPreselected) {
      PrimaryButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(
          id = if(state.selectedServicePoint.isAvailableForParcels)
            StringIds.flex_confirm_pickup
          else if (state.payablePrice.isZero())
            StringIds.flex_confirm_pickup
          else StringIds.flex_proceed_to_payment
        ),
        icon = if(!state.payablePrice.isZero())
          Edge.End(
            DrawableIds.ic_arrow_right
          ) else null,
        onClick = {
          // Terms have to be accepted before the service point can be used
          if(state.termsAndConditionItem != null) {
            // Example: with a terms item not yet accepted, a tap only calls onConfirmClicked and
            // stops. With terms accepted, or with no terms at all, a zero price goes to
            // SelectFreeDeliveryInstruction and any other price goes to SelectPaymentOption.
            if(!state.isTermsAndConditionAccepted) {
              onConfirmClicked()
              return@PrimaryButton
            }
          }
          if (state.payablePrice.isZero()) {
            onNavigate(FlexRoute.SelectFreeDeliveryInstruction)
            return@PrimaryButton
          } else {
            onNavigate(FlexRoute.SelectPaymentOption)
          }
        }
      )
    }

    // After preselection no button is drawn above, so the spacing is 12 dp instead of 16 dp.
    if (state.isServicePointPreselected) {
      Gap(12.dp)
    } else {
      Gap(16.dp)
    }

    Text(
      text = stringResource(StringIds.flexChange_confirmPickupJalleVan_text),
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      color = LocalAppColors.current.textSecondary,
      style = TypographyDefaults.bodySmall.scaled()
    )

    // The ID hint below takes the first entry of validIdText. When that entry is null or the list
    // is empty, parcel points show nothing and other points show the bring-ID string. The extra 16
    // dp gap follows only when some text is shown.
    Gap(24.dp)
    (state.validIdText?.firstOrNull()
      ?: if (state.selectedServicePoint.isAvailableForParcels) null else stringResource(StringIds.flex_confirm_self_pickup_text_bring_id)
    )?.let {
      Text(
        text = it,
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentWidth()
          .padding(horizontal = 16.dp),
        color = LocalAppColors.current.textSecondary,
        style = TypographyDefaults.bodySmall.scaled()
      )
      Gap(16.dp)
    }

    Divider(
      modifier = Modifier.padding(horizontal = 16.dp),
      color = LocalAppColors.current.divider
    )

    // The service point's opening hours are converted with toOpeningHours and then formatted with
    // the current Android context before display.
    ServicePointOpeningHours(
      modifier = Modifier.padding(horizontal = 16.dp),
      openingHours = servicePoint.openingHours.toOpeningHours().formatOpeningHours(
        context = LocalContext.current
      )
    )

    Gap(48.dp)
  }
}
