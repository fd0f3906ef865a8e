package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.BottomButtons
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.TermsAndConditions
import com.zendeno.profile.dorvelix.preferences.compose.SetPreferencesScreen

/**
 * Previews the set preferences screen with fixed sample data; only the redesign flag comes from
 * live state.
 */
internal class SetPreferencesScreenContent(
  private val v2State: State<DorvelixV2State>,
  private val navController: NavHostController,
) {
  @Composable
  fun Content(
    animatedScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Sample data to preview the preferences screen
    val address = Address(
      street = "Haraldsgade 007",
      city = "2100 København",
    )
    val housingType = HousingType.House
    val deliverySpot = DeliveryLocation(
      id = "Location a.",
    )
    // Eight options so the location picker has enough entries to scroll; the preselected spot
    // matches the first id.
    val deliveryLocationOptions = listOf(
      DeliveryLocation(
        id = "Location a.",
      ),
      DeliveryLocation(
        id = "Location b.",
      ),
      DeliveryLocation(
        id = "Location c.",
      ),
      DeliveryLocation(
        id = "Location d.",
      ),
      DeliveryLocation(
        id = "Location e.",
      ),
      DeliveryLocation(
        id = "Location f.",
      ),
      DeliveryLocation(
        id = "Location g.",
      ),
      DeliveryLocation(
        id = "Location h.",
      ),
    )
    val terms = TermsAndConditions(
      accepted = true,
    )
    val bottomButtons = listOf(
      BottomButtons.GetContactLessDeliveries,
      BottomButtons.Cancel,
    )
    // Terms are accepted and disabled, so the checkbox cannot change this fixed preview.
    val prefsState = SetPreferencesViewState(
      address = address,
      housingType = housingType,
      deliverySpot = deliverySpot,
      deliveryLocationOptions = deliveryLocationOptions,
      terms = terms,
      termsDisabled = true,
      bottomButtons = bottomButtons,
    )
    val redesignV2Enabled = v2State.value.redesignV2Enabled

    // Every input callback is ignored; only the edit and info buttons act, both returning to the
    // menu.
    SetPreferencesScreen(
      viewState = prefsState,
      launchLoading = NoOpUnitAction,
      onBottomButtonClick = NoOpUnitActionTwo,
      onCancelClick = NoOpUnitActionThree,
      launchEdit = NavigateToMenuAction(navController),
      onInfoButtonClick = NavigateToMenuActionTwo(navController),
      onHouseSpecificationChange = IgnoreBooleanCallback::onToggled,
      onHousingTypeSelect = IgnoreHousingTypeCallback::onHousingTypeSelected,
      onTermsCheckClick = NoOpUnitActionFour,
      onNumberChanged = IgnoreStringCallbackTwo::onTextChanged,
      onOtherTextChanged = IgnoreStringCallback::onTextChanged,
      redesignV2Enabled = redesignV2Enabled,
    )
  }

}
