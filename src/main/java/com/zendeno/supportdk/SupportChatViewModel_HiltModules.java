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
import dagger.multibindings.LazyClassKey;

/**
 * Dagger modules that bind {@link SupportChatViewModel} into the Hilt view model map and provide its key.
 */
@OriginatingElement(topLevelClass = SupportChatViewModel.class)
public final class SupportChatViewModel_HiltModules {
    /**
     * Registers the view model's class in the key map, so Hilt's factory knows this view
     * model is injectable.
     */
    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        @Provides
        @IntoMap
        @LazyClassKey(SupportChatViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        /**
         * Places the view model in the map under the same key, letting Hilt's factory look it up
         * by class.
         */
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(SupportChatViewModel.class)
        public abstract ViewModel binds(SupportChatViewModel viewModel);
    }
}
