/*
 * Root store base offering a static, always empty converter list.
 */
package app.conversation.dao;

import java.util.Collections;
import java.util.List;

public abstract class RoomDaoBase extends BaseRoomDao {

    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }
}
