/*
 * Defines the default loading view state and reports flex payment outcomes to FlexAnalytics. The
 * two internal report functions forward to private trackers. trackSwishPayment records the Swish
 * transaction for every delivery instruction. Flex success and failure events are sent only for
 * DeliveryToOptionalServicePoint. The three other listed delivery types send nothing.
 */
package app.flags3

import app.loadingscreen2.LoadingScreenViewState
import app.resources2.StringIds
import app.tracking2.ConnectionError
import app.tracking2.FlexAnalytics
import app.tracking2.PaymentProvider
import app.ui.compose.SpinnerState
import com.zendeno.common.either.isNetworkError
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.repositories.PendingPaymentError

/**
 * Spinner plus loading title; FlexPaymentViewState starts from this value.
 */
internal val loadingState = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(state = SpinnerState.Loading),
    title = LoadingScreenViewState.Title.Plain(text = StringIds.loading_screen_loading_title),
)

/**
 * Forwards unchanged; whether anything is sent depends on the delivery instruction.
 */
internal fun reportPaymentError(error: PendingPaymentError, isEdit: Boolean, deliveryInstruction: DeliveryInstruction) {
    trackPaymentError(error, isEdit, deliveryInstruction)
}

internal fun reportSwishPayment(page: String, orderId: String, isEdit: Boolean, deliveryInstruction: DeliveryInstruction, analyticsProduct: AnalyticsProduct) {
    trackSwishPayment(page, orderId, isEdit, deliveryInstruction, analyticsProduct)
}

private fun trackPaymentError(error: PendingPaymentError, isEdit: Boolean, deliveryInstruction: DeliveryInstruction) {
    when (deliveryInstruction) {
        is DeliveryInstruction.DeliveryToRecipient,
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint,
        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> Unit // Not tracked for these delivery types
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
            FlexAnalytics.trackFlexFailed(
                isEdit = isEdit,
                connectionType = when (error) {
                    is PendingPaymentError.FlexApiError -> when (error.error.isNetworkError) {
                        true -> ConnectionError.NoConnection
                        false -> ConnectionError.Error
                    }

                    // A failed verification and a polling timeout both count as Error, not as a
                    // lost connection.
                    PendingPaymentError.FailedToVerify -> ConnectionError.Error
                    PendingPaymentError.PollingTimeout -> ConnectionError.Error
                },
                errorMessage = error.message,
                modeOfDelivery = deliveryInstruction.modeOfDelivery,
            )
        }
    }
}

private fun trackSwishPayment(page: String, orderId: String, isEdit: Boolean, deliveryInstruction: DeliveryInstruction, analyticsProduct: AnalyticsProduct) {
    // Runs before the delivery check, so every Swish payment is recorded with orderId as its
    // tracking code.
    FlexAnalytics.trackPaymentTransaction(
        paymentProvider = PaymentProvider.Swish,
        trackingCode = orderId,
        product = analyticsProduct,
    )

    when (deliveryInstruction) {
        is DeliveryInstruction.DeliveryToRecipient,
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint,
        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> Unit // Not tracked for these delivery types
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
            // baggage is always the fixed "notApplicable". page becomes contentId, and locationId
            // comes from the optional service point instruction.
            FlexAnalytics.trackFlexSuccess(
                isEdit = isEdit,
                baggage = "notApplicable",
                modeOfDelivery = deliveryInstruction.modeOfDelivery,
                locationId = deliveryInstruction.locationId,
                contentId = page,
            )
        }
    }
}
