/*
 * Plain holder for one sticker's URL, id, name, price and image URL, all strings with unchecked
 * getters and setters. The price is kept as text and never parsed here.
 */
package com.talraria;

public class StickerData {
    private String _stickerUrl;
    private String _stickerId;
    private String _stickerName;
    private String _stickerPrice;
    private String _StickerImageURL;

    public String get_stickerUrl() {
        return _stickerUrl;
    }

    public void set_stickerUrl(String _stickerUrl) {
        this._stickerUrl = _stickerUrl;
    }

    public String get_stickerId() {
        return _stickerId;
    }

    public void set_stickerId(String _stickerId) {
        this._stickerId = _stickerId;
    }
    public String get_stickerName() {
        return _stickerName;
    }

    public void set_stickerName(String _stickerName) {
        this._stickerName = _stickerName;
    }

    public String get_stickerPrice() {
        return _stickerPrice;
    }

    public void set_stickerPrice(String _stickerPrice) {
        this._stickerPrice = _stickerPrice;
    }

    public String get_StickerImageURL() {
        return _StickerImageURL;
    }

    public void set_StickerImageURL(String _StickerImageURL) {
        this._StickerImageURL = _StickerImageURL;
    }
}
