/*
 * Tells Hilt which implementations to provide for the dialog's model and presenter interfaces.
 * Because the module is installed in FragmentComponent, fragment injection can use these bindings,
 * such as the presenter field in DiagnosticsDialogFragment.
 */
package com.zendeno.diagnostics

import com.zendeno.diagnostics.mvp.DiagnosticsDialogModel
import com.zendeno.diagnostics.mvp.DiagnosticsDialogModelImpl
import com.zendeno.diagnostics.mvp.DiagnosticsDialogPresenter
import com.zendeno.diagnostics.mvp.DiagnosticsDialogPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
interface DiagnosticsDialogModule {
    @Binds
    fun bindModel(impl: DiagnosticsDialogModelImpl): DiagnosticsDialogModel
    
    @Binds
    fun bindPresenter(impl: DiagnosticsDialogPresenterImpl): DiagnosticsDialogPresenter
}
