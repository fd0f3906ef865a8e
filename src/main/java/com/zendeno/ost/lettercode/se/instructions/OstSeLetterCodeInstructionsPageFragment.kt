/*
 * Fragment that renders one instructions page from its arguments and reports mark or unmark taps
 * to its parent fragment. The page's content type decides whether the small or the large letter
 * illustration is shown. The description and button visibility come straight from the page. Taps
 * are passed upward only when the parent implements InstructionsPageParent.
 */
package com.zendeno.ost.lettercode.se.instructions

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.base.BaseFragment
import com.zendeno.ost.R
import com.zendeno.ost.databinding.FragmentOstSeLetterCodeInstructionsPageBinding

/**
 * Shows a single, standalone letter code instructions page, described by the [InstructionsPage]
 * passed in the fragment arguments.
 */
internal class OstSeLetterCodeInstructionsPageFragment :
    BaseFragment(R.layout.fragment_ost_se_letter_code_instructions_page) {

    companion object {
        fun newInstance(page: InstructionsPage): OstSeLetterCodeInstructionsPageFragment {
            return OstSeLetterCodeInstructionsPageFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in page below.
                    putParcelable("arg_page", page)
                }
            }
        }
    }

    private val binding by viewBinding(FragmentOstSeLetterCodeInstructionsPageBinding::bind)

    /**
     * Read lazily on first use. The !! throws if the fragment was created without newInstance,
     * since the argument is then absent.
     */
    private val page by lazy { requireArguments().getParcelable<InstructionsPage>("arg_page")!! }
    /**
     * Resolved on every access through requireContext, so it may only be read while the fragment
     * is attached.
     */
    private val primaryColor: Int
        get() = ContextCompat.getColor(requireContext(), com.zendeno.common.views.R.color.portokoderContentPrimary)
    private val tertiaryColor: Int
        get() = ContextCompat.getColor(requireContext(), com.zendeno.common.views.R.color.portokoderTertiary)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Each branch sets the visibility of both letter layouts, so only one of them is
            // shown.
            when (page.content) {
                InstructionsPage.Content.Default -> {
                    codeLarge.isVisible = true
                    codeLarge.text = page.code
                    contentLetterSmall.isVisible = true
                    codeOnLetterSmall.text = page.code
                    contentLetterLarge.isVisible = false
                    prioritaireOnLetterSmall.isVisible = page.showPrioritaire
                    countryOnLetterSmall.isVisible = page.showPrioritaire
                }
                InstructionsPage.Content.LargeLetter -> {
                    codeLarge.isVisible = false
                    contentLetterSmall.isVisible = false
                    contentLetterLarge.isVisible = true
                    codeOnLetterLarge.text = page.code
                    prioritaireOnLetterLarge.isVisible = page.showPrioritaire
                    // Emphasis picks the primary color, otherwise the tertiary one. The country
                    // line follows its own flag below.
                    prioritaireOnLetterLarge.setTextColor(
                        if (page.largePrioritaireEmphasis) primaryColor else tertiaryColor
                    )
                    countryOnLetterLarge.isVisible = page.showPrioritaire
                    countryOnLetterLarge.setTextColor(
                        if (page.largeOriginCountryEmphasis) primaryColor else tertiaryColor
                    )
                }
            }
            description.text = page.description
            mark.isVisible = page.showMarkButton
            unmark.isVisible = page.showUnmarkButton
            mark.setOnClickListener(::onMarkClicked)
            unmark.setOnClickListener(::onUnmarkClicked)
        }
    }

    /**
     * The parent is cast with as?, so the tap does nothing if the parent does not implement
     * InstructionsPageParent. Mark reports true and unmark reports false.
     */
    private fun onMarkClicked(v: View) {
        (parentFragment as? InstructionsPageParent)?.updateCodeUsage(true)
    }

    private fun onUnmarkClicked(v: View) {
        (parentFragment as? InstructionsPageParent)?.updateCodeUsage(false)
    }
}
