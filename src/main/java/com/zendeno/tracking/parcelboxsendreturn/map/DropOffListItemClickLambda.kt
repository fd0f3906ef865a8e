/*
 * An item click callback that ignores the DropOffListItem it receives.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

internal object DropOffListItemClickLambda : (DropOffListItem) -> Unit {
    override fun invoke(item: DropOffListItem) {}
}
