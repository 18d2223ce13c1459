package com.calrovio.light.crown.editor.model;

/**
 * One item of a bottom menu: the id that the screen's switch maps, a drawable and a title.
 */
public class BottomMenuModel {
    /**
     * Set only in the constructor, with no setters, so an item never changes.
     */
    private int itemId;
    private int image;
    private String title;

    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
