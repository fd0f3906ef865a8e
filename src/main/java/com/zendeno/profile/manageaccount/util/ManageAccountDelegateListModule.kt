/*
 * Hilt module in the singleton component that makes Dagger satisfy ManageAccountDelegateListModel
 * requests with ManageAccountDelegateListModelImpl.
 */
package com.zendeno.profile.manageaccount.util

import com.zendeno.profile.manageaccount.ManageAccountDelegateListModel
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModelImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ManageAccountDelegateListModule {

    @Binds
    fun bindModel(impl: ManageAccountDelegateListModelImpl): ManageAccountDelegateListModel
}
