/*
 * When the dialog is dismissed, refreshes the view, then in the started scope builds the archive,
 * opens its intent and shows the empty state.
 */
package app.contact.ui

import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.getStartedScope

class DiagnosticsPresenter(model: ContactActions) : Presenter<ContactActions>(model), ContactDialogView {
    override fun dismiss() {
        view.refreshContent()
        getStartedScope().launch {
            val uri = model.loadContent()
            view.openIntent(model.createIntent(uri))
            view.showEmptyState()
        }
    }
}
