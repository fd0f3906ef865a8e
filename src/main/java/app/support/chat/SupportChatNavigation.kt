/*
 * Builds the support chat screen. A modal bottom sheet for choosing a parcel wraps a navigation
 * host, whose graph holds the support overview, FAQ search, FAQ category, article and
 * article-rating screens. A sign-up dialog is drawn on top when the view model's state asks for
 * one. The shared SupportChatViewModel carries choices between screens: the overview, search and
 * category screens call showArticle or showCategory before they navigate, because the routes carry
 * no arguments. The sheet opens when the view model's dialogData becomes non-null and reports back
 * through hideSelectTracking once hidden, and a remembered login flag tells the overview to move
 * on to the FAQ after sign-in.
 */
package app.support.chat

import app.analytics2.AnalyticsScreen
import app.analytics2.SupportLogger
import analytics.logScreen
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.chat.status.ChatStatusViewModel
import com.zendeno.supportchat.faq.articlelist.FaqArticleListViewModel
import common.Country
import app.contact.ContactListViewModel
import app.ui.compose.DialogButton
import designsystem.PlatelessButton
import designsystem.PostNordDialog
import designsystem.PostNordModalBottomSheetLayoutScaffold
import app.faq2.FaqArticle
import faqarticle.FaqArticleViewModel
import app.gate.FaqArticleList
import faqoverview.FaqViewModel
import faq.articlesearch.FaqArticleSearch
import faq.articlesearch.FaqSearchViewModel
import kotlinx.coroutines.launch
import app.settings3.SettingsStore
import supportchat.faq.rating.FaqRateArticle
import rating.FaqRateArticleViewModel
import selectitem.SelectTrackingViewModel
import selecttracking.selectTrackingWithCopyId
import translations.R

