/*
 * Defines a closed set of item kinds for showing a product's details, where each kind carries only
 * the data it needs. Because the class is sealed, the compiler can check that a `when` over
 * ProductInfoItem covers every kind. Separator and NoMoreInformation are singletons with no data,
 * and the rest are data classes compared by value.
 */
package app.navigation.choice

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.checkout.FullPrice
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.Link
import com.zendeno.ost.data.ParcelDimensions

sealed class ProductInfoItem {

    data class Heading(val title: String) : ProductInfoItem()

    /**
     * Holds a string resource id rather than text, so the title must be resolved against resources
     * before display.
     */
    data class Subheading(@StringRes val titleRes: Int) : ProductInfoItem()

    object Separator : ProductInfoItem()

    data class ProductWeight(
        val weight: String?,
        val smallDescription: String?,
    ) : ProductInfoItem()

    data class AdditionalServices(
        val additionalServices: List<AdditionalService>,
    ) : ProductInfoItem() {
        /**
         * descriptionPoints and link default to null, so callers can leave them out when
         * constructing a service.
         */
        data class AdditionalService(
            val id: String,
            val title: String,
            val description: String?,
            val descriptionPoints: List<String>? = null,
            val link: Link? = null,
            val extraCost: String?,
            val selected: Boolean,
        )
    }

    data class ProductDestination(
        val destination: String,
        val isInternational: Boolean,
    ) : ProductInfoItem()

    data class OpenTerms(
        val termsUrl: String,
    ) : ProductInfoItem()

    data class Quantity(val quantity: Int) : ProductInfoItem()

    /**
     * The annotation lets lint flag any value that is not a drawable resource id.
     */
    data class Illustration(@DrawableRes val imageRes: Int) : ProductInfoItem()

    data class MoreLetterSizeInfo(val letterDimensions: LetterDimensions) : ProductInfoItem()

    data class MoreSizeInfo(val parcelDimensions: ParcelDimensions) : ProductInfoItem()

    object NoMoreInformation : ProductInfoItem()

    data class DeliveryInformation(
        val deliveryTime: String,
        val pickup: String,
        val moreInformation: MoreInformation?
    ) : ProductInfoItem()

    data class ResponsibilityInformation(
        val responsibilityAmount: Int,
        val responsibilityCurrency: String,
        val moreInformation: MoreInformation?
    ) : ProductInfoItem()

    /**
     * returnParcel is nullable, so it has three states: true, false, or unset.
     */
    data class IfDeliveryFails(
        val totalPrice: FullPrice,
        val returnParcel: Boolean?,
        val showError: Boolean
    ) : ProductInfoItem()
}
