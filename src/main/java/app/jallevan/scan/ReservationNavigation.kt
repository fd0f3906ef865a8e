/*
 * Builds a two-destination graph with a camera screen and a reservation result screen. Both
 * screens collect the same reservationStateFlow from the shared view model. The camera route can
 * start a reservation itself, and it moves to the result screen when that state turns into
 * Reserving. The result screen then keeps rendering whatever that flow holds afterwards.
 */
package app.jallevan.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.jallevan.scan.JalleVanReservationViewModel.ReservationState
import app.ui.compose.animatedComposable
import jallevan.reservation.screens.ReservationResultScreen
import jallevan.reservation.screens.ReturnLabelCameraScreen

@Composable
fun ReservationNavigation(
    navController: NavHostController,
    viewModel: JalleVanReservationViewModel,
    shouldReserve: Boolean,
    labellessItemId: String,
    onBarcodeDetected: (String?) -> Unit,
    onCameraClose: (String?) -> Unit,
    onClose: (String?) -> Unit
) {
    // Camera is the start destination, so the graph always opens on the scanner.
    NavHost(navController, Destination.Camera.route) {
        // The trailing lambda adapts the nullable close callback to a no-argument one by always
        // passing null.
        addCameraDestination(
            this,
            navController,
            viewModel,
            onBarcodeDetected,
            shouldReserve,
            labellessItemId
        ) { onCameraClose(null) }
        addReservationResultDestination(this, viewModel, shouldReserve, onClose)
    }
}

fun addCameraDestination(
    navBuilder: NavGraphBuilder,
    navController: NavHostController,
    viewModel: JalleVanReservationViewModel,
    onBarcodeDetected: (String) -> Unit,
    shouldReserve: Boolean,
    labellessItemId: String,
    onCameraClose: () -> Unit
) {
    navBuilder.addCameraRoute(
        navController,
        viewModel,
        onBarcodeDetected,
        shouldReserve,
        labellessItemId,
        onCameraClose
    )
}

fun addReservationResultDestination(
    navBuilder: NavGraphBuilder,
    viewModel: JalleVanReservationViewModel,
    shouldReserve: Boolean,
    onClose: (String) -> Unit
) {
    navBuilder.addReservationResultRoute(viewModel, shouldReserve, onClose)
}

private fun NavGraphBuilder.addCameraRoute(
    navController: NavHostController,
    viewModel: JalleVanReservationViewModel,
    onBarcodeDetected: (String) -> Unit,
    shouldReserve: Boolean,
    labellessItemId: String,
    onCameraClose: () -> Unit
) {
    animatedComposable(Destination.Camera) {
        val reservationState by viewModel.reservationStateFlow.collectAsState()

        // The effect is keyed on shouldReserve, so it runs on first composition and again only if
        // the flag changes. It reserves with labellessItemId instead of waiting for a scanned
        // barcode.
        LaunchedEffect(shouldReserve) {
            if (shouldReserve) {
                viewModel.reserveBarcode(labellessItemId)
            }
        }

        // Move on to the result screen once the reservation has started
        LaunchedEffect(reservationState is ReservationState.Reserving) {
            if (reservationState is ReservationState.Reserving) {
                navController.navigate(Destination.ReservationResult.route)
            }
        }

        // The invalidBarcode flag is true only while the state is InvalidBarcode. A valid scan
        // calls resetReservation on the view model.
        ReturnLabelCameraScreen(
            onBarcodeDetected = onBarcodeDetected,
            onClose = onCameraClose,
            invalidBarcode = reservationState is ReservationState.InvalidBarcode,
            onValidBarcode = { viewModel.resetReservation() }
        )
    }
}

private fun NavGraphBuilder.addReservationResultRoute(
    viewModel: JalleVanReservationViewModel,
    shouldReserve: Boolean,
    onClose: (String) -> Unit
) {
    animatedComposable(
        Destination.ReservationResult
    ) {
        val reservationState by viewModel.reservationStateFlow.collectAsState()

        // The state is re-read here rather than passed along the route, so updates after
        // navigation still reach this screen.
        ReservationResultScreen(
            reservationState = reservationState,
            shouldReserve = shouldReserve,
            onCloseClick = onClose
        )
    }
}
