/*
 * Runs the customs invoice overview screen: it collects the email, payment method and terms
 * acceptance, checks them, and then starts a card, MobilePay or Google Pay payment or the parcel
 * rejection flow. Screen-local inputs live in mutableViewState, while state shared across the flow
 * (invoice, email, accepted terms, chosen method, navigation step, payment outcomes) lives in
 * CustomsDkStateHolder, and stateFlow merges the two for the UI. onPayInvoiceClicked writes the
 * email and method into the state holder before it builds a request. Card results go to the parent
 * through the state holder, MobilePay results go out on openMobilePayTransactionInfoFlow, and
 * Google Pay data goes out on openGooglePayFlow. Google Pay outcomes come back later through the
 * state holder and are handled by collectGooglePayState. Failed calls are logged and shown as
 * DialogData.Error, flagged when the cause is a network error.
 */
package com.zendeno.customs.ui.invoiceoverview

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.Patterns
import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.adyen.GooglePayData
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.network.CustomsInitializeGooglePaymentRequest
import com.zendeno.customs.network.CustomsInitializePaymentRequest
import com.zendeno.customs.network.CustomsThreeDSPaymentRequest
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.customs.repositories.CustomsInvoiceOverviewPaymentState
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import com.zendeno.customs.repositories.CustomsParentPaymentState
import com.zendeno.customs.repositories.CustomsRepository
import com.zendeno.customs.repositories.Step
import com.zendeno.customs.repositories.totalPrice
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.payments.PaymentUtils
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItemData
import com.zendeno.supportchat.faq.articlelist.FaqArticleListStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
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

/**
 * Hilt constructs this with application-scoped dependencies, so the Context is the application
 * context and can outlive the screen without leaking it.
 */
