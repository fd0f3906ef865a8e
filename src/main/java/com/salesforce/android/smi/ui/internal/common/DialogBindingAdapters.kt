/*
 * Binding adapters for bottom-sheet dialog layouts: one opens the dialog's sheet fully expanded at
 * full height, the other picks an opaque immersive background or a partly transparent chat
 * background.
 */
package com.salesforce.android.smi.ui.internal.common

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogBindingAdapters {
    @BindingAdapter("determineCameraHeight")
    @JvmStatic
    fun determineCameraHeight(view: View, dialog: BottomSheetDialog?) {
        // Expand the bottom sheet and let it fill the whole height
        dialog?.let {
            // Finds the Material sheet container inside the dialog, whose behaviour controls
            // expanding and collapsing.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging down hides the sheet instead of leaving it at peek
            // height.
            behavior.skipCollapsed = true

            val layoutParams = bottomSheet.layoutParams
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the params back, rather than only changing them, makes the view request a
            // new layout at the new height.
            bottomSheet.layoutParams = layoutParams
        }
    }

    @BindingAdapter("setImmersiveMode")
    @JvmStatic
    fun setImmersiveMode(view: View, isImmersiveMode: Boolean) {
        if (isImmersiveMode) {
            view.setBackgroundColor(ResourcesCompat.getColor(view.resources, com.salesforce.android.smi.ui.R.color.smi_image_viewer_background, null))
        } else {
            view.setBackgroundColor(ResourcesCompat.getColor(view.resources, com.salesforce.android.smi.ui.R.color.smi_chat_background, null))
            // The alpha is set after the colour, on the drawable that colour creates; because
            // alpha runs from 0 to 255, 179 leaves the chat background partly see-through.
            view.background.alpha = 179
        }
    }
}
