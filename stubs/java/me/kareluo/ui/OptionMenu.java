// Stand-in for kareluo's popmenu OptionMenu, not the original library: one item of the popup
// menu.
package me.kareluo.ui;

import android.view.MenuItem;

public class OptionMenu {
    private final MenuItem item;

    OptionMenu(MenuItem item) {
        this.item = item;
    }

    public int getId() {
        return item.getItemId();
    }
}
