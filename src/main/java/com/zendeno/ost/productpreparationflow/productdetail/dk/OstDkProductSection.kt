/*
 * Describes a product detail screen as an ordered set of sections, each an immutable variant of
 * one sealed hierarchy. Most variants carry display data such as text, resource ids, prices or
 * selection flags, and two singleton objects carry none. Because all variants are declared here, a
 * when over this type can be exhaustive.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.howtomeasure.HowToMeasureData

internal sealed class OstDkProductSection {

    data class Heading(
        val productName: String,
    ) : OstDkProductSection()

    data class Subheading(
        @StringRes val titleRes: Int
    ) : OstDkProductSection()

    /**
     * Each item has its own selected flag, and nothing here limits how many items may be selected
     * at once.
     */
    data class LetterType(
        val items: List<LetterTypeItem>
    ) : OstDkProductSection() {
        data class LetterTypeItem(
            val title: String,
            val description: String,
            val selected: Boolean,
            val letterProductType: LetterProductType,
        )
    }

    data class Illustration(
        @DrawableRes val imageRes: Int
    ) : OstDkProductSection()

    data class DeliveryOptions(
        val sectionType: DeliveryOptionsType,
        val deliveryOptions: List<Option>
    ) : OstDkProductSection() {
        /**
         * Both extraCost and selected are optional, defaulting to null and false.
         */
        data class Option(
            val id: String,
            val title: String,
            val description: String?,
            val extraCost: String? = null,
            val selected: Boolean = false
        )
    }

    /**
     * Either dimension description may be left null.
     */
    data class HowToMeasure(
        val productType: HowToMeasureData.MeasureType,
        val dimensionDescription1: OstDkProduct.DimensionDescription? = null,
        val dimensionDescription2: OstDkProduct.DimensionDescription? = null,
    ) : OstDkProductSection()

    data class AdditionalServices(
        val additionalServices: List<AdditionalService>
    ) : OstDkProductSection() {
        /**
         * Computed once when the section is built. It is true only if an item is both selected and
         * has the exact, case-sensitive id "Pickup", so an unselected Pickup item yields false.
         */
        val hasSelectedPickup = additionalServices.any { it.selected && it.id == "Pickup" }
        data class AdditionalService(
            val id: String,
            val title: String,
            val description: String?,
            val extraCost: String?,
            val selected: Boolean = false
        )
    }

    data class ShippingInstructions(
        val instructions: String
    ) : OstDkProductSection()

    object PickupInstructions : OstDkProductSection()

    data class IfDeliveryFails(
        val totalPrice: FullPrice
    ) : OstDkProductSection()

    data class DestinationAndDimensions(
        val destination: String,
        val weight: String,
        val showCustomsInfo: Boolean,
    ) : OstDkProductSection()

    object DangerousGoods : OstDkProductSection()

    data class Quantity(
        val quantity: Int
    ) : OstDkProductSection()

    /**
     * Unlike Quantity, the count may be left out, and then it starts at 1.
     */
    data class QuantityWithInfoButton(
        val quantity: Int = 1
    ) : OstDkProductSection()

    /**
     * Tells which kind of choice a DeliveryOptions list holds.
     */
    enum class DeliveryOptionsType {
        DeliveryTime,
        DeliveryDestination
    }
}
