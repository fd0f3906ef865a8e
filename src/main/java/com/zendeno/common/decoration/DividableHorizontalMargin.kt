/*
 * Builds a DividerDecoration that asks each view holder for its flags through
 * horizontalMarginDividerFlags. Holders that do not implement DividableHorizontalMargin get 0. The
 * decoration uses the dividerPrimary colour and has drawOverViews set to true.
 */
package com.zendeno.common.decoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.recyclerview.DividerDecoration
import com.zendeno.common.views.R

interface DividableHorizontalMargin {
    fun horizontalMarginDividerFlags(): Int

    companion object {
        fun createDecoration(context: Context): DividerDecoration {
            return DividerDecoration(
                    context,
                    object : DividerDecoration.DividerDelegate {
                        override fun getDividerFlags(vh: RecyclerView.ViewHolder): Int {
                            return if (vh is DividableHorizontalMargin) {
                                vh.horizontalMarginDividerFlags()
                            } else {
                                0
                            }
                        }
                    }
            ).also {
                it.color = ContextCompat.getColor(context, R.color.dividerPrimary)
                // Start and end insets both read divider_margin, which getDimensionPixelSize turns
                // into whole pixels, so the two ends always get the same inset.
                it.insetStart = context.resources.getDimensionPixelSize(R.dimen.divider_margin)
                it.insetEnd = context.resources.getDimensionPixelSize(R.dimen.divider_margin)
                it.drawOverViews = true
            }
        }
    }
}
