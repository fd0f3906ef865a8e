/*
 * Callback that unwraps an ItemId and asks the receiver to show that item's delivery photo;
 * lukPhotoCoroutine hands one to checkAndOpenItem.
 */
package app.pickup.handlers

import com.zendeno.data.ItemId

internal class OpenLukPhotoViewAction(
    private val receiver: SysaLor,
) : Function1<ItemId, Unit> {

    fun openLukPhotoView(itemId: String) = receiver.showDeliveryPhoto(itemId)

    override fun invoke(itemId: ItemId) = openLukPhotoView(itemId.id)
}
