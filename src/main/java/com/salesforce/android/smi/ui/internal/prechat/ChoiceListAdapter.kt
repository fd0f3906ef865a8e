/*
 * Renders each choice value as one dropdown row, inflating the given layout and writing the
 * value's label into its title view; getView indexes the same list that was handed to
 * ArrayAdapter, so positions line up.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.R

/**
 * A custom class to render the [ChoiceListValue]s in the dropdown.
 */
internal class ChoiceListAdapter(
    context: Context,
    @LayoutRes private val layoutResId: Int,
    private val choiceListValues: List<ChoiceListValue>,
) : ArrayAdapter<ChoiceListValue>(context, layoutResId, choiceListValues) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is passed in; otherwise it inflates the layout without
        // attaching it, since the list view attaches it itself.
        val rowView = convertView ?: LayoutInflater.from(context).inflate(
            layoutResId,
            parent,
            false
        )
        val titleTextView = rowView.findViewById<TextView>(R.id.choice_list_option_title)
        titleTextView.text = choiceListValues[position].label
        return rowView
    }
}
