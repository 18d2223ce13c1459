/*
 * Receives the tapped view and its position in a bottom menu.
 */
package com.calrovio.light.crown.editor.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
