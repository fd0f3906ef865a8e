/*
 * Hosts the Danish customs invoice flow. A NavHost starts on a screen chosen from whether the
 * parent view model already has an item id or an invoice number and PIN. Two effects react to that
 * parent's pending step and pending payment state: a step is turned into a screen route and
 * navigated to, and a payment state is passed to the card or Google Pay 3-D Secure callback. Each
 * route builder binds one destination to its Hilt view model, collects that model's state, often
 * traces the route and sets the system bar colours.
 */
package com.zendeno.customs.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.navigationBarsPadding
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.adyen.GooglePayData
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.customs.faq.CustomsDkInvoiceFaqViewModel
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import com.zendeno.customs.repositories.CustomsParentPaymentState
import com.zendeno.customs.repositories.Step
import com.zendeno.customs.ui.enterinvoicenumber.CustomsEnterInvoiceNumber
import com.zendeno.customs.ui.enterinvoicenumber.CustomsEnterInvoiceNumberViewModel
import com.zendeno.customs.ui.enterpin.CustomsEnterInvoicePin
import com.zendeno.customs.ui.enterpin.CustomsEnterInvoicePinViewModel
import com.zendeno.customs.ui.finalize.CustomsDkFinalizePayment
import com.zendeno.customs.ui.finalize.CustomsDkFinalizePaymentViewModel
import com.zendeno.customs.ui.findinvoice.CustomsDkFindInvoice
import com.zendeno.customs.ui.findinvoice.CustomsDkFindInvoiceViewModel
import com.zendeno.customs.ui.invoicemoredetails.CustomsDkInvoiceMoreDetails
import com.zendeno.customs.ui.invoicemoredetails.CustomsDkInvoiceMoreDetailsViewModel
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverview
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel
import com.zendeno.customs.ui.rejectedinvoice.CustomsDkRejectedParcel
import com.zendeno.customs.ui.rejectparcel.CustomsDkRejectParcel
import com.zendeno.customs.ui.rejectparcel.CustomsDkRejectParcelViewModel
import com.zendeno.supportchat.faq.article.FaqArticle
import com.zendeno.supportchat.faq.article.FaqArticleViewModel
import com.zendeno.supportchat.faq.articlelist.FaqArticleList
import com.zendeno.supportchat.faq.articlelist.FaqArticleListViewModel
import com.zendeno.ui.compose.animatedComposable

/**
 * The callbacks are this composable's only links to its host. Closing, card payment, MobilePay,
 * Google Pay and the Play Store link are all handed out through them rather than launched here.
 */
