/*
 * Builds the tutorial pages for one OstDkTutorialType, which it reads from the arguments set by
 * newInstance, and gives them to the TutorialFragment base through tutorialPages. Each builder
 * loads title and text strings and pairs them with an analytics screen and an illustration in
 * TutorialPage.DefaultLayout. Only the letter builder adds a note, and the note's first word is
 * set in the medium font. Finishing and skipping are forwarded to the host activity, which must
 * implement TutorialNavigation. Every builder reads resources, so pages can only be built while
 * the fragment is attached.
 */
package com.zendeno.ost.tutorial

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.analytics2.AnalyticsScreen
import app.fonts.AppFonts
import com.zendeno.ost.tutorial.R.string as StringIds
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.tutorial.TutorialNavigation
import com.zendeno.tutorial.TutorialPage
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import com.zendeno.ost.tutorial.R.drawable as DrawableIds
import androidx.core.content.res.ResourcesCompat

class OstDkTutorialFragment : TutorialFragment() {
    /**
     * Read from the arguments on each access, so the value survives recreation. requireArguments
     * throws if the fragment has no arguments, which happens when it was not built through
     * newInstance.
     */
    private val tutorialType: OstDkTutorialType
        get() = requireArguments().getSerializable(ARG_TYPE) as OstDkTutorialType

    /**
     * Only the letter tutorial shows back. The when has no else branch, so adding a type stops
     * this method and tutorialPages from compiling until the new type is handled.
     */
    fun isBackVisible(): Boolean = when (tutorialType) {
        OstDkTutorialType.Letter -> true
        OstDkTutorialType.Package -> false
        OstDkTutorialType.PackageOutsideEu -> false
        OstDkTutorialType.LetterGoods -> false
    }

    /**
     * The cast requires the host to implement TutorialNavigation, as OstDkTutorialActivity does. A
     * skip reaches its onSkip and ends with a canceled result.
     */
    override fun finishWithFailure(): Unit = (activity as TutorialNavigation).onSkip()
    override fun finishWithSuccess(): Unit = (activity as TutorialNavigation).onDone()

    /**
     * Page counts are 2 for Letter, 4 for Package, 5 for PackageOutsideEu and 3 for LetterGoods.
     */
    override suspend fun tutorialPages(): List<TutorialPage> = when (tutorialType) {
        OstDkTutorialType.Letter -> buildLetterSteps()
        OstDkTutorialType.Package -> buildPackageSteps()
        OstDkTutorialType.PackageOutsideEu -> buildPackageOutsideEuSteps()
        OstDkTutorialType.LetterGoods -> buildLetterGoodsSteps()
    }

