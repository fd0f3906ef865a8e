/*
 * Installs ManageAccountDelegateListModule into the singleton component by including it, so its
 * bindings belong to the application-wide component.
 */
package com.zendeno.profile.manageaccount.util;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = ManageAccountDelegateListModule.class
)
@dagger.Module(
    includes = ManageAccountDelegateListModule.class
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_ManageAccountDelegateListModule {
}
