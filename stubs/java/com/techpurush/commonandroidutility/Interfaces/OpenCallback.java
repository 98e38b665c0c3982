// Stand-in for com.techpurush's commonandroidutility Interfaces.OpenCallback, not the original
// library: the callback of a dialog's button.
package com.techpurush.commonandroidutility.Interfaces;

public interface OpenCallback {
    void openClicked();
}
