/*
 * Shows the tracking screen's empty state: an add-shipment button, a pull-to-refresh layout, a
 * banner area and a refresh-duration label. User actions go to the injected presenter, and the
 * presenter calls back through the TrackingEmptyStateView methods to set banners, the refreshing
 * state, the refresh text and error snackbars. A pre-draw listener is created in onViewCreated and
 * attached only between onStart and onStop; it watches how far the content is pulled and briefly
 * slides the refresh-duration label into view. The add-shipment button starts ElleDorActivity and
 * passes its result to the presenter for navigation and scrolling.
 */
package com.zendeno.tracking.emptystate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics.Action
import com.zendeno.common.analytics.ProfileAnalytics.DelegateOrigin
import com.zendeno.common.analytics.ProfileAnalytics.LoginOrigin
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R as translationsR
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.views.R as viewsR
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingData.MessageType
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.inappmessaging.ui.InAppMessagingBanner
import com.zendeno.inappmessaging.ui.getMediumImageRes
import com.zendeno.tracking.R
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.ui.TrackingBannerType
import com.zendeno.tracking.databinding.FragmentTrackingEmptyStateBinding
import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStatePresenter
import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStateView
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.mvp.ElleDorResult
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TrackingEmptyStateFragment : Hilt_TrackingEmptyStateFragment(R.layout.fragment_tracking_empty_state), TrackingEmptyStateView {
    @Inject
    lateinit var presenter: TrackingEmptyStatePresenter

    @Inject
    lateinit var navigator: Navigator

    private val binding by viewBinding(FragmentTrackingEmptyStateBinding::bind)
    /**
     * Created in onViewCreated and cleared in onDestroyView, so each new view hierarchy gets a
     * listener with a fresh resting position.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding happens in onAttach, before any view exists, and passes the saved-state registry
        // with a fixed key.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the method reference to this fragment so the refresh layout no longer calls back
        // into a destroyed view.
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        preDrawListener = null
        // Cancelling also keeps the label's queued end actions (animateLabelBack, resetLabelAlpha)
        // from running, because ViewPropertyAnimator runs end actions only when an animation ends
        // normally.
        binding.refreshDurationLabel.animate().cancel()
    }

    override fun onRefreshError(error: TrackingSyncError) {
        // Only an NttApiError whose wrapped error is a network error gets the no-network text;
        // every other sync error shows the generic pull-to-refresh error.
        if (error is TrackingSyncError.NttApiError && error.error.isNetworkError) {
            showSnackbar(getString(translationsR.string.general_noNetwork_text))
        } else {
            showSnackbar(getString(translationsR.string.tracking_pull_to_refresh_error))
        }
    }

    override fun onStart() {
        super.onStart()
        // Pull tracking runs only while the fragment is started; onStop removes the same listener
        // instance.
        binding.swipeRefreshLayout.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onStop() {
        super.onStop()
        binding.swipeRefreshLayout.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addShipmentButton.setOnClickListener(::onAddShipmentClicked)

        // Moves the spinner's resting point further down, e.g. an end offset of 64 px becomes (64
        // * 1.7).toInt() = 108 px.
        binding.swipeRefreshLayout.setProgressViewEndTarget(false, (binding.swipeRefreshLayout.progressViewEndOffset * 1.7).toInt())
        // The first child is the content whose on-screen position the listener compares against
        // its first measured position.
        val rootLayout = binding.swipeRefreshLayout.getChildAt(0)
        preDrawListener = PreDrawLocationListener(rootLayout, this)
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, viewsR.color.surfacePrimary))
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefreshTriggered)
    }

    override fun setBanners(banner: TrackingEmptyStateBanner?, inAppMessage: InAppMessagingData?) {
        binding.bannerContainer.setContent {
            ZendeNoTheme {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // An in-app message takes priority over the tracking banner; when both are
                    // null the box stays empty.
                    when {
                        inAppMessage != null -> {
                            InAppMessage(
                                data = inAppMessage,
                                onDismissClicked = { presenter.onInAppMessageDismissed(inAppMessage.id) }
                            )
                        }
                        banner != null -> {
                            // Notice and Announcement both map to the Announcement style, and only
                            // WarningSharp is also flagged as a critical warning below.
                            val type = when (banner.bannerType) {
                                TrackingBannerType.Notice -> MessageType.Announcement
                                TrackingBannerType.Warning -> MessageType.Warning
                                TrackingBannerType.WarningSharp -> MessageType.CriticalWarning
                                TrackingBannerType.Announcement -> MessageType.Announcement
                            }

                            val imageRes = getMediumImageRes(messageType = type)
                            InAppMessagingBanner(
                                modifier = Modifier.clickable { showProfileLogin(banner) },
                                description = banner.message,
                                title = banner.title,
                                imageRes = imageRes,
                                showClose = banner.isDismissable,
                                isCriticalWarning = banner.bannerType == TrackingBannerType.WarningSharp,
                                onDismissClicked = { presenter.onBannerCloseClicked(banner) },
                                linkTitle = null,
                                url = banner.url,
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showProfileLogin(banner: TrackingEmptyStateBanner) {
        // Clicking a banner opens the login screen only for Profile banners; other banner types
        // ignore the click.
        when (banner) {
            is TrackingEmptyStateBanner.Profile -> {
                requireActivity().supportFragmentManager.replaceFragment(
                    navigator.iamLogin(LoginOrigin.TrackingList, DelegateOrigin.TrackingList, Action.Login),
                    addToBackStack = true,
                    transitionType = ZendeNoTransition.Modal,
                )
            }
            else -> {
                // no- op
            }
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    override fun setRefreshText(refreshText: String) {
        // This text also gates the pull reveal: while it is empty, the label is never shown.
        binding.refreshDurationLabel.text = refreshText
    }

    private fun showSnackbar(text: String) {
        // If the view is already gone, the message is skipped instead of failing.
        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_LONG).show() }
    }

    // Reveals the refresh duration label once the content is pulled down past the threshold.
    private class PreDrawLocationListener(
        private val view: View,
        private val fragment: TrackingEmptyStateFragment
    ) : ViewTreeObserver.OnPreDrawListener {

        /**
         * Lazy, so the resting position is read on the first pre-draw after the listener is
         * attached, when the content has been laid out but not yet pulled.
         */
        private val initialLocation by lazy {
            val initialLocation = IntArray(2)
            view.getLocationOnScreen(initialLocation)
            initialLocation
        }

        private var currentLocation = IntArray(2)
        /**
         * Ensures the label is revealed at most once per pull; it is reset only after the content
         * returns within 100 px.
         */
        private var pulled = false

        override fun onPreDraw(): Boolean {
            view.getLocationOnScreen(currentLocation)
            // Example: resting y 200, current y 350 gives an offset of 150, past the 100-pixel
            // threshold.
            val offsetY = currentLocation[1] - initialLocation[1]

            // Each condition prevents a repeat: alpha 0 means no reveal is in progress, pulled
            // blocks a second trigger in the same pull, and empty text leaves nothing to show.
            if (offsetY > 100 &&
                fragment.binding.refreshDurationLabel.alpha == 0f &&
                !pulled &&
                fragment.binding.refreshDurationLabel.text.isNotEmpty()
            ) {
                pulled = true
                fragment.presenter.onPulledToThreshold()
                fragment.binding.refreshDurationLabel.alpha = 1f
                // Slides the label down by its own height in 150 ms, then chains the return
                // animation.
                fragment.binding.refreshDurationLabel.animate()
                    .setStartDelay(0)
                    .setDuration(150)
                    .translationY(fragment.binding.refreshDurationLabel.height.toFloat())
                    .withEndAction(::animateLabelBack)
            }

            if (offsetY <= 100) {
                pulled = false
            }
            // Returning true lets every frame draw; the listener only observes.
            return true
        }

        private fun animateLabelBack() {
            // Holds the label in view for one second, then slides it back up over 300 ms.
            fragment.binding.refreshDurationLabel.animate()
                .setStartDelay(1000)
                .setDuration(300)
                .translationY(0f)
                .withEndAction(::resetLabelAlpha)
        }

        private fun resetLabelAlpha() {
            // Hiding the label again restores alpha 0, which the reveal condition needs before the
            // label can be shown again.
            fragment.binding.refreshDurationLabel.alpha = 0f
        }
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val searchResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Read only for RESULT_OK; the result is expected under the
                // "tracking_search_result" extra.
                val result: ElleDorResult =
                    activityResult.data!!.getParcelableExtra("tracking_search_result")!!

                if (result is ElleDorResult.SingleItemShipment) {
                    presenter.navigateToTrackingDetails(ItemId(result.itemId))
                }
                // Every successful result scrolls to its shipment, and a SingleItemShipment also
                // opens the item's details first.
                presenter.scrollToFirstItemInShipment(ShipmentId(result.shipmentId))
            }
        }

    private fun onAddShipmentClicked(view: View) {
        // Passes null as the second argument to createIntent.
        val intent = ElleDorActivity.createIntent(context, null)
        searchResultLauncher.launch(intent)
    }

    private fun onRefreshTriggered() {
        presenter.onPullToRefreshTriggered()
    }

    companion object {
        fun newInstance(): TrackingEmptyStateFragment = TrackingEmptyStateFragment()
    }
}
