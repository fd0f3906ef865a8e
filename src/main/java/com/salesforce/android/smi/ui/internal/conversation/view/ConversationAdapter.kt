/*
 * Pages conversation entries into a RecyclerView and leaves view types, holder creation and
 * binding to an AdapterDelegate. When attached, it adds an insertion observer that reports new
 * entries with their positions together with the current visible range. It also adds layout and
 * idle-scroll listeners that report the entries on screen. Entries are read with peek, and reads
 * out of range become null, so only loaded entries are reported.
 */
package com.salesforce.android.smi.ui.internal.conversation.view

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterComparator
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import java.util.logging.Logger

internal class ConversationAdapter(
    private val adapterDelegate: AdapterDelegate<UIConversationEntry>
) : PagingDataAdapter<UIConversationEntry, RecyclerView.ViewHolder>(ConversationAdapterComparator) {

    private val logger: Logger = Logger.getLogger(TAG)

    /**
     * Returns null for indexes at or past itemCount and for any exception that peek throws, and
     * logs the exception.
     */
    private fun getItemSafely(index: Int) = if (index < itemCount) {
        try {
            peek(index)
        } catch (e: Exception) {
            logger.warning("getItem called out of range: ${e.message}")
            null
        }
    } else {
        null
    }

    private fun getItemsInRange(range: Pair<Int, Int>): List<Pair<UIConversationEntry, Int>> {
        // Clamps each end to the last valid index, so a range of 3 to 9 with an itemCount of 5
        // becomes 3 to 4. When the adapter is empty, both ends become -1, and the caught failure
        // of peek(-1) gives an empty list.
        val from = if (range.first < itemCount) range.first else itemCount - 1
        val to = if (range.second < itemCount) range.second else itemCount - 1

        return if (from == 0 && to == 0) {
            listOfNotNull(getItemSafely(0)?.let { it to 0 })
        } else {
            (from..to).mapNotNull { index -> getItemSafely(index)?.let { it to index } }
        }
    }

    private fun getVisibleItems(recyclerView: RecyclerView): List<Pair<UIConversationEntry, Int>>? {
        return getVisibleRange(recyclerView)?.let { getItemsInRange(it) }
    }

    /**
     * Prefers completely visible positions and falls back to partly visible ones, then to 0 when
     * the result is still negative. Gives null when the layout manager is not a
     * LinearLayoutManager.
     */
    private fun getVisibleRange(recyclerView: RecyclerView): Pair<Int, Int>? {
        return (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val from = layoutManager.findFirstCompletelyVisibleItemPosition()
                .let { if (it >= 0) it else layoutManager.findFirstVisibleItemPosition() }
                .let { if (it >= 0) it else 0 }

            val to = layoutManager.findLastCompletelyVisibleItemPosition()
                .let { if (it >= 0) it else layoutManager.findLastVisibleItemPosition() }
                .let { if (it >= 0) it else 0 }

            from to to
        }
    }

    private fun onItemsInserted(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        // Last inserted index, so 3 items inserted at position 10 give the range 10 to 12.
        val itemToIndex = itemCount + positionStart - 1
        if (positionStart < 0 || itemToIndex < 0) {
            return
        }

        getVisibleRange(recyclerView)?.let { visibleRange ->
            adapterDelegate.itemsInserted(getItemsInRange(positionStart to itemToIndex), visibleRange)
        }
    }

    private fun dispatchVisibleItems(recyclerView: RecyclerView) {
        getVisibleItems(recyclerView)?.let {
            adapterDelegate.visibleItemsChanged(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Unlike peek, getItem can make Paging load pages around this position, and it may return
        // null, which is passed to the delegate as is.
        val item = getItem(position)
        return adapterDelegate.getItemViewType(item)
    }

    /**
     * Observe the changes in the underlying paging data window
     * to quickly add items to the view
     *
     * Dispatch changes in visible items whenever the recyclerview
     * is laid out or scrolled.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    onItemsInserted(recyclerView, positionStart, itemCount)
                }
            }
        )

        // Reports the visible entries on every layout change, so a report also comes when the view
        // is resized without any scrolling.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            dispatchVisibleItems(recyclerView)
        }

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Reporting only when scrolling stops avoids sending a report for every scroll
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        dispatchVisibleItems(recyclerView)
                    }
                }
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegate.onBindViewHolder(holder, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegate.onCreateViewHolder(parent, viewType)
    }

    companion object {
        private val TAG = ConversationAdapter::class.java.name
    }
}
