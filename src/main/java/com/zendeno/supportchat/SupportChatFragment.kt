/*
 * Hosts the support chat screen as Compose content inside a fragment. It turns the view model's
 * chat and login request flows into chat sessions or login screens, and sends contact taps to
 * calls, email, social apps or web pages. onCreateView builds the UI, gets the view model and
 * watches both request flows. Each non-null request is reported back to the view model before it
 * is acted on. The FAQ article list state holder is restored in onCreate and saved in
 * onSaveInstanceState, and the chat holder is started on every resume.
 */
package com.zendeno.supportchat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController

import com.melsanor.apputils.common.ui.tryOpen
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.BottomBarClickHandler
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.translations.R
import app.core.IntentUtils.createEmailIntent as getEmailIntent
import com.zendeno.common.utils.openUrl
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactUtils
import app.util.copyToClipboard
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.login.IamLoginActivity
import com.zendeno.supportchat.faq.articlelist.FaqArticleListStateHolder
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.utils.getDeviceInfo

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import javax.inject.Inject

import com.zendeno.common.R as CommonR

@AndroidEntryPoint
class SupportChatFragment : Hilt_SupportChatFragment(), BottomBarClickHandler {

    /**
     * Assigned only inside the Compose content of onCreateView, so every non-null assertion on it
     * depends on that content having composed at least once.
     */
    private var viewModel: SupportChatViewModel? = null

    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepository

    @Inject
    lateinit var chatHolder: SupportChatHolder

    /**
     * Passed to SupportChatNavigation, while openEmail reads the separately injected
     * commonPreferences field below.
     */
    @Inject
    lateinit var commomPreferences: CommonPreferences

    @Inject
    internal lateinit var faqArticleListStateHolder: FaqArticleListStateHolder

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var localeHelper: LocaleHelper

