/*
 * Binds the IAM test screen's model and presenter implementations to their interfaces in the
 * fragment component, so the fragment receives the fragment-scoped instances.
 */
package com.zendeno.settings.developertools.iamtest

import com.zendeno.settings.developertools.iamtest.mvp.IamTestModel
import com.zendeno.settings.developertools.iamtest.mvp.IamTestModelImpl
import com.zendeno.settings.developertools.iamtest.mvp.IamTestPresenter
import com.zendeno.settings.developertools.iamtest.mvp.IamTestPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
interface IamLoginModule {
    @Binds
    fun IamTestModelImpl.provideLoginModel(): IamTestModel

    @Binds
    fun IamTestPresenterImpl.provideLoginPresenter(): IamTestPresenter
}
