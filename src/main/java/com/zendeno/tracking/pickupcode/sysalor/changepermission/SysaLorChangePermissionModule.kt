/*
 * Binds the model and presenter interfaces of this screen to their Impl classes, so the presenter
 * interface injected into the fragment resolves to SysaLorChangePermissionPresenterImpl.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission

import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionModel
import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionModelImpl
import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionPresenter
import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Installed in FragmentComponent, so these bindings resolve only for fragment-level injection such
 * as SysaLorChangePermissionFragment.
 */
@Module
@InstallIn(FragmentComponent::class)
internal abstract class SysaLorChangePermissionModule {
    @Binds
    abstract fun bindModel(impl: SysaLorChangePermissionModelImpl): SysaLorChangePermissionModel

    @Binds
    abstract fun bindPresenter(impl: SysaLorChangePermissionPresenterImpl): SysaLorChangePermissionPresenter
}
