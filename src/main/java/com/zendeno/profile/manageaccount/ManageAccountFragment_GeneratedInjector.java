/*
 * Entry point installed in the fragment component; Hilt_ManageAccountFragment casts its component
 * to this and calls it once, from injectIfNeeded.
 */
package com.zendeno.profile.manageaccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(topLevelClass = ManageAccountFragment.class)
@InstallIn({FragmentComponent.class})
public interface ManageAccountFragment_GeneratedInjector {
    void injectManageAccountFragment(ManageAccountFragment manageAccountFragment);
}
