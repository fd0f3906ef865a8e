package app.inbox

/**
 * Index handler that looks up the state's item at that index and dispatches it to
 * ProductInfoTexts.
 */
private class ListItemClickHandler(private val state: OstProductListState) :
     Function1<Int, Unit> {
    override fun invoke(index: Int) {
        ProductInfoTexts.dispatch(state.items[index])
    }
}
