/*
 * Drives the shopping-cart checkout screen by merging the shared cart, the entered email, local
 * view state, the payment-method list and the terms flag into one StateFlow that the UI renders,
 * and by turning user events into updates of that view state or of shared holders. Item removal
 * goes through the shared items-to-delete set, which a collector started in init drains by calling
 * the cart repository and then refreshing or resetting the cart. Continuing validates email, terms
 * and payment method, then either shows a dialog for a missing app or builds InitPaymentData and
 * calls the payment repository. Google Pay may first emit a step to fetch data, and the flow
 * resumes when the checkout holder reports success. Navigation is signalled through
 * shouldGoToStepFlow and shouldExitFlow, which the screen observes.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.ost.checkoutflow.InitPaymentData
import com.zendeno.ost.checkoutflow.InitPaymentRepository
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstPaymentRepository
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstInvoiceInfo
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.PaymentMethodType
import com.zendeno.payments.PaymentUtils
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen-local state lives in viewStateFlow and emailFlow, while the cart, terms flag,
 * items-to-delete set and selected item live in OstStateHolder, so changes to those are written to
 * that shared holder rather than kept here.
 */
@HiltViewModel
internal class OstShoppingCartViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val ostState: OstStateHolder,
    private val ostCheckoutStateHolder: OstCheckoutStateHolder,
    private val ostPreferences: OstPreferences,
    private val ostCartRepository: OstCartRepository,
    private val paymentRepository: OstPaymentRepository,
    private val initPaymentRepository: InitPaymentRepository,
    private val checkoutStateHolder: OstCheckoutStateHolder,
) : ViewModel() {

    /**
     * Drops null emissions, so the combine behind stateFlow produces nothing until a cart exists.
     */
    val cartFlow: Flow<OstCart> = ostState.ostCartFlow.filterNotNull()

    /**
     * Read both by the combine and directly with first() in selectDefaultPaymentMethod, so the
     * list shown and the list used to pick the default come from the same source.
     */
    private val paymentMethodsFlow = paymentRepository.allPaymentMethodsFlow

    /**
     * Starts empty and is filled by the prefill in init or by onEmailChanged; onContinue reads it
     * through stateFlow and trims it.
     */
    private val emailFlow = MutableStateFlow("")
    /**
     * Holds loading flags, errors, dialog, edit mode, sheet visibility and the payment-method
     * sub-state; every change goes through update, so coroutines writing at the same time don't
     * overwrite each other's changes.
     */
    private val viewStateFlow = MutableStateFlow(OstShoppingCartViewState())

    /**
     * Holds the next navigation step or null; the screen must call onStepHandled after acting on
     * it, because a StateFlow keeps its current value and replays it to new collectors.
     */
    private val _shouldGoToStepFlow = MutableStateFlow<GoToStep?>(null)
    val shouldGoToStepFlow: StateFlow<GoToStep?> = _shouldGoToStepFlow

    /**
     * Set to true once removals leave no cart in progress; nothing in this class sets it back.
     */
    private val _shouldExitFlow = MutableStateFlow(false)
    val shouldExitFlow: StateFlow<Boolean> = _shouldExitFlow

    /**
     * Combine emits only after each of the five flows has emitted once, so until a cart is present
     * collectors see the default OstShoppingCartState from stateIn. Eager sharing keeps the
     * combination running for the whole ViewModel lifetime, which lets onRemoveClicked, onContinue
     * and initPayment read the latest value with first() without waiting.
     */
    val stateFlow: StateFlow<OstShoppingCartState> =
        combine(
            cartFlow,
            emailFlow,
            viewStateFlow,
            paymentMethodsFlow,
            ostState.hasAcceptedTermsFlow,
        ) { cart, email, viewState, paymentMethods, hasAcceptedTerms ->
            val termsAndConditionsUrl = if (commonPreferences.country.isDenmark()) {
                Uri.parse("https://app-links.example/ost_dk_terms_and_conditions")
            } else {
                // Outside Denmark the link depends only on the first cart item: an
                // OstSeSelectedProduct gives a link, while any other item or an empty cart gives
                // null, so termsLink may be null.
                val item = cart.items.firstOrNull()?.item
                if (item is OstSeSelectedProduct) {
                    Uri.parse("https://app-links.example/ost_se_terms_and_conditions")
                } else {
                    null
                }
            }

            // Items are mapped again on every emission with toShoppingCartItem, which throws for
            // unsupported product kinds; price is the cart's own total, not a sum computed here.
            OstShoppingCartState(
                market = when {
                    // Any country other than Denmark maps to Sweden.
                    commonPreferences.country.isDenmark() -> OstMarket.Denmark
                    else -> OstMarket.Sweden
                },
                isLoading = viewState.isLoading,
                isLoadingPayment = viewState.isLoadingPayment,
                items = cart.items.map { it.toShoppingCartItem(context) },
                email = email,
                hasAcceptedTerms = hasAcceptedTerms,
                termsLink = termsAndConditionsUrl,
                price = cart.total,
                errors = viewState.errors,
                dialogData = viewState.dialogData,
                editMode = viewState.editMode,
                showSelectPaymentMethod = viewState.showSelectPaymentMethod,
                paymentMethodsState = viewState.paymentMethodsState,
                paymentMethods = paymentMethods,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, OstShoppingCartState())

    /**
     * Each task below starts when the ViewModel is created, in separate coroutines, so the order
     * in which they finish is not fixed.
     */
    init {
        // Prefill the email from the invoice info, the saved invoice email or the logged-in user's email
        viewModelScope.launch {
            // Takes the first non-null source in this order; when none has an email the field
            // stays empty.
            emailFlow.value = ostState.getInvoiceInfo()?.email
                ?: ostPreferences.savedInvoiceEmail
                ?: getLoggedInEmail()
                ?: ""
        }

        // Fetches payment methods right away; success selects a default, while failure records an
        // error state that onRetryPaymentMethodsClicked can retry.
        refreshPaymentMethods()

        viewModelScope.launch {
            // Runs in its own coroutine because reading the stored payment id is a suspend call.
            updateHasSavedCards()
        }

        viewModelScope.launch {
            // Removal runs inside the collector, so one batch finishes before the next value is
            // handled. The set is cleared first, and the empty emission that follows is skipped by
            // the isNotEmpty check.
            ostState.itemsToDeleteFlow.collect { productsToDelete ->
                if (productsToDelete.isNotEmpty()) {
                    ostState.updateItemsToDelete(emptySet())
                    removeCartItems(productsToDelete)
                }
            }
        }

        viewModelScope.launch {
            // Cancelled, Failed and not-available all end the payment spinner; Failed and
            // not-available also show a dialog. Success stores the data and runs continue again,
            // and Loading changes nothing.
            checkoutStateHolder.initGooglePayFlow.filterNotNull().collect { event ->
                when (event) {
                    OstCheckoutStateHolder.InitGooglePayState.Cancelled -> clearGooglePayState()
                    OstCheckoutStateHolder.InitGooglePayState.Failed -> setGooglePayFailed()
                    OstCheckoutStateHolder.InitGooglePayState.GooglePayNotAvailable -> setGooglePayNotAvailable()
                    is OstCheckoutStateHolder.InitGooglePayState.InitSuccessful -> onGooglePayInitSuccess(event.data)
                    OstCheckoutStateHolder.InitGooglePayState.Loading -> Unit
                }
            }
        }
    }

    /**
     * Null until onGooglePayInitSuccess has stored data; initPayment treats null as the signal to
     * request Google Pay data first.
     */
    private fun getGooglePayData(): AdyenPaymentStateDataGooglePay? {
        return viewStateFlow.value.paymentMethodsState.googlePayData
    }

    /**
     * Returns the stored email only while the user is logged in, so an email left from a
     * logged-out session is not prefilled.
     */
    private suspend fun getLoggedInEmail(): String? {
        val email = encryptedPreferencesRepository.userEmail() ?: return null
        return email.takeIf { encryptedPreferencesRepository.isLoggedIn() }
    }

    /**
     * Also serves as the saved-card indicator in updateHasSavedCards.
     */
    private suspend fun getMostRecentPaymentId(): String? {
        return encryptedPreferencesRepository.mostRecentPaymentId()
    }

    /**
     * Marks the list as loading synchronously, before the network call, so the UI shows progress
     * at once; the result is handled in a coroutine.
     */
    private fun refreshPaymentMethods() {
        viewStateFlow.update { it.copy(paymentMethodsState = it.paymentMethodsState.copy(getState = GetPaymentMethodsState.Loading)) }
        viewModelScope.launch {
            when (val result = paymentRepository.updatePaymentMethods()) {
                is Either.Error -> {
                    log(result.value, "Failed to get payment methods")
                    viewStateFlow.update {
                        it.copy(
                            paymentMethodsState = it.paymentMethodsState.copy(getState = GetPaymentMethodsState.Error(
                                isNetworkError = result.value.isNetworkError,
                            ))
                        )
                    }
                }
                is Either.Success -> selectDefaultPaymentMethod()
            }
        }
    }

    /**
     * Clears only the email error, so other validation errors from the last continue attempt stay
     * visible. Invoice info in the shared holder is rewritten on every change, and the emailFlow
     * update drives a new stateFlow emission.
     */
    fun onEmailChanged(email: String) {
        viewStateFlow.update { it.copy(errors = it.errors - OstShoppingCartError.InvalidEmail) }
        ostState.updateInvoiceInfo(OstInvoiceInfo(email))
        emailFlow.value = email
    }

    fun onEditClicked() {
        // Entering edit mode always starts with no items selected.
        viewStateFlow.update { it.copy(editMode = it.editMode.copy(isEditing = true, selectedItems = emptySet())) }
    }

    fun cancelEditing() {
        viewStateFlow.update { it.copy(editMode = it.editMode.copy(isEditing = false, selectedItems = emptySet())) }
    }

    fun onRemoveClicked() {
        viewModelScope.launch {
            // Reads the selection through stateFlow rather than viewStateFlow. The deletion itself
            // happens in the itemsToDeleteFlow collector started in init, which also leaves edit
            // mode when every step succeeds.
            val ids = stateFlow.first().editMode.selectedItems
            ostState.updateItemsToDelete(ids)
        }
    }

    fun onAcceptTermsChanged(accepted: Boolean) {
        // Clears the terms error whatever the new value is; onContinue adds it again if terms are
        // still not accepted.
        viewStateFlow.update { it.copy(errors = it.errors - OstShoppingCartError.TermsNotAccepted) }
        ostState.updateHasAcceptedTerms(accepted)
    }

    /**
     * Opening the sheet also clears the missing-method error.
     */
    fun onSelectPaymentMethodClicked() {
        viewStateFlow.update {
            it.copy(
                errors = it.errors - OstShoppingCartError.MissingPaymentMethod,
                showSelectPaymentMethod = true,
            )
        }
    }

    fun onStepHandled() {
        _shouldGoToStepFlow.value = null
    }

    /**
     * Adds the card to the checked set if absent or removes it if present; that set is what
     * onEditPaymentMethodsClicked deletes.
     */
    private fun toggleCheckedMethod(method: PaymentMethod.SavedCreditCardPaymentMethod) {
        viewStateFlow.update {
            val checkedMethods = it.paymentMethodsState.checkedMethods
            val toggled = if (checkedMethods.contains(method)) {
                checkedMethods - method
            } else {
                checkedMethods + method
            }

            it.copy(
                paymentMethodsState = it.paymentMethodsState.copy(
                    checkedMethods = toggled
                )
            )
        }
    }

    /**
     * Routes a single deletion through the same shared set as onRemoveClicked, so both use one
     * removal path.
     */
    fun onDeleteCartItemClicked(itemId: String) {
        viewModelScope.launch {
            ostState.updateItemsToDelete(setOf(itemId))
        }
    }

    fun onDeleteSavedCardClicked(method: PaymentMethod.SavedCreditCardPaymentMethod) {
        deleteSavedCards(listOf(method))
    }

    fun onPaymentMethodSelected(method: PaymentMethod) {
        // In edit mode a tap marks a card for deletion instead of selecting it; the cast expects
        // only saved cards to be tapped while editing, and any other type throws
        // ClassCastException.
        if (viewStateFlow.value.paymentMethodsState.isEditing) {
            toggleCheckedMethod(method as PaymentMethod.SavedCreditCardPaymentMethod)
        } else {
            viewModelScope.launch {
                // Persists the choice so selectDefaultPaymentMethod picks it on the next load; it
                // runs in its own coroutine and does not delay the view-state update below.
                encryptedPreferencesRepository.updateAccountPreferences {
                    it.copy(mostRecentPaymentId = method.id)
                }
            }

            // Selecting closes the sheet and clears the missing-method error. The save-card option
            // shows only for the generic method with id CARD, because isCardPaymentMethod returns
            // false for saved cards.
            viewStateFlow.update {
                val newSelectedMethod = method
                it.copy(
                    errors = it.errors - OstShoppingCartError.MissingPaymentMethod,
                    showSelectPaymentMethod = false,
                    paymentMethodsState = it.paymentMethodsState.copy(
                        shouldShowSaveCard = isCardPaymentMethod(newSelectedMethod),
                        selectedPaymentMethod = newSelectedMethod,
                    ),
                )
            }
        }
    }

    fun onDismissBottomSheet() {
        viewStateFlow.update { it.copy(showSelectPaymentMethod = false) }
    }

    /**
     * Works as a two-step button: the first press enters edit mode, a press while editing with
     * checked cards deletes them and leaves edit mode, and a press while editing with nothing
     * checked just leaves edit mode.
     */
    fun onEditPaymentMethodsClicked() {
        val paymentMethodsState = viewStateFlow.value.paymentMethodsState

        if (paymentMethodsState.isEditing && paymentMethodsState.checkedMethods.isNotEmpty()) {
            val checkedMethods = paymentMethodsState.checkedMethods.toList()
            // Deletion runs in a coroutine, so edit mode is left before the cards are actually
            // removed.
            deleteSavedCards(checkedMethods)
            viewStateFlow.update {
                it.copy(
                    paymentMethodsState = it.paymentMethodsState.copy(
                        isEditing = false,
                        checkedMethods = emptySet(),
                    )
                )
            }
        } else {
            viewStateFlow.update {
                it.copy(
                    paymentMethodsState = it.paymentMethodsState.copy(
                        isEditing = !it.paymentMethodsState.isEditing,
                    )
                )
            }
        }
    }

    fun onRetryPaymentMethodsClicked() {
        refreshPaymentMethods()
    }

    fun onDismissDialog() {
        viewStateFlow.update { it.copy(dialogData = null) }
    }

    fun onContinueClicked() {
        onContinue()
    }

    fun onItemSelected(itemId: String, selected: Boolean) {
        // Adding an id already present or removing one that is absent leaves the set unchanged.
        viewStateFlow.update {
            it.copy(
                editMode = it.editMode.copy(
                    selectedItems = if (selected) {
                        it.editMode.selectedItems + itemId
                    } else {
                        it.editMode.selectedItems - itemId
                    }
                )
            )
        }
    }

    fun onSaveCardInfoClicked() {
        viewStateFlow.update { it.copy(dialogData = DialogData.SaveCardInfo) }
    }

    fun onItemClicked(itemId: String) {
        // Only records the tapped item in the shared holder; no view state changes here.
        ostState.updateSelectedItemId(OstSelectedItemId.CartItem(itemId))
    }

    /**
     * Flips the flag that initPayment reads for card payments and passes on in ContinueState.
     */
    fun onSaveCardClicked() {
        viewStateFlow.update {
            it.copy(
                paymentMethodsState = it.paymentMethodsState.copy(
                    saveCard = !it.paymentMethodsState.saveCard
                )
            )
        }
    }

    /**
     * Removes the cards from the local database, then reads the selection after the removal has
     * finished. A new default is chosen only if the selected method was one of the removed cards;
     * otherwise the selection is kept.
     */
    private fun deleteSavedCards(cards: List<PaymentMethod.SavedCreditCardPaymentMethod>) {
        viewModelScope.launch {
            paymentRepository.removeCardsFromDb(cards)
            val paymentMethodsState = viewStateFlow.value.paymentMethodsState

            val isCardSelected = paymentMethodsState.selectedPaymentMethod
                ?.let { cards.contains(it) }
                ?: false

            if (isCardSelected) {
                selectDefaultPaymentMethod()
            }
        }
    }

    /**
     * Picks the selection from the stored most recent payment id and sets the loading state to
     * Success or Error. Example: stored id CARD with a preferred, non-expired saved card selects
     * that card with shouldShowSaveCard false; with no such card the method with id CARD is
     * selected and shouldShowSaveCard is true; with no stored id nothing is selected, but the
     * state is Success.
     */
    private suspend fun selectDefaultPaymentMethod() {
        val allPaymentMethods = paymentRepository.allPaymentMethodsFlow.first()
        val mostRecentPaymentId = getMostRecentPaymentId()
        val selectedPaymentMethod = mostRecentPaymentId?.let {
            findPaymentMethodById(allPaymentMethods, mostRecentPaymentId)
        }

        viewStateFlow.update { viewState ->
            viewState.copy(
                paymentMethodsState = when {
                    // An empty list is reported as a non-network error, which the retry action can
                    // replace.
                    allPaymentMethods.isEmpty() -> {
                        log(IllegalStateException("List of payment methods empty"), "No payment methods available")
                        viewState.paymentMethodsState.copy(
                            shouldShowSaveCard = false,
                            getState = GetPaymentMethodsState.Error(isNetworkError = false),
                            selectedPaymentMethod = null,
                        )
                    }
                    // No stored id or no match means the list loaded but the user must choose,
                    // which onContinue enforces with MissingPaymentMethod.
                    selectedPaymentMethod == null -> {
                        viewState.paymentMethodsState.copy(
                            shouldShowSaveCard = false,
                            getState = GetPaymentMethodsState.Success,
                            selectedPaymentMethod = null,
                        )
                    }
                    else -> {
                        viewState.paymentMethodsState.copy(
                            shouldShowSaveCard = isCardPaymentMethod(selectedPaymentMethod),
                            getState = GetPaymentMethodsState.Success,
                            selectedPaymentMethod = selectedPaymentMethod,
                        )
                    }
                },
            )
        }
    }

    // For "CARD" a preferred, non-expired saved card wins; otherwise the method with the matching id
    private fun findPaymentMethodById(allPaymentMethods: List<PaymentMethod>, mostRecentPaymentId: String): PaymentMethod? {
        val method = if (mostRecentPaymentId == "CARD") {
            allPaymentMethods
                .filterIsInstance<PaymentMethod.SavedCreditCardPaymentMethod>()
                .find { it.isPreferredPaymentMethod && !it.isCardExpired }
        } else {
            null
        }

        // Ids other than CARD, or CARD with no qualifying saved card, fall back to an exact id
        // match; no match returns null.
        return method ?: allPaymentMethods.find { it.id == mostRecentPaymentId }
    }

    /**
     * The when has no else branch, so it must cover every PaymentMethod subtype, and a new subtype
     * needs a branch here. Only the generic CARD entry returns true.
     */
    private fun isCardPaymentMethod(method: PaymentMethod): Boolean {
        return when (method) {
            is PaymentMethod.DefaultPaymentMethod -> {
                method.id == "CARD"
            }
            is PaymentMethod.SavedCreditCardPaymentMethod -> {
                false
            }
        }
    }

    /**
     * hasPreferredPaymentMethod is set from whether any most recent payment id is stored, whatever
     * kind of method that id names.
     */
    private suspend fun updateHasSavedCards() {
        viewStateFlow.update {
            val hasSavedCards = getMostRecentPaymentId() != null
            it.copy(paymentMethodsState = it.paymentMethodsState.copy(hasPreferredPaymentMethod = hasSavedCards))
        }
    }

    /**
     * Runs in a coroutine and reads the latest combined state; all three checks run together, so
     * the user sees every problem at once.
     */
    private fun onContinue() {
        viewModelScope.launch {
            val stateValue = stateFlow.first()
            val cleanedEmail = stateValue.email.trim()

            // Example: a blank email with terms accepted and no method gives InvalidEmail and
            // MissingPaymentMethod. The set replaces any earlier errors rather than merging with
            // them.
            val errors = setOfNotNull(
                OstShoppingCartError.InvalidEmail.takeIf { !cleanedEmail.isValidEmail() },
                OstShoppingCartError.TermsNotAccepted.takeIf { !stateValue.hasAcceptedTerms },
                OstShoppingCartError.MissingPaymentMethod.takeIf { stateValue.paymentMethodsState.selectedPaymentMethod == null },
            )

            if (errors.isNotEmpty()) {
                viewStateFlow.update { it.copy(errors = errors) }
            } else {
                // Only a valid, trimmed email is stored, both in the shared invoice info and as
                // the saved email that the init prefill uses next time.
                ostState.updateInvoiceInfo(
                    OstInvoiceInfo(
                        email = cleanedEmail,
                    )
                )
                ostPreferences.savedInvoiceEmail = cleanedEmail

                // Non-null here because the MissingPaymentMethod check above ran on this same
                // state value.
                val selectedPaymentMethod = stateValue.paymentMethodsState.selectedPaymentMethod!!

                when {
                    // MobilePay and Swish need their apps installed; when the app is missing, a
                    // dialog is shown and no payment starts.
                    selectedPaymentMethod.type == PaymentMethodType.MobilePay && !PaymentUtils.isMobilePayInstalled(context) -> {
                        OstFlurryUtils.logMobilePayNotInstalled()
                        viewStateFlow.update { it.copy(dialogData = DialogData.MobilePayNotInstalled) }
                    }
                    selectedPaymentMethod.type == PaymentMethodType.Swish && !PaymentUtils.isSwishInstalled(context) -> {
                        OstFlurryUtils.logSwishNotInstalled()
                        viewStateFlow.update { it.copy(dialogData = DialogData.SwishNotInstalled) }
                    }
                    else -> {
                        // The spinner is set before initPayment; here it is cleared only by a
                        // failed init or by a Google Pay cancel, failure or not-available event.
                        viewStateFlow.update { it.copy(isLoadingPayment = true) }

                        // Reads the cart from the holder rather than from stateValue; the !!
                        // throws if it is null.
                        val ostCart = ostState.ostCart!!

                        initPayment(
                            cartId = ostCart.cartId,
                            email = cleanedEmail,
                            method = selectedPaymentMethod,
                            price = ostCart.total,
                            googlePayData = getGooglePayData(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the InitPaymentData that matches the method and sends it. Branches are checked in
     * order, so a method flagged as more than one kind takes the first match, and a method
     * matching none makes error throw IllegalStateException inside the coroutine.
     */
    private fun initPayment(
        cartId: String,
        email: String,
        method: PaymentMethod,
        price: FullPrice,
        googlePayData: AdyenPaymentStateDataGooglePay?,
    ) {
        viewModelScope.launch {
            // Read again to get the current saveCard choice, which the caller does not pass.
            val stateValue = stateFlow.first()

            val initPaymentData = when {
                method.isMobilePay -> InitPaymentData.MobilePay(
                    cartId = cartId,
                    invoiceEmail = email,
                    paymentMethod = method,
                )
                method.isSwish -> InitPaymentData.Swish(
                    cartId = cartId,
                    invoiceEmail = email,
                    paymentMethod = method,
                )
                method.isCardType -> InitPaymentData.CardPayment(
                    cartId = cartId,
                    invoiceEmail = email,
                    paymentMethod = method,
                    saveCreditCard = stateValue.paymentMethodsState.saveCard,
                )
                // Without data, a GetGooglePayInitData step is emitted and this attempt ends. Once
                // the checkout holder reports InitSuccessful, onGooglePayInitSuccess stores the
                // data and calls onContinue again, which reaches this branch with data.
                method.isGooglePay -> {
                    if (googlePayData == null) {
                        _shouldGoToStepFlow.value = GoToStep.GetGooglePayInitData(
                            selectedPaymentMethod = method,
                            fullPrice = price,
                        )
                        return@launch
                    }
                    InitPaymentData.GooglePay(
                        cartId = cartId,
                        paymentMethod = method.id,
                        paymentProvider = method.paymentProvider,
                        email = email,
                        paymentData = googlePayData,
                    )
                }
                else -> error("Method not implemented: $method")
            }

            // On failure the spinner stops and an error dialog shows, flagged as a network error
            // where applicable. On success the result is stored in the checkout holder, the
            // begin-checkout event is logged, and then ContinueState is emitted with the method
            // and the saveCard choice.
            when(val result = initPaymentRepository.initPayment(initPaymentData)) {
                is Either.Error -> {
                    log(result.value, "Failed to init payment method")
                    viewStateFlow.update { it.copy(
                        isLoadingPayment = false,
                        dialogData = DialogData.Error(result.value.isNetworkError)
                    )}
                }
                is Either.Success -> {
                    ostCheckoutStateHolder.updateInitPaymentResult(result.value)
                    OstAnalytics.logGaBeginCheckout(ostState.ostCart!!)
                    _shouldGoToStepFlow.value = GoToStep.ContinueState(
                        method = method,
                        saveCard = stateValue.paymentMethodsState.saveCard,
                    )
                }
            }
        }
    }

    /**
     * Stores the data in view state first, because onContinue reads it back through
     * getGooglePayData, then reruns the whole continue path including validation.
     */
    private fun onGooglePayInitSuccess(data: AdyenPaymentStateDataGooglePay) {
        viewStateFlow.update {
            it.copy(
                paymentMethodsState = it.paymentMethodsState.copy(googlePayData = data)
            )
        }
        onContinue()
    }

    /**
     * Failure shows a generic, non-network error dialog and ends the spinner.
     */
    private fun setGooglePayFailed() {
        viewStateFlow.update {
            it.copy(
                isLoadingPayment = false,
                dialogData = DialogData.Error(isNetworkError = false)
            )
        }
    }

    private fun setGooglePayNotAvailable() {
        viewStateFlow.update {
            it.copy(
                isLoadingPayment = false,
                dialogData = DialogData.GooglePayNotAvailable,
            )
        }
    }

    /**
     * Cancelling only stops the spinner; no dialog is shown.
     */
    private fun clearGooglePayState() {
        viewStateFlow.update {
            it.copy(isLoadingPayment = false)
        }
    }

    /**
     * Deletes ids one at a time and stops at the first failure, leaving earlier ones removed and
     * the error shown. The cart snapshot taken before any removal decides what happens next.
     */
    private suspend fun removeCartItems(productsToDelete: Set<String>) {
        val cart = ostState.ostCart!!
        viewStateFlow.update { it.copy(isLoading = true) }
        for (item in productsToDelete) {
            when (val removeResult = ostCartRepository.removeCartItem(item)) {
                is Either.Error -> {
                    log(removeResult.value, "Failed to remove cart item")
                    viewStateFlow.update {
                        it.copy(
                            isLoading = false,
                            dialogData = DialogData.Error(removeResult.value.isNetworkError)
                        )
                    }
                    return
                }
                is Either.Success -> Unit
            }
        }

        // Refresh the cart if items remain, otherwise clear the cart state
        if (cart.items.count() > productsToDelete.count()) {
            // Example: a cart of three items with one id removed gives 3 > 1, so the cart is
            // fetched again, while removing all three skips the fetch and clears the cart. A
            // successful fetch that returns null also clears it.
            when (val updatedCartResult = ostCartRepository.updateCart(cart.cartId)) {
                is Either.Success -> {
                    if (updatedCartResult.value == null) {
                        ostState.resetCartState()
                        ostPreferences.cartIdInProgress = null
                    }
                }
                is Either.Error -> {
                    viewStateFlow.update {
                        it.copy(
                            isLoading = false,
                            dialogData = DialogData.Error(updatedCartResult.value.isNetworkError)
                        )
                    }
                    return
                }
            }
        } else {
            ostState.resetCartState()
            ostPreferences.cartIdInProgress = null
        }

        // Edit mode is left only after every removal and the cart update have succeeded.
        viewStateFlow.update { it.copy(isLoading = false) }
        cancelEditing()

        // A null cartIdInProgress means the cart was cleared above or no cart id was in progress
        // before; either way the screen is asked to close.
        if (ostPreferences.cartIdInProgress == null) {
            _shouldExitFlow.value = true
        }
    }

    private fun destinationCountryName(letterItem: OstDkSelectedProduct.Letter): String {
        return letterItem.product.destinationCountry.name
    }

    /**
     * Joins two lines with a newline: the recipient line, then the destination country name.
     */
    private fun letterInternationalGoodsText(
        letterItem: OstDkSelectedProduct.LetterInternationalGoods,
        receiver: OstAddress
    ): String {
        val lines = mutableListOf<String>()
        lines.add(context.getString(R.string.ost_order_confirmation_product_recipient, receiver.displayName))
        lines.add(letterItem.product.destinationCountry.name)
        return lines.joinToString("\n")
    }

    /**
     * The second line prefers the delivery option name; without one it falls back to a formatted
     * destination string.
     */
    private fun packageText(
        packageItem: OstDkSelectedProduct.Package,
        receiver: OstAddress
    ): String {
        val lines = mutableListOf<String>()
        lines.add(context.getString(R.string.ost_order_confirmation_product_recipient, receiver.displayName))
        lines.add(packageItem.deliveryOption?.name
            ?: context.getString(R.string.ost_shopping_cart_product_destination, packageItem.product.destinationCountry.name)
        )
        return lines.joinToString("\n")
    }

    /**
     * Each cart item becomes a display item whose text comes from the helpers above; itemId is
     * asserted non-null and throws when it is null.
     */
    private fun OstCartItem<*>.toShoppingCartItem(context: Context): OstShoppingCartItem {
        return when (this) {
            is OstCartItem.Letter -> item.toDkItem(context, this.itemId!!, destinationCountryName(item))
            is OstCartItem.SeLetter -> item.toSeItem(context, this.itemId!!, item.product.destinationCountry.name)
            is OstCartItem.AddressOrder -> {
                // Address orders accept only Se products and the two Dk kinds listed; any other
                // product throws IllegalArgumentException.
                when (val item = item) {
                    is OstSeSelectedProduct -> item.toSeItem(context, this.itemId!!, context.getString(R.string.ost_se_recipient_to, receiver.displayName))
                    is OstDkSelectedProduct.LetterInternationalGoods -> item.toDkItem(context, this.itemId!!, letterInternationalGoodsText(item, receiver))
                    is OstDkSelectedProduct.Package -> item.toDkItem(context, this.itemId!!, packageText(item, receiver))
                    else -> throw IllegalArgumentException("Not supported for selectedProduct: $item")
                }
            }
        }
    }

}
