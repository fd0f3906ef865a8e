/*
 * Hosts a Compose support screen: onCreateView gets a Hilt view model, builds the navigation UI,
 * and watches two view-model flows that ask for chat or login to be opened. When either flow holds
 * a non-null value, the view model is told first, then the chat holder or the login activity is
 * launched. Chat opening runs in lifecycleScope and only proceeds behind a feature toggle. FAQ
 * list state is restored in onCreate and saved in onSaveInstanceState. onResume refreshes the
 * notification-permission state and starts the chat holder.
 */
package com.zendeno.supportdk

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.zendeno.BottomBarClickHandler
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.extensions.hasNotificationPermission
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.profile.login.IamLoginActivity
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListStateHolder
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import com.zendeno.supportdk.SupportChatViewModel as SupportDkViewModel
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SupportDkFragment : Hilt_SupportDkFragment(), BottomBarClickHandler {

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepository

    @Inject
    lateinit var chatHolder: SupportChatHolder

    @Inject
    internal lateinit var faqDkArticleListStateHolder: FaqDkArticleListStateHolder

    @Inject
    lateinit var allowNotificationsStateHolder: AllowNotificationsStateHolder

    /**
     * Assigned only inside the composition, so every !! use, including onBottomTabClick, depends
     * on onCreateView's content having been composed first.
     */
    private var viewModel: SupportDkViewModel? = null
    /**
     * Registered as a field initializer so registration happens during construction, before the
     * fragment is started, as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any view is built, so the FAQ list composes with the saved state already
        // in place.
        faqDkArticleListStateHolder.restoreState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {
        viewModel = hiltViewModel<SupportDkViewModel>()
        val navController = rememberNavController()

        // The initial null means nothing opens until the flow emits real data.
        val openChatData = viewModel!!.shouldOpenChatFlow.collectAsState(initial = null)
        // Keyed on the value, so the effect runs again only when the emitted data changes; an
        // equal value emitted twice in a row does not open chat a second time.
        LaunchedEffect(openChatData.value) {
            val chatData = openChatData.value
            if (chatData != null) {
                viewModel!!.onOpenChat()
                openChat(chatData)
            }
        }

        val openLoginData = viewModel!!.shouldOpenLoginFlow.collectAsState(initial = null)
        LaunchedEffect(openLoginData.value) {
            val loginData = openLoginData.value
            if (loginData != null) {
                viewModel!!.onOpenLogin()
                openLogin(OpenLoginType.SignUpOrLogin, loginData)
            }
        }

        SupportDkNavigation(
            navController = navController,
            supportDkViewModel = viewModel!!,
            openCreateAccount = { origin -> openLogin(OpenLoginType.SignUp, origin) },
            openLogin = { origin -> openLogin(OpenLoginType.Login, origin) },
            onEnableNotificationBannerClicked = {
                requestNotificationPermission(
                    shouldShowRationale = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on
                            // older devices this branch does nothing.
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    },
                    shouldAllowInSettings = {
                        with(requireActivity()) {
                            // Chosen whenever the rationale check returns false, sending the user
                            // to this app's system settings page instead of showing the permission
                            // dialog.
                            tryOpen(appSettingsIntent)
                        }
                    },
                )
            },
        )
    }

    private fun openChat(openChatData: OpenChatData) {
        lifecycleScope.launch {
            // With the toggle off nothing opens, although the view model was already notified in
            // the effect.
            if (featureToggleRepository.isSalesforceMessagingInAppEnabled()) {
                // Maps the screen source to an analytics start source, for example FaqArticle
                // becomes FAQ; the when has no else branch, so a new SupportSource will not
                // compile until it is mapped.
                val chatStartSource = when (openChatData.source) {
                    SupportSource.ChatStatus -> SupportAnalytics.AnalyticsChatStartSource.Support
                    SupportSource.FaqArticle -> SupportAnalytics.AnalyticsChatStartSource.FAQ
                }
                when (openChatData) {
                    is OpenChatData.ResumeChat -> chatHolder.resumeChat(
                        context = context,
                        conversationId = openChatData.conversationId,
                        source = chatStartSource,
                    )
                    is OpenChatData.StartChat -> chatHolder.startChat(
                        context = context,
                        itemId = openChatData.itemId,
                        source = chatStartSource,
                    )
                }
            }
        }
    }

    /**
     * Maps one origin to two separate analytics enums plus an action; for example, origin
     * FaqArticle with type SignUp yields LoginOrigin.FAQ, DelegateOrigin.FAQ and Action.SignUp.
     */
    private fun openLogin(type: OpenLoginType, origin: SupportSource) {
        val loginOrigin = when (origin) {
            SupportSource.ChatStatus -> ProfileAnalytics.LoginOrigin.ChatStatus
            SupportSource.FaqArticle -> ProfileAnalytics.LoginOrigin.FAQ
        }
        val delegateOrigin = when (origin) {
            SupportSource.ChatStatus -> ProfileAnalytics.DelegateOrigin.ChatStatus
            SupportSource.FaqArticle -> ProfileAnalytics.DelegateOrigin.FAQ
        }
        val action = when (type) {
            OpenLoginType.Login -> ProfileAnalytics.Action.Login
            OpenLoginType.SignUp -> ProfileAnalytics.Action.SignUp
            OpenLoginType.SignUpOrLogin -> ProfileAnalytics.Action.SignUpOrLogin
        }
        val intent = IamLoginActivity.newIntent(
            context = context,
            origin = loginOrigin,
            delegateOrigin = delegateOrigin,
            action = action,
        )
        startActivity(intent)
    }

    private fun requestNotificationPermission(
        shouldShowRationale: () -> Unit,
        shouldAllowInSettings: () -> Unit,
    ) {
        // When the permission is already held, neither callback runs.
        if (!requireActivity().hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                shouldShowRationale()
            } else {
                shouldAllowInSettings()
            }
        }
    }

    override fun onBottomTabClick() {
        viewModel!!.onBottomTabClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(com.zendeno.common.R.color.transparent)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a permission granted in system settings is picked up when
        // the user comes back.
        allowNotificationsStateHolder.setHasNotificationsPermissions(context.hasNotificationPermission())
        lifecycleScope.launch {
            // The fragment's lifecycle coroutine scope is passed in, so the chat holder's work
            // runs in that scope.
            chatHolder.start(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list state is written before super, so it is in the bundle before the base class
        // handles it.
        faqDkArticleListStateHolder.saveToState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The result is only logged here; the state holder picks up the new permission state through
     * the refresh in onResume.
     */
    private object PermissionResultCallback : ActivityResultCallback<Boolean> {
        override fun onActivityResult(isGranted: Boolean) {
            if (isGranted) {
                Timber.d("Notification permissions granted")
            } else {
                Timber.d("Notification permissions denied")
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, and all dependencies come from Hilt injection.
         */
        fun newInstance(): SupportDkFragment {
            return SupportDkFragment()
        }
    }
}
