/*
 * Supplies the payment screen's starting loading state and two analytics helpers, one for a failed
 * selection and one for a completed purchase. Both helpers send Flex events only for
 * DeliveryToOptionalServicePoint and return early for the other three instruction types. They read
 * the mode of delivery or the location id from that instruction.
 */
package com.zendeno.flex.payment

import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.flex.analytics.AnalyticsPaymentType
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexErrorReason
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint
import com.zendeno.flex.repositories.PendingPaymentError
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

/**
 * A progress-bar loading screen with the plain loading title, which FlexPaymentViewState uses as
 * its default.
 */
internal val initialLoadingState = LoadingScreenViewState(
    LoadingScreenViewState.ScreenType.Loading(
        ProgressBarState.Loading,
    ),
    LoadingScreenViewState.Title.Plain(R.string.loading_screen_loading_title),
)

internal fun logFailedFlexSelection(
    error: PendingPaymentError,
    isDynamicFlow: Boolean,
    selectedInstruction: DeliveryInstruction,
) {
    // Used as an expression, so the when must cover every case; a DeliveryToRecipient selection,
    // for example, returns here and logs nothing.
    val modeOfDelivery = when (selectedInstruction) {
        is DeliveryToRecipient,
        is DeliveryToServicePoint,
        is PickupAtDistributionPoint,
        -> return

        is DeliveryToOptionalServicePoint -> selectedInstruction.modeOfDelivery
    }

    // A FlexApiError counts as NoConnection only when its inner error is a network error, while
    // verification failures and polling timeouts are reported as plain errors.
    val reason = when (error) {
        PendingPaymentError.FailedToVerify,
        PendingPaymentError.PollingTimeout,
        -> FlexErrorReason.Error

        is PendingPaymentError.FlexApiError ->
            if (error.error.isNetworkError) FlexErrorReason.NoConnection else FlexErrorReason.Error
    }
    FlexAnalytics.logFlexFail(
        isInitial = isDynamicFlow,
        reason = reason,
        error = error.message,
        modeOfDelivery = modeOfDelivery,
    )
}

internal fun logPurchase(
    shipmentId: String,
    transactionId: String,
    isDynamicFlow: Boolean,
    selectedInstruction: DeliveryInstruction,
    analyticsProduct: AnalyticsProduct,
) {
    // Runs before the instruction check, so the Swish purchase is logged for every instruction
    // type, even those that skip the Flex success event.
    FlexAnalytics.logPurchase(AnalyticsPaymentType.Swish, transactionId, analyticsProduct)
    val locationId = when (selectedInstruction) {
        is DeliveryToRecipient,
        is DeliveryToServicePoint,
        is PickupAtDistributionPoint,
        -> return

        is DeliveryToOptionalServicePoint -> selectedInstruction.locationId
    }
    // isInitial carries the dynamic-flow flag, and proof of delivery is always reported as
    // notApplicable.
    FlexAnalytics.logFlexSuccess(
        isInitial = isDynamicFlow,
        shipmentId = shipmentId,
        modeOfDelivery = selectedInstruction.modeOfDelivery,
        distributionPointId = locationId,
        proofOfDeliveryRequired = "notApplicable",
    )
}
