/*
 * Builds Shortcuts objects from providers of the application Context and a Navigator. The get
 * method resolves both providers and calls newInstance, and create only stores them. This class
 * keeps no instance, so every get call returns a new Shortcuts.
 */
package com.zendeno;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class Shortcuts_Factory implements Factory<Shortcuts> {
    private final Provider<Context> contextProvider;

    private final Provider<Navigator> navigatorProvider;

    public Shortcuts_Factory(Provider<Context> contextProvider,
            Provider<Navigator> navigatorProvider) {
        this.contextProvider = contextProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public Shortcuts get() {
        // The context is resolved before the navigator, following the constructor's parameter
        // order.
        return newInstance(contextProvider.get(), navigatorProvider.get());
    }

    public static Shortcuts_Factory create(Provider<Context> contextProvider,
            Provider<Navigator> navigatorProvider) {
        return new Shortcuts_Factory(contextProvider, navigatorProvider);
    }

    public static Shortcuts newInstance(Context context, Navigator navigator) {
        return new Shortcuts(context, navigator);
    }
}
