/*
 * Banner with an icon, title and description that can optionally be dismissed; when the
 * showMoreButton attribute is set, the description switches between five and thirty lines.
 * showBanner fills in the content and, after the next layout pass, shows the show-more label and
 * makes the whole banner clickable only if the collapsed text is ellipsized. Each click flips
 * expanded, and updateDescriptionLength then swaps the label text and the line limit.
 */
package com.zendeno.tracking.common.ui

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zendeno.common.utils.expandTouchArea
import com.zendeno.tracking.common.R
import com.zendeno.tracking.common.databinding.LayoutTrackingBannerViewBinding

class TrackingBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutTrackingBannerViewBinding =
        LayoutTrackingBannerViewBinding.bind(ViewGroup.inflate(context, R.layout.layout_tracking_banner_view, this))

    /**
     * Only assigned in init, from the XML attribute.
     */
    private var showMoreButton = false
    private var expanded = false

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.TrackingBannerView,
            defStyleAttr,
            0
        )
        showMoreButton = styledAttributes.getBoolean(R.styleable.TrackingBannerView_showMoreButton, false)
        styledAttributes.recycle()

        // setOnClickListener makes the view clickable, so clickability is switched off again below
        // until showBanner's layout check finds truncated text.
        if (showMoreButton) {
            setOnClickListener {
                expanded = !expanded
                updateDescriptionLength()
            }
            binding.description.maxLines = 5
            layoutTransition = LayoutTransition()
            isClickable = false
            isFocusable = false
        }
    }

    private fun updateDescriptionLength() {
        if (expanded) {
            binding.showMore.setText(R.string.tracking_details_show_less)
            binding.description.maxLines = 30
        } else {
            binding.showMore.setText(R.string.tracking_details_show_more)
            binding.description.maxLines = 5
        }
        binding.description.invalidate()
    }

    fun showBanner(
        title: String,
        description: String,
        type: TrackingBannerType,
        isDismissable: Boolean,
        onBannerClosedClickedCallback: () -> Unit
    ) {
        binding.title.text = title
        binding.description.text = description
        binding.icon.setImageResource(iconResource(type))
        binding.closeButtonWrapper.isGone = !isDismissable
        binding.closeButtonWrapper.expandTouchArea(binding.closeButton)
        binding.closeButton.setOnClickListener(CloseButtonClickListener(onBannerClosedClickedCallback))

        if (showMoreButton) {
            // After layout, offer "show more" only when the collapsed description is ellipsized
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // One-shot: the listener removes itself on the first call, so later layouts,
                    // such as after expanding, do not recompute visibility.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!expanded) {
                        binding.description.layout?.run {
                            // Checks the last laid-out line, assuming the TextView ellipsizes: for
                            // example, text needing eight lines under maxLines 5 lays out five
                            // lines with the fifth ellipsized, so the label shows.
                            val showMoreButtonVisible = lineCount > 0 && getEllipsisCount(lineCount - 1) > 0
                            binding.showMore.isVisible = showMoreButtonVisible
                            // isClickable and isFocusable resolve to the banner itself, since
                            // neither Layout nor the listener has them.
                            isClickable = showMoreButtonVisible
                            isFocusable = showMoreButtonVisible
                        }
                    }
                }
            })
            // Brings the label and line limit in line with expanded, which carries over between
            // showBanner calls; while expanded, the check above is skipped, so the label keeps its
            // earlier visibility.
            updateDescriptionLength()
        }
    }
}
