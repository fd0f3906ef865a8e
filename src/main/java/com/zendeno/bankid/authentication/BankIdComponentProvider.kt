/*
 * Implemented by the host activity so the fragment can reach its BankIdComponent.
 */
package com.zendeno.bankid.authentication

interface BankIdComponentProvider {
    val bankIdComponent: BankIdComponent
}
