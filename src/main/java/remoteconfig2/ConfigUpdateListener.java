package remoteconfig2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * An Observer of config updates in Firebase Remote Config.
 */

public interface ConfigUpdateListener {

  /**
   * Called when there is an update in Firebase Remote Config.
   *
   * @param configUpdate holds the updated keys.
   */
  void onUpdate(ConfigUpdate configUpdate);

  /**
   * Called when the config update has error.
   *
   * @param error contains the exception of the error.
   */
  void onError(FirebaseRemoteConfigException error);
}
