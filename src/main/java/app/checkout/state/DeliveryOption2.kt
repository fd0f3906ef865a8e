/*
 * Models every kind of row a checkout delivery flow can show as one sealed hierarchy, so a `when`
 * over DeliveryOption2 can cover all cases without an else branch. Loading and Empty carry no
 * data; each other subclass holds only what its own row needs.
 */
package app.checkout.state

import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.howtomeasure.HowToMeasureData
import app.checkout.FullPrice

public sealed class DeliveryOption2 {
    public object Loading : DeliveryOption2()

    /**
     * Destination and weight arrive as ready-to-show strings, with no unit or parsing here.
     */
    public data class DestinationAndDimensions(
        public val destination: String,
        public val weight: String,
        public val showCustomsInfo: Boolean,
    ) : DeliveryOption2()

    public data class IfDeliveryFails(
        public val totalPrice: FullPrice,
    ) : DeliveryOption2()

    /**
     * One shape serves both time and destination choices; sectionType decides which one the list
     * represents.
     */
    public data class DeliveryOptions(
        public val sectionType: SectionType,
        public val deliveryOptions: List<Option>,
    ) : DeliveryOption2() {

        public data class Option(
            public val id: String,
            public val title: String,
            public val description: String?,
            public val extraCost: String?,
            public val selected: Boolean,
        )
    }

    public enum class SectionType {
        DeliveryTime,
        DeliveryDestination,
    }

    /**
     * hasPickup is computed once at construction, so it is left out of equals, hashCode and
     * toString, while copy() recomputes it through the constructor. Example: a Pickup entry with
     * selected = false gives false.
     */
    public data class AdditionalServices(
        public val additionalServices: List<AdditionalService>,
    ) : DeliveryOption2() {
        // True when the "Pickup" service is among the selected ones
        public val hasPickup: Boolean = additionalServices.any { it.selected && it.id == "Pickup" }

        public data class AdditionalService(
            public val id: String,
            public val title: String,
            public val description: String?,
            public val extraCost: String?,
            public val selected: Boolean,
        )
    }

    public data class Heading(
        public val productName: String,
    ) : DeliveryOption2()

    public data class HowToMeasure(
        public val productType: HowToMeasureData.MeasureType,
        public val dimensionDescription1: OstDkProduct.DimensionDescription?,
        public val dimensionDescription2: OstDkProduct.DimensionDescription?,
    ) : DeliveryOption2()

    public data class Illustration(
        public val imageRes: Int,
    ) : DeliveryOption2()

    public data class ShippingInstructions(public val instructions: String) : DeliveryOption2()

    public data class Quantity(public val quantity: Int) : DeliveryOption2()
    /**
     * Unlike Quantity, this one defaults to a quantity of 1.
     */
    public data class QuantityWithInfoButton(public val quantity: Int = 1) : DeliveryOption2()

    public data class LetterType(public val items: List<LetterTypeItem>) : DeliveryOption2() {
        public data class LetterTypeItem(
            public val title: String,
            public val description: String,
            public val selected: Boolean,
            public val letterProductType: ShipmentContent,
        )
    }

    /**
     * titleRes is an Int, the same type Illustration uses for imageRes.
     */
    public data class Subheading(public val titleRes: Int) : DeliveryOption2()

    public object Empty : DeliveryOption2()
}
