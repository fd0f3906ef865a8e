/*
 * Lists the kinds of distribution point and maps numeric group, box and type codes to one of them.
 * Three of the kinds are allowed only when their flag is on.
 */
package com.zendeno.location

enum class DistributionPointType {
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
        fun create(
            groupTypeId: Int?,
            boxTypeId: Int?,
            typeId: Int?,
            lahiboksiEnabled: Boolean,
            bigBoxEnabled: Boolean,
            genericJalleVanEnabled: Boolean,
        ): DistributionPointType {
            // Branches are tried in order, so typeId 54 wins over any group code. For example,
            // groupTypeId 2 with boxTypeId 4 and lahiboksiEnabled false falls through to Unknown.
            return when {
                typeId == 54 ->
                    DeliveryPoint
                groupTypeId == 1 ->
                    ServicePoint
                groupTypeId == 2 && (boxTypeId == 1 || boxTypeId == null) ->
                    Pakkeboks
                groupTypeId == 2 && boxTypeId == 2 ->
                    Naerboks
                groupTypeId == 2 && boxTypeId == 3 ->
                    MyBox
                groupTypeId == 2 && boxTypeId == 4 && lahiboksiEnabled ->
                    Lahiboksi
                groupTypeId == 2 && boxTypeId == 5 && genericJalleVanEnabled ->
                    GenericJalleVan
                groupTypeId == 2 && boxTypeId == 6 && bigBoxEnabled ->
                    BigBox
                // When that flag is on, every box code above 6 maps to GenericJalleVan. A null
                // boxTypeId was already caught as Pakkeboks, so the 0 default never matches here.
                groupTypeId == 2 && (boxTypeId ?: 0) > 6 && genericJalleVanEnabled ->
                    GenericJalleVan
                groupTypeId == 3 ->
                    CollectInStore
                else ->
                    Unknown
            }
        }
    }
}
