/*
 * Hosts a paged tutorial whose pages a subclass loads asynchronously, then wires a ViewPager2, its
 * indicator and the next, skip, done and close buttons around them. Each selected page logs its
 * analytics screen. After the pager's first layout while attached, a second page callback is
 * registered that slides the buttons and indicator while the user scrolls onto the last page.
 * Subclasses decide what finishing, advancing and finishing on the last page do.
 */
package com.zendeno.tutorial

import analytics.logScreenOrigin
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base2.AnalyticsFragment
import com.melsanor.apputils.appcompat.ui.isViewAttached
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.ColorResIds
import com.zendeno.tutorial.databinding.FragmentBaseTutorialBinding
import core.applyStatusBarColor
import core.applyWindowInsets
import kotlinx.coroutines.launch
import listeners.CancellableListener

abstract class BaseTutorialFragment : AnalyticsFragment(
    layout = TutorialLayouts.fragment_base_tutorial,
), TutorialActionListener {

    /**
     * These hooks are read once in setupViewPager: back and next visibility go to the adapter, and
     * close visibility sets the close button.
     */
    protected open fun isBackVisible() = false
    protected open fun isNextVisible() = true
    protected open fun isCloseVisible() = true

    private val binding: FragmentBaseTutorialBinding by viewBinding(FragmentBaseTutorialBinding::bind)

    /**
     * Captured on first access, inside the fade callback, so the slide is measured from wherever
     * the view sits then; being lazy on the fragment, the value is kept across view recreation.
     */
    private val nextButtonStartY by lazy { binding.next.y }
    private val pagerIndicatorStartY by lazy { binding.pagerIndicator.y }

    override fun onAction(action: TutorialAction) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Running on the view lifecycle scope cancels loading when the view is destroyed, so setup
        // never touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            setupViewPager(pages = loadPages())
        }
    }

    private fun setupViewPager(
        pages: List<TutorialPage>,
    ) {
        val adapter = TutorialPagerAdapter(
            parent = this,
            showBack = isBackVisible(),
            showNext = isNextVisible(),
            pages = pages,
        )
        binding.root.applyWindowInsets()
        binding.viewPager.adapter = adapter
        // Gives a parallax effect: the foreground image shifts by a quarter of its own width per
        // page of offset, e.g. 100px for a 400px image one page away.
        binding.viewPager.setPageTransformer { page, position ->
            page.findViewById<View>(TutorialIds.foreground_image)?.apply {
                translationX = position * width / 4
            }
        }
        binding.viewPager.registerOnPageChangeCallback(PageSelectedListener(pages))
        // The attach callback fires only on future attaches, so if the pager is already attached
        // it is invoked by hand.
        val layoutListener = ViewAttachLayoutListener(binding.viewPager, this, pages)
        binding.viewPager.addOnAttachStateChangeListener(layoutListener)
        if (binding.viewPager.isAttachedToWindow) {
            layoutListener.onViewAttachedToWindow(binding.viewPager)
        }

        // With a single page, the indicator and next keep their space but are hidden, and the
        // centered done button replaces them.
        binding.pagerIndicator.visibility = if (pages.size == 1) View.INVISIBLE else View.VISIBLE
        binding.doneMiddle.visibility = if (pages.size == 1) View.VISIBLE else View.GONE
        binding.next.visibility = if (pages.size == 1) View.INVISIBLE else View.VISIBLE
        binding.next.setOnClickListener {
            // Clicks on the last page do nothing, so the index never passes the end.
            if (binding.viewPager.currentItem < pages.lastIndex) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }

        binding.skip.visibility = if (shouldShowSkipButton(pages)) View.VISIBLE else View.GONE
        binding.skip.setOnClickListener { onTutorialFinished() }
        binding.done.setOnClickListener {
            // onLastPageDone runs only on the last page, but onPageAdvanced runs on every click.
            if (binding.viewPager.currentItem == pages.lastIndex) onLastPageDone()
            onPageAdvanced()
        }
        binding.doneMiddle.setOnClickListener {
            if (binding.viewPager.currentItem == pages.lastIndex) onLastPageDone()
            onPageAdvanced()
        }

        binding.close.visibility = if (isCloseVisible()) View.VISIBLE else View.GONE
        binding.close.setOnClickListener {
            onTutorialFinished()
        }

        binding.pagerIndicator.indicator.setViewPager(binding.viewPager)
    }

    /**
     * Skip is offered only for three or more pages.
     */
    private fun shouldShowSkipButton(
        pages: List<TutorialPage>
    ): Boolean = pages.size > 2

    protected open fun onLastPageDone() {}

    protected abstract fun onPageAdvanced()

    fun setDoneButtonText(doneButtonText: String) {
        binding.done.text = doneButtonText
    }

    fun setSkipButtonText(skipButtonText: String) {
        binding.skip.text = skipButtonText
    }

    protected abstract suspend fun loadPages(): List<TutorialPage>

    protected abstract fun onTutorialFinished()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter drops the destroyed pager's reference to it.
        binding.viewPager.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Light status bar icons are requested only when the dark-mode resource is false.
        applyStatusBarColor(
            activity = this,
            color = ColorResIds.surfaceTertiary,
            isLightStatusBar = !requireContext().resources.getBoolean(BoolResIds.isDarkMode),
        )
    }

    fun setCloseVisible(show: Boolean) {
        binding.close.visibility = if (show) View.VISIBLE else View.GONE
    }

    class PageSelectedListener(
        private val pages: List<TutorialPage>,
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Not used
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The list is indexed by pager position, so it must match the adapter's pages.
            pages[position].screenView?.logScreenOrigin()
        }
    }

    class ButtonFadePageListener(
        private val pages: List<TutorialPage>,
        private val fragment: BaseTutorialFragment,
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Position is the page left of the scroll, so this acts only between the
            // second-to-last and last page; with 4 pages, lastIndex is 3 and it acts at position
            // 2.
            if (position + 1 == pages.lastIndex) {
                // Maps offset 0.5..1 to 0..1; below half it is negative and later clamped to 0,
                // e.g. offset 0.75 gives 0.5.
                val alpha = (positionOffset / 0.5f) - 1
                fragment.binding.run {
                    // Next and skip move linearly from next's start row down to the root's height
                    // as the offset goes from 0 to 1; at 0.5 they are halfway.
                    next.y = fragment.nextButtonStartY + (root.height - fragment.nextButtonStartY) * positionOffset.coerceIn(0f, 1f)
                    skip.y = fragment.nextButtonStartY + (root.height - fragment.nextButtonStartY) * positionOffset.coerceIn(0f, 1f)
                    // If the last page is a custom layout, the indicator slides away; otherwise
                    // done stays at the bottom for the first half, then rises to next's row at
                    // offset 1.
                    if (pages[position + 1] is TutorialPage.CustomLayout) {
                        pagerIndicator.y = fragment.pagerIndicatorStartY + (root.height - fragment.pagerIndicatorStartY) * positionOffset.coerceIn(0f, 1f)
                    } else {
                        done.y = fragment.nextButtonStartY + (root.height - fragment.nextButtonStartY) * (1 - alpha.coerceIn(0f, 1f))
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Custom layout pages hide all the pager controls; other pages restore them, with skip
            // still limited by page count.
            val isCustomLayout = pages[position] is TutorialPage.CustomLayout

            fragment.binding.run {
                pagerIndicator.visibility = if (isCustomLayout) View.GONE else View.VISIBLE
                done.visibility = if (isCustomLayout) View.GONE else View.VISIBLE
                next.visibility = if (isCustomLayout) View.GONE else View.VISIBLE
                skip.visibility = if (isCustomLayout || !fragment.shouldShowSkipButton(pages)) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Waits for the pager to attach, then on the next global layout registers the fade callback
     * once and removes itself.
     */
    class ViewAttachLayoutListener(
        private val view: View,
        private val fragment: BaseTutorialFragment,
        private val pages: List<TutorialPage>,
    ) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, CancellableListener {

        var isCancelled = false
        private var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver

        private fun removeLayoutListener() {
            // The ViewTreeObserver may have died, this means it cannot be used later
            // in this case we get the view tree observer again and retry to delete the listener
            if (!viewTreeObserver.isAlive) {
                viewTreeObserver = view.viewTreeObserver
            }
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        /**
         * Guarded by the flag, so repeated calls remove the listeners only once.
         */
        override fun cancel() {
            if (!isCancelled) {
                view.removeOnAttachStateChangeListener(this)
                removeLayoutListener()
                isCancelled = true
            }
        }

        /**
         * The first layout pass that gets here registers the fade callback and then cancels this
         * listener, so no further registrations follow.
         */
        override fun onGlobalLayout() {
            // Skipped once cancelled or when the fragment's view is no longer attached.
            if (!(isCancelled || !fragment.isViewAttached)) {
                fragment.binding.viewPager.registerOnPageChangeCallback(
                    ButtonFadePageListener(
                        pages, fragment
                    )
                )
                cancel()
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            // The attached view's observer replaces the stored one.
            viewTreeObserver = v.viewTreeObserver
            if (!isCancelled) {
                viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Only the layout listener is removed; the attach listener stays, so a later attach
            // re-adds it unless cancelled.
            removeLayoutListener()
        }
    }
}
