/*
 * Receives the tapped view and its position in a stickers menu.
 */
package com.calrovio.light.crown.editor.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    public void onItemClick(View v, int position);
}
