/*
 * Hosts the support screen as a Compose-based fragment and turns a view model's chat and login
 * requests into actions: opening the chat, starting the login activity, prompting for notification
 * permission and handling contact items. onCreateView builds the composable tree, where the view
 * model is fetched and two state flows are watched. When either flow holds a non-null value, the
 * fragment first reports it to the view model and then opens the chat or the login screen.
 * Callbacks passed to SupportChatNavigation route contact clicks, long clicks and notification
 * banner taps back into private methods here. Lifecycle overrides save and restore the FAQ article
 * list state, refresh the notification permission flag, and start the chat holder on every resume.
 */
package com.zendeno.supportdk

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.BottomBarClickHandler
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.SupportAnalytics
import app.core.IntentUtils.createEmailIntent as getEmailIntent
import com.zendeno.common.utils.openUrl
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactUtils
import app.util.copyToClipboard
import com.zendeno.extensions.hasNotificationPermission
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.login.IamLoginActivity
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListStateHolder
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.utils.getDeviceInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
public class SupportChatFragment : Hilt_SupportChatFragment(), BottomBarClickHandler {

    /**
     * Both injected CommonPreferences fields are used: this one is handed to
     * SupportChatNavigation, while commonPreferences supplies the country code for the support
     * email.
     */
    @Inject lateinit var commomPreferences: CommonPreferences
    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var localeHelper: LocaleHelper
    @Inject lateinit var chatHolder: SupportChatHolder
    @Inject lateinit var allowNotificationsStateHolder: AllowNotificationsStateHolder
    @Inject lateinit var featureToggleRepository: FeatureToggleRepository
    @Inject
    internal lateinit var faqDkArticleListStateHolder: FaqDkArticleListStateHolder

    /**
     * Set only inside composition, so onBottomTabClick throws a NullPointerException if a tab
     * click arrives before the content has first been composed.
     */
    private var viewModel: SupportChatViewModel? = null

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(context) {
        supportChatContent()
    }

