/*
 * Builds the developer menu screen. It reads the current flags from the shared v2 state and wraps
 * the nav controller, coroutine scope, sheet state and view model into action objects. All of
 * these are passed positionally to NewDorvelixMenu. A remembered local Boolean sits beside the
 * menu: the menu receives SetStateTrueAction over it, and while it is true the cancel contactless
 * deliveries dialog is composed with two more actions built over that same flag. The dialog
 * therefore shows only after the menu has flipped the flag, and it shares no state with the view
 * model.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.compose.CancelContactlessDeliveriesDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the developer menu for the dorvelix flow and owns the flag that shows the cancel
 * contactless deliveries dialog.
 */
internal class MenuScreenContent(
  private val v2State: State<DorvelixV2State>,
  private val storedCallback: () -> Unit,
  private val index: Int,
  private val wrappedCallback: () -> Unit,
  private val navController: NavHostController,
  private val scope: CoroutineScope,
  private val sheetState: ModalBottomSheetState,
  private val viewModel: NewDorvelixUIViewModel,
) {
  /**
   * Reading v2State.value here subscribes this composable to that state, so any change to it
   * recomposes the menu with fresh flag values.
   */
  @Composable
  fun Content(
    animatedScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Whether the cancel contactless deliveries dialog is shown
    val state = remember { mutableStateOf(false) }
    // Each flag is read from v2State.value separately at composition time; the menu gets plain
    // Booleans, not State objects, and sees updates only through recomposition.
    val mockModtagerV2 = v2State.value.isMockModtagerV2
    val addressAlreadyTaken = v2State.value.isAddressAlreadyTaken
    val apartment = v2State.value.isApartment
    val steppedUp = v2State.value.isSteppedUp
    val editable = v2State.value.editable
    val ageValid = v2State.value.isAgeValid
    val disabledHousingSelector = v2State.value.isDisabledHousingSelector
    // Navigation, sheet and view-model actions are built anew on every recomposition. The callback
    // and flag wrappers are remembered and keyed on their input, so they keep one instance until
    // that input changes.
    val invokeNavigateToSetPreferencesAction1 = NavigateSetPreferencesAction(navController)
    // A new wrapper is made only when a different storedCallback instance arrives.
    val invokeStoredCallbackAction2 = remember(storedCallback) { InvokeStoredCallbackAction(storedCallback) }
    val invokeLaunchBottomSheetAction3 = LaunchBottomSheetAction(scope, sheetState)
    val invokeNavigateToErrorAction4 = NavigateShowErrorScreensAction(navController)
    val invokeNavigateToErrorAction5 = NavigateAddressNotFoundAction(navController)
    val invokeNavigateToErrorAction6 = NavigateAddressAlreadyTakenAction(navController)
    val invokeNavigateToErrorAction7 = NavigateAddressAlreadyTakenUnder18Action(navController)
    val invokeWrappedCallback8 = remember(wrappedCallback) { InvokeWrappedCallbackAction(wrappedCallback) }
    val invokeToggleableAction9 = UseMockDataToggleHandler(viewModel)
    val invokeToggleableAction10 = SteppedUpToggleHandler(viewModel)
    val invokeToggleableAction11 = AddressAlreadyTakenToggleHandler(viewModel)
    val invokeToggleableAction12 = ApartmentToggleHandler(viewModel)
    val invokeToggleableAction13 = DisableHousingSelectorHandler(viewModel)
    // Keyed on the remembered state object, so this wrapper lasts as long as Content stays in
    // composition.
    val setTrueAction14 = remember(state) { SetStateTrueAction(state) }

    // Arguments are positional, so their order must match the parameter order of
    // NewDorvelixMenu exactly.
    NewDorvelixMenu(
      invokeNavigateToSetPreferencesAction1,
      invokeStoredCallbackAction2,
      invokeLaunchBottomSheetAction3,
      invokeNavigateToErrorAction4,
      invokeNavigateToErrorAction5,
      invokeNavigateToErrorAction6,
      invokeNavigateToErrorAction7,
      mockModtagerV2,
      steppedUp,
      addressAlreadyTaken,
      apartment,
      editable,
      ageValid,
      disabledHousingSelector,
      invokeWrappedCallback8,
      invokeToggleableAction9,
      invokeToggleableAction10,
      invokeToggleableAction11,
      invokeToggleableAction12,
      invokeToggleableAction13,
      setTrueAction14,
      NavigateLoadingScreenAction(navController),
      NavigateLoadingScreenErrorAction(navController),
      AgeValidToggleHandler(viewModel),
      ResetTutorialAction(viewModel),
      NavigateLearnMoreAction(navController),
    )
    // When the flag returns to false, the next recomposition drops the dialog from composition.
    if (state.value) {
      // These remember calls live inside the if, so their wrappers are forgotten when the dialog
      // hides and are created again the next time it shows.
      val invokeSetStateFalseAction10 = remember(state) { SetStateFalseAction(state) }
      val invokeClearStateAction11 = remember(state) { ClearStateAction(state) }
      CancelContactlessDeliveriesDialog(
        cancelContactlessDeliveryClicked = invokeSetStateFalseAction10,
        closeClicked = invokeClearStateAction11
      )
    }
  }
}
