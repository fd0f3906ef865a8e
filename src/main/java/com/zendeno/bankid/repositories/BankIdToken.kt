/*
 * Injection qualifier that names a binding by a QualifiedBankIdListener value.
 */
package com.zendeno.bankid.repositories

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
internal annotation class BankIdToken(val value: QualifiedBankIdListener)
