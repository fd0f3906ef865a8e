/*
 * Dagger subcomponent scoped to one fragment that injects SydaTixOpenFragment from the bindings in
 * SydaTixOpenModule.
 */
package com.zendeno.sydatix.ui.open

import dagger.Subcomponent
import dagger.hilt.android.scopes.FragmentScoped

@FragmentScoped
@Subcomponent(
    modules = [
        SydaTixOpenModule::class,
    ]
)
internal interface SydaTixOpenComponent {
    fun inject(fragment: SydaTixOpenFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): SydaTixOpenComponent
    }
}
