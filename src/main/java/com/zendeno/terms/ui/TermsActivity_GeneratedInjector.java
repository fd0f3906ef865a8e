/*
 * Entry point installed in Hilt's ActivityComponent. Hilt_TermsActivity casts the component to it
 * and calls injectTermsActivity to fill TermsActivity's injected members.
 */
package com.zendeno.terms.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TermsActivity.class
)
public interface TermsActivity_GeneratedInjector {
  void injectTermsActivity(TermsActivity termsActivity);
}
