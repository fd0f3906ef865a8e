package com.zendeno.ost.common.compose

internal object SearchItemKeyFunction {
    /**
     * The index makes the key unique even for items with equal text.
     */
    fun itemKey(index: Int, item: SearchAddressDataItem): String {
        return "$index:${item.title}${item.subtitle}"
    }
}
