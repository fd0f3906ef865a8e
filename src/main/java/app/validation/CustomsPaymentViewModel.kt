/*
 * Drives the customs invoice payment screen: it keeps screen-local state in uiState, combines it
 * with the shared CustomsDkStateStore into checkoutStateFlow, and starts loads and payment
 * requests through CustomsSyncService. Five coroutines started in init prefill the email, load
 * payment methods, decide whether rejecting the parcel is offered, clear the terms error once
 * terms are accepted, and react to payment events from the store. submitPayment validates the
 * input, stores email and method in the store, then branches by method: Card fetches a terminal
 * URL, MobilePay publishes transaction info, and GooglePay publishes GooglePayData. The Google Pay
 * path then continues through store events into initGooglePay and, if needed, finalizeThreeDs.
 * Navigation happens only by telling the store which InvoiceFlowStep to show next.
 */
package app.validation

import app.analytics2.CustomsAndVatAnalytics
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiresult.ApiResult
import payment.apps.ExternalAppChecker
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.common.either.isNetworkError
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItemData
import app.customs.CustomsDkStateStore
import app.customs.CustomsSyncService
import app.customs.InvoiceFlowStep
import app.customs.InvoicePaymentStatus
import customsflow.ParentPaymentState
import app.customs.PaymentState
import customsflow.getTotalFeeMinor
import customsflow.toInvoiceSummary
import customs.network.CustomsInitializeGooglePaymentRequest
import customs.network.CustomsInitializePaymentRequest
import customs.network.CustomsThreeDSPaymentRequest
import app.customs.model.CustomsState
import app.customs.model.PaymentMethodData
import errorreporting.reportError
import app.gate.FaqArticleListItemStore
import app.payments.googlepay.GooglePayData
import app.payments.googlepay.GooglePayStateData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.delivery2.AppDatabase
import app.config3.RemoteConfigRepository
import account.EncryptedPreferencesRepository
import app.support.PackageChecker

/**
 * The Context is used only to check whether the MobilePay app is installed. The database is read
 * only to look up a shipment by item id.
 */
