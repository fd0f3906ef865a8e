/*
 * Hosts the main screen as the view for an injected LoginView presenter. It shows the bottom tabs,
 * with a splash overlay the first time. Incoming intents are routed at several lifecycle points:
 * URI data and dynamic links in onStart and onNewIntent, notification and shortcut actions in
 * onResumeFragments, and support conversation extras in onResume. The presenter calls back into
 * the view methods, which start activities, show dialogs or switch tabs. Handled data, actions and
 * conversation extras are removed from the intent so a later lifecycle pass does not act on them
 * again.
 */
package com.zendeno

import com.zendeno.common.analytics.param
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import timber.log.Timber
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.analytics2.CustomsAndVatAnalytics
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.zendeno.common.utils.NttLinkData
import com.zendeno.customs.ui.CustomsDkActivity
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.flex.ui.FlexActivity
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackActivity
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.ElleDorData
import com.zendeno.tracking.search.mvp.ElleDorResult
import com.zendeno.common.utils.CustomsLinkData
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.openUrl
import com.zendeno.diagnostics.DiagnosticsDialogFragment
import app.di.OpenFlexFlowData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.main.LoginView
import app.main.OnboardingView
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import presignin.PreSignInFragment
import progressbar.TransparentProgressDialog
import com.zendeno.jsoncache.retirement.RetirementFragment
import com.zendeno.preferences.CommonPreferences
import app.core.SupportedCountry
import com.zendeno.inappmessaging.splash.InAppMessagingSplashListenerFragment
import splashscreen.Completable
import splashscreen.SplashScreenFragment
import com.zendeno.splash.SplashScreenStateHolder
import app.main.tabs.MainTab
import java.util.UUID
import javax.inject.Inject

@Suppress("TooManyFunctions")
class MaCMainActivity : Hilt_MaCMainActivity(), OnboardingView, Completable {

    @Inject
    lateinit var presenter: LoginView

    @Inject
    lateinit var shortcuts: Shortcuts

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var splashScreenStateHolder: SplashScreenStateHolder

    @Inject
    lateinit var supportChatHolder: SupportChatHolder

    /**
     * Created in onCreate, shown by showSkip and dismissed by showNext. It is cleared in
     * onDestroy, so later presenter calls do nothing through the safe calls.
     */
    private var progressDialog: Dialog? = null

    /**
     * Receives the result of the search activity started by showLink. Only RESULT_OK is handled,
     * and the result intent is expected to carry a "tracking_search_result" parcelable.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch {
                val elleDorResult = result.data!!
                    .getParcelableExtra<ElleDorResult>("tracking_search_result")!!
                // A single-item result opens the item through showMessage, and a multi-item result
                // opens the shipment through showTitle.
                when (elleDorResult) {
                    is ElleDorResult.SingleItemShipment -> {
                        presenter.showMessage(elleDorResult.itemId)
                    }
                    is ElleDorResult.MultiItemShipment -> {
                        presenter.showTitle(elleDorResult.shipmentId)
                    }
                }
            }
        }
    }

    /**
     * The outcome is only logged, and nothing else in the activity depends on it.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            Timber.d("Notification permissions granted")
        } else {
            Timber.d("Notification permissions denied")
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // The action is read here rather than in onCreate, so that it is handled once fragments
        // have resumed and the presenter can switch tabs.
        when (intent?.action) {
            "com.zendeno.NOTIFICATION_ACTION" -> {
                // A pending support conversation takes priority over the tracking notification.
                if (handleSupportConversationExtra()) return
                presenter.showDialog(MainTab.TRACKINGS)
                // The notification payload goes to the presenter. A notification without extras is
                // recorded as TrackingPushNotFound with reason "no_data".
                if (intent.extras != null) {
                    presenter.saveState(checkNotNull(intent.extras))
                } else {
                    ZendeNoAnalytics.log(AnalyticsEvent.TrackingPushNotFound.eventName) {
                        param("reason", "no_data")
                        param("type", "none")
                    }
                }
            }
            in Shortcuts.notificationActions -> {
                // Shortcuts.handleShortcut turns the shortcut action into the tab to show.
                val nonNullAction = checkNotNull(intent.action)
                presenter.showDialog(shortcuts.handleShortcut(this, nonNullAction))
            }
        }
        // Clear the handled action
        intent?.action = null
    }

    /**
     * Called when the splash finishes. Marking it shown makes showInitialFragment skip the splash
     * on later creations, and the removal tolerates the fragment already being gone.
     */
    override fun onComplete() {
        splashScreenStateHolder.setSplashScreenShown()
        val splashScreenFragment = supportFragmentManager.findFragmentByTag(SplashScreenFragment.TAG)
        if (splashScreenFragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(splashScreenFragment)
                .commit()
        }
    }

