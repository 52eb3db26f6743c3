/*
 * Working replacement of io.github.yavski.fabspeeddial.FabSpeedDial (served by no registry): a
 * floating action button that, when tapped, opens a column of mini buttons, one for each visible
 * item of its menu. The menu resource comes from the layout attribute fabMenu (and the main
 * button's icon from fabDrawable, if given). Before opening, the MenuListener may prepare the menu
 * (onPrepareMenu returning false keeps it closed); a tap on a mini button closes the dial and
 * hands its MenuItem to onMenuItemSelected.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private int menuRes;
    private MenuListener menuListener;
    private LinearLayout itemsLayout;
    private FloatingActionButton mainButton;
    private boolean open;

    public FabSpeedDial(Context context) {
        super(context);
        init(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FabSpeedDial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        int iconRes = android.R.drawable.ic_input_add;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Attributes are matched by local name in any namespace; the library's fabGravity,
                // tint and title attributes are ignored here.
                if ("fabMenu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                } else if ("fabDrawable".equals(attrs.getAttributeName(i))) {
                    iconRes = attrs.getAttributeResourceValue(i, iconRes);
                }
            }
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(iconRes);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /** Shows the dial (its main button), e.g. after it was hidden. */
    public void show() {
        setVisibility(VISIBLE);
        mainButton.show();
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        if (menuRes != 0) {
            new MenuInflater(getContext()).inflate(menuRes, menu);
        }
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            return;
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            FloatingActionButton miniButton = new FloatingActionButton(getContext());
            miniButton.setSize(FloatingActionButton.SIZE_MINI);
            miniButton.setImageDrawable(item.getIcon());
            // The title is used only as content description; the library also shows it as a
            // visible label beside each mini button unless miniFabTitlesEnabled is false.
            miniButton.setContentDescription(item.getTitle());
            miniButton.setEnabled(item.isEnabled());
            miniButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (menuListener != null) {
                        menuListener.onMenuItemSelected(item);
                    }
                }
            });
            itemsLayout.addView(miniButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        open = true;
    }

    private void closeMenu() {
        // Closing, like opening, swaps the buttons at once with no animation, whereas the library
        // animates the mini buttons in and out.
        itemsLayout.removeAllViews();
        open = false;
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }
}
