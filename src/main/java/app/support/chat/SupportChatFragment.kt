/*
 * Hosts the support chat screen as a Compose view inside a fragment and routes its callbacks to
 * contact launchers, the login activity, a feedback email and the chat manager. The view model is
 * obtained inside the composition and kept in a nullable field, so the callbacks and back handling
 * can reach it later. Two effects watch the view model's event and origin flows, clear each value,
 * and then pass it to openChatOrArticle or startLogin. The lifecycle overrides restore and save
 * the FAQ list state, start a chat session on every resume, and make the status bar transparent
 * once the view exists.
 */
package app.support.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.ProfileAnalytics
import app.analytics2.SupportLogger
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.chat.support.SupportChatManager
import clipboard.copyToClipboard
import app.resources3.ColorIds
import com.zendeno.profile.login.IamLoginActivity
import contact.ContactDetailsType
import app.contact.ContactLauncher
import core.createEmailIntent
import core.openUri
import core.setStatusBarColor
import app.gate.FaqArticleListItemStore
import app.config3.ConsentManager
import feedback.formatFeedbackBody
import fragment.InjectableFragment
import intents.startIntentSafely
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.support.LocaleHelper
import app.settings3.SettingsStore
import app.resources2.StringIds
import ui.addComposeView

class SupportChatFragment :
    HiltChatFragmentBase(),
    InjectableFragment {

    @Inject
    lateinit var chatHolder: SupportChatManager

    @Inject
    lateinit var featureToggleRepository: ConsentManager

    @Inject
    lateinit var commomPreferences: SettingsStore

    @Inject
    lateinit var faqArticleListStateHolder: FaqArticleListItemStore

    @Inject
    lateinit var localeHelper: LocaleHelper

    /**
     * Supplies the country code for the feedback email body, while the navigation below is given
     * the separately injected commomPreferences.
     */
    @Inject
    lateinit var commonPreferences: SettingsStore

    /**
     * Stays null until onCreateView's composition first runs, and is reassigned on each
     * recomposition.
     */
    private var viewModel: SupportChatViewModel? = null

    /**
     * Picks the launcher for each contact type; Phone and PhoneWithCallRate both dial, and Email
     * goes through sendAppIssueEmail. After any branch it logs a ContactInfo event carrying the
     * raw contact string.
     */
    private fun onContactItemClick(type: ContactDetailsType, contactMethod: String) {
        when (type) {
            ContactDetailsType.Facebook -> {
                ContactLauncher.openFacebook(requireContext(), contactMethod)
            }

            ContactDetailsType.Messenger -> {
                ContactLauncher.openMessenger(requireContext(), contactMethod)
            }

            ContactDetailsType.Twitter -> {
                ContactLauncher.openTwitter(requireContext(), contactMethod)
            }

            ContactDetailsType.Phone -> {
                ContactLauncher.dialPhone(requireContext(), contactMethod)
            }

            ContactDetailsType.PhoneWithCallRate -> {
                ContactLauncher.dialPhone(requireContext(), contactMethod)
            }

            ContactDetailsType.WhatsApp -> {
                ContactLauncher.openWhatsApp(requireContext(), contactMethod)
            }

            ContactDetailsType.WebChat -> {
                requireContext().openUri(Uri.parse(contactMethod))
            }

            ContactDetailsType.Email -> sendAppIssueEmail(contactMethod)
        }
        AnalyticsTracker.log(AnalyticsEvent.ContactInfo) {
            putString("contact_method", contactMethod)
        }
    }

    /**
     * Copies the value under the contact header label, then shows a short toast that repeats the
     * copied value.
     */
    private fun onContactItemLongClick(value: String) {
        requireContext().copyToClipboard(requireContext().getString(StringIds.contact_header), value)

        Toast.makeText(
            requireActivity(),
            requireContext().getString(StringIds.copied_to_clipboard, value),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onPhoneNumberWithCallRateClick(phoneNumber: String) {
        ContactLauncher.dialPhone(requireContext(), phoneNumber)
    }

    /**
     * Runs only when isFinalized reports true; otherwise the action is silently dropped, even
     * though the view model has already cleared it. For example, a ResumeChat from FaqArticle
     * opens that conversation with ChatSource.FAQ.
     */
    private fun openChatOrArticle(action: ChatAction) {
        lifecycleScope.launch {
            if (featureToggleRepository.isFinalized()) {
                val source = when (action.source) {
                    ChatOrFaqTarget.ChatStatus -> SupportLogger.ChatSource.Support
                    ChatOrFaqTarget.FaqArticle -> SupportLogger.ChatSource.FAQ
                }
                when (action) {
                    is ChatAction.StartChat -> {
                        chatHolder.startChat(
                            requireContext(),
                            action.itemId,
                            source
                        )
                    }

                    is ChatAction.ResumeChat -> {
                        chatHolder.openConversation(
                            requireContext(),
                            action.conversationId,
                            source
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs the feedback event before sending. The body combines resource strings, the stored
     * profile country code and the system locale, and startIntentSafely launches the intent.
     */
    private fun sendAppIssueEmail(email: String) {
        AnalyticsTracker.log(AnalyticsEvent.AppFeedback) {
            putString("type", "email")
        }
        requireContext().startIntentSafely(
            createEmailIntent(
                email,
                requireContext().getString(StringIds.support_appIssues_title),
                formatFeedbackBody(
                    shipmentId = getString(StringIds.app_shipment_id),
                    name = getString(StringIds.app_support_name),
                    phone = getString(StringIds.app_support_mobile_number),
                    countryIso2 = commonPreferences.userProfile.countryCode,
                    message = getString(StringIds.profile_reportAppIssuesEmailDescription_text),
                    localeHelper.findSystemLocale()
                )
            )
        )
    }

    /**
     * Maps the auth mode and origin onto the three analytics values the login activity takes. For
     * example, SignUp from FaqArticle gives ProfileOrigin.FAQ, ScreenOrigin.FAQ and
     * LoginFlow.SignUp.
     */
    private fun startLogin(type: AuthMode, origin: ChatOrFaqTarget) {
        startActivity(
            IamLoginActivity.createIntent(
                requireContext(),
                origin = when (origin) {
                    ChatOrFaqTarget.ChatStatus -> ProfileAnalytics.ProfileOrigin.ChatStatus
                    ChatOrFaqTarget.FaqArticle -> ProfileAnalytics.ProfileOrigin.FAQ
                },
                screenOrigin = when (origin) {
                    ChatOrFaqTarget.ChatStatus -> ProfileAnalytics.ScreenOrigin.ChatStatus
                    ChatOrFaqTarget.FaqArticle -> ProfileAnalytics.ScreenOrigin.FAQ
                },
                flow = when (type) {
                    AuthMode.Login -> ProfileAnalytics.LoginFlow.Login
                    AuthMode.SignUp -> ProfileAnalytics.LoginFlow.SignUp
                    AuthMode.SignUpOrLogin -> ProfileAnalytics.LoginFlow.SignUpOrLogin
                }
            )
        )
    }

    private fun onChatTabStarted() {
        lifecycleScope.launch {
            // The safe call makes this a no-op if the composition has not yet set the view model.
            viewModel?.updateChatHistory()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = addComposeView(context = requireContext()) {
        viewModel = hiltViewModel<SupportChatViewModel>()
        val vm = viewModel!!
        val navController = rememberNavController()

        val contactEvent by vm.events.collectAsState()
        // Keyed on the event, so each new value restarts the effect. Clearing first stops the same
        // event from being handled twice, and the reset to null reruns the effect, which then does
        // nothing.
        LaunchedEffect(contactEvent) {
            contactEvent?.let {
                viewModel!!.clearEvent()
                openChatOrArticle(it)
            }
        }

        val originEvent by vm.origin.collectAsState()
        // Origin requests always open the combined sign-up-or-login flow, unlike the explicit
        // sign-up and login callbacks below.
        LaunchedEffect(originEvent) {
            originEvent?.let {
                viewModel!!.clearOrigin()
                startLogin(AuthMode.SignUpOrLogin, it)
            }
        }

        // Passes method references so the navigation triggers fragment-level actions that need the
        // context and the lifecycle scope.
        SupportChatNavigation(
            navController = navController,
            viewModel = vm,
            appPreferences = commomPreferences,
            onSignUp = { startLogin(AuthMode.SignUp, it) },
            onLogin = { startLogin(AuthMode.Login, it) },
            onContactItemClick = ::onContactItemClick,
            onContactItemLongClick = ::onContactItemLongClick,
            onPhoneNumberWithCallRateClick = ::onPhoneNumberWithCallRateClick,
            onChatTabStarted = ::onChatTabStarted
        )
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Inside launch, this is the new coroutine's scope, so the session work is tied to the
            // fragment's lifecycle scope; it starts again on every resume.
            chatHolder.startChatSession(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the FAQ list state into the bundle before the superclass saves its own state.
        faqArticleListStateHolder.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the Compose view is returned, so the transparent status bar is applied to a
        // screen whose view exists.
        setStatusBarColor(this, ColorIds.transparent)
    }

    override fun handleBackPress() {
        // Replaces the default back behavior with the view model's tracking view; it expects
        // onCreateView's composition to have run, because the field is force-unwrapped.
        viewModel!!.showTracking()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation savedInstanceState is null, and it is passed to restoreState
        // unchanged.
        faqArticleListStateHolder.restoreState(savedInstanceState)
    }

    companion object {
        /**
         * Takes no arguments; all dependencies come from injection.
         */
        fun newInstance(): SupportChatFragment = SupportChatFragment()
    }
}
