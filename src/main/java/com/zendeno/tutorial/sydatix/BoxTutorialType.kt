package com.zendeno.tutorial.sydatix

/**
 * The parcel box variant the tutorial is shown for.
 */
enum class BoxTutorialType {
    Naerboks,
    MyBox,
    Lahiboksi,

    /**
     * Indicator of a Cleveron parcel box.
     */
    Cleveron,

    /**
     * Indicator of a larger parcel box.
     */
    BigBox,
}
