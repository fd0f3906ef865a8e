/*
 * Models one product as received from a remote source and deserialized with kotlinx.serialization,
 * then exposes it through the OstCartItem2 interface. Nineteen constructor values are kept as
 * properties, most of them private. The interface members read these values under different names,
 * so callers see price as count or productId as timestamp. The product description object is
 * reachable only through a separate property, not through the interface. Equality, hashing and the
 * string form all cover every constructor value, so instances behave like value objects in sets
 * and maps.
 */
package api.products

import com.zendeno.ost.api.cart.RemoteCustomServicePoint
import kotlinx.serialization.Serializable

/**
 * The serializer uses the constructor parameter names as keys, private ones included, so renaming
 * a parameter changes the expected input format.
 */
@Serializable
class RemoteDkProductImpl(
    private val productId: Long,
    private val baseProductId: String,
    private val minWeight: ValueWithUnit?,
    private val maxWeight: ValueWithUnit,
    private val priceUnit: String,
    private val vat: Int,
    private val additionalServices: List<RemoteDkAdditionalService>,
    private val dimensions: RemoteDimensions,
    private val price: Int,
    private val baseProductName: String,
    private val canonicalName: String,
    override val name: String,
    override val type: String?,
    private val productCapabilities: ProductCapabilities,
    private val customServicePoint: RemoteCustomServicePoint?,
    private val itemAmount: Int?,
    private val description: ProductDescription,
    private val group: RemoteGroup?,
    private val documents: List<RemoteDocument>?
) : OstCartItem2 {
    /**
     * Each override forwards to one stored field with no conversion, so interface readers get that
     * field unchanged; for example, a price of 1500 comes back as count 1500.
     */
    override val reference: String get() = baseProductName
    override val count: Int get() = price
    override val start get() = maxWeight
    override val label get() = baseProductId
    override val priority get() = vat
    /**
     * end may be null because minWeight is nullable, while start, taken from maxWeight, is always
     * present.
     */
    override val end get() = minWeight
    override val timestamp: Long get() = productId
    override val location get() = dimensions
    override val subtitle get() = priceUnit
    override val deliveryInfo get() = productCapabilities
    /**
     * Returns canonicalName; the ProductDescription object is exposed separately below.
     */
    override fun getDescription() = canonicalName
    override val groupInfo get() = group
    override val events get() = documents
    override val index get() = itemAmount
    override val items get() = additionalServices
    override val cart: RemoteCustomServicePoint? get() = customServicePoint

    val productDescription: ProductDescription get() = description

    /**
     * Compares all nineteen fields, private ones included, in declaration order and stops at the
     * first mismatch; an instance of another OstCartItem2 type is never equal, even with the same
     * values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteDkProductImpl) return false

        if (productId != other.productId) return false
        if (baseProductId != other.baseProductId) return false
        if (minWeight != other.minWeight) return false
        if (maxWeight != other.maxWeight) return false
        if (priceUnit != other.priceUnit) return false
        if (vat != other.vat) return false
        if (additionalServices != other.additionalServices) return false
        if (dimensions != other.dimensions) return false
        if (price != other.price) return false
        if (baseProductName != other.baseProductName) return false
        if (canonicalName != other.canonicalName) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (productCapabilities != other.productCapabilities) return false
        if (customServicePoint != other.customServicePoint) return false
        if (itemAmount != other.itemAmount) return false
        if (description != other.description) return false
        if (group != other.group) return false
        if (documents != other.documents) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, with multiplier 31 and a null counted as
     * 0, so equal instances hash equally; integer overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + baseProductId.hashCode()
        result = 31 * result + (minWeight?.hashCode() ?: 0)
        result = 31 * result + maxWeight.hashCode()
        result = 31 * result + priceUnit.hashCode()
        result = 31 * result + vat.hashCode()
        result = 31 * result + additionalServices.hashCode()
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + baseProductName.hashCode()
        result = 31 * result + canonicalName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + productCapabilities.hashCode()
        result = 31 * result + (customServicePoint?.hashCode() ?: 0)
        result = 31 * result + (itemAmount?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (documents?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, private ones included, in constructor order.
     */
    override fun toString(): String {
        return "RemoteDkProductImpl(productId=" + productId + ", baseProductId=" + baseProductId +
            ", minWeight=" + minWeight + ", maxWeight=" + maxWeight + ", priceUnit=" + priceUnit +
            ", vat=" + vat + ", additionalServices=" + additionalServices + ", dimensions=" + dimensions +
            ", price=" + price + ", baseProductName=" + baseProductName + ", canonicalName=" + canonicalName +
            ", name=" + name + ", type=" + type + ", productCapabilities=" + productCapabilities +
            ", customServicePoint=" + customServicePoint + ", itemAmount=" + itemAmount +
            ", description=" + description + ", group=" + group + ", documents=" + documents + ")"
    }
}