/**
 * Collects the view model's UI state, the login state and the parcel list, so a change in any of
 * them recomposes the whole host. The host's account, login, contact and chat-tab callbacks are
 * passed unchanged to the overview destination only.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SupportChatNavigation(
    navController: NavHostController,
    supportChatViewModel: SupportChatViewModel,
    commonPreferences: SettingsStore,
    openCreateAccount: (SupportSource) -> Unit,
    openLogin: (SupportSource) -> Unit,
    onContactItemClick: (phoneNumber: String, contactName: String) -> Unit,
    onContactItemLongClick: (phoneNumber: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
    onChatTabStarted: () -> Unit
) {
    val uiState = supportChatViewModel.uiState.collectAsState()
    // Resolved outside the NavHost, so this view model belongs to the enclosing ViewModel store
    // owner rather than to a back-stack entry, and the sheet keeps the same list across screen
    // changes.
    val selectTrackingViewModel = hiltViewModel<SelectTrackingViewModel>()
    val selectParcelState = selectTrackingViewModel.uiState.collectAsState()
    val isLoggedIn = supportChatViewModel.isLoggedIn.collectAsState()
    // Set to true only by the login effect below, and set back to false only through
    // onFaqAfterLoginHandled once the overview has acted on it. Being remembered, it survives
    // recomposition but not leaving the composition.
    val shouldNavigateToFaqAfterLogin = remember { mutableStateOf(false) }

    // On login, flag the overview if it is shown, otherwise pop back to it
    LaunchedEffect(isLoggedIn.value) {
        if (isLoggedIn.value) {
            supportChatViewModel.clearOrigin()

            val currentDestination = navController.currentDestination?.route
            // This compares raw route strings. If no destination is set yet, the route is null,
            // the comparison is false and the pop branch runs instead.
            val isOnSupportChatOverview = currentDestination == SupportChatRoute.SupportChatOverview.route

            if (isOnSupportChatOverview) {
                shouldNavigateToFaqAfterLogin.value = true
            } else {
                // findDestination gives null when the route is not in the graph, and then nothing
                // is popped. With inclusive false, every entry above the overview is removed:
                // Overview, FaqCategory, FaqArticle becomes just Overview.
                val supportChatOverviewDestination =
                    navController.findDestination(SupportChatRoute.SupportChatOverview.route)
                supportChatOverviewDestination?.let {
                    navController.popBackStack(it.id, inclusive = false)
                }
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes show() go straight to the expanded state instead of stopping halfway.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Keyed on dialogData, so this reruns only when that value changes. A new non-null value logs
    // the select-parcel screen and opens the sheet, while a change to null does nothing here,
    // because the sheet callbacks hide it.
    LaunchedEffect(uiState.value.state.dialogData) {
        if (uiState.value.state.dialogData != null) {
            logScreen(AnalyticsScreen.SupportChatSelectParcel)
            modalBottomSheetState.show()
        }
    }

    // Keyed on the sheet's settled value. It also runs once at first composition, since the sheet
    // starts Hidden. It covers swipe and scrim dismissals as well as the hide() calls below, so
    // the view model learns of every close.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            supportChatViewModel.hideSelectTracking()
        }
    }

    // The sheet holds the tracking list plus an other-topic button. Both log the choice, open a
    // conversation with the source taken from the current dialogData (the button passes null for
    // the item id and name), then hide the sheet.
    PostNordModalBottomSheetLayoutScaffold(
        sheetState = modalBottomSheetState,
        sheetContent = {
            selectTrackingWithCopyId(
                Modifier.weight(1f),
                selectParcelState.value,
                R.string.support_selectParcel_title,
                null,
                selectTrackingViewModel::onArchiveClicked
            ) { itemId, title, analyticsData ->
                SupportLogger.logParcelSelected(itemId, analyticsData.label)
                // dialogData is read when the click happens, not when the sheet was composed, so
                // the latest source is forwarded.
                val dialogData = uiState.value.state.dialogData!!
                supportChatViewModel.openConversation(
                    itemId = itemId,
                    source = dialogData.source,
                    itemName = title
                )
                // hide() suspends, so it runs in the remembered scope. When the sheet settles at
                // Hidden, the effect above calls hideSelectTracking.
                coroutineScope.launch { modalBottomSheetState.hide() }
            }
            PlatelessButton(
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                text = stringResource(R.string.support_otherTopic_action),
                onClick = {
                    SupportLogger.logParcelSelected(null, null)
                    val dialogData = uiState.value.state.dialogData!!
                    supportChatViewModel.openConversation(
                        itemId = null,
                        source = dialogData.source,
                        itemName = null
                    )
                    coroutineScope.launch { modalBottomSheetState.hide() }
                }
            )
        },
        content = {
            NavHost(
                navController = navController,
                startDestination = SupportChatRoute.SupportChatOverview.route
            ) {
                // Both flags are worked out from the stored country while the graph is built.
                // Denmark gives true and false; Finland or Sweden gives true and true; any other
                // country gives false for both.
                val isDenFinSweChatSupported = commonPreferences.country.isDenmark() ||
                    commonPreferences.country.isFinland() ||
                    commonPreferences.country.isSweden()
                val isFinOrSweChatSupported =
                    commonPreferences.country.isFinland() || commonPreferences.country.isSweden()

                // Passes the flag's current Boolean value rather than the state object. The
                // callback clears the flag, which recomposes this host with false.
                addSupportChatOverview(
                    navController = navController,
                    shouldNavigateToFaqAfterLogin = shouldNavigateToFaqAfterLogin.value,
                    supportChatViewModel = supportChatViewModel,
                    isDenFinSweChatSupported = isDenFinSweChatSupported,
                    isFinOrSweChatSupported = isFinOrSweChatSupported,
                    commonPreferences = commonPreferences,
                    onContactItemClick = onContactItemClick,
                    onContactItemLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                    openCreateAccount = openCreateAccount,
                    onChatTabStarted = onChatTabStarted,
                    openLogin = openLogin,
                    onFaqAfterLoginHandled = { shouldNavigateToFaqAfterLogin.value = false }
                )
                addFaqSearch(navController = navController, supportChatViewModel = supportChatViewModel)
                addFaqCategory(navController = navController, supportChatViewModel = supportChatViewModel)
                // The article screen's chat button always reports SupportSource.FaqArticle,
                // whichever list the article was opened from.
                addFaqArticle(
                    navController = navController,
                    onOpenChatClicked = { supportChatViewModel.onOpenChatClicked(SupportSource.FaqArticle) }
                )
                addFaqRateArticle(navController = navController)
            }
        }
    )

    // Drawn after the scaffold so the dialog sits above the sheet and the graph. Only the SignUp
    // variant is handled here, and the smart cast gives its source and country.
    val dialog = uiState.value.state.dialog
    if (dialog is SupportChatDialog.SignUp) {
        SignUpForInAppCustomerServiceDialog(
            onContinueClicked = {
                supportChatViewModel.onSignUpContinueClicked(dialog.source)
            },
            onCloseClicked = supportChatViewModel::onDialogDismissed,
            country = dialog.country
        )
    }
}

/**
 * The article route carries no argument, so every caller calls supportChatViewModel.showArticle
 * before navigating here.
 */
