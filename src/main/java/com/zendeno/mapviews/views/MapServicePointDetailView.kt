/*
 * A ConstraintLayout card that inflates its service point layout into itself and offers methods to
 * set the name, open status and middle info, and to hide the details line. The view binding is
 * created once at construction, and each public method writes through it. The init block gives the
 * card an overlay background and makes it clickable.
 */
package com.zendeno.mapviews.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendeno.mapviews.databinding.LayoutMapServicePointViewBinding as ServicePointDetailBinding
import com.zendeno.common.views.CommonResourceIds
import com.zendeno.mapviews.R.layout as MapLayoutIds
import app.ui.dpToPxRounded

/**
 * A view to display service point details.
 */
class MapServicePointDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated children directly to this view, and bind then
     * finds them under that root.
     */
    private val binding: ServicePointDetailBinding = View.inflate(
        context,
        MapLayoutIds.layout_map_service_point_view,
        this
    ).run(ServicePointDetailBinding::bind)

    init {
        setBackgroundResource(CommonResourceIds.mapOverlayBackground)
        // A clickable view consumes touches, so taps on the card are not passed through to views
        // beneath it.
        isClickable = true
    }

    /** Set the open status [TextView], it's enabled status, and whether to apply branding padding */
    fun setOpenStatus(openStatusText: String, isOpen: Boolean, isBranding: Boolean) {
        binding.openStatus.text = openStatusText
        binding.openStatus.isEnabled = isOpen
        // Branding only sets the 4dp bottom padding and nothing here resets it, so once applied it
        // remains for later calls with isBranding false.
        if (isBranding) {
            binding.openStatus.setPadding(
                binding.openStatus.paddingLeft,
                binding.openStatus.paddingTop,
                binding.openStatus.paddingRight,
                context.resources.dpToPxRounded(4f)
            )
        }
        // The text colour follows isOpen, using contentPositive when open and contentSecondary
        // otherwise, alongside the enabled state set above.
        binding.openStatus.setTextColor(
            ContextCompat.getColor(
                context,
                if (isOpen) CommonResourceIds.contentPositive else CommonResourceIds.contentSecondary,
            )
        )
    }

    /** Set the middle info text, hiding it when null */
    fun setMiddleInfo(middleInfo: String?) {
        binding.middleInfo.text = middleInfo
        // Null uses GONE, so the view takes no layout space. An empty string stays VISIBLE.
        binding.middleInfo.visibility = if (middleInfo == null) GONE else VISIBLE
    }

    /** Hide the details line of the card (the layout's details text). */
    fun hideDetails() {
        binding.details.visibility = GONE
    }

    fun setName(name: String?) {
        binding.locationName.text = name
        // Follows the same null-to-GONE rule as setMiddleInfo.
        binding.locationName.visibility = if (name == null) GONE else VISIBLE
    }
}
