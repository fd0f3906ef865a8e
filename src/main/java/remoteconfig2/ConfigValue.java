/*
 * Reads one remote config value as a string, long, double or boolean, and reports its source as an
 * int.
 */
package remoteconfig2;

public interface ConfigValue {
  String asString();

  long asLong();

  double asDouble();

  boolean asBoolean();

  int getSource();
}
