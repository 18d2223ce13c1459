package com.calrovio.light.crown.editor.model;

import android.content.Context;

import com.calrovio.light.crown.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom menus from the app's resources.
 */
public class MenuLoad {
    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios in menu order; item ids run from 1 (free) to 12 (9:16).
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        String[] titles = context.getResources().getStringArray(R.array.crop_ratios);
        List<BottomMenuModel> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Ids start at 1, so the item at index i gets id i+1. Reordering the array changes
            // which ratio each id means.
            list.add(new BottomMenuModel(i + 1, R.drawable.ic_crop, titles[i]));
        }
        return list;
    }
}
