/*
 * Dagger factory that builds a FlexDbManager from a TrackingDatabase resolved through a Provider.
 * get resolves the database and passes it to newInstance, which calls the constructor. No built
 * instance is kept, so this class does not enforce the singleton scope named in the metadata.
 */
package com.zendeno.flex.repositories;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlexDbManager_Factory implements Factory<FlexDbManager> {
 private final Provider<TrackingDatabase> trackingDatabaseProvider;

 public FlexDbManager_Factory(Provider<TrackingDatabase> trackingDatabaseProvider) {
  this.trackingDatabaseProvider = trackingDatabaseProvider;
 }

 @Override 
 public FlexDbManager get() {
  return newInstance(trackingDatabaseProvider.get());
 }

 public static FlexDbManager_Factory create(
     Provider<TrackingDatabase> trackingDatabaseProvider) {
  return new FlexDbManager_Factory(trackingDatabaseProvider);
 }

 // Builds a manager directly from a database the caller already holds.
 public static FlexDbManager newInstance(TrackingDatabase trackingDatabase) {
  return new FlexDbManager(trackingDatabase);
 }
}
