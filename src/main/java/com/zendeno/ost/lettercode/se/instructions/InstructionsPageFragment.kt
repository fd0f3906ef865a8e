/*
 * Shows one page of letter-code instructions, built from an InstructionsPage that is stored in the
 * fragment arguments. newInstance puts the page into the arguments, and the lazy page property
 * reads it back on first use, so the fragment has to be created through newInstance. onViewCreated
 * picks the letter layout for the page's content type and fills in the code and description. It
 * also sets up the mark and unmark buttons, which switch the parent's loading state through
 * LetterCodeStateView.
 */
package com.zendeno.ost.lettercode.se.instructions

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base2.AnalyticsFragment
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.ost.R
import com.zendeno.ost.databinding.FragmentOstSeLetterCodeInstructionsPageBinding
import app.ost.lettercode2.LetterCodeStateView
import com.zendeno.common.views.R as ViewsR

internal class InstructionsPageFragment : AnalyticsFragment(R.layout.fragment_ost_se_letter_code_instructions_page) {

    companion object {
        private const val ARG_PAGE = "arg_page"

        fun newInstance(page: InstructionsPage): InstructionsPageFragment {
            return InstructionsPageFragment()
                .apply { arguments = Bundle().apply { putParcelable(ARG_PAGE, page) } }
        }
    }

    private val binding by viewBinding(FragmentOstSeLetterCodeInstructionsPageBinding::bind)

    /**
     * The non-null assertion throws if the argument is missing. Because the value is lazy, that
     * failure shows up at the first use in onViewCreated.
     */
    private val page by lazy { requireArguments().getParcelable<InstructionsPage>(ARG_PAGE)!! }

    /**
     * This getter resolves the colour again on each read through requireContext, so it works only
     * while the fragment is attached.
     */
    private val contentPrimaryColor: Int
        get() = ContextCompat.getColor(requireContext(), ViewsR.color.portokoderContentPrimary)

    private val tertiaryColor: Int
        get() = ContextCompat.getColor(requireContext(), ViewsR.color.portokoderTertiary)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For content types other than Default and LargeLetter, the else branch leaves the code
        // and letter views in the state the layout gives them.
        when (page.content) {
            InstructionsPage.ContentType.Default -> {
                binding.codeLarge.isVisible = true
                binding.codeLarge.text = page.code
                binding.contentLetterSmall.isVisible = true
                binding.codeOnLetterSmall.text = page.code
                binding.contentLetterLarge.isVisible = false

                binding.prioritaireOnLetterSmall.isVisible = page.showPrioritaire
                // The country line uses the showPrioritaire flag too, so both lines appear or hide
                // together.
                binding.countryOnLetterSmall.isVisible = page.showPrioritaire
            }

            InstructionsPage.ContentType.LargeLetter -> {
                binding.codeLarge.isVisible = false
                binding.contentLetterSmall.isVisible = false
                binding.contentLetterLarge.isVisible = true

                binding.codeOnLetterLarge.text = page.code
                binding.prioritaireOnLetterLarge.isVisible = page.showPrioritaire
                // The emphasis flag picks the colour: true uses the primary content colour, and
                // false fades the text to tertiary.
                binding.prioritaireOnLetterLarge.setTextColor(
                    if (page.largePrioritaireEmphasis) contentPrimaryColor else tertiaryColor
                )
                binding.countryOnLetterLarge.isVisible = page.showPrioritaire
                binding.countryOnLetterLarge.setTextColor(
                    if (page.largeOriginCountryEmphasis) contentPrimaryColor else tertiaryColor
                )
            }

            else -> Unit
        }
        binding.description.text = page.description

        binding.mark.isVisible = page.showMarkButton
        binding.unmark.isVisible = page.showUnmarkButton

        // If the parent fragment does not implement LetterCodeStateView, the safe cast gives null
        // and the click does nothing. Mark sets loading to true, and unmark sets it to false.
        binding.mark.setOnClickListener {
            (parentFragment as? LetterCodeStateView)?.setLoading(true)
        }

        binding.unmark.setOnClickListener {
            (parentFragment as? LetterCodeStateView)?.setLoading(false)
        }
    }
}
