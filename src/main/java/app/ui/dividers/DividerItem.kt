/*
 * Builds a divider decoration for RecyclerView lists with both insets set to 0. View holders that
 * implement this interface report their own dividerType, and every other holder reports 0.
 */
package app.ui.dividers

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.compat.ContextCompatUtils
import app.diffadapter.DividerDecoration
import com.zendeno.common.views.ColorResIds

interface DividerItem {
    val dividerType: Int

    companion object {
        fun createDivider(context: Context): DividerDecoration = DividerDecoration(context, DividerViewTypeResolver()).apply {
            dividerColor = ContextCompatUtils.getColor(context, ColorResIds.dividerPrimary)
            startInset = 0
            endInset = 0
            drawOver = true
        }

        private class DividerViewTypeResolver : DividerDecoration.DividerProvider {
            /**
             * Resolves per holder, so rows within one list can differ in divider type.
             */
            override fun getDividerType(vh: RecyclerView.ViewHolder): Int = when(vh) {
                is DividerItem -> vh.dividerType
                else -> 0
            }
        }
    }
}
