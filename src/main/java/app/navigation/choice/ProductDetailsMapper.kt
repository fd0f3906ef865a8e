/*
 * Turns a selected shipping product into what the product details screen displays.
 * mergeSelectedProducts reconciles an earlier selection with a fresh quote, and updateQuantity
 * changes the count on a letter selection. toPriceData and toInfoItems read the selection to
 * produce price data and an ordered list of info items. Most items are optional: each is built or
 * set to null, and listOfNotNull drops the nulls while keeping the order in which they are
 * written.
 */
package app.navigation.choice

import android.content.Context
import android.net.Uri
import app.checkout.Scope
import app.checkout.isInternationalReturn
import app.delivery.types.ProductType
import app.delivery.types.getDetailsGraphicRes
import app.delivery.types.getDisplayName
import app.delivery.types.toPostageProductType
import app.formatting.formatSignedAdjustment
import app.resources2.StringIds
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.MoreInformationPopup
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.destinationTypeLabel
import ost.product.getAddonDifference
import ost.product.getDeliveryPointName
import ost.product.getDestinationType
import ost.product.getExtraSizeOption
import ost.product.getFallbackDimensions
import ost.product.getManualHandlingOption
import ost.product.getParcelDimensions
import ost.product.getServiceLabel
import ost.product.getServiceSummary
import ost.product.getShipmentDays
import ost.product.getWeight

/**
 * Output is the label, one space, then whatever Weight's toString returns.
 */
internal fun weightLabel(label: String, weight: Weight): String = "$label ${weight}"

// Keeps the first product; for two letters, the quantity is taken from the second one.
internal fun mergeSelectedProducts(
    old: OstSeSelectedProduct,
    reQuote: OstSeSelectedProduct,
): OstSeSelectedProduct {
    if (old is OstSeSelectedProduct.ExtraSecure && reQuote is OstSeSelectedProduct.ExtraSecure) {
        return old
    }
    return if (old is OstSeSelectedProduct.Letter && reQuote is OstSeSelectedProduct.Letter) {
        old.copy(quantity = reQuote.quantity)
    } else {
        old
    }
}

internal fun OstSeSelectedProduct.toPriceData(): ProductPriceData {
    // The flag is true only when the underlying product is an OstSeLetter.
    return ProductPriceData(product is OstSeLetter, priceBreakdown)
}

/**
 * Reads the receiver's product, options and selected add-ons. The parameters only affect the
 * title, the minimum weight note and the international return row.
 */
