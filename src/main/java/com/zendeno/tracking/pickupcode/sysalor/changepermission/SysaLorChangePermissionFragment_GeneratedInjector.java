package com.zendeno.tracking.pickupcode.sysalor.changepermission;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Generated entry point that injects the members of SysaLorChangePermissionFragment from the
// FragmentComponent.
@OriginatingElement(
    topLevelClass = SysaLorChangePermissionFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SysaLorChangePermissionFragment_GeneratedInjector {
  /**
   * Reached only from the fragment's inject(), which casts the fragment component to this
   * interface. It runs once per fragment instance.
   */
  void injectSysaLorChangePermissionFragment(SysaLorChangePermissionFragment fragment);
}
