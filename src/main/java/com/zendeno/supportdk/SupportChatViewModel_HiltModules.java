package com.zendeno.supportdk;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Dagger modules that bind {@link SupportChatViewModel} into the Hilt view model map and provide its key.
 */
@OriginatingElement(topLevelClass = SupportChatViewModel.class)
public final class SupportChatViewModel_HiltModules {
    /**
     * Registers the view model's class name in the key set, so Hilt's factory knows this view
     * model is injectable.
     */
    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            // Must match the StringKey below and the fully qualified class name, or the view model
            // will not be found.
            return "com.zendeno.supportdk.SupportChatViewModel";
        }
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        /**
         * Places the view model in the map under the same key, letting Hilt's factory look it up
         * by class name.
         */
        @Binds
        @IntoMap
        @HiltViewModelMap
        @StringKey("com.zendeno.supportdk.SupportChatViewModel")
        public abstract ViewModel binds(SupportChatViewModel viewModel);
    }
}
