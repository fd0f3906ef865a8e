/*
 * Injects SysaLorActivity's BankIdComponentBuilder field. injectMembers reads the provider stored
 * by create or the constructor and hands the value to injectBankIdComponentBuilder, which assigns
 * the field directly.
 */
package com.zendeno.sysalor.flow;

import com.zendeno.bankid.authentication.BankIdComponentBuilder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SysaLorActivity_MembersInjector implements MembersInjector<SysaLorActivity> {
  private final Provider<BankIdComponentBuilder> bankIdComponentBuilderProvider;

  public SysaLorActivity_MembersInjector(
      Provider<BankIdComponentBuilder> bankIdComponentBuilderProvider) {
    this.bankIdComponentBuilderProvider = bankIdComponentBuilderProvider;
  }

  public static MembersInjector<SysaLorActivity> create(
      Provider<BankIdComponentBuilder> bankIdComponentBuilderProvider) {
    return new SysaLorActivity_MembersInjector(bankIdComponentBuilderProvider);
  }

  @Override
  public void injectMembers(SysaLorActivity instance) {
    // Each call reads the provider again, so repeated injection writes whatever builder the
    // provider returns at that moment.
    injectBankIdComponentBuilder(instance, bankIdComponentBuilderProvider.get());
  }

  /**
   * The annotation names the field this method writes. That field must stay visible to this
   * package, or the direct assignment will not compile.
   */
  @InjectedFieldSignature("com.zendeno.sysalor.flow.SysaLorActivity.bankIdComponentBuilder")
  public static void injectBankIdComponentBuilder(SysaLorActivity instance,
      BankIdComponentBuilder bankIdComponentBuilder) {
    instance.bankIdComponentBuilder = bankIdComponentBuilder;
  }
}
