/*
 * Scope that gives a binding one instance per BankIdComponent.
 */
package com.zendeno.bankid.authentication

import javax.inject.Scope

@Scope
annotation class BankIdScoped
