package com.zendeno.ost.common.compose

internal object SearchItemKeyFunction {
    /**
     * The index parameter exists only to match the itemsIndexed key signature.
     */
    @Suppress("UNUSED_PARAMETER")
    fun itemKey(index: Int, item: SearchAddressDataItem): Int {
        return (item.title + item.subtitle).hashCode()
    }
}
