/*
 * Fills BankIdFragment's injected field. injectMembers takes a BankIdCookieJar from the provider
 * and uses the static helper to assign it directly to the fragment's bankIdCookieJar field.
 * Because the helper writes the field directly, the field must stay visible from this package for
 * the assignment to compile.
 */
package com.zendeno.bankid.authentication;

import com.zendeno.bankid.api.BankIdCookieJar;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BankIdFragment_MembersInjector implements MembersInjector<BankIdFragment> {
  private final Provider<BankIdCookieJar> bankIdCookieJarProvider;

  public BankIdFragment_MembersInjector(Provider<BankIdCookieJar> bankIdCookieJarProvider) {
    this.bankIdCookieJarProvider = bankIdCookieJarProvider;
  }

  public static MembersInjector<BankIdFragment> create(
      Provider<BankIdCookieJar> bankIdCookieJarProvider) {
    return new BankIdFragment_MembersInjector(bankIdCookieJarProvider);
  }

  @Override
  public void injectMembers(BankIdFragment instance) {
    // A cookie jar is requested on every injection; whether two fragments share one depends on the
    // binding's scope, not on this class.
    injectBankIdCookieJar(instance, bankIdCookieJarProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.bankid.authentication.BankIdFragment.bankIdCookieJar")
  public static void injectBankIdCookieJar(BankIdFragment instance, BankIdCookieJar bankIdCookieJar) {
    instance.bankIdCookieJar = bankIdCookieJar;
  }
}
