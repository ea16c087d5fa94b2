/*
 * Plain holder for one sticker item within a category: five strings, each with an unchecked getter
 * and setter, and every field is null until set.
 */
package com.talraria;

public class StickerChildData {
    /**
     * Category name and child category are stored as free text; nothing here links this item to a
     * StickerMainData.
     */
    private String _stickerCategoryName;
    private String _stickerChildCat;
    private String _stickerChildId;
    private String _stickerChildName;
    private String _StickerChildImageURL;

    public String get_stickerCategoryName() {
        return _stickerCategoryName;
    }

    public void set_stickerCategoryName(String _stickerCategoryName) {
        this._stickerCategoryName = _stickerCategoryName;
    }

    public String get_stickerChildCat() {
        return _stickerChildCat;
    }

    public void set_stickerChildCat(String _stickerChildCat) {
        this._stickerChildCat = _stickerChildCat;
    }

    public String get_stickerChildId() {
        return _stickerChildId;
    }

    public void set_stickerChildId(String _stickerChildId) {
        this._stickerChildId = _stickerChildId;
    }

    public String get_stickerChildName() {
        return _stickerChildName;
    }

    public void set_stickerChildName(String _stickerChildName) {
        this._stickerChildName = _stickerChildName;
    }

    public String get_StickerChildImageURL() {
        return _StickerChildImageURL;
    }

    public void set_StickerChildImageURL(String _StickerChildImageURL) {
        this._StickerChildImageURL = _StickerChildImageURL;
    }
}
