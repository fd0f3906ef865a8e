/*
 * Presents a quantity spinner and reports user changes through a callback. bindQuantity stores the
 * current quantity, fills the spinner with items built from 1..20, selects the matching entry and
 * applies the editable state. setAction registers the callback, which the selection listener calls
 * with the bound quantity and the newly picked one. The quantity changes only through
 * bindQuantity, so each pick is compared with the last bound value until the caller rebinds.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.ostmodule.R
import com.zendeno.ostmodule.databinding.ViewOstSeCartItemQuantityBinding
import com.zendeno.ostmodule.util.toAdapterItems

class OstSeCartItemQuantityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ostSeCartItemDetailsViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewOstSeCartItemQuantityBinding =
        ViewOstSeCartItemQuantityBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Captured at construction so that bindQuantity can restore it after a non-editable bind has
     * cleared it.
     */
    private val spinnerBackground = binding.spinner.background

    private val itemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedView: View?,
                position: Int,
                id: Long,
            ) {
                // Nothing is reported before a bind, or when the picked item equals the bound
                // quantity, which filters out the callback for the selection bindQuantity makes
                // itself. With 3 bound, picking 5 calls action(3, 5).
                quantity?.let { q ->
                    (parent?.getItemAtPosition(position) as? Int)?.takeIf { it != q }?.let {
                        action?.invoke(q, it)
                    }
                }
            }
        }

    /**
     * Null until the first bindQuantity, and the listener ignores selections while it is null.
     */
    private var quantity: Int? = null
    /**
     * Null until setAction is called, and selections made before then are dropped.
     */
    private var action: ((Int, Int) -> Unit)? = null

    fun setAction(action: (Int, Int) -> Unit) {
        this.action = action
    }

    fun bindQuantity(quantity: Int, editable: Boolean = true) {
        this.quantity = quantity

        val adapter = ArrayAdapter(
            context,
            R.layout.spinner_item_ost_quantity,
            (1..20).toAdapterItems()
        )

        adapter.setDropDownViewResource(R.layout.spinner_item_ost_quantity_dropdown)

        // getPosition compares the quantity with the adapter items by equality, so a quantity not
        // among them gives -1 and the bind throws.
        val position = adapter.getPosition(quantity)
        if (position == -1) {
            throw IllegalArgumentException("Selected quantity outside quantity range.")
        } else {
            binding.spinner.run {
                this.adapter = adapter
                setSelection(position)
                onItemSelectedListener = itemSelectedListener

                // A later bind with editable set to true restores the background and re-enables
                // the spinner.
                if (!editable) {
                    background = null
                    isEnabled = false
                } else {
                    background = spinnerBackground
                    isEnabled = true
                }
            }
        }
    }
}
