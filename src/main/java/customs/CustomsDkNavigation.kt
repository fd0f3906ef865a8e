/*
 * Runs a customs invoice flow as a Compose NavHost in which each destination gets its own Hilt
 * view model, scoped to that destination's back stack entry. A shared PaymentViewModel drives the
 * flow. Its state emits InvoiceFlowStep values, which are mapped to routes and navigated to, and
 * its derivedState emits payment redirects, which go to the card-payment or 3DS callbacks. Each of
 * these events is cleared on the view model before it is acted on. Leaving the flow, switching to
 * MobilePay or Google Pay, and opening terms all happen through callbacks supplied by the caller
 * or an Activity intent.
 */
package customs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.analytics2.AnalyticsScreen
import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.SupportLogger
import app.analytics2.logScreenOrigin
import app.util3.CustomsDkRejectParcel
import app.util3.CustomsDkRejectParcelViewModel
import app.delivery.model.DeliveryOption2
import app.delivery.model.ViewMode
import app.faq2.FaqArticle
import app.faq2.FaqViewModel
import app.gate.ArticleButton
import app.payments.googlepay.GooglePayData
import app.ui.compose.animatedComposable
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import com.zendeno.supportchat.faq.articlelist.FaqArticleListViewModel
import com.zendeno.terms.ui.TermsActivity
import common.FindInvoiceScreen
import common.FindInvoiceViewModel
import customs.faq.FaqArticleListStateHolder
import app.customs.ui.CustomsDkFinalizePayment
import app.customs.ui.CustomsDkFinalizePaymentViewModel
import customs.invoice.CustomsEnterInvoiceNumber
import customs.invoice.CustomsInvoiceNumberViewModel
import app.validation.CustomsPaymentViewModel
import customs.invoiceoverview.customsInvoiceOverview
import enterpin.CustomsEnterInvoicePin
import customs.pin.CustomsEnterInvoicePinViewModel
import app.customs.InvoiceFlowStep
import customs.ui.PaymentRedirect
import customs.ui.rejectedinvoice.CustomsDkRejectedParcel
import customs3.CustomsDkInvoiceMoreDetails
import customs3.CustomsDkInvoiceMoreDetailsViewModel

// Maps the flow step requested by the view model to its navigation route.
private fun toRouteEnum(step: InvoiceFlowStep): CustomsRoute = when (step) {
    InvoiceFlowStep.EnterNumber -> CustomsRoute.EnterNumber
    InvoiceFlowStep.EnterPin -> CustomsRoute.EnterPin
    InvoiceFlowStep.FindInvoice -> CustomsRoute.FindInvoice
    InvoiceFlowStep.InvoiceOverview -> CustomsRoute.InvoiceOverview
    // Each step maps to exactly one route. FAQ goes to the article list, not a single article;
    // FaqArticle is reached only from the list's click handler below.
    InvoiceFlowStep.InvoiceMoreDetails -> CustomsRoute.InvoiceMoreDetails
    InvoiceFlowStep.FAQ -> CustomsRoute.FaqArticleList
    InvoiceFlowStep.RejectInvoice -> CustomsRoute.RejectInvoice
    InvoiceFlowStep.RejectedInvoice -> CustomsRoute.RejectedInvoice
    InvoiceFlowStep.FinalizePayment -> CustomsRoute.FinalizePayment
}

/**
 * Hosts the graph and turns two view model streams into side effects: flow steps become
 * navigation, and payment redirects become external callbacks.
 */
