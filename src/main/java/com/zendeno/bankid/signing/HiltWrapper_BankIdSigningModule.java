/*
 * Hilt wrapper module that includes BankIdSigningModule and installs it in the activity component,
 * so its bindings are available when the activity is injected.
 */
package com.zendeno.bankid.signing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = BankIdSigningModule.class
)
@dagger.Module(
    includes = BankIdSigningModule.class
)
@InstallIn(ActivityComponent.class)
public final class HiltWrapper_BankIdSigningModule {
}
