/*
 * Lets callers pull a BankIdPresenter out of a component through EntryPoints.get.
 */
package app.injection

import app.bankid.authentication.BankIdPresenter

interface BankIdEntryPoint {
    fun getPresenter(): BankIdPresenter
}
