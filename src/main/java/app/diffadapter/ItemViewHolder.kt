/*
 * Base view holder with a no-op unbind and isDraggable always false.
 */
package app.diffadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) , Unbindable, Draggable {

    override fun unbind() {
        // Implementation optional
    }

    override fun isDraggable(): Boolean = false
}
