/*
 * Custom Hilt component under the singleton component, with bindings scoped by BankIdScoped.
 */
package com.zendeno.bankid.authentication

import dagger.hilt.DefineComponent
import dagger.hilt.components.SingletonComponent

@BankIdScoped
@DefineComponent(
    parent = SingletonComponent::class
)
interface BankIdComponent
