/*
 * Builds the support chat screen: a modal bottom sheet for choosing a parcel, wrapped around a
 * NavHost whose destinations are the overview, FAQ category, FAQ article, FAQ search and article
 * rating, plus a sign-up dialog. SupportChatViewModel's state drives the sheet and the dialog, and
 * its flow of bottom tab clicks drives navigation. A locally remembered flag is set by repeated
 * tab clicks and by the article's open-chat action, read by the overview as isFirstTabShown, and
 * cleared when the overview reports that tab shown. FAQ destinations record the chosen article or
 * category on the shared SupportChatViewModel just before navigating to the next route.
 */
package com.zendeno.supportdk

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
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactListViewModel
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportdk.chat.status.ChatStatusViewModel
import com.zendeno.supportdk.faqdk.article.FaqArticleViewModel
import com.zendeno.supportdk.faqdk.article.FaqDkArticle
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleList
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListViewModel
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearch
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearchViewModel
import com.zendeno.supportdk.faqdk.overview.FaqDkOverviewViewModel
import com.zendeno.supportdk.faqdk.rating.FaqDkRateArticle
import com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel
import com.zendeno.tracking.selectitem.SelectTracking
import com.zendeno.tracking.selectitem.SelectTrackingViewModel
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Suppress("NestedBlockDepth")
@Composable
internal fun SupportChatNavigation(
  navController: NavHostController,
  supportChatViewModel: SupportChatViewModel,
  commonPreferences: CommonPreferences,
  openCreateAccount: (SupportSource) -> Unit,
  openLogin: (SupportSource) -> Unit,
  onEnableNotificationBannerClicked: () -> Unit,
  onContactItemClick: (contact: ContactDetailsType, contactType: String) -> Unit,
  onContactItemLongClick: (contact: String) -> Unit,
  onPhoneNumberWithCallRateClick: (number: String) -> Unit,
) {
  // collectAsState yields a State that is read again on each recomposition, and the sheet
  // callbacks read .value when they run, so they see the latest showSelectTracking request.
  val supportDkState = supportChatViewModel.stateFlow.collectAsState()

  // Throws IllegalStateException with this message when no owner is in the composition.
  val currentViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
  }
  // Scoped to the owner found outside the NavHost rather than to a destination's back stack entry,
  // so it is not tied to any one route.
  val selectTrackingViewModel = hiltViewModel<SelectTrackingViewModel>(currentViewModelStoreOwner)
  val selectTrackingViewState = selectTrackingViewModel.stateFlow.collectAsState()

  val onBottomTabClicked = supportChatViewModel.onBottomTabClickedFlow.collectAsState()
  // Kept in composition rather than in a view model; the overview receives it as a lambda so it
  // reads the current value when it recomposes.
  val showChatSheet = remember { mutableStateOf(false) }
  // A repeated tab click on the overview flags the overview, elsewhere it pops back to the overview
  LaunchedEffect(onBottomTabClicked.value) {
    if (onBottomTabClicked.value) {
      // Called first on every true value, whether or not a destination is found below.
      supportChatViewModel.onBottomTabClickHandled()
      val supportDkDestination = navController.currentDestination
      if (supportDkDestination?.route == Screen.SupportChatOverview.route) {
        showChatSheet.value = true
      } else {
        // Returns null when the graph has no such route, and then nothing is popped. popBackStack
        // with inclusive false removes everything above the overview and leaves it on top.
        val supportDkGraph = navController.findDestination(Screen.SupportChatOverview.route)
        if (supportDkGraph != null) {
          navController.popBackStack(supportDkGraph.id, false)
        }
      }
    }
  }

  val coroutineScope = rememberCoroutineScope()
  // With skipHalfExpanded true, show() goes straight to Expanded.
  val sheetState = rememberModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    skipHalfExpanded = true,
  )

  // The effect reruns only when the key changes, so setting an equal non-null request again
  // neither logs nor reopens the sheet; a null value leaves the sheet untouched.
  LaunchedEffect(supportDkState.value.uiState.showSelectTracking) {
    if (supportDkState.value.uiState.showSelectTracking != null) {
      AnalyticsScreenView.SupportChatSelectParcel.log()
      sheetState.show()
    }
  }

  // The sheet starts Hidden, so this also fires once on first composition. Because targetValue
  // turns Hidden as soon as a hide begins, whether from a swipe or from the hide() calls below,
  // dismissal is reported before the animation ends.
  LaunchedEffect(sheetState.targetValue) {
    if (sheetState.targetValue == ModalBottomSheetValue.Hidden) {
      supportChatViewModel.onBottomSheetDismissed()
    }
  }

  ZendeNoModalBottomSheetLayoutScaffold(
    sheetState = sheetState,
    sheetContent = {
      SelectTracking(
        modifier = Modifier.weight(1f),
        state = selectTrackingViewState.value,
        titleRes = R.string.support_chat_select_parcel_title,
        null,
        onArchiveClicked = selectTrackingViewModel::onArchiveClicked,
        onTrackingSelected = { tracking, title, _ ->
          supportDkState.value.uiState.showSelectTracking?.let {
            // The source comes from the pending request; if that request is already null, no
            // selection is reported but the sheet still hides.
            supportChatViewModel.onTrackingSelected(tracking.id, it.source, title)
          }
          coroutineScope.launch {
            sheetState.hide()
          }
        },
      )
      SecondaryButtonOnSurface(
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
        text = stringResource(id = R.string.support_chat_select_parcel_other_topic),
      ) {
        supportDkState.value.uiState.showSelectTracking?.let {
          // Reports the same source as a tracking selection, with null passed for both the
          // tracking id and the title.
          supportChatViewModel.onTrackingSelected(null, it.source, null)
        }
        coroutineScope.launch {
          sheetState.hide()
        }
      }
    },
    content = {
    NavHost(
      navController = navController,
      startDestination = Screen.SupportChatOverview.route,
    ) {
      // startDestination is this overview route, so it is the bottom of the back stack that the
      // tab-click effect pops back to.
      addSupportChatOverview(
        navController = navController,
        showChatSheet = { showChatSheet.value },
        supportChatViewModel = supportChatViewModel,
        showFaq = true,
        onContactItemClick = onContactItemClick,
        onContactItemLongClick = onContactItemLongClick,
        onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
        openCreateAccount = openCreateAccount,
        openLogin = openLogin,
        onEnableNotificationsClicked = onEnableNotificationBannerClicked,
        onChatSheetShown = { showChatSheet.value = false },
      )
      addFaqCategory(navController, supportChatViewModel)
      // The article's open-chat action reports the FaqArticle source and sets the flag that the
      // overview reads as isFirstTabShown.
      addFaqArticle(navController) {
        supportChatViewModel.onOpenChatClicked(SupportSource.FaqArticle)
        showChatSheet.value = true
      }
      addFaqSearch(navController, supportChatViewModel)
      addFaqRateArticle(navController)
    }
  })

  // Copied to a local so the is-check smart casts it for dialogData.source and country; any other
  // dialog type renders nothing here.
  val dialogData = supportDkState.value.uiState.dialogData
  when (dialogData) {
    is DialogData.SignUpForInAppCustomerServiceDialog -> {
      SignUpForInAppCustomerServiceDialog(
        onCloseClicked = supportChatViewModel::onDialogDismissed,
        onContinueClicked = { supportChatViewModel.onSignUpClicked(dialogData.source) },
        country = dialogData.country,
      )
    }
    else -> Unit
  }
}

