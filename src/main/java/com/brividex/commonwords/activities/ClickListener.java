/*
 * Declares a callback that receives a clicked view and its list position.
 */
package com.brividex.commonwords.activities;

import android.view.View;

interface ClickListener {
    void itemclicked(View view, int position);
}
