/*
 * Hilt entry point installed in the activity component; the component implements it, which lets
 * the activity's base class cast its component to this type and inject itself.
 */
package com.zendeno.bankid.signing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BankIdSigningActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BankIdSigningActivity_GeneratedInjector {
  void injectBankIdSigningActivity(BankIdSigningActivity bankIdSigningActivity);
}
