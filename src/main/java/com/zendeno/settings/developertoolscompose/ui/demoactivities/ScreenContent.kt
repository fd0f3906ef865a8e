/*
 * Seeds the shared state holder with a sample post parcel, an empty sender and the given country,
 * then draws the customs declaration UI backed by a Hilt view model. Each time content composes,
 * the holder is written before the view model is obtained. The screen's state comes from the view
 * model's state flow. Each user action is passed on to a view model method, except back, which
 * finishes the activity, and continue, which runs in a coroutine.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.data.ProductPrice
import com.zendeno.ost.data.ShipmentDays
import com.zendeno.ost.data.Weight
import com.zendeno.ost.customs.ui.CustomsDeclaration
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class ScreenContent(
    private val activity: CustomsDeclarationDevActivity,
    private val country: OstCountry
) {
    @Composable
    fun content() {
        // This block sits directly in the composable body, so these three updates run again on
        // every recomposition, not just the first.
        activity.stateHolder.run {
            updateSelectedProduct(
                OstSeSelectedProduct.PostPaket(
                OstSePostPaket(
                    OstProduct.Id(213L, "213"),
                    ProductPrice(123, 1, "ASd"),
                    "123",
                    Weight.Kilograms(1),
                    null,
                    country,
                    emptyList(),
                    ShipmentDays.Exact(1),
                    OstSeDestinationType.SendHome,
                    "asd",
                    null,
                    ParcelDimensions(
                        ParcelDimensions.ParcelDimensionType.LengthCircumference,
                        "",
                        "",
                        null,
                        null,
                        ""
                    ),
                    null,
                    "",
                )
            ))
            // The sender is marked with true and has all other fields empty.
            updateSender(OstAddress(true, "", "", "", "", "", "", "", "", ""))
            updateDestinationCountry(country)
        }

        // Inside setContent the view model store owner is the activity, so the same view model
        // instance survives recompositions.
        val vm = hiltViewModel<CustomsDeclarationViewModel>()
        // Each new value on the state flow triggers recomposition of the declaration screen.
        val state by vm.stateFlow.collectAsState()
        // This scope belongs to this composition, so a pending continue call is cancelled when the
        // content leaves composition.
        val scope = rememberCoroutineScope()
        CustomsDeclaration(
            state,
            {
                // The back or close action ends the demo activity.
                activity.finish()
            },
            {
                scope.launch {
                    // The Boolean result is only logged here, and neither outcome changes the
                    // screen from this callback.
                    if (vm.onContinueClicked()) {
                        Timber.d("Continue successfully!")
                    } else {
                        Timber.d("Continue failed!")
                    }
                }
            },
            vm::onSelectCategory,
            vm::onCategorySelected,
            vm::onAddItemClicked,
            vm::onRemoveItemClicked,
            vm::onRemoveItemConfirmed,
            vm::onQuantityChanged,
            vm::onCategoryDescriptionChanged,
            vm::onCountryOfOriginSelected,
            vm::onChangeCountryOfOriginClicked,
            vm::onAcceptTermsChanged,
            vm::onItemFieldChanged,
            vm::onMoreDetailsFieldChanged,
            vm::onInfoClicked,
            vm::onMoreDetailsInfoClicked,
            vm::onDismissDialog,
            vm::onChangeCurrencyClicked,
            vm::onChangeCurrencySelected,
        )
    }
}