@Composable
fun CustomsDkNavigation(
    controller: NavHostController,
    viewModel: PaymentViewModel,
    exit: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    goToCardPayment: (uri: String) -> Unit,
    openMobilePay: (cardTransitionData: CustomsMobilePayTransactionInformation) -> Unit,
    openGooglePay: (googlePayData: GooglePayData) -> Unit,
    openGooglePayThreeDsAuthentication: (threeDsUrl: String) -> Unit,
) {
    // A null value means no step is pending, so the effect below does nothing until a step is
    // emitted.
    val numberScreen by viewModel.state.collectAsState()
    // The effect is keyed on the step value, so it reruns only when the collected value changes.
    // Emitting the same step twice in a row without a change in between would not navigate again.
    LaunchedEffect(numberScreen) {
        numberScreen?.let { step ->
            val destination = toRouteEnum(step)
            // The session is cleared before navigate is called, so the pending step is consumed
            // before the new destination appears.
            viewModel.clearSession()
            controller.navigate(destination.route)
        }
    }
    // The initial value is null, so nothing is dispatched before the flow first emits.
    val invoiceScreen by viewModel.derivedState.collectAsState(initial = null)
    LaunchedEffect(invoiceScreen) {
        invoiceScreen?.let { session ->
            viewModel.resetState()
            when (session) {
                is PaymentRedirect.CardPayment -> goToCardPayment.invoke(session.redirectUrl)
                is PaymentRedirect.ThreeDs -> {
                    // A ThreeDs redirect goes to the Google Pay 3DS callback rather than the card
                    // payment callback, although both carry a redirectUrl.
                    openGooglePayThreeDsAuthentication.invoke(session.redirectUrl)
                }
            }
        }
    }

    NavHost(
        navController = controller,
        startDestination = if (viewModel.hasReference || viewModel.isCardValid) {
            CustomsRoute.FindInvoice.route
        } else {
            CustomsRoute.EnterNumber.route
        },
    ) {
        registerEnterNumber(exit = exit)
        // Unlike the other screens, the pin screen's exit pops one entry, returning to whatever
        // destination pushed it instead of leaving the whole flow.
        registerEnterPin(exit = { controller.popBackStack() })
        registerFaqArticleList(controller = controller)
        registerFaqArticle(controller = controller)
        registerFinalizePayment(exit = exit)
        registerFindInvoice(exit = exit)
        registerInvoiceMoreDetails(controller = controller)
        registerInvoiceOverview(
            exit = exit,
            onOpenPlayStoreMobilePayClicked = onOpenPlayStoreMobilePayClicked,
            openMobilePay = openMobilePay,
            openGooglePay = openGooglePay,
        )
        registerRejectInvoice(exit = exit)
        registerRejectedInvoice(exit = exit)
    }
}

private fun NavGraphBuilder.registerEnterNumber(exit: () -> Unit) {
    animatedComposable(CustomsRoute.EnterNumber) {
        // hiltViewModel inside a NavHost destination is scoped to that back stack entry, so the
        // view model survives recomposition and is cleared when the entry is popped.
        val stateHolder = hiltViewModel<CustomsInvoiceNumberViewModel>()
        val state = stateHolder.state.collectAsState()
        // Keyed on Unit, this logs once each time the destination enters composition, including
        // when it is returned to via back.
        LaunchedEffect(Unit) {
            logScreenOrigin(AnalyticsScreen.CustomsInvoiceVerifyInvoiceNumber)
        }
        CustomsEnterInvoiceNumber(
            exit = exit,
            state = state.value,
            onNumberChanged = { number -> stateHolder.onNumberChanged(number) },
            onSubmitClicked = { stateHolder.onDoneClicked() },
        )
    }
}

/**
 * Same wiring as the number screen: the pin screen's state is collected, and its changes and done
 * clicks are forwarded to the view model.
 */
private fun NavGraphBuilder.registerEnterPin(exit: () -> Unit) {
    animatedComposable(CustomsRoute.EnterPin) {
        val stateHolder = hiltViewModel<CustomsEnterInvoicePinViewModel>()
        val state = stateHolder.state.collectAsState()
        LaunchedEffect(Unit) {
            logScreenOrigin(AnalyticsScreen.CustomsInvoiceVerifyPinCode)
        }
        CustomsEnterInvoicePin(
            exit = exit,
            data = state.value,
            onPinChanged = { code -> stateHolder.onCodeChanged(code) },
            onDoneClicked = { stateHolder.onDoneClicked() },
        )
    }
}

private fun NavGraphBuilder.registerFaqArticleList(controller: NavHostController) {
    animatedComposable(CustomsRoute.FaqArticleList) {
        // Two view models are used here. The state holder records which article was opened, while
        // FaqArticleListViewModel supplies the list state and the display name used in logging.
        val stateHolder = hiltViewModel<FaqArticleListStateHolder>()
        val viewModel = hiltViewModel<FaqArticleListViewModel>()
        val state = viewModel.state.collectAsState()
        val systemBars = rememberSystemUiController()
        val isDarkTheme = isSystemInDarkTheme()
        // Runs once per entry, using the theme read at composition. Switching dark mode while this
        // screen is shown does not reapply the icon colour from this effect.
        LaunchedEffect(Unit) {
            systemBars.setSystemBarsColor(Color.Transparent, darkIcons = !isDarkTheme)
        }
        ArticleButton(
            modifier = Modifier.statusBarsPadding(),
            visible = true,
            state = state.value,
            onBack = { controller.popBackStack() },
            false,
            onArticleClick = { index, article ->
                SupportLogger.logArticleSelected(
                    faqId = article.articleId,
                    listVersion = viewModel.articleListDisplayName,
                    index = index,
                )
                stateHolder.openArticle(article.articleId)
                controller.navigate(CustomsRoute.FaqArticle.route)
            },
        )
    }
}