    @Composable
    private fun supportChatContent() {
        // Runs on every recomposition, but hiltViewModel returns the instance scoped to the
        // current ViewModelStoreOwner, so the same view model is reassigned rather than recreated.
        viewModel = hiltViewModel()

        val navController = rememberNavController()

        val shouldOpenChatResult = viewModel!!.shouldOpenChatFlow.collectAsState()
        // The effect is keyed on the current value, so it runs again only when the value changes.
        // onOpenChat is reported to the view model before the chat opens.
        LaunchedEffect(shouldOpenChatResult.value) {
            shouldOpenChatResult.value?.let {
                viewModel!!.onOpenChat()
                openChat(it)
            }
        }

        val shouldOpenLoginResult = viewModel!!.shouldOpenLoginFlow.collectAsState()
        // Same pattern as the chat flow, but the login screen always opens with the SignUpOrLogin
        // scroll target.
        LaunchedEffect(shouldOpenLoginResult.value) {
            shouldOpenLoginResult.value?.let {
                viewModel!!.onOpenLogin()
                openLogin(OpenLoginType.SignUpOrLogin, it)
            }
        }

        SupportChatNavigation(
            navController = navController,
            supportChatViewModel = viewModel!!,
            commonPreferences = commomPreferences,
            openCreateAccount = { source ->
                openLogin(scrollTo = OpenLoginType.SignUp, source = source)
            },
            openLogin = { source ->
                openLogin(scrollTo = OpenLoginType.Login, source = source)
            },
            onEnableNotificationBannerClicked = {
                checkNotificationPermission(
                    onShouldShowRationale = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // POST_NOTIFICATIONS is only a runtime permission from API 33
                            // (TIRAMISU), so on older devices this branch does nothing.
                            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    },
                    onShouldAllowInSettings = {
                        val context = requireActivity()
                        context.tryOpen(context.appSettingsIntent)
                    }
                )
            },
            onContactItemClick = { contactDetailsType, contactMethod ->
                onContactItemClick(contactDetailsType, contactMethod)
            },
            onContactItemLongClick = { value ->
                onContactItemLongClick(value)
            },
            onPhoneNumberWithCallRateClick = { phoneNumber ->
                onPhoneNumberWithCallRateClick(phoneNumber)
            }
        )
    }

    /**
     * The FAQ list state is restored after super. The bundle is null on first creation, and
     * restoreState receives it unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faqDkArticleListStateHolder.restoreState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(com.zendeno.common.R.color.transparent)
    }

    override fun onResume() {
        super.onResume()
        // The permission flag is refreshed on each resume, so a grant made in system settings
        // shows up when the user returns.
        allowNotificationsStateHolder.setHasNotificationsPermissions(context.hasNotificationPermission())
        lifecycleScope.launch {
            // The chat holder gets the launched coroutine's scope. lifecycleScope is cancelled
            // when the fragment's lifecycle is destroyed, so work started here ends with it. A new
            // coroutine is launched on every resume.
            chatHolder.start(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The FAQ list state is written before super, so it ends up in the same bundle that
        // onCreate later restores from.
        faqDkArticleListStateHolder.saveToState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Registered as a property initializer, that is, at construction. Fragments require launchers
     * to be registered before they reach the created state. The result is only logged.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            Timber.d("Notification permissions granted")
        } else {
            Timber.d("Notification permissions denied")
        }
    }

    private fun checkNotificationPermission(
        onShouldShowRationale: () -> Unit,
        onShouldAllowInSettings: () -> Unit,
    ) {
        val context =
            requireActivity()
        // Does nothing once the permission is held. Otherwise, when Android reports no rationale
        // (which happens both before the first request and after a permanent denial), the user is
        // sent to app settings instead of a system prompt.
        if (!context.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                onShouldShowRationale()
            } else {
                onShouldAllowInSettings()
            }
        }
    }

    /**
     * Dispatches by contact type. Types not listed fall through to Unit, yet the ContactInfo
     * analytics event is still logged for them with the raw contact value.
     */
    private fun onContactItemClick(contactDetailsType: ContactDetailsType, contactMethod: String) {
        when (contactDetailsType) {
            ContactDetailsType.Facebook -> ContactUtils.openFacebook(context, contactMethod)
            ContactDetailsType.Messenger -> ContactUtils.openMessenger(context, contactMethod)
            ContactDetailsType.Twitter -> ContactUtils.openTwitter(context, contactMethod)
            ContactDetailsType.Phone -> ContactUtils.makeCall(context, contactMethod)
            ContactDetailsType.WhatsApp -> ContactUtils.openWhatsApp(context, contactMethod)
            ContactDetailsType.WebChat -> context.openUrl(Uri.parse(contactMethod))
            ContactDetailsType.Email -> sendEmail(contactMethod)
            // Handled exactly like Phone; the call-rate variant only differs in how it is shown.
            ContactDetailsType.PhoneWithCallRate -> {
                ContactUtils.makeCall(context, contactMethod)
            }
            else -> Unit
        }
        ZendeNoAnalytics.log(AnalyticsEvent.ContactInfo) {
            param("contact_method", contactMethod)
        }
    }

    /**
     * Logs an AppFeedback event tagged as email, then builds an email whose body is device info
     * with localized labels, the stored country code and the locale the helper picked
     * automatically.
     */
    private fun sendEmail(email: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.AppFeedback) {
            param("type", "email")
        }

        context.tryOpen(
            getEmailIntent(
                email,
                subject = context.getString(com.zendeno.common.translations.R.string.support_appIssues_title),
                text = getDeviceInfo(
                    shipmentIdLabel = getString(com.zendeno.common.translations.R.string.app_shipment_id),
                    nameLabel = getString(com.zendeno.common.translations.R.string.app_support_name),
                    mobileNumberLabel = getString(com.zendeno.common.translations.R.string.app_support_mobile_number),
                    countryCode = commonPreferences.country.countryCode,
                    emailDescriptionLabel = getString(com.zendeno.common.translations.R.string.profile_reportAppIssuesEmailDescription_text),
                    automaticallyPickedLocale = localeHelper.automaticallyPickedLocale
                )
            )
        )
    }

    /**
     * Copies the value under the contact header label, then shows a short toast whose message
     * embeds the copied value.
     */
    private fun onContactItemLongClick(value: String) {
        context.copyToClipboard(
            label = context.getString(com.zendeno.common.translations.R.string.contact_header),
            text = value
        )
        Toast.makeText(
            activity,
            context.getString(com.zendeno.common.translations.R.string.copied_to_clipboard, value),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Same call path as a Phone contact item, but no ContactInfo analytics event is logged.
     */
    private fun onPhoneNumberWithCallRateClick(phoneNumber: String) {
        ContactUtils.makeCall(context, phoneNumber)
    }

    /**
     * Runs in lifecycleScope so the feature toggle can be read from a coroutine. When the toggle
     * is off, the request is dropped silently. Otherwise the support source is mapped to an
     * analytics start source, and either a new chat is started by item id or an existing one is
     * resumed by conversation id.
     */
    private fun openChat(openChatData: OpenChatData) {
        lifecycleScope.launch {
            if (featureToggleRepository.isSalesforceMessagingInAppEnabled()) {
                val chatSource = when (openChatData.source) {
                    SupportSource.ChatStatus -> SupportAnalytics.AnalyticsChatStartSource.Support
                    SupportSource.FaqArticle -> SupportAnalytics.AnalyticsChatStartSource.FAQ
                }
                when (openChatData) {
                    is OpenChatData.StartChat -> chatHolder.startChat(context, openChatData.itemId, chatSource)
                    is OpenChatData.ResumeChat -> chatHolder.resumeChat(context, openChatData.conversationId, chatSource)
                }
            }
        }
    }

    /**
     * Maps the support source to both a login origin and a delegate origin, and maps the scroll
     * target to an action. For example, a FaqArticle source with SignUp gives FAQ, FAQ and SignUp.
     */
    private fun openLogin(scrollTo: OpenLoginType, source: SupportSource) {
        val loginIntent = IamLoginActivity.newIntent(
            context = context,
            origin = when (source) {
                SupportSource.ChatStatus -> ProfileAnalytics.LoginOrigin.ChatStatus
                SupportSource.FaqArticle -> ProfileAnalytics.LoginOrigin.FAQ
            },
            delegateOrigin = when (source) {
                SupportSource.ChatStatus -> ProfileAnalytics.DelegateOrigin.ChatStatus
                SupportSource.FaqArticle -> ProfileAnalytics.DelegateOrigin.FAQ
            },
            action = when (scrollTo) {
                OpenLoginType.Login -> ProfileAnalytics.Action.Login
                OpenLoginType.SignUp -> ProfileAnalytics.Action.SignUp
                OpenLoginType.SignUpOrLogin -> ProfileAnalytics.Action.SignUpOrLogin
            }
        )
        startActivity(loginIntent)
    }

    /**
     * Forwards the bottom-bar tab click to the view model.
     */
    override fun onBottomTabClick() {
        viewModel!!.onBottomTabClick()
    }

    public companion object {
        /**
         * Takes no arguments, so the fragment needs nothing passed in its arguments bundle.
         */
        public fun newInstance(): SupportChatFragment =
            SupportChatFragment()
    }
}