    /**
     * Opens the locations map filtered by JalleVanFilter for the country in preferences.
     * SupportedCountry.valueOf matches by enum name and throws if no constant has that name.
     */
    override fun showIntro() {
        startActivity(
            navigator.findZendeNoLocationsIntent(
                this,
                MapAnalytics.LocationsViewLoadOrigin.Link,
                FindZendeNoLocationData.FixedFilter(
                    MapFilter(
                        jalleVanFilter = JalleVanFilter.create(SupportedCountry.valueOf(commonPreferences.country.name), false)
                    )
                )
            )
        )
    }

    override fun openLink(url: Uri) {
        openUrl(url)
    }

    /**
     * Pairs with showSkip: one hides and the other shows the same progress dialog.
     */
    override fun showNext() {
        progressDialog?.dismiss()
    }

    /**
     * Starts the search through activityResultLauncher, so the chosen item or shipment comes back
     * to the callback above.
     */
    override fun showLink(nttLinkData: NttLinkData) {
        val intent = ElleDorActivity.createIntent(
            context = this,
            elleDorData = ElleDorData(
                nttLinkData.shipmentId,
                nttLinkData.itemId,
                nttLinkData.sysaLor,
                nttLinkData.jallevanCode
            )
        )
        activityResultLauncher.launch(intent)
    }

