/*
 * Models each section as an immutable value: data classes carry the values a section shows and get
 * value equality, while the object sections hold no state and exist as single instances. Because
 * the class is sealed, a `when` over ProductSection can be exhaustive without an else branch.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.ParcelDimensions

/**
 * The different sections available for the product detail screen.
 */
internal sealed class ProductSection {

    data class OpenTerms(val termsUrl: String) : ProductSection()

    data class Illustration(@DrawableRes val imageRes: Int) : ProductSection()

    data class Heading(val title: String) : ProductSection()

    /**
     * Holds a string resource id, unlike Heading, which holds ready text.
     */
    data class Subheading(@StringRes val titleRes: Int) : ProductSection()

    /**
     * Both values are nullable, so either may be absent.
     */
    data class ProductWeight(val weight: String?, val smallDescription: String?) : ProductSection()

    data class Quantity(val quantity: Int) : ProductSection()

    data class MoreSizeInfo(val parcelDimensions: ParcelDimensions) : ProductSection()

    data class MoreLetterSizeInfo(val letterDimensions: LetterDimensions) : ProductSection()

    data class ProductDestination(val destination: String, val isInternational: Boolean) : ProductSection()

    data class DeliveryInformation(val deliveryTime: String, val pickup: String, val moreInformation: MoreInformation?) : ProductSection()

    /**
     * Carries no data, so every use refers to the same instance.
     */
    object DangerousGoods : ProductSection()

    object LetterCodeOutsideEuText : ProductSection()

    data class ResponsibilityInformation(val responsibilityAmount: Int, val responsibilityCurrency: String, val moreInformation: MoreInformation?) : ProductSection()

    data class AdditionalServices(val additionalServices: List<AdditionalService>) : ProductSection() {
        /**
         * Each service carries its own selected flag, so the selection state travels with the
         * list.
         */
        data class AdditionalService(
            val id: String,
            val title: String,
            val description: String?,
            val extraCost: String?,
            val selected: Boolean,
        )
    }

    /**
     * The nullable returnParcel has three states: true, false, or null.
     */
    data class IfDeliveryFails(val totalPrice: FullPrice, val returnParcel: Boolean?, val showError: Boolean) : ProductSection()
}
