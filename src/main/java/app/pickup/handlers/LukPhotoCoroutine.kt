package app.pickup.handlers

// Opens the delivery photo for the pending item, then clears the pending item.
internal suspend fun lukPhotoCoroutine(sysaLor: SysaLor) {
    val viewModel = sysaLor.getViewModelForLambda()
    // The pending item is cleared only after the check, so the check can still read it.
    viewModel.checkAndOpenItem(OpenLukPhotoViewAction(sysaLor))
    viewModel.setPendingItemId(null)
}
