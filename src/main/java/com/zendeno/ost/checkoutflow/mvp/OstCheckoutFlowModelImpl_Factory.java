/*
 * Creates OstCheckoutFlowModelImpl objects from four providers: the general state holder, the
 * checkout state holder, the preferences and an orders repository of any element type. The
 * component hands the providers to create. get pulls one value from each, in that order, and
 * passes them to newInstance, which calls the model constructor directly. The activity scope named
 * in the annotation is only recorded, so this class builds a fresh model on each get.
 */
package com.zendeno.ost.checkoutflow.mvp;

import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder;
import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
public final class OstCheckoutFlowModelImpl_Factory implements Factory<OstCheckoutFlowModelImpl> {
    private final Provider<OstStateHolder> stateHolderProvider;

    private final Provider<OstCheckoutStateHolder> checkoutStateHolderProvider;

    private final Provider<OstPreferences> preferencesProvider;

    /**
     * The wildcard lets an OstOrdersRepository binding with any type argument satisfy this
     * dependency.
     */
    private final Provider<OstOrdersRepository<?>> repositoryProvider;

    public OstCheckoutFlowModelImpl_Factory(Provider<OstStateHolder> stateHolderProvider,
                                            Provider<OstCheckoutStateHolder> checkoutStateHolderProvider, Provider<OstPreferences> preferencesProvider,
                                            Provider<OstOrdersRepository<?>> repositoryProvider) {
        this.stateHolderProvider = stateHolderProvider;
        this.checkoutStateHolderProvider = checkoutStateHolderProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public OstCheckoutFlowModelImpl get() {
        // Each provider is asked once per call. Whether two models share a state holder or
        // repository therefore depends on how those providers are scoped, not on this factory.
        return newInstance(stateHolderProvider.get(), checkoutStateHolderProvider.get(), preferencesProvider.get(), repositoryProvider.get());
    }

    public static OstCheckoutFlowModelImpl_Factory create(Provider<OstStateHolder> stateHolderProvider,
                                                          Provider<OstCheckoutStateHolder> checkoutStateHolderProvider, Provider<OstPreferences> preferencesProvider,
                                                          Provider<OstOrdersRepository<?>> repositoryProvider) {
        return new OstCheckoutFlowModelImpl_Factory(stateHolderProvider, checkoutStateHolderProvider, preferencesProvider, repositoryProvider);
    }

    /**
     * The argument order must match the model constructor's parameters, because the values pass
     * straight through to it.
     */
    public static OstCheckoutFlowModelImpl newInstance(OstStateHolder stateHolder,
                                                       OstCheckoutStateHolder checkoutStateHolder, OstPreferences preferences,
                                                       OstOrdersRepository<?> repository) {
        return new OstCheckoutFlowModelImpl(stateHolder, checkoutStateHolder, preferences, repository);
    }
}
