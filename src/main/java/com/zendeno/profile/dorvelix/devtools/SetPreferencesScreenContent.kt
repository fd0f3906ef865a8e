/*
 * Shows the set preferences screen in editing mode, filled with fixed sample data built on each
 * composition. The save, save edits, cancel edits and remove contactless handlers do nothing.
 * Close and learn more both push the Menu route. Text, toggle and housing type callbacks discard
 * whatever they receive, so nothing the user changes is stored.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.Address
import app.dorvelix.deliverylocation.EditScreenAction
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.TermsAndConditions
import com.zendeno.profile.dorvelix.preferences.compose.SetPreferencesScreen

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
      addressLineOne = "Haraldsgade 007",
      addressLineTwo = "2100 København",
    )
    // This housing type comes from the deliverylocation package and is passed as
    // selectingHousingType.
    val housingType = HousingType.House
    // Uses the same text as the first entry in the options list below.
    val deliverySpot = DeliveryLocation(
      location = "Location a.",
    )
    // Eight sample options, "Location a." through "Location h.", all passed as
    // visibleDeliveryLocations.
    val deliveryLocationOptions = listOf(
      DeliveryLocation(
        location = "Location a.",
      ),
      DeliveryLocation(
        location = "Location b.",
      ),
      DeliveryLocation(
        location = "Location c.",
      ),
      DeliveryLocation(
        location = "Location d.",
      ),
      DeliveryLocation(
        location = "Location e.",
      ),
      DeliveryLocation(
        location = "Location f.",
      ),
      DeliveryLocation(
        location = "Location g.",
      ),
      DeliveryLocation(
        location = "Location h.",
      ),
    )
    // The terms start out accepted.
    val terms = TermsAndConditions(
      acceptedTermsAndConditions = true,
    )
    // The two bottom actions are passed in this order as bottomButtons.
    val bottomButtons = listOf(
      EditScreenAction.GetContactLessDeliveries,
      EditScreenAction.Cancel,
    )
    val prefsState = SetPreferencesViewState(
      selectedAddress = address,
      selectingHousingType = housingType,
      selectedDeliveryLocation = deliverySpot,
      visibleDeliveryLocations = deliveryLocationOptions,
      termsAndConditions = terms,
      bottomButtons = bottomButtons,
    )
    val redesignV2Enabled = v2State.value.redesignV2Enabled

    // The screen opens with isEditing true and isLoading false. Housing type updates go to an
    // empty lambda, and door code and help text go to the two ignoring String callbacks.
    SetPreferencesScreen(
      state = prefsState,
      isEditing = true,
      onSavePreferencesClick = NoOpUnitAction,
      onSaveEditsClick = NoOpUnitActionTwo,
      onCancelEditsClick = NoOpUnitActionThree,
      onCloseClick = NavigateToMenuAction(navController),
      onLearnMoreClick = NavigateToMenuActionTwo(navController),
      onTermsAndConditionsToggleClick = IgnoreBooleanCallback::onToggled,
      onHousingTypeUpdate = {},
      onRemoveContactlessClick = NoOpUnitActionFour,
      onDoorCodeUpdate = IgnoreStringCallbackTwo::onTextChanged,
      onHelp = IgnoreStringCallback::onTextChanged,
      isLoading = false,
    )
  }

}
