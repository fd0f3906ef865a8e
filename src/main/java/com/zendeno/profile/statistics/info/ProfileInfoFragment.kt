/*
 * Shows a modal screen of profile statistics. Hilt injects a presenter, which is bound to the
 * fragment's lifecycle on attach and later pushes each ProfileInfoViewModel into
 * onViewModelLoaded. That method formats the day count, the weight and the tracking count into the
 * bound text views. After the first load it waits for a layout pass, measures the root and the
 * content, and pads the stats text down by the difference. The close button goes back through the
 * activity.
 */
package com.zendeno.profile.statistics.info

import android.content.Context
import android.os.Bundle
import android.view.View
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.setPaddingTopCompat
import com.melsanor.apputils.common.ui.doOnGlobalLayout
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.common.utils.applyBottomWindowInsetPadding
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.profile.statistics.R
import com.zendeno.profile.statistics.databinding.FragmentProfileInfoBinding
import com.zendeno.profile.statistics.info.mvp.ProfileInfoPresenter
import com.zendeno.profile.statistics.info.mvp.ProfileInfoView
import com.zendeno.profile.statistics.info.mvp.ProfileInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

@AndroidEntryPoint
class ProfileInfoFragment : Hilt_ProfileInfoFragment(R.layout.fragment_profile_info),
                            ProfileInfoView {

    companion object {
        fun newInstance() = ProfileInfoFragment()
    }

    @Inject lateinit var presenter: ProfileInfoPresenter

    private val binding by viewBinding(FragmentProfileInfoBinding::bind)

    /**
     * Stays true after the first padding pass, so later view model loads skip the layout wait and
     * the re-measuring.
     */
    private var paddingApplied = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs after super.onAttach, where the generated Hilt base class injects presenter,
        // so presenter is ready here before any view exists.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry)
        setDarkStatusBarColor(ViewsR.color.backgroundModal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            content.applyBottomWindowInsetPadding()
            closeButton.setOnClickListener { requireActivity().onBackPressed() }
        }
    }

    override fun onViewModelLoaded(viewModel: ProfileInfoViewModel) {
        with(binding) {
            averagePickupTime.text = with(viewModel.averagePickupTime) {
                // Exactly 1 day picks the singular string, while 0 or 3 use the plural one, each
                // formatted with the number.
                if (this == 1) {
                    getString(TranslationsR.string.profile_days_singular, this)
                } else {
                    getString(TranslationsR.string.profile_days, this)
                }
            }
            weight.text = with(viewModel.weightOfPickedUpItems) {
                // Values below 1 are shown in grams, so 0.45 becomes 450. Otherwise the value is
                // rounded, so 2.6 shows as 3.
                if (this < 1) {
                    getString(TranslationsR.string.profile_weight_grams, (this * 1000).roundToInt())
                } else {
                    getString(TranslationsR.string.profile_weight, this.roundToInt())
                }
            }
            with(statsAreBased) {
                val statsAreBasedText = getString(TranslationsR.string.profile_info_stats_are_based, viewModel.numberOfTrackings)
                text = getHighlightBoldTagsSpannable(
                    this@ProfileInfoFragment.context,
                    statsAreBasedText,
                    ViewsR.color.contentOnModalPrimary,
                )
            }
        }

        if (!paddingApplied) {
            with(binding.root) {
                // Push the stats text down by the space left below the content, once per view
                doOnGlobalLayout {
                    // Re-checked inside the callback because it runs after a later layout pass. By
                    // then the view may be gone, or another load may already have registered a
                    // callback that padded first.
                    if (isViewCreated() && !paddingApplied) {

                        // A root of 800 px with content of 600 px gives 200 px of top padding.
                        // Content taller than the root is clamped to 0.
                        val paddingTopCompat = (binding.root.measuredHeight - binding.content.measuredHeight).coerceAtLeast(0)
                        binding.statsAreBased.setPaddingTopCompat(paddingTopCompat)
                        paddingApplied = true
                    }
                }
            }
        }
    }
}
