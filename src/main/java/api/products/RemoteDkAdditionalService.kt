/*
 * Holds one additional service offered on a base product, as decoded with kotlinx.serialization:
 * its identifiers, names, price with unit and VAT, insurance bounds, dimensions, capabilities and
 * description text.
 */
package api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin class name, identifies this type to the serializer. Only
 * included has a default (false), so it alone may be missing from the input; by default, other
 * missing fields make decoding fail, nullable ones included.
 */
@Serializable
@SerialName("com.zendeno.ost.api.products.RemoteDkAdditionalService")
public data class RemoteDkAdditionalService(
    public val productCapabilities: ProductCapabilities?,
    public val shippingInstruction: String?,
    public val minInsurance: ValueWithUnit?,
    public val maxInsurance: ValueWithUnit?,
    public val baseProductId: String?,
    public val baseProductName: String?,
    public val additionalServiceId: String,
    public val additionalServiceName: String,
    public val type: String?,
    public val price: Int,
    public val priceUnit: String,
    public val vat: Int,
    public val dimensions: RemoteDimensions?,
    public val name: String,
    public val included: Boolean = false,
    public val description: String?,
    public val descriptionParagraph: String?,
    public val descriptionPoints: List<String>?,
)
