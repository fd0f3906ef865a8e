/*
 * Shows how to use a letter code as a ViewPager2 of instruction pages, backed by an injected
 * presenter. The presenter is initialised from the arguments set in newInstance and calls back
 * into onLetterCodeItemLoad. That method shows one page, or three pages for an international code
 * that is still unused. Marking a code as used may first ask for confirmation and then goes to the
 * presenter. After the first layout pass, Back is moved below its laid-out spot and
 * PagerOffsetCallback slides Back and Next with the scroll. Back press and toolbar navigation
 * either complete the tutorial on the last page or leave through the activity.
 */
package com.zendeno.ost.lettercode.se.instructions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.ost.R
import com.zendeno.ost.data.LetterCodeItem
import com.zendeno.ost.data.ShipmentType
import com.zendeno.ost.databinding.FragmentOstSeLetterCodeInstructionsBinding
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsPresenter
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsView
import dagger.hilt.android.AndroidEntryPoint
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import javax.inject.Inject

@AndroidEntryPoint
class OstSeLetterCodeInstructionsFragment :
    Hilt_OstSeLetterCodeInstructionsFragment(R.layout.fragment_ost_se_letter_code_instructions),
    OstSeLetterCodeInstructionsView,
    InstructionsPageParent {

    private val binding by viewBinding(FragmentOstSeLetterCodeInstructionsBinding::bind)
    /**
     * Both arguments are read on first use; without newInstance's Bundle, requireArguments throws,
     * and a missing key fails at the !! assertion.
     */
    private val letterCode by lazy { requireArguments().getString(ARG_LETTER_CODE)!! }
    private val cartId by lazy { requireArguments().getString(ARG_CART_ID)!! }
    /**
     * Lazy, so the y is captured the first time it is read; for Back that happens in
     * onGlobalLayout after layout, and for Next on the first page scroll.
     */
    private val nextButtonY by lazy { binding.next.y }
    private val backButtonY by lazy { binding.back.y }
    /**
     * Holds the mark-as-used confirmation so a new one can replace it and onDestroyView can
     * dismiss it.
     */
    private var dialog: Dialog? = null
    private lateinit var adapter: OstSeLetterCodeInstructionsAdapter

    @Inject
    lateinit var presenter: OstSeLetterCodeInstructionsPresenter
    /**
     * One instance, registered on the pager only once, by AttachAndLayoutListener.
     */
    private val pagerOffsetCallback = PagerOffsetCallback()

    companion object {

        private const val ARG_LETTER_CODE = "arg_letter_code"
        private const val ARG_CART_ID = "arg_cart_id"

        fun newInstance(letterCode: String, cartId: String): OstSeLetterCodeInstructionsFragment {
            return OstSeLetterCodeInstructionsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LETTER_CODE, letterCode)
                    putString(ARG_CART_ID, cartId)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs before bindPresenterToLifecycle, using arguments that must already be present at
        // attach time.
        presenter.init(letterCode, cartId)

        // Bind the presenter's saved state to this fragment's lifecycle
        bindPresenterToLifecycle(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isFocusable = true

        adapter = OstSeLetterCodeInstructionsAdapter(this)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateBackOrSuccess()
        }

        with(binding) {
            androidx.core.view.ViewCompat.setAccessibilityHeading(toolbar, true)
            toolbar.setNavigationOnClickListener(::onNavigationClick)

            viewPager.adapter = adapter
            viewPager.setPageTransformer(::transformPage)
            next.setOnClickListener { onNextClick(binding, it) }
            back.setOnClickListener { onPreviousClick(binding, it) }

            // The listener waits for a layout pass on an attached root before it moves Back and
            // starts offset tracking.
            val listener = AttachAndLayoutListener(root, this@OstSeLetterCodeInstructionsFragment, binding)
            root.addOnAttachStateChangeListener(listener)

            if (root.isAttachedToWindow) {
                // Already attached, so the attach callback won't fire; call it directly
                listener.onViewAttachedToWindow(root)
            }
        }
    }

    override fun onLetterCodeItemLoad(item: LetterCodeItem) {
        // Quantity 1 with format argument 1 selects the singular form of the plural label, which
        // prefixes the weight in the title.
        val weightedTitle = requireContext().resources.getQuantityString(R.plurals.ost_postageBoughtPortokod_label, 1, 1)
        with(binding) {
            toolbar.title = "$weightedTitle ${item.weight}"

            // Only an unused international code gets paging, buttons and indicator; every other
            // code shows a single page with those controls hidden.
            val isInternationalAndHasntBeenUsed = item.shipmentType == ShipmentType.International && !item.isUsed
            viewPager.isEnabled = isInternationalAndHasntBeenUsed
            back.isVisible = isInternationalAndHasntBeenUsed
            next.isVisible = isInternationalAndHasntBeenUsed
            pagerIndicator.isVisible = isInternationalAndHasntBeenUsed

            if (isInternationalAndHasntBeenUsed) {
                showInternationalPages(item)
            } else {
                showDomesticPages(item)
            }

            // The unused text formats validUntil as a MEDIUM localized date, followed by the
            // shipment type's string resource.
            subtitle.text = if (item.isUsed) {
                getString(R.string.ost_stampUsed_text)
            } else {
                getString(
                    R.string.ost_se_letter_code_instructions_unused_subtitle,
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(item.validUntil),
                    getString(item.shipmentType.stringRes)
                )
            }
        }
    }

    override fun updateCodeUsage(isUsed: Boolean) {
        // Confirmation is asked only when marking as used and the presenter requests it;
        // unmarking, or a false flag, updates the presenter at once.
        if (isUsed && presenter.shouldSeeMarkAsUsedConfirmation) {
            // Dismisses any earlier dialog first, so at most one confirmation is showing.
            dialog?.dismiss()
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.ost_se_letter_code_instructions_dialog_title)
                .setMessage(R.string.ost_stampMarkUsed_text)
                .setPositiveButton(R.string.ost_se_letter_code_instructions_dialog_positive_action) { _, _ ->
                    onMarkUsedConfirmed(isUsed)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            presenter.updateLetterCodeUsage(isUsed)
        }
    }

    override fun exit() {
        (requireActivity() as OstSeLetterCodeParent).exit()
    }

    private fun close() {
        (requireActivity() as OstSeLetterCodeParent).exitInstructions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
    }

    private fun onNavigationClick(view: View) {
        navigateBackOrSuccess()
    }

    private fun transformPage(view: View, position: Float) {
        // Shift the letter and code views by half their width relative to the page position
        view
            .findViewById<View>(R.id.content_letter_large)
            ?.apply { translationX = position * width / 2 }

        view
            .findViewById<View>(R.id.content_letter_small)
            ?.apply { translationX = position * width / 2 }

        view
            .findViewById<View>(R.id.code_large)
            ?.apply { translationX = position * width / 2 }
    }

    private fun onNextClick(binding: FragmentOstSeLetterCodeInstructionsBinding, view: View) {
        // The index is checked against the page count, so Next on the last page does nothing.
        val nextItem = binding.viewPager.currentItem + 1
        if (nextItem < adapter.itemCount) {
            binding.viewPager.currentItem = nextItem
        }
    }

    private fun onPreviousClick(binding: FragmentOstSeLetterCodeInstructionsBinding, view: View) {
        val previousItem = binding.viewPager.currentItem - 1
        // The index is checked against zero, so Back on the first page does nothing.
        if (previousItem >= 0) {
            binding.viewPager.currentItem = previousItem
        }
    }

    private fun showDomesticPages(letterCode: LetterCodeItem) {
        val description =
            if (letterCode.isUsed || letterCode.shipmentType != ShipmentType.Domestic) {
                getString(R.string.ost_stampUnique_text)
            } else {
                getString(R.string.ost_se_letter_code_instructions_domestic_unused_description)
            }
        adapter.bindPages(
            pages = listOf(
                InstructionsPage(
                    code = letterCode.formattedCode,
                    showMarkButton = !letterCode.isUsed,
                    showUnmarkButton = letterCode.isUsed,
                    showPrioritaire = false,
                    description = description,
                    content = InstructionsPage.Content.Default,
                ),
            ),
        )
    }

    private fun showInternationalPages(letterCode: LetterCodeItem) {
        // This path only runs for unused codes, so the third page shows the mark button; the first
        // two pages never show mark or unmark buttons.
        val pages = listOf(
            InstructionsPage(
                code = letterCode.formattedCode,
                showMarkButton = false,
                showUnmarkButton = false,
                showPrioritaire = true,
                description = getString(
                    R.string.ost_se_letter_code_instructions_international_unused_description_1,
                ),
                content = InstructionsPage.Content.Default,
            ),
            InstructionsPage(
                code = letterCode.formattedCode,
                showMarkButton = false,
                showUnmarkButton = false,
                showPrioritaire = true,
                largePrioritaireEmphasis = false,
                largeOriginCountryEmphasis = true,
                description = getString(
                    R.string.ost_se_letter_code_instructions_international_unused_description_2,
                ),
                content = InstructionsPage.Content.LargeLetter,
            ),
            InstructionsPage(
                code = letterCode.formattedCode,
                showMarkButton = !letterCode.isUsed,
                showUnmarkButton = letterCode.isUsed,
                showPrioritaire = true,
                largePrioritaireEmphasis = true,
                largeOriginCountryEmphasis = false,
                description = getString(
                    R.string.ost_se_letter_code_instructions_international_unused_description_3,
                ),
                content = InstructionsPage.Content.LargeLetter,
            ),
        )
        adapter.bindPages(pages)
        // The indicator is attached after the pages are bound.
        binding.pagerIndicator.viewPager = binding.viewPager
    }

    private fun onMarkUsedConfirmed(isUsed: Boolean) {
        presenter.updateLetterCodeUsage(isUsed)
    }

    private fun navigateBackOrSuccess() {
        val position = binding.viewPager.currentItem
        // With no adapter this is -1, which never matches currentItem, so the method closes; a
        // single domestic page has last index 0 and always completes.
        val lastPosition = (binding.viewPager.adapter?.itemCount ?: 0) - 1
        if (position == lastPosition) {
            presenter.onTutorialCompleted()
        } else {
            close()
        }
    }

    /**
     * Waits for the first global layout while the fragment's view is attached, does its one-time
     * setup, then unregisters itself from both the attach and the layout callbacks.
     */
    private class AttachAndLayoutListener(
        private val view: View,
        private val fragment: OstSeLetterCodeInstructionsFragment,
        private val binding: FragmentOstSeLetterCodeInstructionsBinding
    ) : View.OnAttachStateChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener
    {
        private var cancelled: Boolean = false
        // Replaced on attach and when stale, because a view's ViewTreeObserver can change once it
        // is attached to a window.
        private var observer: ViewTreeObserver = view.viewTreeObserver

        override fun onGlobalLayout() {
            if (!cancelled && fragment.view?.isAttachedToWindow == true) {
                with(binding.back) {
                    // Pushes Back below its laid-out spot by its height plus bottom margin; for
                    // example, y 1000, height 48 and margin 16 give 1064. This matches the first
                    // page at offset 0 in onPageScrolled.
                    y = fragment.backButtonY + height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                }
                // Registered on the first handled layout pass only; the listener is cancelled right
                // after so later passes neither re-register nor move Back again.
                binding.viewPager.registerOnPageChangeCallback(fragment.pagerOffsetCallback)
                cancel()
            }
        }

        override fun onViewAttachedToWindow(attachedView: View) {
            observer = attachedView.viewTreeObserver
            if (!cancelled) {
                observer.addOnGlobalLayoutListener(this)
            }
        }

        override fun onViewDetachedFromWindow(detachedView: View) {
            // Only the layout listener is removed here; the attach listener stays, so a later
            // attach adds it again unless cancel ran.
            removeListener()
        }

        // Calling this twice has no further effect, because the cancelled flag guards the
        // removals.
        fun cancel() {
            if (!cancelled) {
                view.removeOnAttachStateChangeListener(this)
                removeListener()
                cancelled = true
            }
        }

        private fun removeListener() {
            // Removing from a dead observer throws IllegalStateException, so the view's current
            // observer is used instead.
            if (!observer.isAlive) {
                // The previously referenced observer is stale, refresh
                observer = view.viewTreeObserver
            }
            observer.removeOnGlobalLayoutListener(this)
        }
    }

    private inner class PagerOffsetCallback : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            super.onPageScrolled(position, offset, offsetPixels)

            // pagePos is one more than the left page index, so the first branch runs while
            // scrolling between pages 0 and 1. The lastIndex branch runs between the
            // second-to-last and last pages; with three pages that is position 1.
            val pagePos = position + 1
            val clampedOffset = offset.coerceIn(0f, 1f)
            val lastIndex = adapter.itemCount - 1
            when (pagePos) {
                1 -> {
                    // At offset 0 Back sits a full height plus margin below its start; at offset 1
                    // it is back at backButtonY. For example, offset 0.25 with height 48 and
                    // margin 16 gives backButtonY plus 48.
                    binding.back.y = backButtonY +
                        ((binding.back.height + ((binding.back.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
                            * (1 - clampedOffset))
                }

                // When only two pages exist, lastIndex is 1 and the first branch wins, so Next
                // never moves; with one page neither branch matches.
                lastIndex -> {
                    // Next moves down by the same distance as offset goes from 0 to 1, so it
                    // slides off as the last page comes in.
                    binding.next.y = nextButtonY +
                        ((binding.next.height + ((binding.next.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
                            * clampedOffset)
                }
            }
        }
    }
}
