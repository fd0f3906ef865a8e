package com.zendeno.tutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.analytics.log
import com.zendeno.common.base.BaseFragment
import com.zendeno.tutorial.databinding.FragmentBaseTutorialBinding
import kotlinx.coroutines.launch

/**
 * Base of the paged tutorials (profile, Dorvelix, SysaLor, RekSlip, OST printing): the subclass
 * gives its pages and how the flow ends; this fragment shows them in a pager with the shared
 * next/done/skip/close buttons of fragment_base_tutorial. Closing or skipping ends the flow with
 * finishWithFailure, done on the last page with finishWithSuccess. Cell actions of a page reach
 * onActionClicked (TutorialPageFragment calls its parent fragment).
 */
abstract class TutorialFragment : BaseFragment(TutorialLayouts.fragment_base_tutorial), TutorialParent,
    TutorialPageActionListener {

    private val binding: FragmentBaseTutorialBinding by viewBinding(FragmentBaseTutorialBinding::bind)

    protected abstract suspend fun tutorialPages(): List<TutorialPage>

    /** Whether the skip button is offered while more than one page is left. */
    protected open fun isSkippable(): Boolean = true

    protected open fun alternateBackground(): Boolean = false

    protected open fun showBackground(): Boolean = true

    override fun onActionClicked(action: TutorialAction) {}

    fun setDoneText(text: String) {
        binding.done.setText(text)
    }

    fun setSkipText(text: String) {
        binding.skip.setText(text)
    }

    fun showCloseButton(show: Boolean) {
        binding.close.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener { finishWithFailure() }
        binding.skip.setOnClickListener { finishWithFailure() }
        viewLifecycleOwner.lifecycleScope.launch { setupPages(tutorialPages()) }
    }

    private fun setupPages(pages: List<TutorialPage>) {
        binding.viewPager.adapter = TutorialAdapter(this, alternateBackground(), showBackground(), pages)
        binding.pagerIndicator.getIndicator().viewPager = binding.viewPager
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pages[position].screenView?.log()
                updateButtons(pages, position)
            }
        })
        updateButtons(pages, binding.viewPager.currentItem)
        binding.next.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
        binding.done.setOnClickListener { finishWithSuccess() }
        binding.doneMiddle.setOnClickListener { finishWithSuccess() }
    }

    private fun updateButtons(pages: List<TutorialPage>, position: Int) {
        val isLast = position == pages.lastIndex
        // A custom page draws its own controls, so the shared ones are hidden on it.
        val isCustom = pages.getOrNull(position) is TutorialPage.CustomLayout
        val single = pages.size == 1
        binding.pagerIndicator.visibility = if (single || isCustom) View.INVISIBLE else View.VISIBLE
        binding.doneMiddle.visibility = if (single && !isCustom) View.VISIBLE else View.GONE
        binding.next.visibility = if (!single && !isLast && !isCustom) View.VISIBLE else View.INVISIBLE
        binding.done.visibility = if (!single && isLast && !isCustom) View.VISIBLE else View.GONE
        binding.skip.visibility = if (isSkippable() && !isLast && !isCustom) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.viewPager.adapter = null
    }
}
