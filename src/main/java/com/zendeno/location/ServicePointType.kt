/*
 * Lists the kinds of service point and derives one from numeric codes plus three flags. fromCodes
 * tests its conditions top to bottom and returns the first match, so the order of branches decides
 * the result.
 */
package com.zendeno.location

enum class ServicePointType {
    ServicePoint,
    Depot,
    CollectInStore,
    Pakkeboks,
    Naerboks,
    MyBox,
    Lahiboksi,
    GenericJalleVan,
    DeliveryPoint,
    BigBox,
    Unknown;

    companion object {
        fun fromCodes(
                servicePointType: Int?,
                pakkeboksProductCode: Int?,
                servicePointReferenceId: Int?,
                isOz: Boolean,
                isBb: Boolean,
                isGeneralJallevan: Boolean,
                ): ServicePointType =
                when {
                    // Reference id 54 wins over any type code.
                    servicePointReferenceId == 54 -> DeliveryPoint
                    servicePointType == 1 -> ServicePoint
                    // For type 2 a missing product code counts as code 1.
                    servicePointType == 2 && (pakkeboksProductCode == null || pakkeboksProductCode == 1) -> Pakkeboks
                    servicePointType == 2 && pakkeboksProductCode == 2 -> Naerboks
                    servicePointType == 2 && pakkeboksProductCode == 3 -> MyBox
                    // Codes 4, 5 and 6 also need their flag. For example, type 2 with code 4 and
                    // isOz false falls through to Unknown.
                    servicePointType == 2 && pakkeboksProductCode == 4 && isOz -> Lahiboksi
                    servicePointType == 2 && pakkeboksProductCode == 5 && isGeneralJallevan -> GenericJalleVan
                    servicePointType == 2 && pakkeboksProductCode == 6 && isBb -> BigBox
                    // A null code becomes 0 and never matches here, so only codes 7 and above
                    // reach GenericJalleVan.
                    servicePointType == 2 && (pakkeboksProductCode ?: 0) > 6 && isGeneralJallevan -> GenericJalleVan
                    servicePointType == 3 -> CollectInStore
                    else -> Unknown
                }
    }
}
