/*
 * Shows one or more pickup codes in a full-screen pager whose card slides or fades in once the
 * adapter reports a loaded code. Touch events forwarded by the adapter drive a small gesture state
 * machine. A vertical drag, or any drag when only one code exists, lifts, shrinks and moves the
 * card and fades the surrounding views, dismissing the screen if it is pulled far enough.
 * Otherwise a horizontal drag fake-drags the ViewPager. Each page selection logs analytics, limits
 * accessibility to the visible page and re-anchors a Compose tooltip after a delay. The presenter
 * feeds codes, brightness and share flows back through the view callbacks, and onCreate must build
 * the binding, adapter and faded views before any of those callbacks run.
 */
package com.zendeno.tracking.pickupcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.zendeno.sysalor.flow.SysaLorType
import com.melsanor.apputils.appcompat.ui.DecelerationCurve as EnterInterpolator
import com.melsanor.apputils.appcompat.ui.AccelerationCurve as ExitInterpolator
import com.melsanor.apputils.appcompat.ui.StandardCurve as SettleInterpolator
import com.zendeno.common.utils.applyTopWindowInsetMargin as applyToolbarInsets
import com.zendeno.Navigator
import app.analytics2.BankIdCollectAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.SysaLorAnalyticsLocation as BankIdCollectLocation
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.views.AnimationResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ItemId
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfo
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import app.core.IntentUtils
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applyBottomWindowInsetMargin as setupBottomInsets
import com.zendeno.common.utils.applyTopWindowInsetMargin as setupTopInsets
import androidx.core.content.ContextCompat as ContextCompatUtils
import app.pickupcode.viewbinding.PickupCodeActivityBinding
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle
import pickupcode.pager.CardGestureState as DragState
import pickupcode.pager.PickupCodeAnimRes as PickupAnimRes
import com.zendeno.tracking.pickupcode.sysalor.changepermission.SysaLorChangePermissionFragment
import com.zendeno.tracking.pickupcode.mvp.PickupCodePresenter
import com.zendeno.tracking.pickupcode.mvp.PickupCodeView
import dagger.hilt.android.AndroidEntryPoint
import com.zendeno.TrackingDirection
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.ui.compose.ZendeNoTheme
import tooltip.Tooltip
import tooltip.TooltipState
import tooltip.getViewAnchor
import app.ui.startIntentSafely
import app.ui.dpToPx
import com.melsanor.apputils.common.util.distance
import com.melsanor.apputils.common.util.lerp
import androidx.core.util.valueIterator

/**
 * A dialog for viewing a Pick up Code or a Digital Avi. Intercepts scrolling to display
 * multiple codes when available.
 */
@AndroidEntryPoint
class PickupCodeActivity : Hilt_PickupCodeActivity(), PickupCodeView {
    /**
     * Initialised in onCreate with the item id, then bound to the activity lifecycle; receives
     * screen touches, share clicks and accepted share results.
     */
    @Inject lateinit var presenter: PickupCodePresenter
    @Inject lateinit var navigator: Navigator

    /**
     * Kept in a field so the exact instance registered in onStart can be unregistered in onStop;
     * stays null below API 34.
     */
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null
    private lateinit var adapter: PickupCodeAdapter
    /**
     * Set once by animateUpDigitalAvi; gates every touch handler and stops the enter animation
     * from running twice.
     */
    private var animatedIn = false
    /**
     * Recomputed on each card move; true only when the drag progress reached 1, and decides on
     * release between dismissing and restoring the card.
     */
    private var cardFullyMoved = false
    /**
     * Origin of the current gesture; total offsets and the straight-line distance are measured
     * from this point.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Position of the previous move event, used to get the per-event horizontal delta passed to
     * fakeDragBy.
     */
    private var lastMoveX = 0f
    private lateinit var binding: PickupCodeActivityBinding
    /**
     * Views whose alpha follows the drag progress; assigned in onCreate and used by
     * updateCardProgress, restoreCardPosition and onDestroy.
     */
    private lateinit var itemsToFade: List<View>
    /**
     * Updated by onPageSelected; picks the card animated away on dismissal and its neighbours
     * shifted during a drag.
     */
    private var currentPage = 0
    /**
     * Becomes true the first time any page other than 0 is selected and is never reset, so later
     * shows, even back on page 0, count as carousel views.
     */
    private var userScrolled: Boolean = false

