/*
 * Assigns the given ContactDialogView directly to the fragment's presenter field, with no checks,
 * so a null is stored as it is.
 */
package app.diagnostics;

import app.contact.ui.ContactDialogView;

public abstract class ComponentFieldSetter {
    public static final void injectComponent(DiagnosticsDialogFragment diagnosticsDialogFragment, ContactDialogView contactDialogView) {
        diagnosticsDialogFragment.presenter = contactDialogView;
    }
}
