/*
 * Generic contract for suspend-style stores: insert, update and bulk insert, each taking an e_2
 * continuation.
 */
package app.conversation.dao;

import java.util.List;

import g60.e_2;

public interface CrudDao<T> {
    public abstract Object insert(T entity, e_2 continuation);

    public abstract Object update(T entity, e_2 continuation);

    public abstract Object insertAll(List<? extends T> entries, e_2 continuation);


}