internal fun OstSeSelectedProduct.toInfoItems(
    context: Context,
    title: String,
    showMinWeight: Boolean,
    isInternationalReturnSelected: Boolean,
    showInternationalReturnError: Boolean,
): List<ProductInfoItem> {
    val destination = destinationTypeLabel(getDestinationType(), context)
    val letters = product is OstSeLetter
    // True only for letters to a non-domestic country, and it adds NoMoreInformation at the end of
    // the list. The casts to OstSeProduct here and below assume the product is one; otherwise they
    // throw ClassCastException.
    val terms = product is OstSeLetter && !(product as OstSeProduct).destinationCountry.isDomestic
    // When this is null, no OpenTerms item is added near the end.
    val domesticTerms = getDeliveryPointName()

    // Builds one add-on row. The receiver's parcel dimensions must be ParcelDimensions, or the
    // cast throws. The description uses their maximum package length.
    fun OstSeAdditionalService.toServiceInfo(): ProductInfoItem.AdditionalServices.AdditionalService {
        val dimensions = this@toInfoItems.getParcelDimensions() as ParcelDimensions
        return ProductInfoItem.AdditionalServices.AdditionalService(
            id = id,
            title = getServiceLabel(context),
            description = getServiceSummary(context, dimensions.packageMaxLength),
            link = (this as? OstSeAdditionalService.ManualHandling)?.link,
            descriptionPoints = (this as? OstSeAdditionalService.ManualHandling)?.descriptionPoints,
            extraCost = this@toInfoItems.getAddonDifference(this).formatSignedAdjustment(),
            selected = selectedAddons.any {
                // Selection is matched by kind only. A manual handling row counts as selected if
                // any selected add-on is manual handling. Any other row counts as selected if any
                // selected add-on is ExtraSize. For example, with only ExtraSize selected, the
                // extra size row is selected and the manual handling row is not.
                if (this is OstSeAdditionalService.ManualHandling) {
                    it is OstSeAdditionalService.ManualHandling
                } else {
                    it is OstSeAdditionalService.ExtraSize
                }
            },
        )
    }


    return listOfNotNull(
        ProductInfoItem.Illustration(imageRes = getDetailsGraphicRes(product.toPostageProductType())),
        ProductInfoItem.Heading(title = title),
        ProductInfoItem.ProductDestination(
            destination = (product as OstSeProduct).destinationCountry.name,
            isInternational = (product as OstSeProduct).scope == Scope.International,
        ),
        ProductInfoItem.ProductWeight(
            weight = weight.toString(),
            smallDescription = if (showMinWeight) {
                // The minimum weight note needs both showMinWeight and a non-null getWeight();
                // otherwise smallDescription is null.
                getWeight()?.let { context.getString(StringIds.ost_minimumWeight_text, it.toString()) }
            } else {
                null
            },
        ),
        if (this is OstSeSelectedProduct.Letter) {
            // Only letter selections carry a quantity, so parcels get no Quantity item.
            ProductInfoItem.Quantity(quantity = quantity)
        } else {
            null
        },
        getShipmentDays(context)?.let { shipmentEstimation ->
            ProductInfoItem.DeliveryInformation(
                deliveryTime = shipmentEstimation.daysText,
                pickup = destination,
                moreInformation = if (product.toPostageProductType() == ProductType.SE_HOME) {
                    // The extra explanation is attached only for the SE_HOME product type.
                    MoreInformation(
                        title = product.getDisplayName(context),
                        description = context.getString(StringIds.ost_homeDeliveryLargeParcel_text),
                    )
                } else {
                    null
                }
            )
        },
        if (deliveryOptions.any { it is OstSeAdditionalService.Responsibility }) {
            // Only the first Responsibility option is used. Its popup is preferred; its plain
            // description is the fallback. If it has neither, moreInformation is null.
            deliveryOptions.asSequence().filterIsInstance<OstSeAdditionalService.Responsibility>()
                .first().let { service ->
                    ProductInfoItem.ResponsibilityInformation(
                        responsibilityAmount = service.responsibilityMaxValue,
                        responsibilityCurrency = service.priceUnit,
                        moreInformation = service.moreInformationPopup?.toInfoPopupData()
                            ?: service.description?.let { description ->
                                MoreInformation(
                                    title = context.getString(StringIds.ost_se_product_detail_responsibility),
                                    description = description,
                                )
                            }
                    )
                }
        } else {
            null
        },
        if (getExtraSizeOption() == null && getManualHandlingOption() == null) {
            null
        } else {
            // Extra size is always listed before manual handling. The section appears if at least
            // one of them exists.
            ProductInfoItem.AdditionalServices(
                listOfNotNull(
                    getExtraSizeOption()?.toServiceInfo(),
                    getManualHandlingOption()?.toServiceInfo(),
                )
            )
        },
        if (deliveryOptions.any { it.isInternationalReturn }) {
            ProductInfoItem.IfDeliveryFails(
                totalPrice = priceBreakdown,
                showError = showInternationalReturnError,
                returnParcel = if (isInternationalReturnSelected) {
                    // returnParcel has three states: null while no international return choice has
                    // been made, and otherwise whether a selected add-on is an international
                    // return.
                    selectedAddons.any { it.isInternationalReturn }
                } else {
                    null
                },
            )
        } else {
            null
        },
        if ((product as OstSeProduct).productTerms != null || letters) {
            // The About subheading appears for letters, and for any product that has terms.
            ProductInfoItem.Subheading(titleRes = StringIds.profile_about_label)
        } else {
            null
        },
        (getFallbackDimensions() as? ParcelDimensions)?.let(ProductInfoItem::MoreSizeInfo),
        (getFallbackDimensions() as? LetterDimensions)?.let(ProductInfoItem::MoreLetterSizeInfo),
        ProductInfoItem.Separator,
        domesticTerms?.let(ProductInfoItem::OpenTerms),
        if (terms) ProductInfoItem.NoMoreInformation else null,
    )
}

internal fun OstSeSelectedProduct.updateQuantity(quantity: Int): OstSeSelectedProduct.Letter {
    return if (this is OstSeSelectedProduct.Letter) {
        copy(quantity = quantity)
    } else {
        // A non-letter selection throws IllegalStateException, so callers must check that the
        // selection is a letter before changing its quantity.
        error("Can't select quantity for $this")
    }
}

/**
 * Maps a server popup into MoreInformation, turning the button link string into a Uri with
 * Uri.parse.
 */
private fun MoreInformationPopup.toInfoPopupData(): MoreInformation {
    return MoreInformation(
        title = infoTitle,
        description = infoText,
        extraButtonLabel = buttonLabel,
        extraButtonLink = Uri.parse(buttonLink),
    )
}
