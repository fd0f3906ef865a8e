/*
 * Sets the presenter on a SydaTixOpenFragment. injectMembers pulls one presenter from the provider
 * on each call and passes it to the static injectPresenter, which the component can also call
 * directly with a value it already has.
 */
package com.zendeno.sydatix.ui.open;

import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Assigns SydaTixOpenFragment's presenter field directly, so that field cannot be private.
 */
@QualifierMetadata
@DaggerGenerated
public final class SydaTixOpenFragment_MembersInjector implements MembersInjector<SydaTixOpenFragment> {
    private final Provider<SydaTixOpenPresenter> presenterProvider;

    public SydaTixOpenFragment_MembersInjector(Provider<SydaTixOpenPresenter> presenterProvider
    ) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SydaTixOpenFragment> create(
            Provider<SydaTixOpenPresenter> presenterProvider) {
        return new SydaTixOpenFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SydaTixOpenFragment instance) {
        // Whether repeated calls share a presenter depends on the provider's binding, not on this
        // class.
        injectPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.sydatix.ui.open.SydaTixOpenFragment.presenter")
    public static void injectPresenter(SydaTixOpenFragment instance, SydaTixOpenPresenter presenter) {
        // Overwrites any earlier value without checks, so a null presenter would be stored as is.
        instance.presenter = presenter;
    }
}
