// Stand-in for kareluo's popmenu PopupMenuView, not the original library: inflates the menu and
// shows its items in Android's PopupMenu, reporting a tapped item with its position.
package me.kareluo.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

public class PopupMenuView {
    private final Context context;
    private final Menu menu;
    private OptionMenuView.OnOptionMenuClickListener listener;

    public PopupMenuView(Context context, int menuRes, Menu menu) {
        this.context = context;
        this.menu = menu;
        new MenuInflater(context).inflate(menuRes, menu);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    // Each popup item's id is its position in the menu.
    public void show(View anchor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < menu.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, menu.getItem(i).getTitle());
        }
        popupMenu.setOnMenuItemClickListener(item -> listener.onOptionMenuClick(item.getItemId(), new OptionMenu(menu.getItem(item.getItemId()))));
        popupMenu.show();
    }
}
