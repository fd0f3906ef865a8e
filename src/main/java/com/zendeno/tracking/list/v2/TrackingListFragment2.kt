/*
 * Shows the shipment list as a Compose screen, feeding the view model's state into
 * TrackingListMainView and sending list, toolbar, banner and prompt actions back to the view model
 * or to the parent TrackingParent. Four activity result launchers handle the screens this list
 * starts: search, code sharing, DK share info and BankID signing. The step-up path runs from
 * shareInfoLauncher through viewModel.onStepUpClicked and openStepUpIdentify into
 * bankIdSigningLauncher, where viewModel.onStepUpSuccessful picks the SydaTix, pickup code or door
 * code screen. The isListVisible flag is shared: it is set false when the list hands off to
 * details or the archive, and set true again whenever onCreateView rebuilds the view. The view
 * model is initialised in onAttach, before the Compose content collects its state.
 */
package com.zendeno.tracking.list.v2

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendeno.Navigator
import com.zendeno.bankid.signing.analytics.StepUpAnalytics
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.PNPhoneNumber
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.getShareIntent
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import com.zendeno.extensions.collectFlow
import com.zendeno.isBankIdInstalled
import com.zendeno.preferences.CommonPreferences
import com.zendeno.progressbar.TransparentProgressDialogFragment
import com.zendeno.showBankIDNotInstalledDialog
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.v2.SydaTixActivity
import com.zendeno.tracking.common.navigation.TrackingParent
import com.zendeno.tracking.list.R
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.prompt.PhoneAddedVerificationToastFragment
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.tracking.list.v2.utils.dismissPhonePrompt
import com.zendeno.tracking.list.v2.utils.onAcceptedCodeShare
import com.zendeno.tracking.list.v2.utils.onBannerCloseClicked
import com.zendeno.tracking.list.v2.utils.onInAppMessageDismissClickedCallback
import com.zendeno.tracking.list.v2.utils.syncAndGetSysaLor
import com.zendeno.tracking.list.v2.view.TrackingListMainView
import com.zendeno.tracking.list.v2.view.list.ToolbarActions
import com.zendeno.tracking.list.v2.view.list.TrackingListActions
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfo
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.mvp.ElleDorResult
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.QuickActionMenuAnchor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The actual list displaying the shipments.
 */