/**
 * Both Cancel and outside dismissal call onCloseClicked; only Continue calls onContinueClicked.
 */
@Composable
internal fun SignUpForInAppCustomerServiceDialog(
  onContinueClicked: () -> Unit,
  onCloseClicked: () -> Unit,
  country: ZendeNoCountry,
) {
  ZendeNoDialog(
    title = stringResource(R.string.support_sign_up_for_in_app_customer_service_dialog_title),
    message = when (country) {
      // This is an exhaustive when over ZendeNoCountry, so adding a country requires a branch
      // here. Sweden and Finland share the logged-out text.
      ZendeNoCountry.Denmark -> stringResource(R.string.support_sign_up_for_in_app_customer_service_dialog_subtitle)
      ZendeNoCountry.Sweden, ZendeNoCountry.Finland -> stringResource(R.string.support_fi_loggedOut_text)
    },
    onDismiss = onCloseClicked,
    buttons = listOf(
      DialogButton(
        text = stringResource(R.string.general_cancel_action),
        onClick = onCloseClicked,
      ),
      DialogButton(
        text = stringResource(R.string.continue_action),
        onClick = onContinueClicked,
      ),
    ),
  )
}

/**
 * Registers the start destination. Inside composable, hiltViewModel scopes each view model to this
 * destination's back stack entry, so they are cleared when the entry is removed.
 */
