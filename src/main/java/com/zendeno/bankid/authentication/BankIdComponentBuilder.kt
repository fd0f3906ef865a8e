/*
 * Builder for BankIdComponent, where the token listener is bound as an instance before build, so
 * bindings inside the component can inject it.
 */
package com.zendeno.bankid.authentication

import com.zendeno.bankid.repositories.BankIdTokenListener
import dagger.BindsInstance
import dagger.hilt.DefineComponent

@DefineComponent.Builder
interface BankIdComponentBuilder {
    fun bindTokenListener(@BindsInstance bankIdTokenListener: BankIdTokenListener): BankIdComponentBuilder
    fun build(): BankIdComponent
}
