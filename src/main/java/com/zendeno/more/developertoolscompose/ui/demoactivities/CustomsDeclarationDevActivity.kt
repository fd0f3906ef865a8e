/*
 * Opens a developer screen that shows the customs declaration form with fixed sample data. On each
 * composition, the activity fills an injected state holder with a product, an address and a
 * country, then obtains a Hilt view model and renders the form from that view model's state. Every
 * user action on the form is forwarded to a view model method. The continue action runs a
 * suspending submission and only logs whether it succeeded.
 */
package com.zendeno.more.developertoolscompose.ui.demoactivities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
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
import customs.CustomsDeclarationStateHolder
import dagger.hilt.android.AndroidEntryPoint
import form.CustomsDeclarationContent
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import systemui.EdgeToEdgeHelper
import theme.AppTheme

@AndroidEntryPoint
class CustomsDeclarationDevActivity : DeveloperToolsBaseActivity() {
    /**
     * Hilt sets this field during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var stateHolder: CustomsDeclarationStateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the injected state holder is ready before setContent uses it.
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.setUp(this)
        // A single instance is used both inside the sample product and in setCountry, so both
        // refer to the same country.
        val country = OstCountry(code = "AU", name = "Australia", flag = false, continents = emptyList())
        setContent {
            // These state-holder calls sit directly in the composable body, so they run again each
            // time this scope recomposes and re-apply the same sample values.
            AppTheme {
                // Seed the state holder with a sample product, address and destination country
                stateHolder.selectProduct(
                    OstSeSelectedProduct.PostPaket(
                        OstSePostPaket(
                            OstProduct.Id(213, "213"),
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
                            ParcelDimensions(ParcelDimensions.Type.LengthCircumference, "", "", null, null, ""),
                            null
                        )
                    )
                )
                // The address is marked valid even though every text field is empty.
                stateHolder.setAddress(
                    OstAddress(
                        isSelectedAddressValid = true,
                        firstName = "",
                        lastName = "",
                        email = "",
                        mobile = "",
                        address = "",
                        address2 = "",
                        zip = "",
                        city = "",
                        company = ""
                    )
                )
                stateHolder.setCountry(country)
                // The scope is tied to this composition, so a submission that is still running is
                // cancelled when the content leaves composition.
                val scope = rememberCoroutineScope()
                val viewModel = hiltViewModel<CustomsDeclarationViewModel>()
                // Each new value emitted by uiState recomposes the form below.
                val uiState by viewModel.uiState.collectAsState()
                // Apart from back and continue, each callback is a method reference that passes
                // straight to the view model. Back closes the activity.
                CustomsDeclarationContent(
                    state = uiState,
                    onBackClick = { finish() },
                    onContinueClick = {
                        scope.launch {
                            // continueSubmission suspends, so it runs inside the launched
                            // coroutine. Its Boolean result is only logged, and nothing else
                            // happens on either branch.
                            if (viewModel.continueSubmission()) {
                                Logger.log("Continue successfully!")
                            } else {
                                Logger.log("Continue failed!")
                            }
                        }
                    },
                    onSelectCategoryClick = viewModel::onSelectCategory,
                    onCategorySelected = viewModel::onCategorySelected,
                    onAddItemClick = viewModel::onAddItemClicked,
                    onRemoveItemClick = viewModel::onRemoveItemClicked,
                    onRemoveItemConfirmed = viewModel::onRemoveItemConfirmed,
                    onQuantityChanged = viewModel::onQuantityChanged,
                    onCategoryDescriptionChanged = viewModel::onCategoryDescriptionChanged,
                    onCountryOfOriginChanged = viewModel::onCountryOfOriginSelected,
                    onChangeCountryOfOriginClick = viewModel::onChangeCountryOfOriginClicked,
                    onAcceptTermsChanged = viewModel::onAcceptTermsChanged,
                    onItemFieldChanged = viewModel::onItemFieldChanged,
                    onMoreDetailsFieldChanged = viewModel::onMoreDetailsFieldChanged,
                    onInputInfoClicked = viewModel::onInfoClicked,
                    onMoreDetailsInfoClicked = viewModel::onMoreDetailsInfoClicked,
                    onDismissDialog = viewModel::onDismissDialog,
                    onParcelReturnChanged = viewModel::onParcelReturnSelected,
                    onChangeCurrencyClicked = viewModel::onChangeCurrencyClicked,
                    onChangeCurrencySelected = viewModel::onChangeCurrencySelected,
                )
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras. The caller is responsible for starting it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CustomsDeclarationDevActivity::class.java)
        }
    }
}
