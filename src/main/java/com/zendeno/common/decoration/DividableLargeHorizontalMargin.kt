/*
 * Builds a DividerDecoration whose flags come from view holders that implement
 * DividableLargeHorizontalMargin. Any other holder gets 0. The divider uses the dividerPrimary
 * colour and draws over views.
 */
package com.zendeno.common.decoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.recyclerview.DividerDecoration
import com.zendeno.common.views.R

interface DividableLargeHorizontalMargin {
    fun largeHorizontalMarginDividerFlags(): Int

    companion object {
        fun createDecoration(context: Context): DividerDecoration {
            return DividerDecoration(
                    context,
                    object : DividerDecoration.DividerDelegate {
                        override fun getDividerFlags(vh: RecyclerView.ViewHolder): Int {
                            return if (vh is DividableLargeHorizontalMargin) {
                                vh.largeHorizontalMarginDividerFlags()
                            } else {
                                0
                            }
                        }
                    }
            ).also {
                it.color = ContextCompat.getColor(context, R.color.dividerPrimary)
                // The start inset uses divider_margin_large, but the end inset on the next line
                // keeps divider_margin, so the two ends can differ in pixels.
                it.insetStart = context.resources.getDimensionPixelSize(R.dimen.divider_margin_large)
                it.insetEnd = context.resources.getDimensionPixelSize(R.dimen.divider_margin)
                it.drawOverViews = true
            }
        }
    }
}
