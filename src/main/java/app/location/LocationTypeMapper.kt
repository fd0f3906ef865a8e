/*
 * Translates between the app's ServicePointType and the location library's type of the same name,
 * pairing each constant with the one spelled alike. As a result, converting one way and then back
 * returns the starting value for each of the eleven constants listed.
 */
package app.location

import app.delivery2.ServicePointType
import com.zendeno.location.ServicePointType as LocationServicePointType

/**
 * The when is an expression with no else branch, so adding a constant to ServicePointType without
 * a matching branch here stops compilation instead of mapping the new value silently.
 */
fun ServicePointType.toLocationType(): LocationServicePointType {
    return when (this) {
        ServicePointType.ServicePoint -> LocationServicePointType.ServicePoint
        ServicePointType.Depot -> LocationServicePointType.Depot
        ServicePointType.Pakkeboks -> LocationServicePointType.Pakkeboks
        ServicePointType.Naerboks -> LocationServicePointType.Naerboks
        ServicePointType.Lahiboksi -> LocationServicePointType.Lahiboksi
        ServicePointType.CollectInStore -> LocationServicePointType.CollectInStore
        ServicePointType.Unknown -> LocationServicePointType.Unknown
        ServicePointType.MyBox -> LocationServicePointType.MyBox
        ServicePointType.DeliveryPoint -> LocationServicePointType.DeliveryPoint
        ServicePointType.BigBox -> LocationServicePointType.BigBox
        ServicePointType.GenericJalleVan -> LocationServicePointType.GenericJalleVan
    }
}

/**
 * MyBox comes before CollectInStore here, unlike in the mapping above; the order has no effect
 * because each branch matches exactly one constant, and the same exhaustiveness rule applies to
 * the location library's type.
 */
fun LocationServicePointType.toServicePointType(): ServicePointType {
    return when (this) {
        LocationServicePointType.ServicePoint -> ServicePointType.ServicePoint
        LocationServicePointType.Depot -> ServicePointType.Depot
        LocationServicePointType.Pakkeboks -> ServicePointType.Pakkeboks
        LocationServicePointType.Naerboks -> ServicePointType.Naerboks
        LocationServicePointType.Lahiboksi -> ServicePointType.Lahiboksi
        LocationServicePointType.MyBox -> ServicePointType.MyBox
        LocationServicePointType.CollectInStore -> ServicePointType.CollectInStore
        LocationServicePointType.Unknown -> ServicePointType.Unknown
        LocationServicePointType.DeliveryPoint -> ServicePointType.DeliveryPoint
        LocationServicePointType.BigBox -> ServicePointType.BigBox
        LocationServicePointType.GenericJalleVan -> ServicePointType.GenericJalleVan
    }
}