    /**
     * Reuses the letter onboarding analytics screens 1 to 3. The second page pairs the shared
     * attach-label title with the letter hand-in text, and the last page uses the customs tracking
     * strings that the package tutorials also use.
     */
    private fun buildLetterGoodsSteps(): List<TutorialPage> {
        val label1 = requireContext().getString(StringIds.ost_printServicePointHome_label)
        val text1 = requireContext().getString(StringIds.ost_printServicePointHome_text)

        val label2 = requireContext().getString(StringIds.ost_attachShippingLabel_label)
        val text2 = requireContext().getString(StringIds.ost_dk_letterHandIn_text)

        val label3 = requireContext().getString(StringIds.ost_customsDeclarationOnboardingTrack_label)
        val text3 = requireContext().getString(StringIds.ost_customsDeclarationOnboardingTrack_text)

        return listOf(
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkLetterOnboarding1, DrawableIds.graphics_ost_se_buyparcels_2, label1, text1),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkLetterOnboarding2, DrawableIds.graphics_ost_se_buyparcels_3, label2, text2),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkLetterOnboarding3, DrawableIds.graphics_ost_howtobuy_4, label3, text3)
        )
    }

    /**
     * The only builder that sets notes. Each note gets its first word in the medium font through
     * makeTypefaceSpannable.
     */
    private fun buildLetterSteps(): List<TutorialPage> {
        val label1 = requireContext().getString(StringIds.ost_writeLetterCode_label)
        val text1 = requireContext().getString(StringIds.ost_writeLetterCode_text)
        val note1 = requireContext().getString(StringIds.ost_writeLetterCodeNote_text)
        val note1WithFont = makeTypefaceSpannable(note1)

        val label2 = requireContext().getString(StringIds.ost_postLetter_label)
        val text2 = requireContext().getString(StringIds.ost_postLetter_text)
        val note2 = requireContext().getString(StringIds.ost_postLetterNote_text)
        val note2WithFont = makeTypefaceSpannable(note2)

        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OstDkLetterOnboarding1,
                illustrationRes = DrawableIds.ic_ost_tutorial_letter_1_dk,
                title = label1,
                desc = text1,
                note = note1WithFont
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OstDkLetterOnboarding2,
                illustrationRes = DrawableIds.ic_ost_tutorial_letter_2_dk,
                title = label2,
                desc = text2,
                note = note2WithFont
            )
        )
    }

    /**
     * Five customs steps in this order: print, sign, attach, hand in, track. The fragment's
     * getString needs an attached context, just as requireContext does.
     */
    private fun buildPackageOutsideEuSteps(): List<TutorialPage> {
        val label1 = getString(StringIds.ost_customsDeclarationOnboardingPrint_label)
        val text1 = getString(StringIds.ost_customsDeclarationOnboardingPrint_text)

        val label2 = getString(StringIds.ost_customsDeclarationOnboardingSign_label)
        val text2 = getString(StringIds.ost_customsDeclarationOnboardingSign_text)

        val label3 = getString(StringIds.ost_customsDeclarationOnboardingAttach_label)
        val text3 = getString(StringIds.ost_customsDeclarationOnboardingAttach_text)

        val label4 = getString(StringIds.ost_customsDeclarationOnboardingHandIn_label)
        val text4 = getString(StringIds.ost_customsDeclarationOnboardingHandIn_text)

        val label5 = getString(StringIds.ost_customsDeclarationOnboardingTrack_label)
        val text5 = getString(StringIds.ost_customsDeclarationOnboardingTrack_text)

        return listOf(
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOutsideEuOnboarding1, DrawableIds.graphics_ost_howtobuy_1, label1, text1),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOutsideEuOnboarding2, DrawableIds.graphics_ost_howtobuy_2, label2, text2),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOutsideEuOnboarding3, DrawableIds.graphics_ost_howtobuy_3, label3, text3),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOutsideEuOnboarding4, DrawableIds.graphics_ost_howtobuy_4, label4, text4),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOutsideEuOnboarding5, DrawableIds.graphics_ost_howtobuy_5, label5, text5)
        )
    }

    /**
     * The last page reuses the customs tracking title and text from the outside-EU flow. The
     * second page pairs the attach-label title with the parcel tape text.
     */
    private fun buildPackageSteps(): List<TutorialPage> {
        val label1 = requireContext().getString(StringIds.ost_printShippingOptions_label)
        val text1 = requireContext().getString(StringIds.ost_printShippingOptions_text)

        val label2 = requireContext().getString(StringIds.ost_attachShippingLabel_label)
        val text2 = requireContext().getString(StringIds.ost_parcelPrintTape_text)

        val label3 = requireContext().getString(StringIds.ost_parcelHandIn_label)
        val text3 = requireContext().getString(StringIds.ost_parcelHandIn_text)

        val label4 = requireContext().getString(StringIds.ost_customsDeclarationOnboardingTrack_label)
        val text4 = requireContext().getString(StringIds.ost_customsDeclarationOnboardingTrack_text)

        return listOf(
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOnboarding1, DrawableIds.graphics_ost_dk_printing_1, label1, text1),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOnboarding2, DrawableIds.graphics_ost_dk_printing_2, label2, text2),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOnboarding3, DrawableIds.graphics_ost_dk_printing_3, label3, text3),
            TutorialPage.DefaultLayout(AnalyticsScreen.OstDkParcelOnboarding4, DrawableIds.graphics_ost_dk_printing_4, label4, text4)
        )
    }

    // Applies the font to the text up to the first space.
    private fun makeTypefaceSpannable(text: String): Spannable = SpannableStringBuilder(text).apply {
        // The font is loaded on each call, because the span needs the loaded Typeface and not only
        // its resource id.
        val typeface = ResourcesCompat.getFont(requireContext(), AppFonts.mediumFontResId)!!
        // Example: for the text "Note: keep it", spaceIndex is 5, so characters 0 to 4 ("Note:")
        // get the font.
        val spaceIndex = indexOf(" ")
        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the span from taking on the
        // font.
        setSpan(CalligraphyTypefaceSpan(typeface), 0, spaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        private const val ARG_TYPE = "arg_type"

        /**
         * Puts the type in the arguments Bundle, which the platform keeps across fragment
         * recreation, unlike a constructor parameter.
         */
        fun newInstance(type: OstDkTutorialType): OstDkTutorialFragment = OstDkTutorialFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_TYPE, type) }
        }
    }
}
