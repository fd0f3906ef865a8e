/*
 * Builds a DividerDecoration whose divider flags come from each view holder that implements
 * DividableFullWidth, through fullWidthDividerFlags, while every other holder gets 0. The divider
 * takes the dividerPrimary colour and has drawOverViews set to true.
 */
package com.zendeno.common.decoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.recyclerview.DividerDecoration
import com.zendeno.common.views.R

interface DividableFullWidth {
    fun fullWidthDividerFlags(): Int

    companion object {
        fun createDecoration(context: Context): DividerDecoration {
            return DividerDecoration(
                    context,
                    object : DividerDecoration.DividerDelegate {
                        override fun getDividerFlags(vh: RecyclerView.ViewHolder): Int {
                            return if (vh is DividableFullWidth) {
                                vh.fullWidthDividerFlags()
                            } else {
                                0
                            }
                        }
                    }
            ).also {
                it.color = ContextCompat.getColor(context, R.color.dividerPrimary)
                // Both insets are zero, so the divider runs the full width with no offset at
                // either end.
                it.insetStart = 0
                it.insetEnd = 0
                it.drawOverViews = true
            }
        }
    }
}