@Composable
internal fun CustomsDkNavigation(
    controller: NavHostController,
    viewModel: CustomsDkViewModel,
    exit: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    goToCardPayment: (terminalUrl: String) -> Unit,
    openMobilePay: (CustomsMobilePayTransactionInformation) -> Unit,
    openGooglePay: (GooglePayData) -> Unit,
    openGooglePayThreeDsAuthentication: (ThreeDSAuthenticationInfo) -> Unit,
) {
    // The effect below is keyed on this value, so it restarts only when the collected step differs
    // from the last one. Setting an equal step again does not navigate a second time.
    val shouldGoToStepFlow by viewModel.shouldGoToStepFlow.collectAsState()
    LaunchedEffect(key1 = shouldGoToStepFlow) {
        shouldGoToStepFlow?.let {
            val customsScreen = it.toScreen()
            if (customsScreen != null) {
                // The step is marked handled before navigating, and only when it maps to a screen.
                // A step with no screen stays pending and causes no navigation.
                viewModel.onStepHandled()
                controller.navigate(customsScreen.route)
            }
        }
    }

    // An initial value of null is supplied, so nothing is dispatched until the flow emits a value.
    val openPaymentStateFlow by viewModel.paymentStateFlow.collectAsState(initial = null)
    LaunchedEffect(key1 = openPaymentStateFlow) {
        openPaymentStateFlow?.let {
            // The state is marked handled before any branch runs, including states that fall
            // through to the else branch and are ignored here.
            viewModel.onPaymentStateHandled()
            when (it) {
                is CustomsParentPaymentState.CardPayment -> {
                    // Only the terminal URL leaves this composable. For example, a CardPayment
                    // state results in goToCardPayment being called with that state's terminalUrl.
                    val terminalUrl = it.terminalUrl
                    goToCardPayment(terminalUrl)
                }
                is CustomsParentPaymentState.OpenGooglePayThreeDsAuthentication -> {
                    openGooglePayThreeDsAuthentication(it.data)
                }
                else -> Unit
            }
        }
    }

    // Skip the manual number entry when the invoice can already be looked up.
    val startDestination = if (!viewModel.hasItemId && !viewModel.hasInvoiceNumberAndPin) {
        // With neither an item id nor an invoice number and PIN, the user starts by typing the
        // number. If either is present, the flow starts at FindInvoice and EnterNumber is never
        // placed on the back stack.
        CustomsDkScreen.EnterNumber
    } else {
        CustomsDkScreen.FindInvoice
    }

    NavHost(navController = controller, startDestination = startDestination.route) {
        addEnterNumberRoute(exit)
        // Back from the PIN screen pops one entry, for example back to EnterNumber, instead of
        // closing the whole flow.
        addEnterPinRoute { controller.popBackStack() }

        addFindInvoiceRoute(exit)

        addInvoiceOverviewRoute(
            exit = exit,
            onOpenPlayStoreMobilePayClicked = onOpenPlayStoreMobilePayClicked,
            openMobilePay = openMobilePay,
            openGooglePay = openGooglePay,
        )

        // The parameter is named exit, but here it only pops the details screen and returns to the
        // previous entry.
        addInvoiceMoreDetailsRoute(
            exit = { controller.popBackStack() },
        )

        // The article list and the article screen share the same controller. Opening an article
        // pushes FaqArticle on top of the list, so back from the article returns to the list.
        addFaqArticleListRoute(
            navController = controller,
            back = { controller.popBackStack() },
        )
        addFaqArticleRoute(controller)

        addRejectParcelRoute(exit)
        addRejectedParcelRoute(exit)

        addFinalizePaymentRoute(exit)
    }
}

/**
 * Maps each flow step to its screen, with Step.FAQ opening the article list. Every branch shown
 * returns a screen.
 */
private fun Step.toScreen(): CustomsDkScreen? = when (this) {
    Step.EnterNumber -> CustomsDkScreen.EnterNumber
    Step.EnterPin -> CustomsDkScreen.EnterPin
    Step.FindInvoice -> CustomsDkScreen.FindInvoice
    Step.InvoiceOverview -> CustomsDkScreen.InvoiceOverview
    Step.InvoiceMoreDetails -> CustomsDkScreen.InvoiceMoreDetails
    Step.FAQ -> CustomsDkScreen.FaqArticleList
    Step.RejectInvoice -> CustomsDkScreen.RejectInvoice
    Step.RejectedInvoice -> CustomsDkScreen.RejectedInvoice
    Step.FinalizePayment -> CustomsDkScreen.FinalizePayment
}

private fun NavGraphBuilder.addEnterNumberRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.EnterNumber,
) {
    // hiltViewModel inside a destination is scoped to that back-stack entry, so the model and its
    // typed number last as long as the entry stays on the stack.
    val viewModel = hiltViewModel<CustomsEnterInvoiceNumberViewModel>()
    val stateFlow by viewModel.stateFlow.collectAsState()
    // LaunchedEffect(Unit) runs each time the destination enters composition. That includes coming
    // back to it after a pop, so the trace can be recorded more than once per session.
    LaunchedEffect(Unit) {
        navTraceRoute(UiState.EnterInvoiceNumberDk)
    }
    CustomsEnterInvoiceNumber(
        closeClicked = exit,
        state = stateFlow,
        onNumberChanged = viewModel::onNumberChanged,
        onDoneClicked = viewModel::onDoneClicked,
    )
}

private fun NavGraphBuilder.addEnterPinRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.EnterPin,
) {
    val viewModel = hiltViewModel<CustomsEnterInvoicePinViewModel>()
    val stateFlow by viewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) {
        navTraceRoute(UiState.EnterInvoicePinDk)
    }
    CustomsEnterInvoicePin(
        onBackClicked = exit,
        state = stateFlow,
        onCodeChanged = viewModel::onCodeChanged,
        onDoneClicked = viewModel::onDoneClicked,
    )
}