private fun NavGraphBuilder.addFaqArticle(
    navController: NavHostController,
    onOpenChatClicked: () -> Unit
) {
    composable(SupportChatRoute.FaqArticle.route) {
        val viewModel = hiltViewModel<FaqArticleViewModel>()
        val state = viewModel.state.collectAsState()

        // Runs each time this destination enters composition, for example again after popping back
        // from the rating screen, so the article view is logged once per visit.
        LaunchedEffect(Unit) {
            logScreen(AnalyticsScreen.SupportFaqTopicArticle)
        }

        FaqArticle(
            state = state.value,
            onOpenFaqListClicked = { navController.popBackStack() },
            onOpenChatClicked = onOpenChatClicked,
            onRateArticleClicked = { navController.navigate(SupportChatRoute.FaqRateArticle.route) }
        )
    }
}

/**
 * Like the article route, the category route has no argument; the overview calls showCategory
 * before navigating here. Article picks log this view model's selectedCategoryName together with
 * the list position.
 */
private fun NavGraphBuilder.addFaqCategory(
    navController: NavHostController,
    supportChatViewModel: SupportChatViewModel
) {
    composable(SupportChatRoute.FaqCategory.route) {
        val viewModel = hiltViewModel<FaqArticleListViewModel>()
        val state = viewModel.state.collectAsState()

        LaunchedEffect(Unit) {
            logScreen(AnalyticsScreen.SupportFaqTopic)
        }
        FaqArticleList(
            state = state.value,
            onBackPressed = { navController.popBackStack() },
            onArticleClicked = { position, item ->
                SupportLogger.logArticleSelected(
                    articleId = item.articleId,
                    faqCategory = viewModel.selectedCategoryName,
                    position = position
                )
                supportChatViewModel.showArticle(articleId = item.articleId)
                navController.navigate(SupportChatRoute.FaqArticle.route)
            }
        )
    }
}

/**
 * Rating, comment and sending all go to this destination's own view model. The screen pops back to
 * the article only when sending succeeds.
 */
private fun NavGraphBuilder.addFaqRateArticle(
    navController: NavHostController
) {
    composable(SupportChatRoute.FaqRateArticle.route) {
        val viewModel = hiltViewModel<FaqRateArticleViewModel>()
        val state = viewModel.uiState.collectAsState()

        LaunchedEffect(Unit) {
            logScreen(AnalyticsScreen.SupportFaqTopicArticleRateArticle)
        }

        FaqRateArticle(
            state = state.value,
            onOpenFaqListClicked = { navController.popBackStack() },
            onRateClicked = { viewModel.onRatingChanged(it) },
            onCommentChanged = { viewModel.onCommentChanged(it) },
            onSendClicked = {
                if (viewModel.sendRating()) {
                    // sendRating's return value decides synchronously: false leaves the user on
                    // the rating screen with their input intact.
                    navController.popBackStack()
                }
            }
        )
    }
}

/**
 * The search screen gets its view model itself rather than a collected state. Picks are logged
 * with a null category, against a category name from the category list and "top 3" from the
 * overview.
 */
private fun NavGraphBuilder.addFaqSearch(
    navController: NavHostController,
    supportChatViewModel: SupportChatViewModel
) {
    composable(SupportChatRoute.FaqSearch.route) {
        val searchPerformedViewModel = hiltViewModel<FaqSearchViewModel>()
        LaunchedEffect(Unit) {
            logScreen(AnalyticsScreen.SupportFaqSearch)
        }

        FaqArticleSearch(
            viewModel = searchPerformedViewModel,
            onArticleClicked = { position, articleId ->
                SupportLogger.logArticleSelected(
                    articleId = articleId,
                    faqCategory = null,
                    position = position
                )
                supportChatViewModel.showArticle(articleId = articleId)
                navController.navigate(SupportChatRoute.FaqArticle.route)
            },
            onBackPressed = { navController.popBackStack() }
        )
    }
}