private fun NavGraphBuilder.addSupportChatOverview(
  navController: NavHostController,
  showChatSheet: () -> Boolean,
  supportChatViewModel: SupportChatViewModel,
  showFaq: Boolean,
  onContactItemClick: (contact: ContactDetailsType, contactType: String) -> Unit,
  onContactItemLongClick: (contact: String) -> Unit,
  onPhoneNumberWithCallRateClick: (number: String) -> Unit,
  openCreateAccount: (SupportSource) -> Unit,
  openLogin: (SupportSource) -> Unit,
  onEnableNotificationsClicked: () -> Unit,
  onChatSheetShown: () -> Unit,
) {
  composable(Screen.SupportChatOverview.route) {
    val chatStatusViewModel: ChatStatusViewModel = hiltViewModel()
    val faqDkOverviewViewModel: FaqDkOverviewViewModel = hiltViewModel()
    val contactListViewModel: ContactListViewModel = hiltViewModel()
    val chatStatusState = chatStatusViewModel.stateFlow.collectAsState()
    val faqDkOverviewState = faqDkOverviewViewModel.viewStateFlow.collectAsState()
    val contactListState = contactListViewModel.stateFlow.collectAsState()
    SupportChatOverview(
      isFirstTabShown = showChatSheet(),
      chatStatusState = chatStatusState.value,
      faqState = faqDkOverviewState.value,
      contactListState = contactListState.value,
      showFaqTab = showFaq,
      showContactTab = contactListState.value.items.isNotEmpty(),
      onOpenChatClicked = supportChatViewModel::onOpenChatClicked,
      onConversationClicked = supportChatViewModel::onConversationClicked,
      onCreateAccountClicked = openCreateAccount,
      onLoginClicked = openLogin,
      onFaqSearchButtonClicked = { navController.navigate(Screen.FaqSearch.route) },
      onFaqArticleClicked = { _, article ->
        supportChatViewModel.setCurrentArticle(article)
        navController.navigate(Screen.FaqArticle.route)
      },
      onFaqCategoryClicked = { category ->
        supportChatViewModel.setCurrentCategory(category)
        navController.navigate(Screen.FaqCategory.route)
      },
      onEnableNotificationsClicked = onEnableNotificationsClicked,
      onFirstTabShown = onChatSheetShown,
      onDismissEnableNotificationsBannerClicked = chatStatusViewModel::onDismissEnableNotificationsBannerClicked,
      onInAppMessageDismissed = chatStatusViewModel::onInAppMessageDismissed,
      onShowAllClicked = chatStatusViewModel::onShowAllClicked,
      onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
      onContactItemClick = onContactItemClick,
      onContactItemLongClick = onContactItemLongClick,
    )
  }
}

private fun NavGraphBuilder.addFaqSearch(
  navController: NavHostController,
  supportChatViewModel: SupportChatViewModel,
) {
  composable(Screen.FaqSearch.route) {
    val faqDkArticleSearchViewModel: FaqArticleSearchViewModel = hiltViewModel()
    // Keyed on Unit, so this runs each time the destination enters composition, including when the
    // user returns here from an article.
    LaunchedEffect(Unit) {
      AnalyticsScreenView.SupportFaqSearch.log()
    }
    FaqArticleSearch(
      faqDkArticleSearchViewModel,
      { _, article ->
        supportChatViewModel.setCurrentArticle(article)
        // Pushes the article above the search, so going back from the article returns to the
        // search.
        navController.navigate(Screen.FaqArticle.route)
      },
      { navController.popBackStack() },
    )
  }
}

/**
 * Shows the article list for the category stored on SupportChatViewModel by the overview, and logs
 * its screen view on entry.
 */
private fun NavGraphBuilder.addFaqCategory(
  navController: NavHostController,
  supportChatViewModel: SupportChatViewModel,
) {
  composable(Screen.FaqCategory.route) {
    val faqDkArticleListViewModel: FaqDkArticleListViewModel = hiltViewModel()
    val faqDkArticleListState = faqDkArticleListViewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) {
      AnalyticsScreenView.SupportFaqCategory.log()
    }
    FaqDkArticleList(
      faqArticleListUiState = faqDkArticleListState.value,
      navigateBack = { navController.popBackStack() },
      onArticleClick = { position, article ->
        SupportAnalytics.logFaqArticleClicked(article.articleId.id, faqDkArticleListViewModel.getArticleListName(), position)
        supportChatViewModel.setCurrentArticle(article.articleId)
        navController.navigate(Screen.FaqArticle.route)
      },
    )
  }
}

/**
 * The open-chat action is passed in by the caller, which uses it to report the source and set the
 * first-tab flag.
 */
private fun NavGraphBuilder.addFaqArticle(
  navController: NavHostController,
  onContactClicked: () -> Unit,
) {
  composable(Screen.FaqArticle.route) {
    val faqArticleViewModel: FaqArticleViewModel = hiltViewModel()
    val faqDkArticleState = faqArticleViewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) {
      AnalyticsScreenView.SupportFaqArticle.log()
    }
    FaqDkArticle(
      state = faqDkArticleState.value,
      onBackClicked = { navController.popBackStack() },
      onOpenChatClicked = onContactClicked,
      onRateArticleClicked = { navController.navigate(Screen.FaqRateArticle.route) },
    )
  }
}

private fun NavGraphBuilder.addFaqRateArticle(
  navController: NavHostController,
) {
  // The rating view model belongs to this entry, so popping back discards any rating and comment
  // entered here.
  composable(Screen.FaqRateArticle.route) {
    val faqRateArticleViewModel: FaqRateArticleViewModel = hiltViewModel()
    val faqDkRateArticleState = faqRateArticleViewModel.stateFlow.collectAsState()
    LaunchedEffect(Unit) {
      AnalyticsScreenView.SupportFaqRateArticle.log()
    }
    FaqDkRateArticle(
      faqDkRateArticleState.value,
      { navController.popBackStack() },
      faqRateArticleViewModel::onRatingChanged,
      faqRateArticleViewModel::onCommentChanged,
      {
        // The pop runs right after onSubmitClicked returns, so the screen closes without waiting
        // for any state that submit might publish.
        faqRateArticleViewModel.onSubmitClicked()
        navController.popBackStack()
      },
    )
  }
}