private fun NavGraphBuilder.addFaqArticleListRoute(
    navController: NavHostController,
    back: () -> Unit,
) = animatedComposable(
    screen = CustomsDkScreen.FaqArticleList,
) {
    // This model is created only so the clicked article can be passed to it before navigating.
    val customsDkInvoiceFaqViewModel = hiltViewModel<CustomsDkInvoiceFaqViewModel>()
    val viewModel = hiltViewModel<FaqArticleListViewModel>()
    val state by viewModel.stateFlow.collectAsState()

    val systemUiController = rememberSystemUiController()
    val darkTheme = isSystemInDarkTheme()
    LaunchedEffect(Unit) {
        // The second argument selects dark icons. For example, a light system theme gives
        // darkTheme = false, so the transparent bars get dark icons.
        systemUiController.setStatusBarColor(Color.Transparent, !darkTheme)
        systemUiController.setNavigationBarColor(Color.Transparent, !darkTheme)
    }

    FaqArticleList(
        modifier = Modifier
            .navigationBarsPadding(),
        transparent = true,
        state = state,
        onBackClicked = back,
        showCloseButton = false,
        onArticleClicked = { _, article ->
            viewModel.traceArticleOpenedFaqSection(article.title)
            customsDkInvoiceFaqViewModel.setArticle(article)
            navController.navigate(CustomsDkScreen.FaqArticle.route)
        },
    )
}

private fun NavGraphBuilder.addFaqArticleRoute(
    navController: NavHostController,
) = animatedComposable(
    screen = CustomsDkScreen.FaqArticle,
) {
    val viewModel = hiltViewModel<FaqArticleViewModel>()
    val state by viewModel.stateFlow.collectAsState()

    LaunchedEffect(Unit) {
        navTraceRoute(UiState.FaqArticleDk)
    }

    val systemUiController = rememberSystemUiController()
    val darkTheme = isSystemInDarkTheme()
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(Color.Transparent, !darkTheme)
        systemUiController.setNavigationBarColor(Color.Transparent, !darkTheme)
    }

    FaqArticle(
        modifier = Modifier
            .navigationBarsPadding(),
        transparentToolbar = true,
        state = state,
        onBackClicked = {
            navController.popBackStack()
        },
        onOpenChatClicked = {},
        onRateArticleClicked = {},
        showActions = false,
    )
}

private fun NavGraphBuilder.addFindInvoiceRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.FindInvoice,
) {
    // System back on this screen calls exit instead of popping, so it closes the whole flow rather
    // than returning to an earlier screen such as EnterNumber.
    BackHandler { exit() }

    val viewModel = hiltViewModel<CustomsDkFindInvoiceViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) {
        navTraceRoute(UiState.FindInvoiceDk)
    }
    CustomsDkFindInvoice(
        onCloseClicked = exit,
        onRetryClicked = viewModel::onRetryClicked,
        state = state,
    )
}

private fun NavGraphBuilder.addInvoiceMoreDetailsRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.InvoiceMoreDetails,
) {
    val viewModel = hiltViewModel<CustomsDkInvoiceMoreDetailsViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    CustomsDkInvoiceMoreDetails(
        onBackClicked = exit,
        state = state,
    )
}

