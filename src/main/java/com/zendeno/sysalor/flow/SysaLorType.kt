package com.zendeno.sysalor.flow

/**
 * The type for this Collect Code Flow.
 */
enum class SysaLorType {
    /**
     * For a delivery point.
     */
    DeliveryPoint,

    /**
     * For a package that was delivered at home.
     */
    Home,

    /**
     * For a parcel cabinet delivery point.
     */
    ParcelCabinet,

    /**
     * For a bigbox delivery point.
     */
    BigBox,
}
