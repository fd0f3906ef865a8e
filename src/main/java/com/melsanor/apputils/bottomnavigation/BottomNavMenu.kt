/*
 * A small Menu that keeps BottomNavMenuItem objects in a list, in insertion order, and forwards
 * every item change to the constructor's listener. All add overloads create items through addItem.
 * The items call onMenuItemChanged back from their setters. Submenus, groups, shortcuts and intent
 * options are unsupported, and those methods throw UnsupportedOperationException. The order
 * argument is stored on each item but does not affect its position in the list.
 */
package com.melsanor.apputils.bottomnavigation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import androidx.annotation.IdRes
import androidx.annotation.StringRes

@Deprecated("Replaced by Google's BottomNavigationView", level = DeprecationLevel.WARNING)
class BottomNavMenu constructor(
    val context: Context,
    private val listener: (BottomNavMenuItem) -> Unit
): Menu {
    /**
     * The initial capacity is 5, but the list grows past that; no item limit is enforced.
     */
    private val items = ArrayList<BottomNavMenuItem>(5)

    override fun addSubMenu(title: CharSequence): SubMenu = throw UnsupportedOperationException()
    override fun addSubMenu(titleRes: Int): SubMenu = throw UnsupportedOperationException()
    override fun findItem(@IdRes id: Int): BottomNavMenuItem? = items.find { it.itemId == id }
    override fun getItem(index: Int): BottomNavMenuItem = items[index]
    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, title: CharSequence): SubMenu = throw UnsupportedOperationException()
    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, titleRes: Int): SubMenu = throw UnsupportedOperationException()

    /**
     * Items added by title alone all get id -1 and order 0. findItem and removeItem on -1
     * therefore only reach the first of them.
     */
    override fun add(title: CharSequence): BottomNavMenuItem {
        return addItem(-1, 0, title)
    }

    override fun add(@StringRes titleRes: Int): BottomNavMenuItem {
        return add(context.getString(titleRes))
    }

    /**
     * groupId is ignored; every item reports group -1.
     */
    override fun add(@IdRes groupId: Int, @IdRes itemId: Int, order: Int, title: CharSequence): BottomNavMenuItem {
        return addItem(itemId, order, title)
    }

    override fun add(@IdRes groupId: Int, @IdRes itemId: Int, order: Int, @StringRes titleRes: Int): BottomNavMenuItem {
        return addItem(itemId, order, context.getString(titleRes))
    }

    /**
     * There is no duplicate-id check, and the new item is always appended at the end whatever its
     * order.
     */
    private fun addItem(itemId: Int, order: Int, title: CharSequence): BottomNavMenuItem {
        val item = BottomNavMenuItem(this, itemId, order, title)
        items.add(item)
        return item
    }

    override fun addIntentOptions(groupId: Int, itemId: Int, order: Int, caller: ComponentName, specifics: Array<out Intent>, intent: Intent, flags: Int, outSpecificItems: Array<out MenuItem>): Int = throw UnsupportedOperationException()
    override fun clear() {
        items.clear()
    }

    override fun close(): Unit = throw UnsupportedOperationException()
    /**
     * This returns true whenever any item exists, even if every item has been hidden with
     * setVisible(false).
     */
    override fun hasVisibleItems(): Boolean = !items.isEmpty()
    override fun isShortcutKey(keyCode: Int, event: KeyEvent): Boolean = throw UnsupportedOperationException()
    override fun performIdentifierAction(id: Int, flags: Int): Boolean = throw UnsupportedOperationException()
    override fun performShortcut(keyCode: Int, event: KeyEvent, flags: Int): Boolean = throw UnsupportedOperationException()
    override fun removeGroup(groupId: Int): Unit = throw UnsupportedOperationException()

    /**
     * Only the first item with a matching id is removed; an unknown id leaves the list unchanged.
     */
    override fun removeItem(@IdRes id: Int) {
        with(items.iterator()) {
            while (hasNext()) {
                if (next().itemId == id) {
                    remove()
                    break
                }
            }
        }
    }

    override fun setGroupCheckable(group: Int, checkable: Boolean, exclusive: Boolean): Unit = throw UnsupportedOperationException()
    override fun setGroupEnabled(group: Int, enabled: Boolean): Unit = throw UnsupportedOperationException()
    override fun setGroupVisible(group: Int, visible: Boolean): Unit = throw UnsupportedOperationException()
    override fun setQwertyMode(isQwerty: Boolean): Unit = throw UnsupportedOperationException()
    override fun size(): Int = items.size

    /**
     * Called by item setters after they store a new value, so the listener always sees the updated
     * item.
     */
    internal fun onMenuItemChanged(item: BottomNavMenuItem) {
        listener.invoke(item)
    }

}
