/*
 * Holds the title, link and license views of one attribution row and sends clicks on the link to
 * the adapter's listener, along with the attribution that was last bound.
 */
package com.melsanor.apputils.attributionslist

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AttributionsViewHolder internal constructor(
        itemView: View,
        urlClickListener: (
                holder: AttributionsViewHolder,
                attribution: Attribution
        ) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * bind must run before any link click, because the click handler reads this property.
     */
    lateinit var attribution: Attribution
        private set

    val title: TextView = itemView.findViewById(R.id.title)
    val url: TextView = itemView.findViewById(R.id.url)
    val license: TextView = itemView.findViewById(R.id.license)

    init {
        url.setOnClickListener { v ->
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            urlClickListener(this, attribution)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(attribution: Attribution) {
        this.attribution = attribution

        this.title.text = attribution.name
        this.url.text = attribution.url.toString()
        this.license.text = "${attribution.copyright}\n\n${attribution.license.licenseText}"
    }
}
