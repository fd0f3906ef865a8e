/*
 * Click action that reads the id of an in-app messaging banner item and passes it to the handler
 * as an InAppMessageId.
 */
package app.inbox

import com.zendeno.data.InAppMessageId

private class InAppMessageAction(
    private val handler: Function1<InAppMessageId, Unit>,
    private val item: ListItem
) :  Function0<Unit> {
    override fun invoke() {
        // The item must be a ListItem.InAppMessagingBanner, and any other subtype fails the cast.
        handler(InAppMessageId(
            (item as ListItem.InAppMessagingBanner).data.id
        ))
    }
}
