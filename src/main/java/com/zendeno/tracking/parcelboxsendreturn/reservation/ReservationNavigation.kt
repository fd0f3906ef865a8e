/*
 * Builds the navigation graph for scanning a return label, with the camera route as the start and
 * a reservation result route after it. Both routes observe the same ReservationViewModel state.
 * The camera route moves to the result route once that state becomes Reserving. For labelless
 * returns, scanning is skipped: the given item id goes straight to the view model as barcode data.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendeno.tracking.parcelboxsendreturn.reservation.screens.ReservationResultScreen
import com.zendeno.tracking.parcelboxsendreturn.reservation.screens.ReturnLabelCameraScreen
import com.zendeno.ui.compose.animatedComposable

@Composable
fun ReservationNavigation(
    navController: NavHostController,
    viewModel: ReservationViewModel,
    isLabelless: Boolean,
    labellessItemId: String,
    onBarcodeDetected: (String) -> Unit,
    onCameraClose: (Int) -> Unit,
    onClose: (Int) -> Unit
) {
    NavHost(navController = navController, startDestination = ReservationScreen.Camera.route) {
        addCameraRoute(
            builder = this,
            navController = navController,
            viewModel = viewModel,
            onBarcodeDetected = onBarcodeDetected,
            isLabelless = isLabelless,
            labellessItemId = labellessItemId,
            onCameraClosed = { onCameraClose(0) }
        )
        addReservationResultRoute(
            builder = this,
            viewModel = viewModel,
            isLabelless = isLabelless,
            onClose = onClose
        )
    }
}

private fun addCameraRoute(
    builder: NavGraphBuilder,
    navController: NavHostController,
    viewModel: ReservationViewModel,
    onBarcodeDetected: (String) -> Unit,
    isLabelless: Boolean,
    labellessItemId: String,
    onCameraClosed: () -> Unit
) = builder.animatedComposable(ReservationScreen.Camera) {
    val state by viewModel.viewState.collectAsState()

    // Keyed on isLabelless, so this runs when the route is first composed and again only if the
    // flag changes, not on every recomposition.
    LaunchedEffect(isLabelless) {
        if (isLabelless) {
            viewModel.onBarcodeDetected(barcodeRawData = labellessItemId)
        }
    }

    // Keyed on the Boolean rather than on the state itself, so navigation fires once each time the
    // state enters Reserving. Other state changes do not restart it.
    LaunchedEffect(state is ReservationViewModel.ReservationState.Reserving) {
        if (state is ReservationViewModel.ReservationState.Reserving) {
            navController.navigate(ReservationScreen.ReservationResult.route)
        }
    }

    // Scanned barcodes go to the outer onBarcodeDetected callback, not to the view model. The
    // incorrect-label view shows only while the state is IncorrectLabel.
    ReturnLabelCameraScreen(
        onBarcodeDetected = onBarcodeDetected,
        onClose = onCameraClosed,
        showIncorrectLabel = state is ReservationViewModel.ReservationState.IncorrectLabel,
        tryAgainClicked = { viewModel.onTryAgainClicked() }
    )
}

private fun addReservationResultRoute(
    builder: NavGraphBuilder,
    viewModel: ReservationViewModel,
    isLabelless: Boolean,
    onClose: (Int) -> Unit
) = builder.animatedComposable(ReservationScreen.ReservationResult) {
    val state by viewModel.viewState.collectAsState()

    // The whole state is passed through, and onClose is forwarded unchanged, so the Int the result
    // screen reports reaches the caller directly.
    ReservationResultScreen(
        reservationState = state,
        labellessReturn = isLabelless,
        onClose = onClose
    )
}
