/*
 * Working replacement of io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter: a
 * FabSpeedDial.MenuListener whose methods callers override as needed. By default the menu opens
 * as it is, a selection is not consumed and closing does nothing.
 */
package io.github.yavski.fabspeeddial;

import android.support.design.internal.NavigationMenu;
import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed() {
    }
}
