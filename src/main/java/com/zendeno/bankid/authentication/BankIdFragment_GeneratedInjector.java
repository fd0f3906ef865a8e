/*
 * Declares the entry point Hilt installs in the fragment component. The fragment's Hilt base class
 * casts its component to this interface and calls injectBankIdFragment to fill the injected
 * fields.
 */
package com.zendeno.bankid.authentication;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BankIdFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BankIdFragment_GeneratedInjector {
  void injectBankIdFragment(BankIdFragment bankIdFragment);
}
