/*
 * A MenuItem that belongs to a BottomNavMenu and holds an id, an order, a title, a condensed
 * title, an icon and enabled and visible flags. Each setter that changes one of these writes the
 * field first and then calls menu.onMenuItemChanged, so the menu's listener reads the new value.
 * Setters return this for chaining. Checkable, checked and shortcut setters also return this but
 * store nothing, and the matching getters report false. Action views, intents, submenus, click
 * listeners and show-as-action calls throw UnsupportedOperationException.
 */
package com.melsanor.apputils.bottomnavigation

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.ActionProvider
import android.view.ContextMenu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.util.Locale

@Deprecated("Replaced by Google's BottomNavigationView", level = DeprecationLevel.WARNING)
class BottomNavMenuItem constructor(
    private val menu: BottomNavMenu,
    @IdRes private val itemId: Int,
    private val order: Int,
    private var title: CharSequence
) : MenuItem {

    /**
     * This stays null until setTitleCondensed is called.
     */
    private var titleCondensed: CharSequence? = null
    /**
     * This stays null until one of the setIcon overloads is called.
     */
    private var icon: Drawable? = null
    private var enabled: Boolean = true
    private var visible: Boolean = true

    override fun setActionView(view: View): MenuItem = throw UnsupportedOperationException()

    /**
     * The field is assigned before notifying, so the listener sees the new icon.
     */
    override fun setIcon(icon: Drawable): MenuItem {
        this.icon = icon
        menu.onMenuItemChanged(this)
        return this
    }

    override fun setTitle(title: CharSequence): MenuItem {
        this.title = title
        menu.onMenuItemChanged(this)
        return this
    }

    override fun setActionView(resId: Int): MenuItem = throw UnsupportedOperationException()

    /**
     * The drawable is resolved through the owning menu's context.
     */
    override fun setIcon(@DrawableRes iconRes: Int): MenuItem {
        icon = ContextCompat.getDrawable(menu.context, iconRes)
        menu.onMenuItemChanged(this)
        return this
    }

    /**
     * This delegates to the CharSequence overload, so the listener is notified once, not twice.
     */
    override fun setTitle(@StringRes title: Int): MenuItem {
        return setTitle(menu.context.getString(title))
    }

    override fun collapseActionView(): Boolean = throw UnsupportedOperationException()
    override fun expandActionView(): Boolean = throw UnsupportedOperationException()
    override fun getActionProvider(): ActionProvider = throw UnsupportedOperationException()
    override fun getActionView(): View = throw UnsupportedOperationException()
    override fun getAlphabeticShortcut(): Char = throw UnsupportedOperationException()
    /**
     * This is fixed at -1 because the menu discards the groupId passed to add.
     */
    override fun getGroupId(): Int = -1
    override fun getIcon(): Drawable? = icon
    override fun getIntent(): Intent = throw UnsupportedOperationException()

    @IdRes
    override fun getItemId(): Int = itemId

    override fun getMenuInfo(): ContextMenu.ContextMenuInfo = throw UnsupportedOperationException()
    override fun getNumericShortcut(): Char = throw UnsupportedOperationException()
    override fun getOrder(): Int = order
    override fun getSubMenu(): SubMenu = throw UnsupportedOperationException()
    override fun getTitle(): CharSequence = title
    override fun getTitleCondensed(): CharSequence? = titleCondensed
    override fun hasSubMenu(): Boolean = false
    override fun isActionViewExpanded(): Boolean = throw UnsupportedOperationException()
    override fun isCheckable(): Boolean = false
    override fun isChecked(): Boolean = false
    override fun isEnabled(): Boolean = enabled
    override fun isVisible(): Boolean = visible
    override fun setActionProvider(actionProvider: ActionProvider): MenuItem = throw UnsupportedOperationException()
    /**
     * These shortcut and check setters discard their argument, so the getters never reflect it.
     */
    override fun setAlphabeticShortcut(alphaChar: Char): MenuItem = this
    override fun setCheckable(checkable: Boolean): MenuItem = this
    override fun setChecked(checked: Boolean): MenuItem = this

    override fun setEnabled(enabled: Boolean): MenuItem {
        this.enabled = enabled
        menu.onMenuItemChanged(this)
        return this
    }

    override fun setIntent(intent: Intent): MenuItem = throw UnsupportedOperationException()
    override fun setNumericShortcut(numericChar: Char): MenuItem = this
    override fun setOnActionExpandListener(listener: MenuItem.OnActionExpandListener): MenuItem = throw UnsupportedOperationException()
    override fun setOnMenuItemClickListener(menuItemClickListener: MenuItem.OnMenuItemClickListener): MenuItem = throw UnsupportedOperationException()
    override fun setShortcut(numericChar: Char, alphaChar: Char): MenuItem = this
    override fun setShowAsAction(actionEnum: Int): Unit = throw UnsupportedOperationException()
    override fun setShowAsActionFlags(actionEnum: Int): MenuItem = throw UnsupportedOperationException()

    /**
     * Null is accepted and clears the condensed title; the listener is still notified.
     */
    override fun setTitleCondensed(title: CharSequence?): MenuItem {
        titleCondensed = title
        menu.onMenuItemChanged(this)
        return this
    }

    override fun setVisible(visible: Boolean): MenuItem {
        this.visible = visible
        menu.onMenuItemChanged(this)
        return this
    }

    /**
     * For example, id 255 with title Home, enabled and hidden formats as
     * BottomNavMenuItem{id=0xff,title=Home,enabled=true,visible=false}. An id of -1 prints as
     * 0xffffffff. The English locale keeps the output the same on every device.
     */
    override fun toString(): String = String.format(
        Locale.ENGLISH,
        "BottomNavMenuItem{id=0x%x,title=%s,enabled=%b,visible=%b}",
        itemId, title, isEnabled, isVisible
    )
}
