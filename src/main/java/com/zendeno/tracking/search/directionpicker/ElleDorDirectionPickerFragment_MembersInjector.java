/*
 * Sets the presenter field of an ElleDorDirectionPickerFragment from a provider. The constructor
 * or create stores the provider, and injectMembers asks it for a presenter. It then hands the
 * fragment and presenter to the static injectPresenter, which writes the field.
 */
package com.zendeno.tracking.search.directionpicker;

import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ElleDorDirectionPickerFragment_MembersInjector implements MembersInjector<ElleDorDirectionPickerFragment> {
  // Queried anew on each injectMembers call, so each injected fragment gets whatever presenter the
  // provider yields at that moment.
  private final Provider<ElleDorDirectionPickerPresenter> presenterProvider;

  public ElleDorDirectionPickerFragment_MembersInjector(
      Provider<ElleDorDirectionPickerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ElleDorDirectionPickerFragment> create(
      Provider<ElleDorDirectionPickerPresenter> presenterProvider) {
    return new ElleDorDirectionPickerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ElleDorDirectionPickerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.search.directionpicker.ElleDorDirectionPickerFragment.presenter")
  public static void injectPresenter(ElleDorDirectionPickerFragment instance,
      ElleDorDirectionPickerPresenter presenter) {
    // Assigns the field directly, which needs presenter to be visible from this package; the
    // annotation above names the field this sets.
    instance.presenter = presenter;
  }
}
