/*
 * Installs BankIdModule's bindings into BankIdComponent by including that module in a Hilt module
 * tied to the component.
 */
package com.zendeno.bankid.authentication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@InstallIn(BankIdComponent.class)
@dagger.Module(
    includes = BankIdModule.class
)
@OriginatingElement(
    topLevelClass = BankIdModule.class
)
public final class HiltWrapper_BankIdModule {
}
