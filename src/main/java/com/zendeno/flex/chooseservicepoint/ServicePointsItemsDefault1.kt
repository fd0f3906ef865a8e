package com.zendeno.flex.chooseservicepoint

// Default content type of a list item: none.
object ServicePointsItemsDefault1 : (Any?) -> Nothing? {
    /**
     * Always returns null, so items carry no content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
