/*
 * Assembles the BankId-qualified OkHttpClient. get() resolves the shared builder, the
 * BankIdCookieJar and the BankIdCompleteOrderRedirectInterceptor. The static provide method then
 * passes all three to the BankIdNetworkModule singleton and rejects a null client. The cookie jar
 * type is the same one injected into BankIdFragment, so the fragment and this client share cookies
 * only when the component hands both the same instance.
 */
package com.zendeno.bankid.authentication;

import com.zendeno.bankid.api.BankIdCompleteOrderRedirectInterceptor;
import com.zendeno.bankid.api.BankIdCookieJar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.bankid.authentication.BankId")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdNetworkModule_ProvideOkHttpClient$bankid_releaseFactory implements Factory<OkHttpClient> {
  // The builder comes from another binding; the module decides what it adds, and this factory
  // passes it through untouched.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<BankIdCookieJar> cookieJarProvider;

  private final Provider<BankIdCompleteOrderRedirectInterceptor> interceptorProvider;

  public BankIdNetworkModule_ProvideOkHttpClient$bankid_releaseFactory(
      Provider<OkHttpClient.Builder> builderProvider, Provider<BankIdCookieJar> cookieJarProvider,
      Provider<BankIdCompleteOrderRedirectInterceptor> interceptorProvider) {
    this.builderProvider = builderProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are resolved before the module runs, in the order builder, cookie jar,
    // interceptor, so a failing dependency stops the build before any client exists.
    return provideOkHttpClient$bankid_release(builderProvider.get(), cookieJarProvider.get(), interceptorProvider.get());
  }

  public static BankIdNetworkModule_ProvideOkHttpClient$bankid_releaseFactory create(
      Provider<OkHttpClient.Builder> builderProvider, Provider<BankIdCookieJar> cookieJarProvider,
      Provider<BankIdCompleteOrderRedirectInterceptor> interceptorProvider) {
    return new BankIdNetworkModule_ProvideOkHttpClient$bankid_releaseFactory(builderProvider, cookieJarProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient$bankid_release(OkHttpClient.Builder builder,
      BankIdCookieJar cookieJar, BankIdCompleteOrderRedirectInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(BankIdNetworkModule.INSTANCE.provideOkHttpClient$bankid_release(builder, cookieJar, interceptor));
  }
}
