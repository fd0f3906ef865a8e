package com.zendeno.flex.chooseservicepoint

// Looks up the content type of the item at the given index.
class ServicePointsItemsDefault3(
    private val function: (Any?) -> Any?,
    private val list: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws if the index is outside the list.
     */
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