    /**
     * True until codes load; while true, a horizontal drag past the slop moves the card instead of
     * scrolling the pager.
     */
    private var singlePickupCode = true
    private var dragState = DragState.NONE

    /**
     * Filled from ViewConfiguration in onCreate; movements at or below this many pixels never
     * start a drag.
     */
    private var touchSlop = 0f
    /**
     * Read on first use; the non-null assertion throws if the launching intent lacks
     * EXTRA_ITEM_ID, which createIntent always sets.
     */
    private val itemId: ItemId by lazy { ItemId(intent.getStringExtra(EXTRA_ITEM_ID)!!) }

    // whether the pager slides in instead of moving up from the bottom
    private val isSlideInAnimation: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_ANIMATION_SLIDE_IN, false)
    }

    /**
     * Only passed on to presenter.init.
     */
    private val hideBankIdButton: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_HIDE_BANKID_BUTTON_FOR_CLEVERON, false)
    }

    /**
     * Non-OK results are ignored. On success the chosen share type is reported to the presenter
     * before the returned link is opened, and both extras must be present or the casts and
     * assertions throw.
     */
    private val shareInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data!!
            val type = data.getSerializableExtra("result_type") as ShareInfoType
            presenter.onAcceptedCodeShare(type)
            startActivity(IntentUtils.createUrlIntent(it.data!!.getStringExtra("result_link")!!))
        }
    }

    /**
     * Reads the ShareInfo result with the typed API on 33 and above and the untyped one below. A
     * levelled-up result makes the presenter sync using the item id carried in the result, and a
     * link result opens that link.
     */
    private val dkShareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data!!
            val shareInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("result_share_info", ShareInfo::class.java)
            } else {
                @Suppress("DEPRECATION") (data.getParcelableExtra("result_share_info") as? ShareInfo)
            }!!
            when (shareInfo) {
                is ShareInfo.IsLevelledUp -> presenter.syncAndGetSysaLor(shareInfo.itemId.id)
                is ShareInfo.ShareLink -> openShareLink(shareInfo.shareLink)
            }
        }
    }

    // the card follows the finger only after it has animated in
    private fun isSwipeableState(): Boolean = animatedIn

    /**
     * Every down event after the enter animation notifies the presenter, then resets the gesture
     * origin and the last move position.
     */
    private fun onActionEventDown(event: MotionEvent) {
        if (!isSwipeableState()) return

        presenter.onScreenTouch()

        touchDownX = event.x
        touchDownY = event.y
        lastMoveX = event.x
    }

    private fun onActionEventMove(event: MotionEvent, viewToMove: View) {
        if (!isSwipeableState()) return

        // distance is the straight-line distance from the down point, scrollBy and scrollYBy are
        // total offsets, and dragDeltaX is the change since the previous move.
        val distance = distance(event.x, event.y, touchDownX, touchDownY)
        val scrollBy = event.x - touchDownX
        val scrollYBy = event.y - touchDownY
        val dragDeltaX = event.x - lastMoveX
        lastMoveX = event.x

        // do we start dragging the card?
        if (dragState == DragState.NONE &&
            (abs(scrollYBy) > touchSlop || (singlePickupCode && abs(scrollBy) > touchSlop))
        ) {
            // Raising the card's parent lets the lifted card draw over neighbouring pages.
            // Example: slop 8 px with one code, a 10 px horizontal move starts MOVE_CARD; with
            // several codes, 10 px across and 3 px down falls through to the horizontal scroll
            // below.
            val viewOfCard = viewToMove.parent as View
            viewOfCard.bringToFront()
            viewToMove.animate()
                .translationZ(resources.dpToPx(MAX_ELEVATION_DP.toFloat()))
            dragState = DragState.MOVE_CARD
            // With a single code a fake drag is also started, so the pager is in the same state as
            // after a horizontal scroll; onActionEventUp ends it either way.
            if (singlePickupCode) {
                if (!binding.pickupCodePager.isFakeDragging) {
                    binding.pickupCodePager.beginFakeDrag()
                }
            }
        }

        // do we start scrolling left or right?
        if (dragState == DragState.NONE && abs(scrollBy) > touchSlop) {
            // The direction chosen here stays fixed until the finger lifts, because both checks
            // require dragState NONE.
            if (!binding.pickupCodePager.isFakeDragging) {
                binding.pickupCodePager.beginFakeDrag()
            }
            dragState = DragState.HORIZONTAL_SCROLL
        }

        // is the card moving?
        if (dragState == DragState.MOVE_CARD) {
            // The card follows the finger at 30 percent of the offset, and progress is the
            // distance over 30 percent of the card height. Example: height 1000 gives 300; moving
            // 150 px gives progress 0.5, and 400 px clamps to 1 and marks the card fully moved.
            val maxDragDistance = viewToMove.measuredHeight * 0.3f
            viewToMove.translationX = scrollBy * 0.3f
            viewToMove.translationY = scrollYBy * 0.3f

            val progress = (distance / maxDragDistance).coerceIn(0f, 1f)
            cardFullyMoved = progress == 1f
            updateCardProgress(viewToMove, progress)
        }

        // is the pager scrolling?
        if (dragState == DragState.HORIZONTAL_SCROLL) {
            // Nothing is scrolled once the fake drag has ended or the adapter has no pages.
            if (!binding.pickupCodePager.isFakeDragging) return
            if (adapter.count <= 0) {
                return
            }
            // A positive delta means the finger moves right, which reveals the previous page and
            // needs canScrollHorizontally(-1). Moves past the first or last page are dropped
            // rather than passed to fakeDragBy.
            if (dragDeltaX > 0 && binding.pickupCodePager.canScrollHorizontally(-1)) {
                // scroll left, ok
            } else if (dragDeltaX < 0 && binding.pickupCodePager.canScrollHorizontally(1)) {
                // scroll right, ok
            } else {
                return
            }
            binding.pickupCodePager.fakeDragBy(dragDeltaX)
        }
    }

    /**
     * Called for both up and cancel events through the adapter callbacks.
     */
    private fun onActionEventUp(viewToRelease: View) {
        if (!isSwipeableState()) return

        // Touch on the adapter is disabled once dismissal is decided, so the card is not grabbed
        // again during the exit animation.
        if (cardFullyMoved) {
            adapter.isTouchable = false
        }

        if (binding.pickupCodePager.isFakeDragging) {
            binding.pickupCodePager.endFakeDrag()
        }

        // finish the current gesture action
        if (cardFullyMoved) {
            dismissCard(viewToRelease)
        } else {
            restoreCardPosition(viewToRelease)
        }

        // cardFullyMoved is not cleared here; the next card move recomputes it.
        dragState = DragState.NONE
    }

    /**
     * Only ACTION_DOWN of the left and right d-pad keys is consumed, moving the pager one page
     * within bounds. Example: with 3 pages on page 2, right gives 3, which is not below 3, so
     * false is returned and the key is left to the system.
     */
    private fun handleKeyEvent(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val pagerCurrentItem = binding.pickupCodePager.currentItem + 1
                    val pageCount = binding.pickupCodePager.adapter?.count ?: 0
                    if (pagerCurrentItem < pageCount) {
                        binding.pickupCodePager.currentItem = pagerCurrentItem
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val pagerCurrentItem = binding.pickupCodePager.currentItem - 1
                    if (pagerCurrentItem >= 0) {
                        binding.pickupCodePager.currentItem = pagerCurrentItem
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only flips visibility on; the anchor and texts come from the latest updateTooltip call.
     */
    @RequiresApi(34)
    private fun onScreenCaptured() {
        tooltipState.value = tooltipState.value.copy(isVisible = true)
    }

    /**
     * Read by the Tooltip composable set up in onCreate; assigning a new value recomposes it.
     */
    private val tooltipState = mutableStateOf(TooltipState())

    /**
     * Opens the door code screen for the same item with the original caller origin, then finishes
     * this activity.
     */
    private fun onNavigationClick(v: View) {
        val origin = intent.getSerializableExtra(EXTRA_CALLER_VIEW) as DeliveryCodeAnalytics.ShownOrigin
        startActivity(navigator.doorCode(this, itemId.id, origin))
        finish()
    }

    /**
     * Cross-fades the page being left and the one after it by scroll offset. Example: offset 0
     * gives 1 and 0.6, and offset 0.5 gives 0.8 for both. Safe calls skip pages the adapter holds
     * no view for.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            pageAffected: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            adapter.views[pageAffected]?.alpha =
                lerp(1f, 0.6f, positionOffset)
            adapter.views[pageAffected + 1]?.alpha =
                lerp(0.6f, 1f, positionOffset)
        }

        override fun onPageSelected(position: Int) = Unit
        override fun onPageScrollStateChanged(state: Int) = Unit
    }

    /**
     * Also called directly from onPickupCodesLoaded, so the first page shown is logged and made
     * accessible too.
     */
    private val pageScrollListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            currentPage = position
            if (position != 0) {
                userScrolled = true
            }
            // Outgoing QR codes with an outgoing code are logged as return codes; every other code
            // is logged as a delivery code.
            adapter.getItemForPosition(position)?.let { item ->
                val type = item.deliveryCodyAnalyticsType
                // The caller's origin from the intent applies until the user has scrolled away
                // from the first page.
                val origin: DeliveryCodeAnalytics.ShownOrigin = if (userScrolled) {
                    DeliveryCodeAnalytics.ShownOrigin.DeliveryCodeCarousel
                } else {
                    intent.getSerializableExtra(EXTRA_CALLER_VIEW) as DeliveryCodeAnalytics.ShownOrigin
                }
                if (item is PickupCode.QR) {
                    if (item.hasOutgoingQrCode && item.direction == TrackingDirection.Outgoing) {
                        DeliveryCodeAnalytics.logTrackingReturnsCodeShown(
                            item.itemId.id,
                            type,
                            origin,
                        )
                    } else {
                        DeliveryCodeAnalytics.logDeliveryCodeShown(
                            item.itemId.id,
                            type,
                            origin,
                        )
                    }
                } else {
                    DeliveryCodeAnalytics.logDeliveryCodeShown(
                        item.itemId.id,
                        type,
                        origin,
                    )
                }
            }
            val v = binding.pickupCodePager
            updateAccessibility(v, position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Only the current page's view, tagged pickup_ plus its position, stays visible to
     * accessibility services; the others are hidden with their descendants. Returns early when the
     * pager has no adapter.
     */
    private fun updateAccessibility(viewPager: ViewPager, currentPosition: Int) {
        val pageCount = viewPager.adapter?.count ?: return
        for (position in 0 until pageCount) {
            val view = viewPager.findViewWithTag<View>("pickup_$position")
            view?.setImportantForAccessibility(
                if (position == currentPosition) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            )
        }

        // Posted so it runs after the newly selected page is laid out. The tooltip is hidden at
        // once, and its anchor, tagged tooltip_ plus the position, is looked up now but measured
        // only after the delay.
        viewPager.post {
            tooltipState.value = tooltipState.value.copy(isVisible = false)
            val view = viewPager.findViewWithTag<View>("tooltip_$currentPosition")

            lifecycleScope.launch {
                // wait 900 ms before showing the tooltip
                delay(900)
                updateTooltip(view)
            }
        }
    }

    // build our tooltip anchor border using our tooltip compose
    private fun updateTooltip(view: View?) {
        if (view != null && view.isShown) {
            val (x, y) = getViewAnchor(view)
            tooltipState.value = TooltipState(
                isVisible = tooltipState.value.isVisible,
                anchorX = x,
                anchorY = y,
                header = getString(StringIds.tooltip_header_txt),
                body = getString(StringIds.tooltip_body_txt)
            )
        } else {
            tooltipState.value = TooltipState(isVisible = false, anchorX = 0f, anchorY = 0f)
        }
    }

    companion object {
        const val EXTRA_ITEM_ID = "extra_item_id"
        const val EXTRA_HIDE_BANKID_BUTTON_FOR_CLEVERON = "extra_hide_bankid_button_for_cleveron"
        const val EXTRA_CALLER_VIEW = "extra_caller_view"
        const val EXTRA_ANIMATION_SLIDE_IN = "extra_animation_slide_in"
        private const val MAX_ELEVATION_DP = 8

        /**
         * Sets all four extras that the activity reads lazily. The origin must be a ShownOrigin
         * because onNavigationClick and onPageSelected cast it back.
         */
        fun createIntent(
            context: Context,
            itemId: String,
            origin: DeliveryCodeAnalytics.ShownOrigin,
            hideBankIdButtonForCleveron: Boolean = false,
            isSlideInAnimation: Boolean = false
        ): Intent =
            Intent(context, PickupCodeActivity::class.java).apply {
                putExtra(EXTRA_ITEM_ID, itemId)
                putExtra(EXTRA_HIDE_BANKID_BUTTON_FOR_CLEVERON, hideBankIdButtonForCleveron)
                putExtra(EXTRA_CALLER_VIEW, origin)
                putExtra(EXTRA_ANIMATION_SLIDE_IN, isSlideInAnimation)
            }
    }

    /**
     * Centres the current page's view horizontally and sends it below the root if the card was
     * dragged down, or above by one pager height otherwise, then finishes the activity when that
     * 250 ms animation ends.
     */
    private fun dismissCard(viewToRelease: View) {
        viewToRelease.animate().translationX(0f).translationY(0f)

        adapter.views[currentPage]
            .animate()
            .setDuration(250)
            .setInterpolator(ExitInterpolator)
            .x(((binding.root.width - viewToRelease.width) / 2.0f))
            .y(
                if (viewToRelease.translationY > 0) binding.root.height.toFloat()
                else -binding.pickupCodePager.height.toFloat()
            )
            .withEndAction(this::finishActivity)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Undoes a partial drag. The card settles back to 4 dp elevation, scale 1 and no offset, the
     * faded views return to full alpha, and every neighbour pushed aside by updateCardProgress
     * slides back.
     */
    private fun restoreCardPosition(viewToRelease: View) {
        viewToRelease.animate().setInterpolator(SettleInterpolator)
            .translationZ(resources.dpToPx(4f))
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f).translationY(0f)

        itemsToFade.forEach {
            it.animate().alpha(1f)
        }

        adapter.views.valueIterator().forEach {
            it.animate().translationX(0f)
        }
    }

    /**
     * Scale is 1 minus 0.1 times progress, and the faded views take alpha 1 minus progress. The
     * neighbours spread apart by 10 percent of the card width times progress. Example: width 800
     * at progress 1 gives scale 0.9, alpha 0, and offsets of -80 and +80.
     */
    private fun updateCardProgress(card: View, progress: Float) {
        val scaleFactor = 0.1f
        val progressCorrected = 1 - progress
        val smallerScale = scaleFactor * progressCorrected + (1 - scaleFactor)

        card.scaleX = smallerScale
        card.scaleY = smallerScale

        itemsToFade.forEach {
            it.alpha = progressCorrected
        }

        val xScaleFactor = -scaleFactor * progress
        adapter.views[currentPage - 1]?.translationX = xScaleFactor * card.width

        val xScaleFactor2 = scaleFactor * progress
        adapter.views[currentPage + 1]?.translationX = xScaleFactor2 * card.width
    }

    /**
     * Called by the adapter whenever a code loads; the guard keeps only the first call. The
     * slide-up starts the pager as far below as the distance from its top to the root bottom.
     * Example: root 2000 and pager y 300 give a 1700 px start offset. animatedIn is set at the
     * start, so touches work during the animation.
     */
    private fun animateUpDigitalAvi() {
        if (animatedIn) return

        binding.pickupCodePager.visibility = View.VISIBLE

        if (isSlideInAnimation) {
            binding.pickupCodePager.alpha = 0f
            binding.pickupCodePager
                .animate()
                .setInterpolator(EnterInterpolator)
                .alpha(1f)
        } else {
            val endY = binding.root.height.toFloat() - binding.pickupCodePager.y
            binding.pickupCodePager.translationY = endY

            binding.pickupCodePager
                .animate()
                .setInterpolator(EnterInterpolator)
                .translationY(0f)
        }

        animatedIn = true
    }

    /**
     * An empty list finishes the screen, and so does a home-delivery SysaLor QR listed first that
     * already has a code. Otherwise the title comes from the first code: return title,
     * collect-code title, or its street address.
     */
    override fun onPickupCodesLoaded(pickupCodes: List<PickupCode>) {
        if (pickupCodes.isEmpty()) {
            // nothing to do if no pickup
            finish()
            return
        }

        val firstPickupCode = pickupCodes.first()
        if (firstPickupCode is PickupCode.QR &&
            firstPickupCode.isHomeDeliverySysaLor &&
            firstPickupCode.sysaLor.hasCode()
        ) {
            finish()
            return
        }

        singlePickupCode = pickupCodes.size == 1

        binding.toolbar.title = getString(StringIds.digital_slip_txt)
        binding.pickupCodeTitle.text = if (firstPickupCode is PickupCode.QR &&
            firstPickupCode.hasOutgoingQrCode &&
            firstPickupCode.direction == TrackingDirection.Outgoing
        ) {
            getString(StringIds.qr_code_return_code_title)
        } else if (firstPickupCode is PickupCode.QR &&
            firstPickupCode.isHomeDeliverySysaLor
        ) {
            getString(StringIds.home_delivery_collect_code_pickup_code_title)
        } else {
            firstPickupCode.streetAddress
        } ?: ""

        // With one code the page indicator is removed.
        if (pickupCodes.size == 1) {
            binding.bottomIndicator.visibility = View.GONE
        }

        adapter.addDigitalAvis(pickupCodes)
        // Run by hand because adding codes does not report the initial page as selected.
        pageScrollListener.onPageSelected(binding.pickupCodePager.currentItem)
    }

    /**
     * Shows a back arrow that leads to the door code screen.
     */
    override fun showBackButtonToDoorCode() {
        binding.toolbar.navigationIcon = ContextCompatUtils.getDrawable(this, DrawableIds.ic_arrow_left)
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
    }

    /**
     * Full brightness keeps the screen on and forces maximum brightness. Any other state clears
     * both so the system setting applies. The change takes effect only once the attributes are set
     * back on the window.
     */
    override fun onBrightnessStateChanged(brightnessState: BrightnessState) {
        val lp = window.attributes

        if (brightnessState == BrightnessState.FULL_BRIGHTNESS) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            lp.screenBrightness = 1f
        } else { // DEFAULT_BRIGHTNESS
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
        window.attributes = lp
    }

    /**
     * The outcome is handled by shareInfoLauncher.
     */
    override fun openShareCodeConsent(
        shareInfoType: ShareInfoType,
        shareableQueryString: String,
    ) {
        val intent = ShareInfoActivity.createIntent(
            context = this,
            shareLink = shareableQueryString,
            type = shareInfoType,
            itemId = itemId.id,
        )
        shareInfoLauncher.launch(intent)
    }

    override fun openShareLink(shareLink: String) {
        startActivity(IntentUtils.createUrlIntent(shareLink))
    }

    override fun showShareMenu(shareableQueryString: String) {
        startIntentSafely(IntentUtils.createUrlIntent(shareableQueryString))
    }

    /**
     * The transition override runs right after super and before the content is set. Orientation is
     * unspecified only on API 26 and locked to portrait otherwise. The presenter is initialised
     * before being bound to the lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSlideInAnimation) {
            overridePendingTransition(AnimationResIds.slide_in_left, PickupAnimRes.pickup_code_fade_out)
        } else {
            overridePendingTransition(PickupAnimRes.pickup_code_fade_in, PickupAnimRes.pickup_code_fade_out)
        }
        binding = PickupCodeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdge()
        binding.toolbar.applyToolbarInsets()
        binding.toolbar.setupTopInsets()
        binding.bottomSpace.setupBottomInsets()
        this.requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        presenter.init(itemId.id, hideBankIdButton)
        bindPresenterToLifecycle(presenter)
        // Keeps two pages on each side of the current one attached to the pager.
        binding.pickupCodePager.offscreenPageLimit = 2

        // The tag lookup stops a second permission dialog from being added while one is already
        // shown, and the analytics location is set just before each one is added.
        val showChangePermission: (ItemId, SysaLorType) -> Unit = { itemId, sysaLorType ->
            val fm = supportFragmentManager
            if (fm.findFragmentByTag("tag_change_permission_dialog") == null) {
                BankIdCollectAnalytics.setLocation(BankIdCollectLocation.DigitalSlip)
                fm.beginTransaction().add(
                    SysaLorChangePermissionFragment.newInstance(
                        itemId = itemId,
                        shouldOpenPickupCodeView = false,
                        type = sysaLorType,
                    ),
                    "tag_change_permission_dialog"
                ).commit()
            }
        }
        // Up and cancel both end the gesture, and null views or null SysaLor types from the
        // adapter are ignored.
        adapter = PickupCodeAdapter(
            onActionDownCallback = this::onActionEventDown,
            onActionUpCallback = { it?.let(this::onActionEventUp) },
            onActionCancelCallback = { it?.let(this::onActionEventUp) },
            onActionMoveCallback = { event, view -> view?.let { onActionEventMove(event, it) } },
            onCodeLoaded = this::animateUpDigitalAvi,
            onChangePermissionCallback = { itemId, sysaLorType -> sysaLorType?.let { showChangePermission(itemId, it) } },
            onShareClicked = { pickupCode -> presenter.onShareClicked(pickupCode) },
        )
        binding.pickupCodePager.adapter = adapter
        binding.bottomIndicator.viewPager = binding.pickupCodePager
        binding.pickupCodePager.addOnPageChangeListener(pageScrollListener)
        binding.pickupCodePager.addOnPageChangeListener(pageChangeListener)
        // Stays invisible until animateUpDigitalAvi reveals it for the first loaded code.
        binding.pickupCodePager.visibility = View.INVISIBLE

        touchSlop = ViewConfiguration.get(this).scaledTouchSlop.toFloat()

        itemsToFade = listOf(binding.toolbar, binding.backgroundView, binding.bottomIndicator)

        binding.pickupCodeContainer.setOnKeyListener(this::handleKeyEvent)

        // The composition is disposed when the view tree lifecycle is destroyed.
        binding.pickupCodeComposeViews.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.pickupCodeComposeViews.setContent {
            ZendeNoTheme {
                Tooltip(
                    state = tooltipState.value,
                    onDismiss = { tooltipState.value = tooltipState.value.copy(isVisible = false) }
                )
            }
        }
    }

    /**
     * Cancels running animators on the faded views and pages, then detaches both page listeners
     * from the pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        itemsToFade.forEach {
            it.animate().cancel()
        }
        adapter.views.valueIterator().forEach {
            it.animate().cancel()
        }
        binding.pickupCodePager.removeOnPageChangeListener(pageScrollListener)
        binding.pickupCodePager.removeOnPageChangeListener(pageChangeListener)
    }

    /**
     * The lazily read extras are already cached, so the new intent is shown by finishing this
     * instance and starting a fresh one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    /**
     * A new callback is created on each start and registered on the main executor; onStop
     * unregisters it.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = Activity.ScreenCaptureCallback {
                onScreenCaptured()
            }

            screenCaptureCallback?.let {
                registerScreenCaptureCallback(mainExecutor, it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback?.let {
                unregisterScreenCaptureCallback(it)
            }
        }
    }

    /**
     * The outcome is handled by dkShareLauncher.
     */
    override fun openDkSysaLorShareTutorial(shareLink: String, hasSysaLorAndLevelledUp: Boolean) {
        val intent = DkSysaLorShareInfoActivity.newIntent(this, hasSysaLorAndLevelledUp, shareLink, ProfileAnalytics.LevelUpOrigin.SysaLor, itemId)
        dkShareLauncher.launch(intent)
    }
}
