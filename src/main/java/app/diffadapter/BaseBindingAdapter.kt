/*
 * Base RecyclerView adapter that lets subclasses build holders through createHolder and bind them
 * through onBindViewHolder or onPartialBind, while it manages click and long-click listeners keyed
 * by view id. Listeners registered with the set methods are stored in two SparseArrays and
 * reapplied to the holder's views on every bind, before the subclass binds data, so a change takes
 * effect on the next bind of each holder. Holder creation calls createHolder and then
 * onViewHolderCreated. Recycling calls unbind on Unbindable holders.
 */
package app.diffadapter

import android.content.Context
import android.content.res.Resources
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingAdapter(@JvmField val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    protected val resources: Resources = context.resources
    @JvmField
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Keyed by view id, with View.NO_ID meaning the view returned by getClickView; a null value is
     * kept so that the next bind clears that view's listener.
     */
    private val clickListeners = SparseArray<LocationRepository>(5)
    /**
     * Same scheme as clickListeners, with View.NO_ID resolving through getLongClickView.
     */
    private val longClickListeners = SparseArray<HoursFormatKt>(5)

    private var debugLogging = false
    private var attached = false

    protected abstract fun onViewHolderCreated(viewType: Int, holder: RecyclerView.ViewHolder)
    protected open fun onPartialBind(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {}

    abstract fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    // -----------------------------------------------------------------------------------------------------------------------------
    // Click Views
    // -----------------------------------------------------------------------------------------------------------------------------

    // Default impl is to return the item view. This can be overridden.
    open fun getClickView(holder: RecyclerView.ViewHolder) = holder.itemView

    private fun resolveClickView(holder: RecyclerView.ViewHolder, id: Int): View? {
        // findViewById returns null when the item layout has no view with this id, and
        // applyClickListener then does nothing.
        return if (id == View.NO_ID) getClickView(holder) else holder.itemView.findViewById(id)
    }

    open fun getLongClickView(holder: RecyclerView.ViewHolder) = holder.itemView

    private fun resolveLongClickView(holder: RecyclerView.ViewHolder, id: Int): View? {
        return if (id == View.NO_ID) getLongClickView(holder) else holder.itemView.findViewById(id)
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // Click Listeners
    // -----------------------------------------------------------------------------------------------------------------------------

    // If listener is null, the view.isClickable will be set to false
    protected fun applyClickListener(holder: RecyclerView.ViewHolder, view: View?, listener: LocationRepository?) {
        if (view == null) return

        if (listener != null) {
            // Always apply a new listener; the click is skipped while the holder has no position.
            view.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION for a holder that was removed or whose
                // position is pending an adapter update, so taps in that window are dropped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.onClick(holder)
                }
            }
        } else {
            // setOnClickListener(null) does not reset clickability, so isClickable is cleared
            // explicitly to stop the view reacting to taps.
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }

    private fun applyLongClickListener(holder: RecyclerView.ViewHolder, view: View?, listener: HoursFormatKt?) {
        if (view == null) return

        if (listener != null) {
            // Always apply a new listener; the long click is skipped while the holder has no position.
            view.setOnLongClickListener {
                // Returns false without calling the listener when the holder has no position, so
                // the long press is not consumed; otherwise the listener's result decides.
                holder.bindingAdapterPosition != RecyclerView.NO_POSITION && listener.onLongClick(holder)
            }
        } else {
            view.setOnLongClickListener(null)
            view.isLongClickable = false
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // Build Methods
    // -----------------------------------------------------------------------------------------------------------------------------

    fun setViewClickListener(@IdRes id: Int, listener: LocationRepository?) {
        // put replaces any listener stored for the same id. Passing null keeps the id, so the next
        // bind removes the listener and makes the view non-clickable.
        clickListeners.put(id, listener)
    }

    fun setItemClickListener(listener: LocationRepository?) {
        // View.NO_ID routes this listener to getClickView, which defaults to the whole item view.
        setViewClickListener(View.NO_ID, listener)
    }

    fun setViewLongClickListener(@IdRes id: Int, listener: HoursFormatKt?) {
        longClickListeners.put(id, listener)
    }

    fun setItemLongClickListener(listener: HoursFormatKt?) {
        setViewLongClickListener(View.NO_ID, listener)
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // Adapter methods
    // -----------------------------------------------------------------------------------------------------------------------------

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is Unbindable) {
            // Gives holders implementing Unbindable an unbind call each time they are recycled.
            holder.unbind()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Tracks whether this adapter currently belongs to a RecyclerView.
        attached = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attached = false
    }

    /**
     * Walks both SparseArrays by index. Each entry resolves its view in this holder and wraps the
     * stored listener, replacing any listener previously set on that view.
     */
    private fun bindListeners(holder: RecyclerView.ViewHolder) {
        var i = 0
        val clickCount = clickListeners.size()
        while (i < clickCount) {
            applyClickListener(holder, resolveClickView(holder, clickListeners.keyAt(i)), clickListeners.valueAt(i))
            i++
        }

        i = 0
        val longClickCount = longClickListeners.size()
        while (i < longClickCount) {
            applyLongClickListener(holder, resolveLongClickView(holder, longClickListeners.keyAt(i)), longClickListeners.valueAt(i))
            i++
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (debugLogging) {
            ib0.a_2.d("onBindViewHolder(%s[%s, viewType=%d], %d)", holder.javaClass.simpleName, holder, holder.itemViewType, position)
        }

        // Bind the listeners on every bind.
        bindListeners(holder)

        // Partial bind happens only when payloads are present and none equals PAYLOAD_REBIND. For
        // example, payloads ["x"] go to onPartialBind, while [] or ["x", PAYLOAD_REBIND] fall back
        // to the full two-argument onBindViewHolder.
        if (payloads.isNotEmpty() && PAYLOAD_REBIND !in payloads) {
            onPartialBind(holder, position, payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = createHolder(parent, viewType)

        if (debugLogging) {
            ib0.a_2.d("onCreateViewHolder(%s, %d) = %s[%s]", parent, viewType, holder.javaClass.simpleName, holder)
        }

        // Called after createHolder, so subclasses can set up each new holder for its viewType
        // once rather than on every bind.
        onViewHolderCreated(viewType, holder)
        return holder
    }

    // A draggable holder may decide the result; otherwise the default result is used.
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) = (holder as? Draggable)?.onFailedToRecycle() ?: super.onFailedToRecycleView(holder)

    companion object {

        // Payload that forces a full rebind instead of a partial bind.
        @JvmField
        val PAYLOAD_REBIND: Any = "payload_rebind"
    }
}
