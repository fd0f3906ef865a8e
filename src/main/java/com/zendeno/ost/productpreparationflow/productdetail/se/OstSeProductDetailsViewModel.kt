/*
 * Builds the product-details screen by combining the shared selected product in ostState with
 * screen-local view data, and handles the user's edits to that product. Edits to addons, quantity,
 * weight and destination are written back through ostState, which makes stateFlow rebuild the
 * screen state. Bottom sheets and dialogs are kept only in viewDataMutable. Weight and destination
 * changes go through findClosestProduct, which fetches products for a destination and picks the
 * closest one of the current product type. Nearly every method reads ostState.selectedSeProduct
 * with !!, so a product must be selected before this ViewModel is used.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.common.compose.SelectWeightListItem
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ost.common.extensions.toSelectDestinationCountryListItem
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.repositories.OstProductRepository
import com.zendeno.ost.common.repositories.closestMatch
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.isInternationalReturn
import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import com.zendeno.ost.utils.createClosestMatchOstSeSelectedProduct
import com.zendeno.ost.utils.shouldLinkToWeb
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Injected by Hilt; context is the application context and is used only for product names and
 * string resources.
 */
@HiltViewModel
internal class OstSeProductDetailsViewModel
@Inject constructor(
    @ApplicationContext private val context: Context,
    private val ostState: OstStateHolder,
    private val ostProductRepository: OstProductRepository<*>,
    private val countryRepository: OstCountryRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : ViewModel() {
    // Set to true when the screen may move on and reset by onContinue. Because a StateFlow skips
    // equal values, a second true with no reset in between is not delivered again.
    private val shouldContinueMutable =
        MutableStateFlow(false)
    val shouldContinueFlow: StateFlow<Boolean> = shouldContinueMutable

    // Holds the bottom sheet, dialog, return-to-sender flags and hasSelectedMaxWeight, none of
    // which are stored in ostState.
    private val viewDataMutable = MutableStateFlow(OstSeProductDetailsViewData())
    // Rebuilt whenever the selected product or the view data changes. filterNotNull keeps the
    // default OstSeProductDetailsState until a product is selected. The combine block suspends, so
    // isSmallestWeightSelected makes a repository call on every emission.
    val stateFlow = combine(
        ostState.selectedSeProductFlow.filterNotNull(),
        viewDataMutable,
    ) { product, viewData ->
        val name = product.product.productName(context, product.selectedAddons.toList())
        OstSeProductDetailsState(
            name,
            product.toProductSections(
                context,
                name,
                isSmallestWeightSelected(product),
                viewData.returnToSenderSelected,
                viewData.showReturnToSenderError
            ),
            ostState.selectedProduct?.product?.productType,
            product.toContinueButtonDetails(),
            viewData.bottomsheetData,
            viewData.dialogData,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstSeProductDetailsState())

    // Fetches the products for destinationCountry and returns ClosestMatch when closestMatch finds
    // one of the current product type for maxWeight. It returns NoMatch otherwise, and passes
    // repository errors through unchanged.
    private suspend fun findClosestProduct(
        destinationCountry: OstCountry,
        maxWeight: Weight
    ): Either<ApiError, GetProduct> {
        val selected = ostState.selectedSeProduct!!
        return when (val either = ostProductRepository.getProducts(destinationCountry)) {
            is Either.Error -> either
            is Either.Success -> {
                val products = either.value
                Either.Success(
                    products
                        .closestMatch(
                            selected.product.productType,
                            maxWeight
                        )
                        ?.let { it as OstSeProduct }
                        ?.createClosestMatchOstSeSelectedProduct(maxWeight)
                        ?.keepStateFrom(selected)
                        ?.let(GetProduct::ClosestMatch)
                        ?: GetProduct.NoMatch
                )
            }
        }
    }

    // Returns true only for an OstSePostPaket whose weight equals the lightest weight offered for
    // its type and destination. For example, if the offered weights are 2000 g, 1000 g and 5000 g,
    // a selection of 1000 g gives true. Other product types and repository errors give false.
    private suspend fun isSmallestWeightSelected(selected: OstSeSelectedProduct): Boolean {
        val product = selected.product
        if (product !is OstSePostPaket) return false
        val destinationCountry = product.destinationCountry
        val productType = product.productType
        val either =
            ostProductRepository.getWeightsAndPriceForProductType(destinationCountry, productType)
        return when (either) {
            is Either.Error -> false
            is Either.Success -> {
                either.value.minByOrNull { it.first.grams }?.first == selected.weight
            }
        }
    }

    // On failure this shows an error dialog, flagged when the error is a network error. On success
    // it opens a destination bottom sheet that lists every country, each item given the current
    // destination's country code.
    private suspend fun loadDestinationCountries() {
        when (val either = countryRepository.getCountries()) {
            is Either.Error -> viewDataMutable.update {
                it.copy(
                    dialogData = DialogData.Error(either.value.isNetworkError)
                )
            }
            is Either.Success -> {
                val ostCountries = either.value
                val selected = ostState.selectedSeProduct!!
                val destinationCountry =
                    (selected.product as OstSeProduct).destinationCountry
                viewDataMutable.update {
                    it.copy(
                        bottomsheetData = BottomSheetViewData.SelectDestinationCountry(
                            ostCountries.map { country ->
                                country.toSelectDestinationCountryListItem(destinationCountry.countryCode)
                            })
                    )
                }
            }
        }
    }

    // On failure this shows an error dialog. On success it opens a weight bottom sheet with one
    // item per weight, each with its formatted price and marked when it equals the current weight.
    private suspend fun loadWeights() {
        val selected = ostState.selectedSeProduct!!
        when (val either = ostProductRepository.getWeightsAndPriceForProductType(
            selected.product.destinationCountry,
            selected.product.productType
        )) {
            is Either.Error -> viewDataMutable.update {
                it.copy(
                    dialogData = DialogData.Error(either.value.isNetworkError)
                )
            }
            is Either.Success -> {
                val weights = either.value

                // Sorts ascending by grams, so offers of 5000 g, 1000 g and 2000 g are listed as
                // 1000 g, 2000 g, 5000 g.
                val sorted = weights.sortedBy { it.first.grams }
                viewDataMutable.update {
                    it.copy(
                        bottomsheetData = BottomSheetViewData.SelectWeight(
                            sorted.map { (weight, price) ->
                                SelectWeightListItem(
                                    weight,
                                    price.formatTotalCost(),
                                    weight == selected.weight
                                )
                            }
                        )
                    )
                }
            }
        }
    }

    // Looks up the country for the code, then searches for a product of the same type at the
    // current weight. With no match it returns NoMatch with the country-unavailable text. With a
    // match that shouldLinkToWeb accepts while the customs toggle is off, it returns NoMatch with
    // the not-available-in-app text. Otherwise it updates the selection in ostState and returns
    // Success. Lookup and fetch errors are returned as Either.Error.
    private suspend fun changeDestinationCountry(countryCode: String): Either<ApiError, ChangeDestinationCountryData> {
        val selected = ostState.selectedSeProduct!!
        return when (val countryForCodeEither = countryRepository.getCountryForCode(countryCode)) {
            is Either.Error -> countryForCodeEither
            is Either.Success -> {
                when (val updatedProductEither = findClosestProduct(countryForCodeEither.value, selected.weight)) {
                    is Either.Error -> updatedProductEither
                    is Either.Success -> {
                        val updatedProduct = updatedProductEither.value
                        // The toggle is read for every successful lookup but is used only in the
                        // ClosestMatch branch.
                        val customsDeclarationEnabled = featureToggleRepository.ostSeCustomsDeclarationEnabled()
                        Either.Success(

                            when (updatedProduct) {
                                GetProduct.NoMatch -> {
                                    val name = selected
                                        .product
                                        .productName(context, selected.selectedAddons.toList())
                                        .let { productNameWithWeight(it, selected.weight) }
                                    // Arguments fill the text in order: the current product name
                                    // with its weight, the old destination's name, then the new
                                    // destination's name.
                                    ChangeDestinationCountryData.NoMatch(
                                        countryCode = countryCode,
                                        titleRes = R.string.ost_countryUnavailable_label,
                                        message = context.getString(
                                            R.string.ost_countryUnavailable_text,
                                            name,
                                            selected.product.destinationCountry.name,
                                            countryForCodeEither.value.name
                                        )
                                    )
                                }
                                is GetProduct.ClosestMatch -> {
                                    // When the customs toggle is on, shouldLinkToWeb is never
                                    // evaluated and any match is accepted.
                                    val shouldLinkToWeb =
                                        customsDeclarationEnabled.not() &&
                                            (updatedProduct.product.product as OstSeProduct).shouldLinkToWeb()
                                    if (shouldLinkToWeb) {
                                        val name = selected
                                            .product
                                            .productName(context, selected.selectedAddons.toList())
                                            .let { productNameWithWeight(it, selected.weight) }
                                        ChangeDestinationCountryData.NoMatch(
                                            countryCode = countryCode,
                                            titleRes = R.string.ost_notAvailableInApp_label,
                                            message = context.getString(
                                                R.string.ost_notAvailableInApp_text,
                                                name,
                                                countryForCodeEither.value.name,
                                                countryForCodeEither.value.name
                                            )
                                        )

                                    } else {
                                        // Writing the match to ostState is what switches the
                                        // destination here, and stateFlow then rebuilds the
                                        // screen.
                                        ostState.updateSelectedProduct(updatedProduct.product)
                                        ChangeDestinationCountryData.Success
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    // If any delivery option of the selection is an international return and the user has not
    // chosen what happens on failed delivery, this shows the return-to-sender error instead of
    // continuing.
    private fun proceedAfterAddonCheck() {
        val viewData = viewDataMutable.value
        val selected = ostState.selectedSeProduct!!
        val isSelectedInternationalReturnToSender =
            selected.getDeliveryOptions().any { it.isInternationalReturn }

        if (isSelectedInternationalReturnToSender && !viewData.returnToSenderSelected) {
            viewDataMutable.update { it.copy(showReturnToSenderError = true) }
        } else {
            shouldContinueMutable.tryEmit(true)
        }
    }

    // Replaces the shared selection with a copy that has the addon switched on or off. The screen
    // refreshes through stateFlow, and no view data changes.
    fun onAddonSelected(
        additionalServiceId: String,
        selected: Boolean
    ) {
        val selectedSeProduct = ostState.selectedSeProduct!!
        ostState.updateSelectedProduct(
            selectedSeProduct.selectAddon(
                additionalServiceId = additionalServiceId,
                selected = selected
            )
        )
    }

    fun onChangeDestinationClicked() {
        viewModelScope.launch {
            loadDestinationCountries()
        }
    }

    fun onChangeWeightClicked() {
        viewModelScope.launch {
            loadWeights()
        }
    }

    // Called by the screen after it acts on shouldContinueFlow, so that a later true counts as a
    // new signal.
    fun onContinue() {
        shouldContinueMutable.tryEmit(false)
    }

    fun onContinueClicked() {
        viewModelScope.launch {
            proceedAfterAddonCheck()
        }
    }

    // Success needs no handling because changeDestinationCountry has already updated ostState.
    // NoMatch is shown as a dialog that holds the code for onNoMatchDialogContinue.
    fun onDestinationCountrySelected(countryCode: String) {
        viewModelScope.launch {
            when (val either = changeDestinationCountry(countryCode)) {
                is Either.Error -> viewDataMutable.update {
                    it.copy(
                        dialogData = DialogData.Error(either.value.isNetworkError)
                    )
                }
                is Either.Success -> when (val data = either.value) {
                    is ChangeDestinationCountryData.NoMatch -> viewDataMutable.update {
                        it.copy(
                            dialogData = DialogData.ChangeDestinationCountry(data)
                        )
                    }
                    ChangeDestinationCountryData.Success -> Unit
                }
            }
        }
    }

    fun onDismissDialog() {
        viewDataMutable.update { it.copy(dialogData = null) }
    }

    // Requires the product to offer an international-return addon, because first throws when none
    // matches. That addon is selected only for ReturnToMe, and any other choice deselects it.
    fun onIfDeliveryFailsTypeSelected(deliveryFailType: DeliveryFailType) {
        val selected = ostState.selectedSeProduct!!
        val internationalAddonsToReturnToSender = (selected.product as OstSeProduct)
            .additionalServices
            .first { it.isInternationalReturn }
        ostState.updateSelectedProduct(selected.selectAddon(
            internationalAddonsToReturnToSender.additionalServiceId,
            deliveryFailType == DeliveryFailType.ReturnToMe)
        )
        // This is set after either choice, so a later proceedAfterAddonCheck continues.
        // showReturnToSenderError is left as it was.
        viewDataMutable.update { it.copy(returnToSenderSelected = true) }
    }

    // Opens the more-information dialog for the tapped item and replaces any dialog already open.
    fun onMoreInfoClicked(moreInformation: MoreInformation) {
        viewDataMutable.update { it.copy(dialogData = DialogData.MoreInformationData(moreInformation)) }
    }

    // Cancel closes the dialog and returns false. Continue requires the open dialog to be
    // DialogData.ChangeDestinationCountry, because the cast throws otherwise. It then looks the
    // country up again by code. It returns true only when the lookup succeeds and the destination
    // has been set through updateDestinationCountry. The dialog data is not cleared on success.
    suspend fun onNoMatchDialogContinue(
        button: ChangeDestinationCountryNoMatchClick
    ): Boolean = when (button) {
        ChangeDestinationCountryNoMatchClick.Cancel -> {
            viewDataMutable.update { it.copy(dialogData = null) }
            false
        }
        ChangeDestinationCountryNoMatchClick.Continue -> {
            val data = viewDataMutable.value.dialogData as DialogData.ChangeDestinationCountry
            when (val either = countryRepository.getCountryForCode(data.data.countryCode)) {
                is Either.Error -> {
                    viewDataMutable.update {
                        it.copy(
                            dialogData = DialogData.Error(either.value.isNetworkError)
                        )
                    }
                    false
                }
                is Either.Success -> {
                    ostState.updateDestinationCountry(either.value)
                    true
                }
            }
        }
    }

    // Delegates to selectQuantity on the current selection and stores the result in ostState.
    fun onQuantityChange(quantity: Int) {
        val selected = ostState.selectedSeProduct!!
        ostState.updateSelectedProduct(
            selected.selectQuantity(quantity)
        )
    }

    // The selection is read before the coroutine starts, so the destination used is the one at the
    // time of the click.
    fun onWeightSelected(weight: Weight) {
        val selected = ostState.selectedSeProduct!!
        viewModelScope.launch {
            when (val either = findClosestProduct(
                (selected.product as OstSeProduct).destinationCountry,
                weight
            )) {
                is Either.Error -> viewDataMutable.update {
                    it.copy(
                        dialogData = DialogData.Error(either.value.isNetworkError)
                    )
                }
                is Either.Success -> {
                    when (val getProduct = either.value) {
                        is GetProduct.ClosestMatch -> {
                            // The matched product replaces the selection, and hasSelectedMaxWeight
                            // records that a weight was picked from the sheet.
                            ostState.updateSelectedProduct(getProduct.product)
                            viewDataMutable.update { it.copy(hasSelectedMaxWeight = true) }
                        }
                        GetProduct.NoMatch -> {
                            // No product of this type exists for the chosen weight, so a generic
                            // error dialog is shown with its network flag set to false.
                            viewDataMutable.update { it.copy(dialogData = DialogData.Error(false)) }
                        }
                    }
                }
            }
        }
    }
}
