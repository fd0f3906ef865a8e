/*
 * Defines the getters shared by all items: count, texts, start and end values with units, location
 * dimensions, events, priority and timestamp.
 */
package api.products;

import java.util.List;

public interface OstItem {
    int getCount();

    String getDescription();

    ValueWithUnit getEnd();

    List getEvents();

    String getLabel();

    RemoteDimensions getLocation();

    String getName();

    int getPriority();

    String getReference();

    ValueWithUnit getStart();

    String getSubtitle();

    long getTimestamp();

    String getType();

    Integer getNumber();
}
