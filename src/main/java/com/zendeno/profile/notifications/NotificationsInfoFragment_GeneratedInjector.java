/*
 * Entry point installed in FragmentComponent; Hilt_NotificationsInfoFragment casts its component
 * to this type and calls the method once to fill NotificationsInfoFragment's members.
 */
package com.zendeno.profile.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationsInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NotificationsInfoFragment_GeneratedInjector {
  void injectNotificationsInfoFragment(NotificationsInfoFragment notificationsInfoFragment);
}
