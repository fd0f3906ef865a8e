package remoteconfig2;

import java.util.Set;

/** Updates available in Firebase Remote Config. */

public abstract class ConfigUpdate {

  /**
   * A null updatedKeys throws NullPointerException from the constructor.
   */
  public static ConfigUpdate create(Set updatedKeys) {
    return new AutoValueConfigUpdate(updatedKeys);
  }

  /** Set of updated keys if there is a set of updates in Firebase Remote Config. */
  public abstract Set getUpdatedKeys();
}
