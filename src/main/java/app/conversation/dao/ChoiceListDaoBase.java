/*
 * Gives the choice list value store its BaseDao typing, adding no operations.
 */
package app.conversation.dao;

import chat.prechat.DatabaseChoiceListValue;

public abstract class ChoiceListDaoBase extends BaseDao<DatabaseChoiceListValue> {
}