private fun NavGraphBuilder.addInvoiceOverviewRoute(
    exit: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    openMobilePay: (CustomsMobilePayTransactionInformation) -> Unit,
    openGooglePay: (GooglePayData) -> Unit,
) = animatedComposable(
    screen = CustomsDkScreen.InvoiceOverview,
) {
    // As on FindInvoice, system back leaves the flow instead of popping to the screen beneath.
    BackHandler { exit() }

    val viewModel = hiltViewModel<CustomsInvoiceOverviewViewModel>()
    val openMobilePayTransactionInfoFlow by viewModel.openMobilePayTransactionInfoFlow.collectAsState()
    // Same handled-then-dispatch pattern as the parent payment effect. The model is told the
    // MobilePay request was handled, and then the host callback opens MobilePay with the
    // transaction information.
    LaunchedEffect(
        key1 = openMobilePayTransactionInfoFlow,
    ) {
        openMobilePayTransactionInfoFlow?.let {
            viewModel.onOpenMobilePayHandled()
            openMobilePay(it)
        }
    }

    val openGooglePayFlow by viewModel.openGooglePayFlow.collectAsState()
    LaunchedEffect(
        key1 = openGooglePayFlow,
    ) {
        openGooglePayFlow?.let {
            // The Google Pay data is marked handled before openGooglePay is called. A later
            // request with equal data therefore triggers this effect again only if the collected
            // value changes between the two requests.
            viewModel.onOpenGooglePayHandled()
            openGooglePay(it)
        }
    }

    val state by viewModel.stateFlow.collectAsState()

    LaunchedEffect(key1 = Unit) {
        // The effect runs once, so the overview route is traced once per visit. (The other
        // version also passed state.parentContract...trackingSource; no such state exists here.)
        navTraceRoute(UiState.MobilePayInvoiceDk)
    }

    val systemUiController = rememberSystemUiController()
    val darkTheme = isSystemInDarkTheme()
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(Color.Transparent, !darkTheme)
        systemUiController.setNavigationBarColor(Color.Transparent, !darkTheme)
    }

    // The context is read during composition and captured by OpenTermsAction for use when the
    // terms link is clicked.
    val context = LocalContext.current

    // Most actions go straight to the overview model. Only closing and the Play Store link leave
    // this route through host callbacks.
    CustomsInvoiceOverview(
        onCloseClicked = exit,
        state = state,
        onEmailChanged = viewModel::onEmailChanged,
        onSelectPaymentMethodClicked = viewModel::onSelectPaymentMethodClicked,
        onDismissBottomSheet = viewModel::onDismissBottomSheet,
        onPaymentMethodSelected = viewModel::onPaymentMethodSelected,
        onRetryPaymentMethodsClicked = viewModel::onRetryPaymentMethodsClicked,
        onHelpWithCustomsClicked = HelpWithCustomsAction(viewModel),
        onShowDetailsClicked = viewModel::onShowDetailsClicked,
        onOpenTermsClicked = OpenTermsAction(context),
        onAcceptTermsChanged = viewModel::onAcceptTermsChanged,
        onPayInvoiceClicked = viewModel::onPayInvoiceClicked,
        onRejectParcelClicked = viewModel::onRejectParcelClicked,
        onConfirmRejectParcelClicked = viewModel::onConfirmRejectParcelClicked,
        onOpenPlayStoreMobilePayClicked = onOpenPlayStoreMobilePayClicked,
        onDismissDialog = viewModel::onDismissDialog,
    )
}

private fun NavGraphBuilder.addRejectParcelRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.RejectInvoice,
) {
    val viewModel = hiltViewModel<CustomsDkRejectParcelViewModel>()
    val state by viewModel.stateFlow.collectAsState()

    val systemUiController = rememberSystemUiController()
    LaunchedEffect(Unit) {
        // Unlike the theme-based routes, this screen always uses dark bar icons, whatever the
        // system theme.
        systemUiController.setStatusBarColor(Color.Transparent, true)
        systemUiController.setNavigationBarColor(Color.Transparent, true)
    }

    CustomsDkRejectParcel(
        onCloseClicked = exit,
        onRetryClicked = viewModel::onRetryClicked,
        state = state,
    )
}

private fun NavGraphBuilder.addRejectedParcelRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.RejectedInvoice,
) {
    LaunchedEffect(Unit) {
        navTraceRoute(UiState.RejectedParcelDk)
    }

    val systemUiController = rememberSystemUiController()
    val darkTheme = isSystemInDarkTheme()
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(Color.Transparent, !darkTheme)
        systemUiController.setNavigationBarColor(Color.Transparent, !darkTheme)
    }

    // This screen has no view model; its only action is leaving the flow.
    CustomsDkRejectedParcel(exit)
}

private fun NavGraphBuilder.addFinalizePaymentRoute(exit: () -> Unit) = animatedComposable(
    screen = CustomsDkScreen.FinalizePayment,
) {
    val systemUiController = rememberSystemUiController()
    LaunchedEffect(Unit) {
        // This screen always uses light bar icons, whatever the system theme.
        systemUiController.setStatusBarColor(Color.Transparent, false)
        systemUiController.setNavigationBarColor(Color.Transparent, false)
    }

    val viewModel = hiltViewModel<CustomsDkFinalizePaymentViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    // The only interaction exposed is closing the flow; everything else shown comes from the
    // model's collected state.
    CustomsDkFinalizePayment(
        onCloseClicked = exit,
        state = state,
    )
}
