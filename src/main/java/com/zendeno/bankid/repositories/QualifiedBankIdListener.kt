/*
 * Keys for the BankIdToken qualifier, with StepUp as the only value.
 */
package com.zendeno.bankid.repositories

enum class QualifiedBankIdListener {
    StepUp
}
