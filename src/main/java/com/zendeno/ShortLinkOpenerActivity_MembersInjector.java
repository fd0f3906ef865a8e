/*
 * Fills the two injected fields of a ShortLinkOpenerActivity. The injectMembers method takes a
 * FlexApiEnvironment and then a URLShortenerRepository from their providers and passes each value
 * to a static setter. That setter writes the value straight into the activity field. The setters
 * can also be called one at a time with values already in hand, so the two fields must be
 * reachable from this package.
 */
package com.zendeno;

import com.zendeno.flex.network.apiservice.FlexApiEnvironment;
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ShortLinkOpenerActivity_MembersInjector implements MembersInjector<ShortLinkOpenerActivity> {
    // Each provider is called once for every injectMembers call, so a provider without a scope
    // gives every activity its own instance.
    private final Provider<FlexApiEnvironment> flexApiEnvironmentProvider;

    private final Provider<URLShortenerRepository> urlShortenerRepositoryProvider;

    public ShortLinkOpenerActivity_MembersInjector(
            Provider<FlexApiEnvironment> flexApiEnvironmentProvider,
            Provider<URLShortenerRepository> urlShortenerRepositoryProvider) {
        this.flexApiEnvironmentProvider = flexApiEnvironmentProvider;
        this.urlShortenerRepositoryProvider = urlShortenerRepositoryProvider;
    }

    public static MembersInjector<ShortLinkOpenerActivity> create(
            Provider<FlexApiEnvironment> flexApiEnvironmentProvider,
            Provider<URLShortenerRepository> urlShortenerRepositoryProvider) {
        return new ShortLinkOpenerActivity_MembersInjector(flexApiEnvironmentProvider, urlShortenerRepositoryProvider);
    }

    @Override
    public void injectMembers(ShortLinkOpenerActivity instance) {
        // The flex environment is assigned before the shortener repository. If the second provider
        // throws, the activity is left with only its first field set.
        injectFlexApiEnvironment(instance, flexApiEnvironmentProvider.get());
        injectUrlShortenerRepository(instance, urlShortenerRepositoryProvider.get());
    }

    // The signature string names the activity field this setter assigns, and it has to match that
    // field's declared name.
    @InjectedFieldSignature("com.zendeno.ShortLinkOpenerActivity.flexApiEnvironment")
    public static void injectFlexApiEnvironment(ShortLinkOpenerActivity instance,
            FlexApiEnvironment flexApiEnvironment) {
        instance.flexApiEnvironment = flexApiEnvironment;
    }

    @InjectedFieldSignature("com.zendeno.ShortLinkOpenerActivity.urlShortenerRepository")
    public static void injectUrlShortenerRepository(ShortLinkOpenerActivity instance,
            URLShortenerRepository urlShortenerRepository) {
        instance.urlShortenerRepository = urlShortenerRepository;
    }
}
