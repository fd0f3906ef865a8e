/*
 * Gives Dagger the Boolean key-set entry for FlexAnnouncementPickerViewModel. get() boxes the
 * result of provide(), which forwards to KeyModule.provide() and is always true.
 */
package com.zendeno.flex.deliverytorecipient.announcementpicker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FlexAnnouncementPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlexAnnouncementPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexAnnouncementPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the one shared instance, which the JVM creates when create() first touches this class.
   * The factory keeps no state, so all callers can share it.
   */
  private static final class InstanceHolder {
    private static final FlexAnnouncementPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexAnnouncementPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