/**
 * Shows a single article. Back pops to the list, and scroll and ignore-text events are discarded.
 */
private fun NavGraphBuilder.registerFaqArticle(controller: NavHostController) {
    animatedComposable(CustomsRoute.FaqArticle) {
        val viewModel = hiltViewModel<FaqViewModel>()
        val state = viewModel.state.collectAsState()
        LaunchedEffect(Unit) {
            logScreenOrigin(AnalyticsScreen.SupportFaqTopicArticle)
        }
        val systemBars = rememberSystemUiController()
        val isDarkTheme = isSystemInDarkTheme()
        LaunchedEffect(Unit) {
            systemBars.setSystemBarsColor(Color.Transparent, darkIcons = !isDarkTheme)
        }
        FaqArticle(
            modifier = Modifier.statusBarsPadding(),
            visible = true,
            state = state.value,
            onBack = { controller.popBackStack() },
            onScroll = { },
            onIgnoreText = {},
            false,
        )
    }
}

private fun NavGraphBuilder.registerFinalizePayment(exit: () -> Unit) {
    animatedComposable(CustomsRoute.FinalizePayment) {
        val systemBarController = rememberSystemUiController()
        LaunchedEffect(Unit) {
            // Icons are forced light here regardless of the system theme, unlike the screens that
            // use isSystemInDarkTheme.
            systemBarController.setSystemBarsColor(Color.Transparent, darkIcons = false)
        }
        val viewModel = hiltViewModel<CustomsDkFinalizePaymentViewModel>()
        val state = viewModel.state.collectAsState()
        CustomsDkFinalizePayment(
            exit = exit,
            loadingScreenState = state.value,
        )
    }
}

private fun NavGraphBuilder.registerFindInvoice(exit: () -> Unit) {
    animatedComposable(CustomsRoute.FindInvoice) {
        // The system back press is intercepted to leave the flow. Without this, back would pop to
        // a prior destination, or do nothing when FindInvoice is the start destination.
        BackHandler { exit() }
        val viewModel = hiltViewModel<FindInvoiceViewModel>()
        val state = viewModel.state.collectAsState()
        LaunchedEffect(Unit) {
            logScreenOrigin(AnalyticsScreen.CustomsInvoiceLoading)
        }
        FindInvoiceScreen(
            exit = exit,
            onRetryClicked = { viewModel.onRetryClicked() },
            state = state.value,
        )
    }
}

/**
 * A detail screen whose exit pops back to the previous destination instead of calling the
 * flow-wide exit.
 */
private fun NavGraphBuilder.registerInvoiceMoreDetails(controller: NavHostController) {
    animatedComposable(CustomsRoute.InvoiceMoreDetails) {
        val viewModel = hiltViewModel<CustomsDkInvoiceMoreDetailsViewModel>()
        val state = viewModel.state.collectAsState()
        CustomsDkInvoiceMoreDetails(
            onExit = { controller.popBackStack() },
            state = state.value,
        )
    }
}