    override fun showScreen(pushDestination: TrackingDestination) {
        // Routes a push destination. Feedback that was already submitted gets only a dialog, and
        // tracking details open the item and then the flex flow if its data asks for it.
        when (pushDestination) {
            is TrackingDestination.ExperienceFeedback -> {
                if (pushDestination.hasSubmittedFeedback) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.push_submitted_feedback_title)
                        .setPositiveButton(R.string.push_submitted_feedback_message, null)
                        .show()
                } else {
                    startActivity(
                        ExperienceFeedbackActivity.createIntent(
                            context = this,
                            shipmentId = pushDestination.shipmentId.id,
                            fromDetails = false
                        )
                    )
                }
            }
            is TrackingDestination.TrackingDetails -> {
                presenter.showMessage(pushDestination.itemId.id)
                pushDestination.openFlexFlowData?.let { flexFlowData ->
                    if (flexFlowData.shouldOpenFlexFlow) {
                        openFlexFlow(flexFlowData)
                    }
                }
            }
            is TrackingDestination.MultiItemShipment -> presenter.showTitle(pushDestination.shipmentId.id)
            is TrackingDestination.BottomTab -> presenter.showDialog(pushDestination.tab)
        }
    }

    /**
     * Opens the customs screen for the linked code and item, tagged with the Link view source for
     * analytics.
     */
    override fun showPrompt(customsLinkData: CustomsLinkData) {
        startActivity(
            CustomsDkActivity.createIntent(
                context = this,
                code = customsLinkData.code,
                itemId = customsLinkData.itemId,
                viewSource = CustomsAndVatAnalytics.ViewSource.Link
            )
        )
    }

    override fun showSkip() {
        progressDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it.
        setTheme(R.style.MaCAppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_mac)
        applyEdgeToEdge()
        progressDialog = TransparentProgressDialog(this)
        RetirementFragment.watchForRetirementPopup(this)
        InAppMessagingSplashListenerFragment.watchForSplashMessages(this)
        PreSignInFragment.start(context = this)

        // Binds the presenter to this lifecycle and stores its state in the saved state registry
        // under the given key.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")

        // On recreation the fragment manager restores the existing fragments, so the initial ones
        // are added only on a fresh start.
        if (savedInstanceState == null) {
            showInitialFragment()
        }

        // Runs on every creation, but requestNotificationPermission skips the request when the
        // permission is already held or a rationale is due.
        requestNotificationPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from outliving the activity.
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that onResumeFragments, handleSupportConversationExtra and
        // handleUri read the new one.
        setIntent(intent)
        handleIntentData()
        handleDynamicLink()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume. Because the conversation id is removed once handled, a chat
        // opens only once per notification.
        handleSupportConversationExtra()
    }

    override fun onStart() {
        super.onStart()
        // A URI that was handled is removed from the intent, so the next onStart does not open it
        // again.
        handleIntentData()
        handleDynamicLink()
    }

    /**
     * Same as showIntro but filtered by MailBoxFilter instead of JalleVanFilter.
     */
    override fun showBack() {
        startActivity(
            navigator.findZendeNoLocationsIntent(
                this,
                MapAnalytics.LocationsViewLoadOrigin.Link,
                FindZendeNoLocationData.FixedFilter(
                    MapFilter(
                        mailBoxFilter = MailBoxFilter.create(SupportedCountry.valueOf(commonPreferences.country.name), false)
                    )
                )
            )
        )
    }

    override fun showStep(openFlexFlowData: OpenFlexFlowData) {
        // Switches to the trackings tab first. The item opens 500 ms later in a lifecycle-bound
        // coroutine, while the flex flow below starts without waiting.
        presenter.showDialog(MainTab.TRACKINGS)
        val itemId = openFlexFlowData.itemId
        if (itemId != null) {
            lifecycleScope.launch {
                delay(500)
                presenter.showMessage(itemId.id)
            }
        }
        if (openFlexFlowData.shouldOpenFlexFlow) {
            openFlexFlow(openFlexFlowData)
        }
    }

    /**
     * A null URI is only logged as a warning.
     */
    override fun openUri(decodedUri: Uri?) {
        if (decodedUri != null) {
            openUrl(decodedUri)
        } else {
            Timber.w("Null uri")
        }
    }

    override fun showDiagnostics() {
        // Committing while allowing state loss lets the dialog be added even after the activity
        // state has been saved.
        supportFragmentManager.beginTransaction()
            .add(DiagnosticsDialogFragment(), DIAGNOSTICS_DIALOG_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    private fun handleIntentData() {
        val uri = intent?.data
        if (uri != null) {
            handleUri(uri)
        }
    }

    /**
     * Without a fallback URL, FlexActivity starts directly with the preselected service point.
     * Otherwise the presenter's fetchToken is called for the shipment, and the URL itself is not
     * read here.
     */
    private fun openFlexFlow(openFlexFlowData: OpenFlexFlowData) {
        if (openFlexFlowData.fallbackUrl == null) {
            startActivity(
                FlexActivity.createIntent(
                    context = this,
                    shipmentId = openFlexFlowData.shipmentId.id,
                    preselectedServicePoint = openFlexFlowData.preselectedServicePoint,
                    preselectedServicePointId = openFlexFlowData.preselectedServicePointId
                )
            )
        } else {
            lifecycleScope.launch {
                presenter.fetchToken(openFlexFlowData.shipmentId.id)
            }
        }
    }

    private fun handleUri(uri: Uri) {
        ZendeNoAnalytics.log(AnalyticsEvent.OpenedWithUrl.eventName) {
            param("url", String.format("%s://%s", uri.scheme, uri.host))
        }
        // A URI the presenter cannot handle stays on the intent.
        if (presenter.canHandleUri(uri)) {
            presenter.openUri(uri)
            intent.data = null
        }
    }

    private fun requestNotificationPermission() {
        // If a rationale should be shown, no request is made and no rationale is shown either.
        if (!hasPermission(POST_NOTIFICATIONS) &&
            !shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)
        ) {
            permissionLauncher.launch(POST_NOTIFICATIONS)
        }
    }

    /**
     * Returns true only when a "conversation_id" extra was present. The id is removed before the
     * chat opens, so repeated calls from onResume and onResumeFragments act once. The value must
     * be a UUID string.
     */
    private fun handleSupportConversationExtra(): Boolean {
        val bundle = intent.extras ?: return false
        val conversationId = bundle.getString("conversation_id") ?: return false

        with(intent) {
            replaceExtras(extras?.apply { remove("conversation_id") })
        }

        presenter.showDialog(MainTab.SUPPORT)

        lifecycleScope.launch {
            supportChatHolder.resumeChat(
                context = this@MaCMainActivity,
                conversationId = UUID.fromString(conversationId),
                source = SupportAnalytics.AnalyticsChatStartSource.Notification,
            )
        }

        return true
    }

    private fun handleDynamicLink() {
        intent ?: return
        // Passing the activity scopes both listeners to it, and the isDestroyed check drops
        // results that arrive after destruction. A null result or a null link is ignored.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { data ->
                if (isDestroyed) {
                    return@addOnSuccessListener
                }
                if (data != null) {
                    data.link?.let { handleUri(it) }
                }
            }.addOnFailureListener(this) { e ->
                Timber.e(e, "Failed to open dynamic link")
            }
    }

    /**
     * On first launch the splash is added on top of the bottom tabs in the same container under
     * its tag, which is how onComplete finds it. Later launches show only the tabs, committed
     * while allowing state loss.
     */
    private fun showInitialFragment() {
        if (!splashScreenStateHolder.hasSplashScreenBeenShown) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.contentFrame, navigator.bottomTab())
                add(R.id.contentFrame, SplashScreenFragment.Companion.create(), SplashScreenFragment.TAG)
            }.commit()
        } else {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.contentFrame, navigator.bottomTab())
            }.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val DIAGNOSTICS_DIALOG_FRAGMENT_TAG = "dialog_diagnostics"
    }
}