/**
 * The chat status, FAQ and contact view models are resolved inside the destination, so they belong
 * to this back-stack entry, while supportState comes from the shared view model passed in.
 */
private fun NavGraphBuilder.addSupportChatOverview(
    navController: NavHostController,
    shouldNavigateToFaqAfterLogin: Boolean,
    supportChatViewModel: SupportChatViewModel,
    isDenFinSweChatSupported: Boolean,
    isFinOrSweChatSupported: Boolean,
    commonPreferences: SettingsStore,
    onContactItemClick: (phoneNumber: String, contactName: String) -> Unit,
    onContactItemLongClick: (phoneNumber: String) -> Unit,
    onPhoneNumberWithCallRateClick: (phoneNumber: String) -> Unit,
    openCreateAccount: (SupportSource) -> Unit,
    onChatTabStarted: () -> Unit,
    openLogin: (SupportSource) -> Unit,
    onFaqAfterLoginHandled: () -> Unit,
) {
    composable(SupportChatRoute.SupportChatOverview.route) {
        val chatStatusViewModel = hiltViewModel<ChatStatusViewModel>()
        val faqViewModel: FaqViewModel = hiltViewModel()
        val innerContactListViewModel = hiltViewModel<ContactListViewModel>()

        val chatState = chatStatusViewModel.state.collectAsState()
        val faqState = faqViewModel.uiState.collectAsState()
        val contactListState = innerContactListViewModel.contactListState.collectAsState()
        val supportState = supportChatViewModel.supportState.collectAsState()

        // The Denmark, Finland or Sweden flag is passed as isChatTabAvailable and the Finland or
        // Sweden flag as isChatTabEnabledByFlag. Chat start and conversation taps go straight to
        // the shared view model's methods.
        SupportChatOverview(
            state = supportState.value,
            shouldNavigateToFaqAfterLogin = shouldNavigateToFaqAfterLogin,
            chatState = chatState.value,
            faqState = faqState.value,
            contactListState = contactListState.value,
            isChatTabAvailable = isDenFinSweChatSupported,
            isChatTabEnabledByFlag = isFinOrSweChatSupported,
            commonPreferences = commonPreferences,
            onChatStarted = supportChatViewModel::onOpenChatClicked,
            onConversationSelected = supportChatViewModel::onConversationClicked,
            onCreateAccountClicked = openCreateAccount,
            onLoginClicked = openLogin,
            onChatTabStarted = onChatTabStarted,
            onSearchClicked = { navController.navigate(SupportChatRoute.FaqSearch.route) },
            onArticleClicked = { position, articleId ->
                SupportLogger.logArticleSelected(
                    articleId = articleId,
                    faqCategory = "top 3",
                    position = position
                )
                supportChatViewModel.showArticle(articleId = articleId)
                navController.navigate(SupportChatRoute.FaqArticle.route)
            },
            onCategoryClicked = { category ->
                supportChatViewModel.showCategory(category)
                navController.navigate(SupportChatRoute.FaqCategory.route)
            },
            onFaqAfterLoginHandled = onFaqAfterLoginHandled,
            onInAppMessageDismissed = chatStatusViewModel::onInAppMessageDismissed,
            onShowAllClicked = chatStatusViewModel::onShowAllClicked,
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            onContactItemClick = onContactItemClick,
            onContactItemLongClick = onContactItemLongClick,
        )
    }
}

/**
 * Both the cancel button and a dismissal outside the dialog call onCloseClicked, so closing it in
 * either way takes the same path.
 */
@Composable
@Suppress("FunctionNaming")
fun SignUpForInAppCustomerServiceDialog(
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    country: Country
) {
    PostNordDialog(
        title = stringResource(R.string.support_signUp_label),
        description = stringResource(R.string.support_loggedOut_text),
        buttons = listOf(
            DialogButton(
                label = stringResource(R.string.general_cancel_action),
                onClick = onCloseClicked
            ),
            DialogButton(
                label = stringResource(R.string.continue_action),
                onClick = onContinueClicked
            )
        ),
        onDismissRequest = onCloseClicked
    )
}
