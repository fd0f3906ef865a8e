/*
 * Value class behind ConfigUpdate.create that holds a non-null set of updated keys and bases
 * equality, hash and string form on that set alone.
 */
package remoteconfig2;

import java.util.Set;

final class AutoValueConfigUpdate extends ConfigUpdate {

  private final Set updatedKeys;

  AutoValueConfigUpdate(Set updatedKeys) {
    if (updatedKeys == null) {
      throw new NullPointerException("Null updatedKeys");
    }
    this.updatedKeys = updatedKeys;
  }


  @Override
  public Set getUpdatedKeys() {
    return updatedKeys;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ConfigUpdate, not only this class, counts as equal when its getUpdatedKeys equals this
    // set under the set's own equals.
    if (o instanceof ConfigUpdate) {
      ConfigUpdate that = (ConfigUpdate) o;
      return this.updatedKeys.equals(that.getUpdatedKeys());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Yields (1 * 1000003) ^ updatedKeys.hashCode(), so equal key sets give equal hashes, as
    // equals requires.
    h *= 1000003;
    h ^= updatedKeys.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ConfigUpdate{"
        + "updatedKeys=" + updatedKeys
        + "}";
  }

}