@AndroidEntryPoint
internal class TrackingListFragment2 @JvmOverloads constructor(
    analyticsScreenView: AnalyticsScreenView? = null,
) : Hilt_TrackingListFragment2(R.layout.fragment_tracking_list, analyticsScreenView) {
    /**
     * Scoped to this fragment by viewModels(); onAttach calls init on it before onCreateView reads
     * viewStateFlow.
     */
    private val viewModel: TrackingListViewModel2 by viewModels()
    /**
     * Passed to TrackingListMainView as showTabs. This is a plain field, not Compose state, so
     * changing it does not trigger recomposition; the composition sees the new value on its next
     * recomposition or when the view is rebuilt.
     */
    private var isListVisible: Boolean = true

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var commonPreferences: CommonPreferences

    /**
     * Dismissed and cleared in onStop, so a dialog never stays open while the fragment is stopped.
     */
    private var shownDialog: Dialog? = null

    @Inject
    internal lateinit var preferencesRepository: PreferencesRepository

    /**
     * Started by the add-parcel toolbar action. Results other than RESULT_OK are ignored.
     */
    private val searchLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // The !! here and below assume an OK result always carries the intent and the
            // "tracking_search_result" extra; if either is missing, it throws.
            val intent = it.data!!
            // From API 33 (TIRAMISU) the typed getParcelableExtra overload is used; older versions
            // fall back to the untyped one, which infers ElleDorResult from the declared type.
            val elleDorResult: ElleDorResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "tracking_search_result",
                    ElleDorResult::class.java,
                )!!
            } else {
                intent.getParcelableExtra("tracking_search_result")!!
            }

            // Only a single-item shipment opens details. Any other result leaves the list as it
            // is.
            if (elleDorResult is ElleDorResult.SingleItemShipment) {
                openItemDetails(ItemId(elleDorResult.itemId))
            }
        }
    }

    /**
     * Null when the parent fragment is not a TrackingParent; every call made through it with ?.
     * then does nothing.
     */
    val trackingParent: TrackingParent? get() = parentFragment as? TrackingParent

    /**
     * Reads the share type, a BankID flag and the item id from an OK result, then either starts a
     * step-up or shares right away.
     */
    internal val shareInfoLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // ShareInfoType is read as a Serializable, with the typed overload on API 33 and a
            // cast on older versions; a missing value or wrong type throws at the !!.
            val shareInfoType: ShareInfoType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.data!!.getSerializableExtra("result_type", ShareInfoType::class.java)!!
            } else {
                (it.data!!.getSerializableExtra("result_type") as? ShareInfoType)!!
            }
            val hasLevelledUpWithBankId = it.data!!.getBooleanExtra("result_bank_id", false)

            val itemId: ItemId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.data!!.getParcelableExtra(
                    "result_item_id",
                    ItemId::class.java,
                )!!
            } else {
                (it.data!!.getParcelableExtra<Parcelable>("result_item_id") as? ItemId)!!
            }
            // When the flag is set, the view model gets openStepUpIdentify as a callback to start
            // BankID signing, and it runs in lifecycleScope. Otherwise the accepted share is
            // recorded and the system share chooser opens with the returned link.
            if (hasLevelledUpWithBankId) {
                lifecycleScope.launch {
                    viewModel.onStepUpClicked(shareInfoType, itemId, ::openStepUpIdentify)
                }
            } else {
                viewModel.onAcceptedCodeShare(shareInfoType)
                // "result_link" is read only in this branch, so it is required only when no BankID
                // step-up was requested.
                val shareLink = it.data!!.getStringExtra("result_link")!!
                startActivity(shareLink.getShareIntent())
            }
        }
    }

    /**
     * Completes the BankID step-up. The view model then picks the next screen for the item
     * (SydaTix, pickup code or door code) through the callbacks passed below.
     */
    private val bankIdSigningLauncher =
        registerForActivityResult(StartActivityForResult()) {
            // Reads the item id the signing screen returns. The view model then calls exactly the
            // callback it chooses, each taking its own itemId parameter.
            if (it.resultCode == RESULT_OK) {
                val itemId: ItemId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.data!!.getParcelableExtra(
                        "extra_bank_id_signing_item_id",
                        ItemId::class.java,
                    )!!
                } else {
                    (it.data!!.getParcelableExtra<Parcelable>("extra_bank_id_signing_item_id") as? ItemId)!!
                }
                // The lambda parameter itemId shadows the outer value; each callback opens its
                // screen for whatever id the view model passes in.
                viewModel.onStepUpSuccessful(
                    itemId,
                    openSydaTixPickupFlow = { sydaTixIntentData, sydaTixV2Enabled -> openSydaTixFlow(sydaTixIntentData, sydaTixV2Enabled) },
                    openPickupCodeView = { itemId -> openPickupCodeView(itemId) },
                    openDoorCodeView = { itemId -> openDoorCodeView(itemId) },
                )
            }
        }

    /**
     * Handles the ShareInfo result: a levelled-up user gets a sync before sharing, a ready link is
     * shared directly, and any other ShareInfo subtype is ignored.
     */
    internal val dkSysaLorShareInfoLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val result: ShareInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.data!!.getParcelableExtra("result_share_info", ShareInfo::class.java)!!
            } else {
                (it.data!!.getParcelableExtra<Parcelable>("result_share_info") as? ShareInfo)!!
            }
            when (result) {
                is ShareInfo.IsLevelledUp -> {
                    // Both error callbacks go to showShareCodeError. One passes the error value
                    // and the other passes the network-error flag, and showShareMenu receives the
                    // resulting link.
                    viewModel.syncAndGetSysaLor(
                        itemId = result.itemId,
                        showShareCodeError = { error -> showShareCodeError(error) },
                        showShareCodeNetworkError = { isNetworkError -> showShareCodeError(isNetworkError) },
                        showShareMenu = { shareLink -> showShareMenu(shareLink) },
                    )
                }
                is ShareInfo.ShareLink -> showShareMenu(result.shareLink)
                else -> Unit
            }
        }
    }

    /**
     * The shareInfoType is only used to tell the signing screen whether this is the SydaTix BankID
     * flow; a null value counts as not SydaTix.
     */
    private fun openStepUpIdentify(extras: BankIdSigningExtras.StepUp, shareInfoType: ShareInfoType?) {
        // If the BankID app is missing, the user sees the not-installed dialog and the method
        // returns before any analytics or launch.
        val bankIdIsInstalled = isBankIdInstalled(requireContext())
        if (!bankIdIsInstalled) {
            requireContext().showBankIDNotInstalledDialog()
            return
        } else {
            // The analytics event is logged before the signing screen is launched; its result
            // comes back through bankIdSigningLauncher.
            StepUpAnalytics.logIdentifyWithBankId(extras)
            bankIdSigningLauncher.launch(
                navigator.bankIdSigning(
                    context = requireContext(),
                    bankIdSigningExtras = extras,
                    shouldShareAfter = shareInfoType == ShareInfoType.SydatixBankId,
                ),
            )
        }
    }

    /**
     * The door code view is always opened here with sydatixV2 set to false.
     */
    private fun openDoorCodeView(itemId: ItemId) {
        // Started as a plain activity with TrackingList as the analytics origin; no result is
        // expected back.
        startActivity(
            navigator.doorCode(
                context = requireContext(),
                itemId = itemId.id,
                origin = DeliveryCodeAnalytics.ShownOrigin.TrackingList,
            ),
        )
    }

    /**
     * Adds the dialog fragment on top of the activity's fragment_container instead of replacing
     * it, so the list stays underneath.
     */
    private fun showDorveLixDialog(isUserLevelledUp: Boolean) {
        requireActivity().supportFragmentManager.commit {
            add(
                com.zendeno.common.R.id.fragment_container,
                navigator.dorveLixDialog(
                    isUserLevelledUp = isUserLevelledUp,
                    showFullScreenDialog = true,
                ),
            )
            // With a back stack entry, pressing back removes the dialog and shows the list again.
            addToBackStack(null)
        }
    }

    /**
     * The tabs are hidden before the parent opens details, so the list does not show them while it
     * is covered.
     */
    private fun openItemDetails(itemId: ItemId) {
        isListVisible = false
        trackingParent?.openTrackingDetails(itemId)
    }

    /**
     * Opens the pickup code screen with the same TrackingList origin used for the door code.
     */
    private fun openPickupCodeView(itemId: ItemId) {
        startActivity(
            PickupCodeActivity.createIntent(
                context = requireContext(),
                itemId = itemId.id,
                origin = DeliveryCodeAnalytics.ShownOrigin.TrackingList,
            ),
        )
    }

    /**
     * The analytics box type is mapped one to one from SydaTixType; the when has no else, so a new
     * SydaTixType will not compile until it is mapped.
     */
    private fun openSydaTixFlow(sydaTixIntentData: SydaTixIntentData, sydaTixV2Enabled: Boolean) {
        // The context is fetched once and used for both the analytics call and whichever intent is
        // built.
        val context = requireContext()
        SydaTixAnalytics.logOpenFlow(
            location = SydaTixAnalytics.FlowOpenLocation.TrackingList,
            boxType = when (sydaTixIntentData.sydaTixType) {
                SydaTixType.Naerboks -> SydaTixAnalytics.BoxType.Naerboks
                SydaTixType.MyBox -> SydaTixAnalytics.BoxType.MyBox
                SydaTixType.Lahiboksi -> SydaTixAnalytics.BoxType.Lahiboksi
            },
            itemId = sydaTixIntentData.itemId.id,
        )

        // The flag chooses between the v2 SydaTix activity and the older one in
        // com.zendeno.sydatix.ui; both take the same intent data.
        val intent = if (sydaTixV2Enabled) {
            SydaTixActivity.createIntent(context, sydaTixIntentData)
        } else {
            com.zendeno.sydatix.ui.SydaTixActivity.newIntent(context, sydaTixIntentData)
        }

        startActivity(intent)
    }

    /**
     * Replaces the activity's current fragment with the login screen using a modal transition; the
     * back stack entry lets back return to the list.
     */
    private fun showLogin() {
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.iamLogin(
                origin = ProfileAnalytics.LoginOrigin.TrackingList,
                delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingList,
                action = ProfileAnalytics.Action.Login,
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }

    private fun showRegisterPhoneDelegate() {
        // The transaction runs inside lifecycleScope, so it is cancelled if the fragment's
        // lifecycle is destroyed first.
        lifecycleScope.launch {
            requireActivity().supportFragmentManager.replaceFragment(
                navigator.profileRegisterPhoneDelegate(ProfileAnalytics.DelegateOrigin.TrackingListPhonePrompt),
                addToBackStack = true,
                transitionType = ZendeNoTransition.Modal,
            )
        }
    }

    /**
     * Listens for the register-delegate result on the activity's fragment manager, tied to this
     * fragment's lifecycle, and then opens the delegate screen. Registering again with the same
     * key replaces the earlier listener.
     */
    private fun observePhoneRegistration() {
        lifecycleScope.launch {
            requireActivity().supportFragmentManager.setFragmentResultListener(
                /* requestKey = */ "request_key_register_delegate_success",
                /* lifecycleOwner = */ this@TrackingListFragment2,
            ) { _, bundle ->
                bundle.getString("key_register_delegate_success_contact")?.let { contact ->
                    PNPhoneNumber.create(contact)?.let {
                        // Only a contact that PNPhoneNumber.create accepts dismisses the prompt
                        // and shows the confirmation toast; a null or rejected contact is ignored.
                        viewModel.dismissPhonePrompt()
                        requireActivity().supportFragmentManager.commit {
                            add(com.zendeno.common.R.id.fragment_container, PhoneAddedVerificationToastFragment.newInstance(contact))
                            addToBackStack(null)
                        }
                        // Clearing the stored result stops the same registration from being
                        // delivered again to a later listener on this key.
                        requireActivity().supportFragmentManager.clearFragmentResult("request_key_register_delegate_success")
                    }
                }
            }
        }

        showRegisterPhoneDelegate()
    }

    /**
     * viewModel.init runs on every attach, not only the first one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.init()
    }

    @Suppress("LongMethod")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Reset on each view creation, so returning from details or the archive shows the tabs
            // again.
            isListVisible = true
            // The DorveLix prompt is a one-shot flow event, collected for this fragment's
            // lifecycle, that opens the full-screen dialog.
            this@TrackingListFragment2.collectFlow(viewModel.openModtogerflexFullScreenPrompt) {
                // The levelled-up check runs inside a coroutine, and the dialog is added only
                // after it returns.
                lifecycleScope.launch { showDorveLixDialog(viewModel.mainRepository.isUserLevelledUp()) }
            }
            setContent {
                ZendeNoTheme {
                    // collectAsState recomposes TrackingListMainView whenever viewStateFlow emits
                    // a new state.
                    val state by viewModel.viewStateFlow.collectAsState()
                    val context = this@apply.context

                    // Groups the toolbar callbacks. Only the archive callback hides the list, and
                    // only when the view model runs the lambda it is given.
                    val toolbarActions = ToolbarActions(
                        onToggleEditing = viewModel::toggleEditing,
                        onArchiveClick = {
                            // Hidden only when the archive opens; in edit mode the click archives
                            // the checked shipments and the list stays.
                            viewModel.onArchiveClick {
                                isListVisible = false
                                trackingParent?.openArchive()
                            }
                        },
                        onAddParcelClick = {
                            searchLauncher.launch(ElleDorActivity.createIntent(context, null))
                        },
                        onDeleteSelectedClick = viewModel::onDeleteSelectedClick,
                    )

                    // Groups the list callbacks. Item clicks go through the view model first, and
                    // it decides whether openItemDetails runs.
                    val trackingListActions = TrackingListActions(
                        onTrackingSelected = { itemId, analyticsData ->
                            viewModel.onItemClick(itemId, analyticsData) { openItemDetails(itemId) }
                        },

                        onLongPress = { itemId, rect ->
                            val quickActionData = viewModel.getTrackingQuickActionData(itemId)
                            if (quickActionData != null) {
                                // The Compose rect uses floats and is truncated into an
                                // android.graphics.Rect, so a left of 12.7 becomes 12. Delete and
                                // archive both call removeFromList with the shipment id; archive
                                // passes true as the second argument.
                                trackingParent?.showQuickActionMenu(
                                    quickActionData = quickActionData,
                                    anchorRect = android.graphics.Rect(
                                        /*left = */ rect.left.toInt(),
                                        /*top = */ rect.top.toInt(),
                                        /*right = */ rect.right.toInt(),
                                        /*bottom = */ rect.bottom.toInt(),
                                    ),
                                    onShareClicked = { onShareClicked(itemId, viewModel) },
                                    onDeleteClicked = { viewModel.removeFromList(quickActionData.shipmentId) },
                                    onArchiveClicked = { viewModel.removeFromList(quickActionData.shipmentId, true) },
                                )
                            }
                        },
                        onRefresh = viewModel::refreshList,
                        login = ::showLogin,
                        onBannerCloseClickedCallback = { banner -> viewModel.onBannerCloseClicked(banner) },
                        onBannerClickedCallback = { banner ->
                            when (banner) {
                                is TrackingListBanner.ProfileBanner -> {
                                    // Only the profile banner reacts to a click, by opening login.
                                    // Clicks on other banners do nothing.
                                    showLogin()
                                }

                                else -> Unit
                            }
                        },
                        onInAppMessageDismissClickedCallback = { inAppMessageId -> viewModel.onInAppMessageDismissClickedCallback(inAppMessageId.id) },
                        onPromptPrimaryButton = { promptType ->
                            if (promptType in listOf(TrackingListPromptType.AddPhone, TrackingListPromptType.AddPhoneSingleCTA)) {
                                // Both AddPhone prompt variants are treated the same. The primary
                                // button logs the click and starts phone registration.
                                ZendeNoAnalytics.log(AnalyticsEvent.PhonePromptAddNumberClicked)
                                observePhoneRegistration()
                            }
                        },
                        onPromptSecondaryButton = { promptType ->
                            if (promptType in listOf(TrackingListPromptType.AddPhone, TrackingListPromptType.AddPhoneSingleCTA)) {
                                // The secondary button logs the dismissal and dismisses the prompt
                                // through the same view model call a successful registration uses.
                                ZendeNoAnalytics.log(AnalyticsEvent.PhonePromptDismissed)
                                viewModel.dismissPhonePrompt()
                            }
                        },
                        setDirectionInViewModel = { trackingDirection -> viewModel.direction = trackingDirection },
                    )

                    // The view state and both action groups are passed in; showTabs reads
                    // isListVisible at the time of composition.
                    TrackingListMainView(
                        showTabs = isListVisible,
                        context = context,
                        viewState = state,
                        toolbarActions = toolbarActions,
                        trackingListActions = trackingListActions,
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Light status bar icons are requested unless the isDarkMode
        // resource is true.
        setStatusBarColor(
            colorRes = com.zendeno.common.views.R.color.surfaceTertiary,
            isLightStatusBar = !requireContext().resources.getBoolean(com.zendeno.common.views.R.bool.isDarkMode),
        )
    }

    override fun onStop() {
        super.onStop()
        // Any shown dialog is dismissed and the reference dropped, so a later stop does not
        // dismiss it twice.
        shownDialog?.dismiss()
        shownDialog = null
        // Also dismisses a progress dialog that may be open in this fragment's child fragment
        // manager.
        TransparentProgressDialogFragment.dismissProgressDialog(childFragmentManager)
    }

    companion object {
        fun newInstance() = TrackingListFragment2(
            analyticsScreenView = AnalyticsScreenView.TrackingReceivingList,
        )
    }
}
