package com.melsanor.apputils.attributionslist

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.annotation.XmlRes
import com.melsanor.apputils.appcompat.util.IntentsCompat
import com.melsanor.apputils.recyclerview.BaseRecyclerViewAdapter
import java.util.Collections
import kotlin.jvm.JvmOverloads

/**
 * A recyclerview adapter that contains a list of 3rd party
 * dependencies used in the app.
 * By default, attribution URLs are opened in-app using Custom Tabs.
 * @param context Used for inflating views
 * @param attributions List of attributions to show. Will be copied into an immutable list.
 * @param urlClickListener Called when the URL of any item is clicked
 */
class AttributionsRecyclerViewAdapter @JvmOverloads constructor(
        context: Context,
        attributions: Collection<Attribution> = emptyList(),
        private val urlClickListener: (
                holder: AttributionsViewHolder,
                attribution: Attribution
        ) -> Unit = defaultUrlClickHandler
) : BaseRecyclerViewAdapter<AttributionsViewHolder>(context) {

    /**
     * An immutable list of attributions to display
     */
    @Suppress("CanBeParameter")
    var attributions: List<Attribution> = Collections.unmodifiableList(attributions.toList())
        /**
         * Any change can alter every position, so the whole list is refreshed.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Make immutable
            field = Collections.unmodifiableList(value.toList())

            // Signal UI update
            notifyDataSetChanged()
        }

    /**
     * Whether to include an item with information about Bonapputils
     */
    var includeBonApputils: Boolean = true
        /**
         * Toggling adds or removes the first row, shifting every position by one.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The layout resource ID to use when inflating item views
     */
    var layoutRes: Int = R.layout.bon_attribution
        /**
         * Changing the layout invalidates every existing view holder.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Parses the XML eagerly, so a malformed file throws from this constructor.
     */
    constructor(
            context: Context,
            @XmlRes resource: Int,
            urlClickListener: (
                    holder: AttributionsViewHolder,
                    attribution: Attribution
            ) -> Unit = defaultUrlClickHandler
    ) : this(
            context = context,
            attributions = AttributionsParser.parse(context, resource),
            urlClickListener = urlClickListener
    )

    /**
     * With the built-in row enabled, position 0 is that row and position 3 maps to
     * attributions[2].
     */
    fun getAttribution(@IntRange(from = 0) position: Int): Attribution =
            if (includeBonApputils && position == 0) {
                Attribution.BONAPPUTILS
            } else {
                attributions[position - if (includeBonApputils) 1 else 0]
            }

    /**
     * For example, 5 parsed attributions plus the built-in row give 6 items.
     */
    override fun getItemCount(): Int = attributions.size + if (includeBonApputils) 1 else 0

    override fun createNewViewHolder(parent: ViewGroup, viewType: Int): AttributionsViewHolder {
        val view = inflater.inflate(layoutRes, parent, false)
        return AttributionsViewHolder(view, urlClickListener)
    }

    override fun onBindViewHolder(holder: AttributionsViewHolder, position: Int) {
        holder.bind(getAttribution(position))
    }

    /**
     * The layout ID doubles as the view type, so holders inflated from an old layout are not
     * reused after layoutRes changes.
     */
    override fun getItemViewType(position: Int): Int = layoutRes

    companion object {
        /**
         * Opens the attribution URL in a Custom Tab using the item view's context.
         */
        val defaultUrlClickHandler: (AttributionsViewHolder, Attribution) -> Unit =
                { holder, attribution ->
                    IntentsCompat.launchCustomTabsIntent(holder.itemView.context, attribution.url)
                }
    }
}
