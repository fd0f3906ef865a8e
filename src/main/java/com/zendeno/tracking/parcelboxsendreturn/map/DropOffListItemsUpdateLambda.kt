/*
 * A list update callback that ignores the list of items it receives.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

internal object DropOffListItemsUpdateLambda : (List<DropOffListItem>) -> Unit {
    override fun invoke(items: List<DropOffListItem>) {
    }
}
