/*
 * Fills the fragment's two fields, fetching a value from each provider on every injectMembers
 * call; whether that value is shared depends on the binding behind the provider. The static
 * methods write the fields directly, so the fields must be visible from this package.
 */
package com.zendeno.sydatix.ui.connect.map;

import com.zendeno.Navigator;
import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Sets the presenter and navigator fields on SydaTixMapFragment from their providers.
 */
@QualifierMetadata
@DaggerGenerated
public final class SydaTixMapFragment_MembersInjector implements MembersInjector<SydaTixMapFragment> {
    /**
     * Held unresolved; get is only called inside injectMembers.
     */
    private final Provider<SydaTixMapPresenter> presenterProvider;

    private final Provider<com.zendeno.Navigator> navigatorProvider;

    public SydaTixMapFragment_MembersInjector(Provider<SydaTixMapPresenter> presenterProvider,
                                              Provider<com.zendeno.Navigator> navigatorProvider) {
        this.presenterProvider = presenterProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<SydaTixMapFragment> create(
            Provider<SydaTixMapPresenter> presenterProvider,
            Provider<com.zendeno.Navigator> navigatorProvider) {
        return new SydaTixMapFragment_MembersInjector(presenterProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(SydaTixMapFragment instance) {
        // The presenter is resolved and set before the navigator; if a provider throws, the fields
        // set before it keep their new values.
        injectPresenter(instance, presenterProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.sydatix.ui.connect.map.SydaTixMapFragment.presenter")
    public static void injectPresenter(SydaTixMapFragment instance,
                                       SydaTixMapPresenter presenter) {
        // Overwrites any earlier value, so injecting the same fragment twice replaces both fields.
        instance.presenter = presenter;
    }

    @InjectedFieldSignature("com.zendeno.sydatix.ui.connect.map.SydaTixMapFragment.navigator")
    public static void injectNavigator(SydaTixMapFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
