/*
 * Holds one sticker group: id, title, URL, maker, price and date as strings, plus a list of
 * StickerChildData items. The list starts empty. setStickerItemData stores the list it is given,
 * not a copy, so changes made through that reference or through getStickerItemData show up here.
 */
package com.talraria;

import java.util.ArrayList;

public class StickerMainData {
    private String _stickerMainMadeBy;
    private String _stickerMainPrice;
    private String _stickerDate;

    public String get_stickerMainMadeBy() {
        return _stickerMainMadeBy;
    }

    public String get_stickerMainPrice() {
        return _stickerMainPrice;
    }

    public void set_stickerMainMadeBy(String _stickerMainMadeBy) {
        this._stickerMainMadeBy = _stickerMainMadeBy;
    }

    public void set_stickerMainPrice(String _stickerMainPrice) {
        this._stickerMainPrice = _stickerMainPrice;
    }

    private String _stickerMainId;
    private String _stickerMainTitle;
    private String _stickerMainURL;

    /**
     * Starts as an empty list, so getStickerItemData returns a non-null list unless a setter call
     * passes null.
     */
    private ArrayList<StickerChildData> stickerItemData = new ArrayList<>();

    public String get_stickerMainId() {
        return _stickerMainId;
    }

    public void set_stickerMainId(String _stickerMainId) {
        this._stickerMainId = _stickerMainId;
    }

    public String get_stickerMainTitle() {
        return _stickerMainTitle;
    }

    public void set_stickerMainTitle(String _stickerMainTitle) {
        this._stickerMainTitle = _stickerMainTitle;
    }

    public String get_stickerMainURL() {
        return _stickerMainURL;
    }

    public void set_stickerMainURL(String _stickerMainURL) {
        this._stickerMainURL = _stickerMainURL;
    }

    public ArrayList<StickerChildData> getStickerItemData() {
        return stickerItemData;
    }

    /**
     * Replaces the stored reference; a null argument makes later getStickerItemData calls return
     * null.
     */
    public void setStickerItemData(ArrayList<StickerChildData> stickerItemData) {
        this.stickerItemData = stickerItemData;
    }

    public String get_stickerDate() {
        return _stickerDate;
    }

    public void set_stickerDate(String _stickerDate) {
        this._stickerDate = _stickerDate;
    }
}
