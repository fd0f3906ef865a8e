/*
 * Builds a divider decoration like the one in DividerItem, but with both insets set from the
 * divider_margin dimension. Holders opt in by implementing this interface and reporting
 * dividerViewType; every other holder reports 0.
 */
package app.ui.dividers

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.compat.ContextCompatUtils
import app.diffadapter.DividerDecoration
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DimenIds

interface MarginDividerItem {
    val dividerViewType: Int

    companion object {
        fun createDivider(context: Context): DividerDecoration = DividerDecoration(context, MarginDividerViewTypeResolver()).apply {
            dividerColor = ContextCompatUtils.getColor(context, ColorResIds.dividerPrimary)
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density, and the same size is used at both ends.
            startInset = context.resources.getDimensionPixelSize(DimenIds.divider_margin)
            endInset = context.resources.getDimensionPixelSize(DimenIds.divider_margin)
            drawOver = true
        }

        private class MarginDividerViewTypeResolver : DividerDecoration.DividerProvider {
            /**
             * A holder that implements only DividerItem still gets 0 here, because the two
             * interfaces are checked separately.
             */
            override fun getDividerType(vh: RecyclerView.ViewHolder): Int = when(vh) {
                is MarginDividerItem -> vh.dividerViewType
                else -> 0
            }
        }
    }
}