private fun NavGraphBuilder.registerInvoiceOverview(
    exit: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    openMobilePay: (cardTransitionData: CustomsMobilePayTransactionInformation) -> Unit,
    openGooglePay: (googlePayData: GooglePayData) -> Unit,
) {
    animatedComposable(CustomsRoute.InvoiceOverview) {
        // As on FindInvoice, back leaves the flow instead of returning to earlier entry screens.
        BackHandler { exit() }
        val viewModel = hiltViewModel<CustomsPaymentViewModel>()
        val mobilePayTransaction by viewModel.mobilePayTransactionFlow.collectAsState()
        val googlePayDetails by viewModel.googlePayDetailsFlow.collectAsState()
        // A one-shot hand-off. The pending MobilePay transaction is cleared on the view model,
        // then passed to the caller, and a new non-null value reruns the effect.
        LaunchedEffect(mobilePayTransaction) {
            mobilePayTransaction?.let {
                viewModel.clearMobilePayTransaction()
                openMobilePay.invoke(it)
            }
        }
        // The Google Pay details follow the same consume-then-forward pattern as the MobilePay
        // transaction above.
        LaunchedEffect(googlePayDetails) {
            googlePayDetails?.let {
                viewModel.clearGooglePayDetails()
                openGooglePay.invoke(it)
            }
        }
        val state = viewModel.checkoutStateFlow.collectAsState()
        // Reads showRejectParcel once, at the moment the destination enters composition. Later
        // changes to the flag do not rerun this effect.
        LaunchedEffect(Unit) {
            when (state.value.showRejectParcel) {
                true -> logScreenOrigin(AnalyticsScreen.CustomsInvoice)
                else -> AnalyticsScreen.REKSlipRequired
            }
        }
        val systemBar = rememberSystemUiController()
        val isDarkTheme = isSystemInDarkTheme()
        LaunchedEffect(Unit) {
            systemBar.setSystemBarsColor(Color.Transparent, darkIcons = !isDarkTheme)
        }
        // The context is captured during composition because the terms click lambda runs outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current
        customsInvoiceOverview(
            exit = exit,
            state = state.value,
            onEmailChanged = { viewModel.onEmailChanged(it) },
            onSelectPaymentMethodClicked = { viewModel.onSelectPaymentMethodClicked() },
            onDismissPaymentBottomSheet = { viewModel.onDismissBottomSheet() },
            onRetryPaymentMethodsClicked = { viewModel.onRetryPaymentMethodsClicked() },
            onPaymentMethodSelected = { viewModel.onPaymentMethodSelected(it) },
            onAcceptTermsChanged = { viewModel.onAcceptTermsChanged(it) },
            onShowDetailsClicked = { viewModel.onShowDetailsClicked() },
            onShowTermsClicked = {
                val intent = TermsActivity.createIntent(
                    context = context,
                    option = DeliveryOption2.Customs,
                    viewMode = ViewMode.View,
                )
                context.startActivity(intent)
            },
            onPayInvoiceClicked = { viewModel.onPayInvoiceClicked() },
            onShowRejectParcelClicked = { viewModel.onRejectParcelClicked() },
            onConfirmRejectParcelClicked = { viewModel.onConfirmRejectParcelClicked() },
            onDismissDialog = { viewModel.onDismissDialog() },
            onOpenPlayStoreMobilePayClicked = {
                onOpenPlayStoreMobilePayClicked.invoke()
                viewModel.onDismissDialog()
            },
            onFaqClicked = {
                CustomsAndVatAnalytics.logAccepted()
                viewModel.onFaqClicked()
            },
        )
    }
}

/**
 * Shows the reject-parcel result. Retry is delegated to the view model, and exit leaves the flow.
 */
private fun NavGraphBuilder.registerRejectInvoice(exit: () -> Unit) {
    animatedComposable(CustomsRoute.RejectInvoice) {
        val viewModel = hiltViewModel<CustomsDkRejectParcelViewModel>()
        val state = viewModel.state.collectAsState()
        val systemBars = rememberSystemUiController()
        LaunchedEffect(Unit) {
            systemBars.setSystemBarsColor(Color.Transparent, darkIcons = false)
        }
        CustomsDkRejectParcel(
            onExit = exit,
            onRetryClicked = { viewModel.onRetryClicked() },
            state = state.value,
        )
    }
}

/**
 * A static screen for an invoice that is already rejected. Its only action leaves the flow.
 */
private fun NavGraphBuilder.registerRejectedInvoice(exit: () -> Unit) {
    animatedComposable(CustomsRoute.RejectedInvoice) {
        LaunchedEffect(Unit) {
            logScreenOrigin(AnalyticsScreen.CustomsInvoiceVerifyAlreadyRejected)
        }
        val systemBars = rememberSystemUiController()
        val isDarkTheme = isSystemInDarkTheme()
        // Same as the FAQ screens: transparent bars, with dark icons only in light theme, applied
        // once per entry.
        LaunchedEffect(Unit) {
            systemBars.setSystemBarsColor(Color.Transparent, darkIcons = !isDarkTheme)
        }
        CustomsDkRejectedParcel(
            onExit = exit,
        )
    }
}
