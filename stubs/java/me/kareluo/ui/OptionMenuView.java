// Stand-in for kareluo's popmenu OptionMenuView, not the original library: only its click
// listener, which PopupMenuView reports to.
package me.kareluo.ui;

public class OptionMenuView {

    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }
}
