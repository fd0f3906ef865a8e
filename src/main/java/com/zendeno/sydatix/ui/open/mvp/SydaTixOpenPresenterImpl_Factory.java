package com.zendeno.sydatix.ui.open.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Fragment-scoped, so each fragment component reuses one presenter. The model arrives through the
 * SydaTixOpenModel interface, so whichever implementation is bound to it is used.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class SydaTixOpenPresenterImpl_Factory implements Factory<SydaTixOpenPresenterImpl> {
    private final Provider<SydaTixOpenModel> modelProvider;

    public SydaTixOpenPresenterImpl_Factory(Provider<SydaTixOpenModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public SydaTixOpenPresenterImpl get() {
        return newInstance(modelProvider.get());
    }

    public static SydaTixOpenPresenterImpl_Factory create(
            Provider<SydaTixOpenModel> modelProvider) {
        return new SydaTixOpenPresenterImpl_Factory(modelProvider);
    }

    public static SydaTixOpenPresenterImpl newInstance(SydaTixOpenModel model) {
        return new SydaTixOpenPresenterImpl(model);
    }
}