@HiltViewModel
internal class CustomsInvoiceOverviewViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val customsRepository: CustomsRepository,
    private val database: TrackingDatabase,
    private val faqArticleListStateHolder: FaqArticleListStateHolder,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val stateHolder: CustomsDkStateHolder,
) : ViewModel() {

    /**
     * One-shot event: a non-null value asks the UI to launch MobilePay, and onOpenMobilePayHandled
     * resets it to null so the same transaction is not launched again when the UI collects again.
     */
    private val mutableOpenMobilePayTransactionInfoFlow = MutableStateFlow<CustomsMobilePayTransactionInformation?>(null)
    public val openMobilePayTransactionInfoFlow: StateFlow<CustomsMobilePayTransactionInformation?> = mutableOpenMobilePayTransactionInfoFlow

    /**
     * One-shot event holding the data the UI needs to open the Google Pay sheet;
     * onOpenGooglePayHandled clears it after use.
     */
    private val mutableOpenGooglePayFlow = MutableStateFlow<GooglePayData?>(null)
    public val openGooglePayFlow: StateFlow<GooglePayData?> = mutableOpenGooglePayFlow

    /**
     * Holds only what this screen owns (current email, errors, dialogs, loading, payment method
     * list and selection); it is combined with the state holder's flow into stateFlow.
     */
    private val mutableViewState: MutableStateFlow<InvoiceOverviewInputs> = MutableStateFlow(
        value = InvoiceOverviewInputs()
    )

    /**
     * Each task gets its own coroutine, because resetAcceptTermsErrorOnAccepted and
     * collectGooglePayState collect for the ViewModel's whole lifetime and would block any task
     * placed after them. These helpers read stateHolder and mutableViewState only, since Kotlin
     * initializes stateFlow below after this block has run.
     */
    init {
        viewModelScope.launch { prefillEmail() }
        viewModelScope.launch { updatePaymentMethods() }
        viewModelScope.launch { checkShipmentOwnership() }
        viewModelScope.launch { resetAcceptTermsErrorOnAccepted() }
        viewModelScope.launch { collectGooglePayState() }
    }

    /**
     * Started eagerly so the value is kept current even with no UI collector; handlers call
     * stateFlow.first(), which then returns the latest merged state at once.
     */
    public val stateFlow: StateFlow<CustomsInvoicePaymentState> = combine(
        stateHolder.stateFlow,
        mutableViewState,
        CombinePaymentState()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, CustomsInvoicePaymentState())

    /**
     * The fixed category is used when the remote config flow completes without a value or its
     * first value is null.
     */
    private suspend fun resolveFaqCategory(): String {
        return remoteConfigRepository.customsDkInvoiceFaqCategory.firstOrNull()
            ?: "Udland"
    }

    /**
     * Treats overviewPaymentState as an event queue: each non-null state is first reset to null in
     * the holder, so it is handled once, and the null written back is dropped by filterNotNull.
     * Handling does not suspend here, because the payment helpers launch their own coroutines.
     */
    private suspend fun collectGooglePayState() {
        stateHolder.stateFlow.map { it.overviewPaymentState }.filterNotNull().collect { state ->
            stateHolder.updateOverviewPaymentState(null)
            when (state) {
                is CustomsInvoiceOverviewPaymentState.GooglePayInitSuccess -> {
                    // Reads the holder at handling time and relies on onPayInvoiceClicked having
                    // already stored the invoice, the email and a GooglePay method; any of these
                    // missing makes the non-null assertions or the cast throw.
                    val currentState = stateHolder.stateFlow.value
                    initializeGooglePay(
                        invoice = currentState.invoice!!,
                        pay = currentState.selectedPaymentMethod as CustomsPaymentMethod.GooglePay,
                        email = currentState.email!!,
                        paymentStateData = state.paymentStateData,
                    )
                }

                is CustomsInvoiceOverviewPaymentState.GooglePayThreeDSAuthenticationSuccess -> {
                    // The 3DS redirect result must be sent to the backend before the payment
                    // counts as complete.
                    finalizeThreeDSAuthentication(state.redirectResult)
                }

                // isLoading is turned off here because publishGooglePayData left it on while the
                // Google Pay sheet was open.
                CustomsInvoiceOverviewPaymentState.PaymentCancelled -> mutableViewState.update {
                    it.copy(dialogData = DialogData.PaymentCancelledDialog, isLoading = false)
                }

                CustomsInvoiceOverviewPaymentState.PaymentError -> mutableViewState.update {
                    it.copy(dialogData = DialogData.PaymentErrorDialog, isLoading = false)
                }
            }
        }
    }

    /**
     * Sends the 3DS redirect result together with the invoice's item reference, post code and cart
     * id. Success clears loading and moves to the FinalizePayment step; failure shows an error
     * dialog and keeps the user on this screen.
     */
    private fun finalizeThreeDSAuthentication(redirectResult: String) {
        viewModelScope.launch {
            val currentState = stateHolder.stateFlow.value
            val latestInvoice = currentState.invoice!!

            // cartId must already be set on the invoice in the holder by this point, or the
            // assertion throws.
            val threeDSPaymentRequest = CustomsThreeDSPaymentRequest(
                itemId = latestInvoice.itemReference,
                postCode = latestInvoice.postCode,
                orderId = latestInvoice.cartId!!,
                redirectResult = redirectResult
            )

            when (val result = customsRepository.finalizeThreeDSAuthentication(threeDSPaymentRequest)) {
                is Either.Error -> {
                    result.value.log("Finalize ThreeDSAuthentication failed")
                    val isNetworkError = result.value.isNetworkError
                    mutableViewState.update {
                        it.copy(
                            isLoading = false,
                            dialogData = DialogData.Error(isNetworkError),
                        )
                    }
                }
                is Either.Success -> {
                    mutableViewState.update {
                        it.copy(isLoading = false)
                    }

                    stateHolder.updateShouldGoToStep(Step.FinalizePayment)
                }
            }
        }
    }

    /**
     * Sends the Google Pay token and related fields from Adyen to the backend together with the
     * invoice and email. The response either asks for 3DS authentication or means the payment is
     * already done.
     */
    private fun initializeGooglePay(
        invoice: CustomsInvoice,
        pay: CustomsPaymentMethod.GooglePay,
        email: String,
        paymentStateData: AdyenPaymentStateDataGooglePay,
    ) {
        viewModelScope.launch {
            mutableViewState.update { it.copy(isLoading = true) }

            when (
                val result = customsRepository.initializeGooglePay(
                    CustomsInitializeGooglePaymentRequest(
                        itemId = invoice.itemReference,
                        postCode = invoice.postCode,
                        paymentMethod = pay.id,
                        redirectUrl = "https://localhost/",
                        email = email,
                        googlePayToken = paymentStateData.googlePayToken,
                        googlePayCardNetwork = paymentStateData.googlePayCardNetwork,
                        type = paymentStateData.type,
                        userAgent = paymentStateData.userAgent,
                        acceptHeader = paymentStateData.acceptHeader,
                    ),
                )
            ) {
                is Either.Error -> {
                    result.value.log("Failed to init google pay")
                    mutableViewState.update {
                        it.copy(
                            dialogData = DialogData.Error(isNetworkError = result.value.isNetworkError),
                            isLoading = false,
                        )
                    }
                }
                is Either.Success -> {
                    // When 3DS is required, the parent opens authentication with the method's
                    // Adyen client key and environment. isLoading stays true because the result
                    // arrives later as GooglePayThreeDSAuthenticationSuccess, PaymentCancelled or
                    // PaymentError.
                    result.value.threeDSData?.let { threeDS ->
                        stateHolder.updateParentPaymentState(
                            CustomsParentPaymentState.OpenGooglePayThreeDsAuthentication(
                                ThreeDSAuthenticationInfo(
                                    paymentMethodType = threeDS.paymentMethodType,
                                    url = threeDS.url,
                                    method = threeDS.method,
                                    type = threeDS.type,
                                    clientKey = pay.adyenPaymentDetails.clientKey,
                                    environment = pay.adyenPaymentDetails.environment,
                                ),
                            )
                        )
                    } ?: run {
                        // No 3DS data means no further step is needed, so the screen stops loading
                        // and moves straight to FinalizePayment.
                        mutableViewState.update {
                            it.copy(isLoading = false)
                        }
                        stateHolder.updateShouldGoToStep(Step.FinalizePayment)
                    }
                }
            }
        }
    }

    /**
     * A stored email counts only while the user is logged in; for example, a stored email after
     * logout gives null.
     */
    private suspend fun resolveLoggedInUserEmail(): String? {
        val userEmail = encryptedPreferencesRepository.userEmail() ?: return null
        return if (!encryptedPreferencesRepository.isLoggedIn()) null else userEmail
    }

    /**
     * The success value is the terminal URL, which is handed to the parent as a CardPayment state
     * for the parent to open; this screen only shows loading and errors.
     */
    private suspend fun initializeCardPayment(customsInitializePaymentRequest: CustomsInitializePaymentRequest) {
        mutableViewState.update { it.copy(isLoading = true) }

        when (val result = customsRepository.initializeCardPayment(customsInitializePaymentRequest)) {
            is Either.Error -> {
                result.value.log("Failed to get terminalUrl")
                mutableViewState.update {
                    it.copy(
                        dialogData = DialogData.Error(isNetworkError = result.value.isNetworkError),
                        isLoading = false,
                    )
                }
            }
            is Either.Success -> {
                val terminalUrl = result.value
                mutableViewState.update { it.copy(isLoading = false) }
                stateHolder.updateParentPaymentState(CustomsParentPaymentState.CardPayment(terminalUrl))
            }
        }
    }

    /**
     * Sets the FAQ holder's category before onHelpWithCustomsClicked navigates, so the FAQ step
     * opens with this category already requested.
     */
    private suspend fun loadFaqCategory() {
        val category = resolveFaqCategory()

        faqArticleListStateHolder.setCurrentCategory(
            item = FaqArticleListItemData.LoadCategoriesAndArticleList(category),
        )
    }

    /**
     * An email already in the holder, for example when the user returns to this screen, takes
     * precedence over the logged-in user's email; if both are null the field starts empty.
     */
    private suspend fun prefillEmail() {
        val email = stateHolder.stateFlow.first().email
            ?: resolveLoggedInUserEmail()
        mutableViewState.update { it.copy(currentEmail = email) }
    }

    /**
     * Makes no network call. It only publishes the data the UI needs to open Google Pay, and the
     * outcome returns through the holder's overviewPaymentState. Loading stays on until
     * collectGooglePayState handles that outcome. It throws if the Adyen configuration or its
     * gatewayMerchantId is null.
     */
    private fun publishGooglePayData(invoice: CustomsInvoice, method: CustomsPaymentMethod.GooglePay) {
        val currency = invoice.customs.currency
        val price = invoice.totalPrice
        val adyenPaymentDetails = method.adyenPaymentDetails

        mutableViewState.update { it.copy(isLoading = true) }

        // The arguments are positional, so their order must match GooglePayData's parameter order
        // exactly.
        mutableOpenGooglePayFlow.value = GooglePayData(
            currency,
            price,
            adyenPaymentDetails.configuration?.name,
            adyenPaymentDetails.configuration?.type,
            adyenPaymentDetails.brands,
            adyenPaymentDetails.merchantAccount,
            adyenPaymentDetails.configuration!!.gatewayMerchantId!!,
            adyenPaymentDetails.environment,
            adyenPaymentDetails.clientKey,
            adyenPaymentDetails.merchantAccount,
            adyenPaymentDetails.merchantCountryCode,
        )
    }

    /**
     * On success the transaction info is published on openMobilePayTransactionInfoFlow for the UI
     * to launch MobilePay; loading is cleared first.
     */
    private suspend fun initializeMobilePayPayment(customsInitializePaymentRequest: CustomsInitializePaymentRequest) {
        mutableViewState.update { it.copy(isLoading = true) }

        when (val result = customsRepository.initializeMobilePayPayment(customsInitializePaymentRequest)) {
            is Either.Error -> {
                result.value.log("Failed to init mobile pay")
                mutableViewState.update {
                    it.copy(
                        dialogData = DialogData.Error(isNetworkError = result.value.isNetworkError),
                        isLoading = false,
                    )
                }
            }
            is Either.Success -> {
                mutableViewState.update { it.copy(isLoading = false) }
                mutableOpenMobilePayTransactionInfoFlow.value = result.value
            }
        }
    }

    /**
     * Invoices from origins other than List and Details count as owned without a lookup. For List
     * or Details, ownership depends on the local database, and the invoice must be present in the
     * holder.
     */
    private suspend fun checkShipmentOwnership() {
        val origin = stateHolder.stateFlow.first().flowOrigin
        // Only invoices opened from the shipment list or details are looked up in the local database
        val userOwnsShipment = origin !in listOf(CustomsAnalytics.Origin.List, CustomsAnalytics.Origin.Details) || userOwnsShipment(stateHolder.stateFlow.value.invoice!!)
        mutableViewState.update { it.copy(userOwnsShipment = userOwnsShipment) }
    }

    private suspend fun mostRecentPaymentId(): String? {
        return encryptedPreferencesRepository.mostRecentPaymentId()
    }

    /**
     * Runs for the ViewModel's lifetime. Accepting the terms removes a TermsNotAccepted error and
     * enables the fields again. Unticking the box does not bring the error back; only validation
     * adds it.
     */
    private suspend fun resetAcceptTermsErrorOnAccepted() {
        stateHolder.stateFlow.map { it.hasAcceptedTerms }.collect {
            val shouldClearTermsError = it && CustomsInvoicePaymentError.TermsNotAccepted in mutableViewState.value.errors
            if (shouldClearTermsError) {
                mutableViewState.update {
                    it.copy(
                        errors = it.errors - CustomsInvoicePaymentError.TermsNotAccepted,
                        areFieldsDisabled = false,
                    )
                }
            }
        }
    }

    /**
     * The stored id is what updatePaymentMethods reads to preselect this method next time.
     */
    private suspend fun saveLastPaymentMethod(paymentMethod: CustomsPaymentMethod) {
        encryptedPreferencesRepository.updateAccountPreferences {
            it.copy(mostRecentPaymentId = paymentMethod.id)
        }
    }

    /**
     * Sets Loading first so that retries show progress. On success the methods are sorted by id
     * for a stable order, and the last-used method is preselected only if it is still offered. For
     * example, a stored id missing from the list gives no selection. The result overwrites any
     * selection made while the request was running.
     */
    private suspend fun updatePaymentMethods() {
        mutableViewState.update {
            it.copy(
                paymentMethodsState = GetPaymentMethodsState.Loading,
            )
        }

        val result = customsRepository.getPaymentMethods()
        if (result is Either.Error) {
            result.value.log("Failed to get payment methods")
            mutableViewState.update {
                it.copy(
                    paymentMethodsState = GetPaymentMethodsState.Error(
                        isNetworkError = result.value.isNetworkError,
                    ),
                )
            }
            return
        }

        // Error returned above, so the result is treated as Success from here on.
        result as Either.Success

        val paymentMethods = result.value.sortedBy { it.id }
        val mostRecentPaymentId = mostRecentPaymentId()
        val mostRecentPaymentMethod = mostRecentPaymentId?.let { id -> paymentMethods.find { it.id == id } }

        mutableViewState.update {
            it.copy(
                selectedPaymentMethod = mostRecentPaymentMethod,
                paymentMethodsState = GetPaymentMethodsState.Success,
                paymentMethods = paymentMethods,
            )
        }
    }

    private suspend fun userOwnsShipment(invoice: CustomsInvoice): Boolean {
        // Runs the query on the IO dispatcher so the main thread never waits on the database. When
        // no row exists, the result is false.
        return withContext(Dispatchers.IO) {
            // An item the user follows with a subscription of their own is the user's shipment.
            database.trackingDetailsQueries
                .selectDetailsItem(invoice.itemId)
                .executeAsList()
                .firstOrNull()?.subscriptionKey != null
        }
    }

    /**
     * Collects every field error at once so the UI can show them together, and disables the fields
     * while any remain; each input handler removes its own error. The email is invalid when it is
     * null, empty or does not match the pattern. MobilePay also needs the app installed; otherwise
     * a dialog is shown and false is returned without adding a field error.
     */
    private fun validateForPayment(state: CustomsInvoicePaymentState): Boolean {
        val errors = listOfNotNull(
            CustomsInvoicePaymentError.InvalidEmail.takeUnless { !state.email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matches(state.email) },
            CustomsInvoicePaymentError.MissingPaymentMethod.takeIf { state.paymentMethodsState.selectedPaymentMethod == null },
            CustomsInvoicePaymentError.TermsNotAccepted.takeIf { !state.hasAcceptedTerms },
        )
        mutableViewState.update { it.copy(errors = errors, areFieldsDisabled = errors.isNotEmpty()) }
        if (errors.isNotEmpty()) return false

        // Cannot be null here, because MissingPaymentMethod was absent from errors.
        val selectedPaymentMethod = state.paymentMethodsState.selectedPaymentMethod!!

        // This when has no else branch, so each payment method type needs an explicit case here
        // and in onPayInvoiceClicked.
        return when (selectedPaymentMethod) {
            is CustomsPaymentMethod.Card, is CustomsPaymentMethod.GooglePay -> true
            is CustomsPaymentMethod.MobilePay -> when (PaymentUtils.isMobilePayInstalled(context)) {
                true -> true
                false -> false.also {
                    mutableViewState.update {
                        it.copy(dialogData = DialogData.MobilePayNotInstalled)
                    }
                }
            }
        }
    }

    /**
     * Rejection uses the same email and terms checks as payment but does not require a payment
     * method.
     */
    private fun validateForRejection(state: CustomsInvoicePaymentState): Boolean {
        val errors = listOfNotNull(
            CustomsInvoicePaymentError.InvalidEmail.takeUnless { !state.email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matches(state.email) },
            CustomsInvoicePaymentError.TermsNotAccepted.takeIf { !state.hasAcceptedTerms },
        )
        mutableViewState.update { it.copy(errors = errors, areFieldsDisabled = errors.isNotEmpty()) }
        return errors.isEmpty()
    }

    /**
     * Stored in the holder rather than locally, so resetAcceptTermsErrorOnAccepted, which watches
     * the holder, sees the change.
     */
    public fun onAcceptTermsChanged(accepted: Boolean) {
        stateHolder.updateTermsAccepted(accepted)
    }

    /**
     * Runs only from the confirmation dialog, which onRejectParcelClicked shows after validation,
     * so the email is expected to be non-null; it is stored in the holder for the rejection step.
     */
    public fun onConfirmRejectParcelClicked() {
        viewModelScope.launch {
            val state = stateFlow.first()
            val email = state.email!!
            stateHolder.updateEmail(email)
            stateHolder.updateShouldGoToStep(Step.RejectInvoice)
        }
    }

    public fun onDismissBottomSheet() {
        mutableViewState.update {
            it.copy(
                isShowingSelectPaymentMethodBottomSheet = false,
            )
        }
    }

    /**
     * Closes whichever dialog is showing, including error and payment-result dialogs.
     */
    public fun onDismissDialog() {
        mutableViewState.update {
            it.copy(
                dialogData = null,
            )
        }
    }

    /**
     * Only local state changes here; the email reaches the holder when pay or reject is confirmed.
     * Its error is cleared right away and checked again on the next click.
     */
    public fun onEmailChanged(email: String?) {
        mutableViewState.update {
            it.copy(
                currentEmail = email,
                errors = it.errors - CustomsInvoicePaymentError.InvalidEmail,
                areFieldsDisabled = false,
            )
        }
    }

    public fun onHelpWithCustomsClicked() {
        viewModelScope.launch {
            loadFaqCategory()
            stateHolder.updateShouldGoToStep(Step.FAQ)
        }
    }

    /**
     * The UI must call this once it has opened Google Pay, or the same data would open the sheet
     * again.
     */
    public fun onOpenGooglePayHandled() {
        mutableOpenGooglePayFlow.value = null
    }

    /**
     * The UI must call this once it has launched MobilePay, so the transaction is not launched
     * twice.
     */
    public fun onOpenMobilePayHandled() {
        mutableOpenMobilePayTransactionInfoFlow.value = null
    }

    /**
     * Steps run in this order: validate, remember the method, then store the email and method in
     * the holder and read the holder again for the invoice. collectGooglePayState later reads the
     * email and method back from the holder.
     */
    public fun onPayInvoiceClicked() {
        viewModelScope.launch {
            val state = stateFlow.first()
            if (!validateForPayment(state)) return@launch

            val paymentMethod = state.paymentMethodsState.selectedPaymentMethod!!

            saveLastPaymentMethod(paymentMethod)

            val email = state.email!!
            stateHolder.updateEmail(email)
            stateHolder.updateSelectedPaymentMethod(paymentMethod)

            val currentState = stateHolder.stateFlow.first()
            val latestInvoice = currentState.invoice!!

            val customsInitializePaymentRequest = CustomsInitializePaymentRequest(
                itemId = latestInvoice.itemReference,
                paymentMethod = paymentMethod.id,
                postCode = latestInvoice.postCode,
                redirectUrl = "https://localhost/",
                email = email,
            )

            // Card and MobilePay call the backend right away. Google Pay first opens the payment
            // sheet, and its backend call happens later in initializeGooglePay.
            when (paymentMethod) {
                is CustomsPaymentMethod.Card -> initializeCardPayment(customsInitializePaymentRequest)
                is CustomsPaymentMethod.MobilePay -> initializeMobilePayPayment(customsInitializePaymentRequest)
                is CustomsPaymentMethod.GooglePay -> publishGooglePayData(latestInvoice, paymentMethod)
            }
        }
    }

    /**
     * Takes the matching instance from the loaded list; first throws if the method is not in that
     * list.
     */
    public fun onPaymentMethodSelected(method: CustomsPaymentMethod) {
        val selectedPaymentMethod = mutableViewState.value.paymentMethods.first { it == method }
        mutableViewState.update {
            it.copy(
                selectedPaymentMethod = selectedPaymentMethod,
                errors = it.errors - CustomsInvoicePaymentError.MissingPaymentMethod,
                areFieldsDisabled = false,
            )
        }
    }

    /**
     * Only shows the confirmation dialog after validation; leaving the screen happens in
     * onConfirmRejectParcelClicked.
     */
    public fun onRejectParcelClicked() {
        viewModelScope.launch {
            val state = stateFlow.first()
            val valid = validateForRejection(state)
            if (valid) {
                mutableViewState.update {
                    it.copy(
                        dialogData = DialogData.RejectParcelDialog,
                    )
                }
            }
        }
    }

    /**
     * Runs the whole loading sequence again, including the Loading state and preselection.
     */
    public fun onRetryPaymentMethodsClicked() {
        viewModelScope.launch { updatePaymentMethods() }
    }

    /**
     * Opening the picker clears a MissingPaymentMethod error before any method is chosen.
     */
    public fun onSelectPaymentMethodClicked() {
        mutableViewState.update {
            it.copy(
                isShowingSelectPaymentMethodBottomSheet = true,
                errors = it.errors - CustomsInvoicePaymentError.MissingPaymentMethod,
                areFieldsDisabled = false,
            )
        }
    }

    /**
     * Only navigation changes; no local state is touched.
     */
    public fun onShowDetailsClicked() {
        stateHolder.updateShouldGoToStep(Step.InvoiceMoreDetails)
    }
}