class CustomsPaymentViewModel(
    private val context: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val customsRepository: CustomsSyncService,
    private val database: AppDatabase,
    private val faqArticleListStateHolder: FaqArticleListItemStore,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val stateHolder: CustomsDkStateStore,
) : ViewModel() {

    /**
     * Holds the MobilePay transaction returned by fetchMobilePayInfo until the consumer resets it
     * with clearMobilePayTransaction.
     */
    private val _mobilePayTransactionFlow =
        MutableStateFlow<CustomsMobilePayTransactionInformation?>(null)
    val mobilePayTransactionFlow: StateFlow<CustomsMobilePayTransactionInformation?> = _mobilePayTransactionFlow

    /**
     * Holds the Google Pay sheet parameters built by updateGooglePayDetails. It stays set until
     * clearGooglePayDetails sets it back to null.
     */
    private val _googlePayDetailsFlow = MutableStateFlow<GooglePayData?>(null)
    val googlePayDetailsFlow: StateFlow<GooglePayData?> = _googlePayDetailsFlow

    /**
     * Screen-local state. The store's state is combined with it in checkoutStateFlow, and only
     * this ViewModel writes it.
     */
    private val uiState = MutableStateFlow(CustomsInvoicePaymentViewModelState())


    /**
     * The five launches run concurrently, so no order between them is guaranteed. For example,
     * prefillEmail and loadPaymentMethods may finish in either order.
     */
    init {
        viewModelScope.launch { prefillEmail() }
        viewModelScope.launch { loadPaymentMethods() }
        viewModelScope.launch { refreshPaymentState() }
        viewModelScope.launch { observeTermsAccepted() }
        viewModelScope.launch { collectStateEvents() }
    }

    /**
     * hasAcceptedTerms and the invoice come from the store and the other fields from uiState, so a
     * change in either source emits a new state. With SharingStarted.Eagerly, calls to first()
     * elsewhere get the latest combined value right away instead of waiting for a subscriber.
     */
    val checkoutStateFlow: StateFlow<CustomsInvoicePaymentState> = combine(
        stateHolder.state,
        uiState,
    ) { baseState, uiState ->
        val invoicePaymentState = with(baseState) {
            CustomsInvoicePaymentState(
                invoice = invoice?.toInvoiceSummary(),
                isPaidAlready = invoice?.state == InvoicePaymentStatus.Paid,
                paymentMethodsState = PaymentMethodData(
                    selectedPaymentMethod = uiState.selectedPaymentMethod,
                    state = uiState.paymentMethodsState
                ),
                showSelectPaymentMethod = uiState.showSelectPaymentMethod,
                paymentMethods = uiState.paymentMethods,
                hasAcceptedTerms = hasAcceptedTerms,
                shouldScrollToBottom = uiState.shouldScrollToBottom,
                errors = uiState.errors,
                email = uiState.email,
                showRejectParcel = uiState.showRejectParcel,
                dialogData = uiState.dialogData,
                isLoadingPayment = uiState.isLoadingPayment
            )
        }
        invoicePaymentState
    }.stateIn(
        scope = viewModelScope,
        initialValue = CustomsInvoicePaymentState(),
        started = SharingStarted.Eagerly
    )


    /**
     * Uses the first value of the Salesforce config flow. The fallback literal is used when that
     * flow is empty or its first value is null.
     */
    private suspend fun readStoredCountry() =
        remoteConfigRepository.getSalesforce().firstOrNull() ?: "Udland"

    /**
     * Handles one-shot payment events that the store publishes as stateEvent. Null values are
     * filtered out, so only real events reach the when.
     */
    private suspend fun collectStateEvents() {
        stateHolder.state.map { it.stateEvent }.filterNotNull().collect { event ->
            stateHolder.setNextStateEvent(null)
            when (event) {
                PaymentState.Idle -> uiState.update { state ->
                    state.copy(
                        dialogData = DialogState.LoadingDialogState,
                        isLoadingPayment = false
                    )
                }

                is PaymentState.GooglePayInitSuccess -> {
                    // Relies on submitPayment having already saved the invoice, email and a
                    // GooglePay method in the store. Without them the !! or the cast throws.
                    with(stateHolder.state.value) {
                        initGooglePay(
                            invoice!!,
                            selectedPaymentMethod as CustomsPaymentMethod.GooglePay,
                            email!!,
                            event.paymentStateData
                        )
                    }
                }

                PaymentState.Unavailable -> uiState.update { state ->
                    state.copy(
                        dialogData = DialogState.SuccessDialogState,
                        isLoadingPayment = false
                    )
                }

                is PaymentState.GooglePayThreeDsSuccess -> finalizeThreeDs(event.redirectResult)
            }
        }
    }

    /**
     * Second Google Pay step, reached after 3DS. It sends the redirect result along with the
     * invoice's item reference, post code and cart id, and cartId must be non-null. On success it
     * moves to FinalizePayment. On failure it shows an error dialog that tells network errors
     * apart.
     */
    private fun finalizeThreeDs(redirectResult: String) {
        viewModelScope.launch {
            val invoice = stateHolder.state.value.invoice!!
            CustomsThreeDSPaymentRequest(
                itemId = invoice.itemReference,
                postCode = invoice.postCode,
                orderId = invoice.cartId!!,
                redirectResult = redirectResult
            ).let { request ->
                when (val apiResult = customsRepository.requestCustomsData(request)) {
                    is ApiResult.Failure -> apiResult.error.let { error ->
                        reportError(error, "Finalize ThreeDSAuthentication failed")
                        uiState.update { state ->
                            state.copy(
                                dialogData = DialogState.ErrorDialogState(error.isNetworkError),
                                isLoadingPayment = false
                            )
                        }
                    }

                    is ApiResult.Success -> {
                        uiState.update { state -> state.copy(isLoadingPayment = false) }
                        stateHolder.setShouldGoToStep(InvoiceFlowStep.FinalizePayment)
                    }
                }
            }
        }
    }

    /**
     * Sends the Google Pay token data from the event to the backend. If the response carries
     * threeDSData, the store switches to a ThreeDs parent state built from that data plus the
     * method's client key and environment. Otherwise the payment is treated as needing no
     * challenge and the flow goes straight to FinalizePayment.
     */
    private fun initGooglePay(
        invoice: CustomsInvoice,
        pay: CustomsPaymentMethod.GooglePay,
        email: String,
        stateData: GooglePayStateData
    ) {
        viewModelScope.launch {
            uiState.update { state -> state.copy(isLoadingPayment = true) }
            val request = CustomsInitializeGooglePaymentRequest(
                itemId = invoice.itemReference,
                postCode = invoice.postCode,
                paymentMethod = pay.id,
                redirectUrl = "https://localhost/",
                email = email,
                googlePayToken = stateData.googlePayToken,
                googlePayCardNetwork = stateData.googlePayCardNetwork,
                type = stateData.type,
                userAgent = stateData.userAgent,
                acceptHeader = stateData.acceptHeader
            )
            when (val apiResult = customsRepository.updateInvoiceFromFee(request)) {
                is ApiResult.Failure -> apiResult.error.let { error ->
                    reportError(error, "Failed to init google pay")
                    uiState.update { state ->
                        state.copy(
                            dialogData = DialogState.ErrorDialogState(error.isNetworkError),
                            isLoadingPayment = false
                        )
                    }
                }

                is ApiResult.Success -> apiResult.value.threeDSData?.let { data ->
                    stateHolder.setParentPaymentState(
                        ParentPaymentState.ThreeDs(
                            ThreeDSAuthenticationInfo(
                                paymentType = data.paymentMethodType,
                                paymentData = data.url,
                                paymentMethod = data.method,
                                authenticationType = data.type,
                                clientKey = pay.adyenPaymentDetails.clientKey,
                                paymentEnvironment = pay.adyenPaymentDetails.environment
                            )
                        )
                    )
                } ?: run {
                    uiState.update { state -> state.copy(isLoadingPayment = false) }
                    stateHolder.setShouldGoToStep(InvoiceFlowStep.FinalizePayment)
                }
            }
        }
    }

    /**
     * Card path. On success the whole response is passed on as a TerminalUrl parent state, and the
     * loading flag is cleared before that.
     */
    private suspend fun fetchTerminalUrl(request: CustomsInitializePaymentRequest) {
        uiState.update { state -> state.copy(isLoadingPayment = true) }
        when (val apiResult = customsRepository.updateInvoiceFromPayment(request)) {
            is ApiResult.Failure -> apiResult.error.let { error ->
                reportError(error, "Failed to get terminalUrl")
                uiState.update { state ->
                    state.copy(
                        dialogData = DialogState.ErrorDialogState(error.isNetworkError),
                        isLoadingPayment = false
                    )
                }
            }

            is ApiResult.Success -> {
                uiState.update { state -> state.copy(isLoadingPayment = false) }
                stateHolder.setParentPaymentState(
                    ParentPaymentState.TerminalUrl(apiResult.value)
                )
            }
        }
    }

    // The saved e-mail is only offered when the stored flag allows it.
    private suspend fun loadSavedCustomerEmail() =
        encryptedPreferencesRepository.getSavedEmail()?.takeIf { encryptedPreferencesRepository.isSaveEmailEnabled() }

    /**
     * Starts loading FAQ categories and articles for the configured country. openFaq awaits this
     * before navigating.
     */
    private suspend fun loadFaqCategories() {
        faqArticleListStateHolder.setItem(
            FaqArticleListItemData.LoadCategoriesAndArticleList(readStoredCountry())
        )
    }

    /**
     * An email already in the store wins over the saved one, so coming back to this screen keeps
     * what was entered. The result may be null.
     */
    private suspend fun prefillEmail() {
        val email = stateHolder.state.first().email ?: loadSavedCustomerEmail()
        uiState.update { state -> state.copy(email = email) }
    }

    /**
     * GooglePay path of submitPayment. It only publishes the sheet data and makes no network call.
     * The total is in minor units from getTotalFeeMinor. The adyen configuration and its
     * gatewayMerchantId must be present, or the !! throws. The loading flag turned on here is
     * cleared later by initGooglePay.
     */
    private fun updateGooglePayDetails(invoice: CustomsInvoice, pay: CustomsPaymentMethod.GooglePay) {
        val currency = invoice.customs.currency
        val totalPrice = invoice.getTotalFeeMinor()
        val adyenData = pay.adyenPaymentDetails
        uiState.update { state -> state.copy(isLoadingPayment = true) }
        _googlePayDetailsFlow.value = GooglePayData(
            currency = currency,
            totalPrice = totalPrice,
            configurationName = adyenData.configuration?.name,
            configurationType = adyenData.configuration?.type,
            brands = adyenData.brands,
            paymentMethodMerchantId = adyenData.merchantAccount,
            paymentMethodGatewayMerchantId = adyenData.configuration!!.gatewayMerchantId!!,
            environment = adyenData.environment,
            googlePayConfigurationClientKey = adyenData.clientKey,
            googlePayConfigurationMerchantAccount = adyenData.merchantAccount,
            googlePayConfigurationCountryCode = adyenData.merchantCountryCode
        )
    }

    /**
     * MobilePay path. On success the transaction info is published on mobilePayTransactionFlow for
     * the consumer of that flow to use.
     */
    private suspend fun initMobilePay(request: CustomsInitializePaymentRequest) {
        uiState.update { state -> state.copy(isLoadingPayment = true) }
        when (val apiResult = customsRepository.fetchMobilePayInfo(request)) {
            is ApiResult.Failure -> apiResult.error.let { error ->
                reportError(error, "Failed to init mobile pay")
                uiState.update { state ->
                    state.copy(
                        dialogData = DialogState.ErrorDialogState(error.isNetworkError),
                        isLoadingPayment = false
                    )
                }
            }

            is ApiResult.Success -> {
                uiState.update { state -> state.copy(isLoadingPayment = false) }
                _mobilePayTransactionFlow.value = apiResult.value
            }
        }
    }

    /**
     * For the List and Details sources, the reject-parcel option is shown only when a local
     * shipment with a subscription key exists for the invoice, and these sources require an
     * invoice in the store. Any other source always shows it.
     */
    private suspend fun refreshPaymentState() {
        val source = stateHolder.state.first().flowOrigin
        val showReject = if (source in
            listOf(
                CustomsAndVatAnalytics.ViewSource.List,
                CustomsAndVatAnalytics.ViewSource.Details
            )
        ) {
            checkInvoiceExists(stateHolder.state.value.invoice!!)
        } else {
            true
        }
        uiState.update { state -> state.copy(showRejectParcel = showReject) }
    }

    private suspend fun loadStoredDetails(): String? = encryptedPreferencesRepository.getSelectedPaymentMethodId()

    /**
     * Terms acceptance lives in the store, not in uiState. observeTermsAccepted clears the related
     * error when it turns true.
     */
    fun setHasAcceptedTerms(hasAcceptedTerms: Boolean) {
        stateHolder.setHasAcceptedTerms(hasAcceptedTerms)
    }

    /**
     * Copies the current email into the store before navigating to the reject step. The email must
     * be non-null here.
     */
    fun rejectInvoice() {
        viewModelScope.launch {
            val uiState = checkoutStateFlow.first()
            stateHolder.setEmail(uiState.email!!)
            stateHolder.setShouldGoToStep(InvoiceFlowStep.RejectInvoice)
        }
    }

    /**
     * Only hides the payment method selector. The errors list is left as it is.
     */
    fun clearSubmissionErrors() {
        uiState.update { state -> state.copy(showSelectPaymentMethod = false) }
    }

    /**
     * Dismisses whatever dialog is showing by setting dialogData to null.
     */
    fun clearPaymentErrors() {
        uiState.update { state -> state.copy(dialogData = null) }
    }

    /**
     * Editing the email clears only the InvalidEmail error, and the field is checked again on the
     * next submit. Scrolling is turned off so typing does not move the screen.
     */
    fun updateEmail(email: String) {
        uiState.update { state ->
            state.copy(
                errors = state.errors - ValidationError.InvalidEmail,
                email = email,
                shouldScrollToBottom = false
            )
        }
    }

    fun openFaq() {
        viewModelScope.launch {
            loadFaqCategories()
            stateHolder.setShouldGoToStep(InvoiceFlowStep.FAQ)
        }
    }

    fun clearGooglePayDetails() {
        _googlePayDetailsFlow.value = null
    }

    fun clearMobilePayTransaction() {
        _mobilePayTransactionFlow.value = null
    }

    /**
     * The state is read once at the start, so later edits do not affect this submission.
     * Validation may stop it. Email and method are saved to the store before the request because
     * the later Google Pay steps read them from the store.
     */
    fun submitPayment() {
        viewModelScope.launch {
            val state = checkoutStateFlow.first()
            if (!validatePaymentInput(state)) return@launch

            // Cannot be null here because validatePaymentInput returned false when no method was
            // selected.
            val method = state.paymentMethodsState.selectedPaymentMethod!!

            saveSelectedPaymentMethod(method)
            stateHolder.setEmail(state.email!!)
            stateHolder.setSelectedPaymentMethod(method)

            stateHolder.state.first().invoice!!.let { invoice ->
                CustomsInitializePaymentRequest(
                    email = state.email,
                    itemId = invoice.itemReference,
                    paymentMethod = method.id,
                    postCode = invoice.postCode,
                    redirectUrl = "https://localhost/"
                ).let { request ->
                    when (method) {
                        is CustomsPaymentMethod.Card -> fetchTerminalUrl(request)
                        is CustomsPaymentMethod.MobilePay -> initMobilePay(request)
                        is CustomsPaymentMethod.GooglePay -> updateGooglePayDetails(
                            invoice,
                            method
                        )
                    }
                }
            }
        }
    }

    /**
     * The method must be in the loaded list, or first throws. The list's own instance is stored as
     * the selection.
     */
    fun selectPaymentMethod(method: CustomsPaymentMethod) {
        uiState.value.paymentMethods.first { it == method }.let {
            uiState.update { state ->
                state.copy(
                    errors = state.errors - ValidationError.MissingPaymentMethod,
                    selectedPaymentMethod = it,
                    shouldScrollToBottom = false
                )
            }
        }
    }

    /**
     * Runs only the email and terms checks. A dialog is set only when both pass.
     */
    fun validateContactFields() {
        viewModelScope.launch {
            if (validateContactInput(checkoutStateFlow.first())) {
                uiState.update { state ->
                    state
                        .copy(dialogData = DialogState.CancelledDialogState)
                }
            }
        }
    }

    /**
     * Reloads payment methods, for example after CustomsState.Error was shown.
     */
    fun reloadPaymentMethods() {
        viewModelScope.launch { loadPaymentMethods() }
    }

    /**
     * Removes the MissingPaymentMethod error and opens the payment method selector.
     */
    fun acceptTerms() {
        uiState.update { state ->
            state.copy(
                errors = state.errors - ValidationError.MissingPaymentMethod,
                showSelectPaymentMethod = true,
                shouldScrollToBottom = false
            )
        }
    }

    fun openInvoiceMoreDetails() {
        stateHolder.setShouldGoToStep(InvoiceFlowStep.InvoiceMoreDetails)
    }

    /**
     * Only removes the TermsNotAccepted error when terms become accepted. Un-accepting does not
     * add the error back; that only happens on the next validation.
     */
    private suspend fun observeTermsAccepted() {
        stateHolder.state.map { it.hasAcceptedTerms }
            .collect { accepted ->
                if (accepted && uiState.value.errors.contains(ValidationError.TermsNotAccepted)) {
                    uiState.update { state ->
                        state.copy(
                            errors = state.errors - ValidationError.TermsNotAccepted,
                            shouldScrollToBottom = false
                        )
                    }
                }
            }
    }

    /**
     * Saves the chosen method id so that loadPaymentMethods can preselect it next time.
     */
    private suspend fun saveSelectedPaymentMethod(method: CustomsPaymentMethod) {
        encryptedPreferencesRepository.updatePreferences { it.copy(paymentMethodId = method.id) }
    }

    /**
     * Sets the Idle state first, so a reload shows the methods as not ready until the result
     * arrives. A failure keeps the existing list and records whether it was a network error.
     */
    private suspend fun loadPaymentMethods() {
        uiState.update { state -> state.copy(paymentMethodsState = CustomsState.Idle) }
        when (val result = customsRepository.loadPaymentMethods()) {
            is ApiResult.Failure -> result.error.let { error ->
                reportError(error, "Failed to get payment methods")
                uiState.update { state ->
                    state.copy(
                        paymentMethodsState = CustomsState.Error(error.isNetworkError)
                    )
                }
            }

            is ApiResult.Success -> {
                // Sorts in ascending rank. For example, [Card, MobilePay, GooglePay] becomes
                // [MobilePay, GooglePay, Card]. sortedBy is stable, so methods of the same type
                // keep their order.
                val sortedMethods = result.value.sortedBy {
                    when (it) {
                        is CustomsPaymentMethod.Card -> 3
                        is CustomsPaymentMethod.GooglePay -> 2
                        is CustomsPaymentMethod.MobilePay -> 1
                    }
                }
                // If the saved id does not match any loaded method, or nothing is saved, no method
                // is preselected.
                val selectedMethodId = loadStoredDetails()
                uiState.update { state ->
                    state.copy(
                        selectedPaymentMethod = selectedMethodId?.let { savedId ->
                            sortedMethods.find { it.id == savedId }
                        },
                        paymentMethodsState = CustomsState.Ready,
                        paymentMethods = sortedMethods
                    )
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher. singleOrNull returns null for zero rows and also for more than
     * one row, so in both cases the result is false. It is true only for exactly one row with a
     * non-null subscriptionKey.
     */
    private suspend fun checkInvoiceExists(invoice: CustomsInvoice) =
        withContext(Dispatchers.IO) {
            invoice.itemId.let {
                database.shipmentQueries().selectByItemId(it).fetchAll().singleOrNull()?.subscriptionKey != null
            }
        }

    /**
     * Collects every failing check at once and replaces the errors list, which also clears errors
     * fixed since the last attempt. Example: empty email, no method, terms accepted gives
     * [InvalidEmail, MissingPaymentMethod] with shouldScrollToBottom true. An empty list gives
     * false for scrolling and moves on to the per-method check.
     */
    private fun validatePaymentInput(state: CustomsInvoicePaymentState): Boolean {
        val errors = listOfNotNull(
            if (state.email.isNullOrEmpty() || !PackageChecker.emailPattern().matches(
                    state.email
                )) ValidationError.InvalidEmail else null,
            if (state.paymentMethodsState.selectedPaymentMethod == null) {
                ValidationError.MissingPaymentMethod
            } else null,
            if (!state.hasAcceptedTerms) ValidationError.TermsNotAccepted else null
        )
        uiState.update { it.copy(errors = errors, shouldScrollToBottom = errors.isNotEmpty()) }
        if (errors.isNotEmpty()) return false

        // Card and GooglePay need nothing more. MobilePay also needs its app installed on the
        // device, and if it is missing a dialog is set and the payment stops.
        when (val method = state.paymentMethodsState.selectedPaymentMethod!!) {
            is CustomsPaymentMethod.Card -> Unit
            is CustomsPaymentMethod.MobilePay -> if (!ExternalAppChecker.isMobilePayInstalled(
                    context
                )
            ) {
                uiState.update { it.copy(dialogData = DialogState.ConfirmedDialogState) }
                return false
            }

            is CustomsPaymentMethod.GooglePay -> Unit
        }
        return true
    }

    /**
     * Same email and terms checks as validatePaymentInput, without the payment method checks. It
     * also overwrites the errors list, so an existing MissingPaymentMethod error is dropped.
     */
    private fun validateContactInput(state: CustomsInvoicePaymentState): Boolean {
        val errors = listOfNotNull(
            if (state.email.isNullOrEmpty() || !PackageChecker.emailPattern().matches(state.email))
                ValidationError.InvalidEmail else null,
            if (!state.hasAcceptedTerms) ValidationError.TermsNotAccepted else null
        )
        uiState.update { it.copy(errors = errors, shouldScrollToBottom = errors.isNotEmpty()) }
        return errors.isEmpty()
    }
}
