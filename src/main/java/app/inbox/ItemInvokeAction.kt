package app.inbox

/**
 * Click action that passes a NotSentLetterCode item's cartId to the handler and needs that
 * subtype.
 */
private class ItemInvokeAction(
    private val handler: Function1<String, Unit>,
    private val item: ListItem
) :  Function0<Unit> {
    override fun invoke() {
        handler((item as ListItem.NotSentLetterCode).cartId)
    }
}
