/*
 * Renders a delivery address block. The constructor reads a title and whether to show the bottom
 * divider from XML. setAddress fills the name, street, postal code with city, email, phone and a
 * care-of or attention line from an OstAddress, hiding each optional line whose source text is
 * null or blank, while a null address hides the whole view. setEditCallback separately shows the
 * edit button and wires it to the caller's lambda.
 */
package com.zendeno.ost.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.ui.address.FreeTextAddress
import com.zendeno.ostmodule.R
import com.zendeno.ostmodule.databinding.ViewOstSeCartItemAddressBinding

@SuppressLint("Recycle")
class OstSeCartItemAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ostSeCartItemDetailsViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewOstSeCartItemAddressBinding =
        ViewOstSeCartItemAddressBinding.bind(View.inflate(context, R.layout.view_ost_se_cart_item_address, this))

    init {
        context
            .obtainStyledAttributes(attrs, R.styleable.OstSeCartItemAddressView, 0, 0)
            .run {
                // The divider is shown unless hasBottomDivider is explicitly set to false.
                binding.divider.visibility = if (getBoolean(
                        R.styleable.OstSeCartItemAddressView_hasBottomDivider, true
                    )
                ) VISIBLE else GONE

                binding.label.text = getString(R.styleable.OstSeCartItemAddressView_addressTitle)

                recycle()
            }
    }

    @Suppress("ComplexMethod")
    fun setAddress(address: OstAddress?) {
        if (address == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE

            val isFreeTextAddressUsed = FreeTextAddress.isUsed(address.freeTextAddressId)

            binding.name.text = address.toFullName()

            // Blank counts as missing, so a line of only spaces is hidden just like a null one.
            val hasAddressLine1 = !address.addressLine1.isNullOrBlank()
            val hasAddressLine2 = !address.addressLine2.isNullOrBlank()

            binding.street.run {
                visibility = if (hasAddressLine1) VISIBLE else GONE
                text = if (hasAddressLine1 && hasAddressLine2 && isFreeTextAddressUsed)
                    "%s, %s".format(address.addressLine1, address.addressLine2)
                else
                    address.addressLine1.orEmpty()
            }

            binding.city.text = "%s %s".format(address.postalCode, address.city)

            binding.email.run {
                val hasPartialDeliveryAddress = !address.email.isNullOrBlank()
                visibility = if (hasPartialDeliveryAddress) VISIBLE else GONE
                text = address.email.orEmpty()
            }

            binding.phone.run {
                val hasMilitaryAddress = !address.phone.isNullOrBlank()
                visibility = if (hasMilitaryAddress) VISIBLE else GONE
                text = address.phone.orEmpty()
            }

            val isEUDeliveryAddress = address.isCareOf
            // For a care-of address the contact comes from addressLine2 and uses the
            // ost_cart_item_details_co string. Otherwise it comes from the attention field and
            // uses the attn string.
            val contactName = if (isEUDeliveryAddress) address.addressLine2 else address.attention
            val contactText = if (isEUDeliveryAddress)
                context.getString(R.string.ost_cart_item_details_co, contactName)
            else
                context.getString(R.string.ost_cart_item_details_attn, contactName)

            binding.coAttn.run {
                val shouldShowContact = !contactName.isNullOrBlank() && !isFreeTextAddressUsed
                visibility = if (shouldShowContact) VISIBLE else GONE
                text = contactText
            }
        }
    }

    fun setEditCallback(editCallback: (() -> Unit)?) {
        // A null callback only hides the button, and a listener set by an earlier call stays
        // attached.
        if (editCallback == null) {
            binding.button.visibility = View.GONE
        } else {
            binding.button.visibility = View.VISIBLE
            binding.button.setOnClickListener { editCallback() }
        }
    }
}
