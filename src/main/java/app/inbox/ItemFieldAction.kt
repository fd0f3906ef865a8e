package app.inbox

/**
 * Click action that passes a Product item's type to the handler and needs a Product item.
 */
private class ItemFieldAction(
    private val handler: Function1<String, Unit>,
    private val item: ListItem
) :  Function0<Unit> {
    override fun invoke() {
        handler((item as ListItem.Product).type)
    }
}