    override fun onBottomTabClick() {
        // Depends on the Compose content having run, since that is the only place viewModel is
        // set.
        viewModel!!.onBottomTabClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including the first, when savedInstanceState is null.
        faqArticleListStateHolder.restoreState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {
        viewModel = hiltViewModel<SupportChatViewModel>()
        val chatNavController = rememberNavController()
        val openChatState = viewModel!!.shouldOpenChatFlow.collectAsState()
        // Keyed on the emitted value, so the effect reruns only when the value changes. A null
        // value does nothing, and a non-null one goes to onOpenChat before openChat is called with
        // it.
        LaunchedEffect(openChatState.value) {
            openChatState.value?.let {
                viewModel!!.onOpenChat()
                openChat(it)
            }
        }
        val openLoginState = viewModel!!.shouldOpenLoginFlow.collectAsState()
        LaunchedEffect(openLoginState.value) {
            openLoginState.value?.let {
                viewModel!!.onOpenLogin()
                // Requests from the flow always use SignUpOrLogin, whereas the navigation
                // callbacks below pass SignUp or Login.
                openLogin(OpenLoginType.SignUpOrLogin, it)
            }
        }

        // The navigation receives only lambdas, so every contact and login action still runs
        // through this fragment's context and analytics.
        SupportChatNavigation(
            navHostController = chatNavController,
            supportChatViewModel = viewModel!!,
            commonPreferences = commomPreferences,
            onSignUpClick = { openLogin(OpenLoginType.SignUp, it) },
            onLoginClick = { openLogin(OpenLoginType.Login, it) },
            onContactItemClick = { type, contactMethod -> onContactItemClick(type, contactMethod) },
            onContactItemLongClick = { onContactItemLongClick(it) },
            onPhoneNumberWithCallRateClick = {
                onPhoneNumberWithCallRateClick(it)
            },
        )
    }

    /**
     * Runs in lifecycleScope, so the toggle check and chat start are cancelled if the fragment is
     * destroyed first. ResumeChat continues by conversationId, and StartChat begins from itemId.
     */
    private fun openChat(chatData: OpenChatData) {
        lifecycleScope.launch {
            val enabled = featureToggleRepository.isSalesforceMessagingInAppEnabled()
            // With the toggle off, the request is dropped silently, even though onOpenChat has
            // already been called for it.
            if (!enabled) return@launch
            // This `when` is used as an expression with no else branch, so any new SupportSource
            // value needs a branch here and in openLogin.
            val source = when(chatData.source) {
                SupportSource.ChatStatus -> SupportAnalytics.AnalyticsChatStartSource.Support
                SupportSource.FaqArticle -> SupportAnalytics.AnalyticsChatStartSource.FAQ
            }
            when (chatData) {
                is OpenChatData.ResumeChat -> chatHolder.resumeChat(
                    context,
                    chatData.conversationId,
                    source
                )
                is OpenChatData.StartChat -> chatHolder.startChat(context, chatData.itemId, source)
            }
        }

    }

    /**
     * Maps the source to both analytics origins and the type to an action. For example, (SignUp,
     * FaqArticle) gives LoginOrigin.FAQ, DelegateOrigin.FAQ and Action.SignUp for
     * IamLoginActivity.
     */
    private fun openLogin(type: OpenLoginType, source: SupportSource) {
        val loginOrigin = when (source) {
            SupportSource.ChatStatus -> ProfileAnalytics.LoginOrigin.ChatStatus
            SupportSource.FaqArticle -> ProfileAnalytics.LoginOrigin.FAQ
        }
        val delegateOrigin = when (source) {
            SupportSource.ChatStatus -> ProfileAnalytics.DelegateOrigin.ChatStatus
            SupportSource.FaqArticle -> ProfileAnalytics.DelegateOrigin.FAQ
        }
        val action = when (type) {
            OpenLoginType.Login -> ProfileAnalytics.Action.Login
            OpenLoginType.SignUp -> ProfileAnalytics.Action.SignUp
            OpenLoginType.SignUpOrLogin -> ProfileAnalytics.Action.SignUpOrLogin
        }
        startActivity(
            IamLoginActivity.newIntent(
                context,
                loginOrigin,
                delegateOrigin,
                action
            )
        )
    }


    override fun onResume() {
        super.onResume()
        // start receives the launched coroutine's scope, so the work it starts ends with the
        // fragment's lifecycle. It runs again on each resume.
        lifecycleScope.launch {
            chatHolder.start(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the FAQ list state into the bundle before super saves the fragment state.
        faqArticleListStateHolder.saveToState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Phone and PhoneWithCallRate both dial the number. Types not listed fall into the empty else
     * branch and open nothing.
     */
    private fun onContactItemClick(contactType: ContactDetailsType, contactMethod: String) {
        when (contactType) {
            ContactDetailsType.Phone, ContactDetailsType.PhoneWithCallRate -> ContactUtils.makeCall(
                context,
                contactMethod
            )
            ContactDetailsType.Email -> openEmail(contactMethod)
            ContactDetailsType.Facebook -> ContactUtils.openFacebook(
                context,
                contactMethod
            )
            ContactDetailsType.Twitter -> ContactUtils.openTwitter(
                context,
                contactMethod
            )
            ContactDetailsType.Messenger -> ContactUtils.openMessenger(
                context,
                contactMethod
            )
            ContactDetailsType.WebChat -> context.openUrl(
                Uri.parse(contactMethod)
            )
            ContactDetailsType.WhatsApp -> ContactUtils.openWhatsApp(
                context,
                contactMethod
            )
            else -> {}
        }

        // Logged after the `when`, for every contact type, including ones that opened nothing,
        // with the raw contact string as the parameter.
        ZendeNoAnalytics.log(AnalyticsEvent.ContactInfo) {
            param("contact_method", contactMethod)
        }
    }

    /**
     * Copies the value under the contact header label, then confirms with a short toast that shows
     * the copied text.
     */
    private fun onContactItemLongClick(contactMethod: String) {
        context.copyToClipboard(
            context.getString(R.string.contact_header),
            contactMethod
        )

        Toast.makeText(
            activity,
            context.getString(R.string.copied_to_clipboard, contactMethod),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Dials directly and does the same as the Phone branch of onContactItemClick, but without its
     * analytics event.
     */
    private fun onPhoneNumberWithCallRateClick(phoneNumber: String) {
        ContactUtils.makeCall(context, phoneNumber)
    }

    /**
     * Logs an email feedback event, then opens an email to the given address. The subject is the
     * app issues title, and the body is device info built from app string resources, the stored
     * country code and the automatically picked locale.
     */
    private fun openEmail(emailAdress: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.AppFeedback) {
            param("type", "email")
        }
        context.tryOpen(
            getEmailIntent(
                emailAdress,
                context.getString(R.string.support_appIssues_title),
                getDeviceInfo(
                    getString(R.string.app_shipment_id),
                    getString(
                        R.string.app_support_name
                    ),
                    getString(
                        R.string.app_support_mobile_number
                    ),
                    commonPreferences.country.countryCode,
                    getString(
                        R.string.profile_reportAppIssuesEmailDescription_text
                    ),
                    localeHelper.automaticallyPickedLocale
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once the view exists, so the transparent colour applies each time the view is
        // recreated.
        setDarkStatusBarColor(CommonR.color.transparent)
    }

    companion object {
        /**
         * Takes no arguments, because all dependencies come from injection and any saved state
         * comes from the bundle.
         */
        fun newInstance(): SupportChatFragment {
            return SupportChatFragment()
        }
    }
}
