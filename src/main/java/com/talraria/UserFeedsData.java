/*
 * Holds one feed entry as a plain mutable bean: twenty-eight String fields plus four int counters,
 * each read and written only through its own get_/set_ pair. No setter validates, trims or
 * converts its argument, so whatever a caller stores is returned unchanged by the matching getter.
 * Unset String fields read back as null and unset int fields as 0, so callers must handle both
 * before use. No field depends on another, so setters can be called in any order.
 */
package com.talraria;

public class UserFeedsData {
	/**
	 * Two fields share one declaration; _fullUrl gets its accessors much further down, beside the
	 * video fields.
	 */
	private String _feedId,_fullUrl;
	 private String _feedsTypeId;
	 private String _fromUserId;
	 private String _firstName;
	 private String _lastName;
	 private String _userId;
	 /**
	  * Dates and times in this class are stored as opaque strings; no format is enforced, so any
	  * parsing or comparison is left to whoever reads them.
	  */
	 private String _createdDate;
	 /**
	  * The capitalised names _SharerId, _ProfileURL and _wallPaperURL are matched exactly by their
	  * accessor names get_SharerId, get_ProfileURL and get_wallPaperURL, so renaming a field means
	  * renaming its pair too.
	  */
	 private String _SharerId;
	 private String _actionDesc;
	 private String _sharerTime;
	 private String _sharerName;
	 private String _feedDescription;
	 private String _feedCreatedTime;
	 private String _photoStatus;
	 private String _photoUrl;
	 private String _photoId;
	 private String _videoStatus;
	 private String _videoType;
	 private String _videoAddedDate;
	 private String _videoUrl;
	 private String _videoTitle;
	 private String _ProfileURL;
	 private String _wallPaperURL;
	 private String _stickerURL;
	 private String _videoDescription;
	 private String _videoThumbnail;
	 private String _profileImage;
	 private String _address;
	 /**
	  * Coordinates are kept as text rather than numbers, so an empty or non-numeric value is
	  * accepted here and only fails where a caller converts it.
	  */
	 private String _latitude;
	 private String _longitude;
	 /**
	  * The four int fields default to 0 when never set; the class puts no range on them, so a
	  * negative count or any value in _myLike and _isMyPost is stored as given.
	  */
	 private int _likeCount;
	 private int _myLike;
	 private int _commentCount;
	 private int _isMyPost;
	 
	 
	public String get_videoThumbnail() {
		return _videoThumbnail;
	}
	public void set_videoThumbnail(String _videoThumbnail) {
		this._videoThumbnail = _videoThumbnail;
	}
	public String get_ProfileURL() {
		return _ProfileURL;
	}
	public String get_wallPaperURL() {
		return _wallPaperURL;
	}
	public void set_ProfileURL(String _ProfileURL) {
		this._ProfileURL = _ProfileURL;
	}
	public void set_wallPaperURL(String _wallPaperURL) {
		this._wallPaperURL = _wallPaperURL;
	}
	public String get_stickerURL() {
		return _stickerURL;
	}
	public void set_stickerURL(String _stickerURL) {
		this._stickerURL = _stickerURL;
	}
	/**
	 * Returns the int stored by set_isMyPost, or 0 if it was never set.
	 */
	public int get_isMyPost() {
		return _isMyPost;
	}
	public void set_isMyPost(int _isMyPost) {
		this._isMyPost = _isMyPost;
	}
	public int get_commentCount() {
		return _commentCount;
	}
	public void set_commentCount(int _commentCount) {
		this._commentCount = _commentCount;
	}
	public int get_myLike() {
		return _myLike;
	}
	public void set_myLike(int _myLike) {
		this._myLike = _myLike;
	}
	public int get_likeCount() {
		return _likeCount;
	}
	public void set_likeCount(int _likeCount) {
		this._likeCount = _likeCount;
	}
	/**
	 * The identifier is a String, so ids are compared by content only if callers use equals rather
	 * than ==.
	 */
	public String get_feedId() {
		return _feedId;
	}
	public void set_feedId(String _feedId) {
		this._feedId = _feedId;
	}
	public String get_feedsTypeId() {
		return _feedsTypeId;
	}
	public void set_feedsTypeId(String _feedsTypeId) {
		this._feedsTypeId = _feedsTypeId;
	}
	public String get_fromUserId() {
		return _fromUserId;
	}
	public void set_fromUserId(String _fromUserId) {
		this._fromUserId = _fromUserId;
	}
	public String get_firstName() {
		return _firstName;
	}
	public void set_firstName(String _firstName) {
		this._firstName = _firstName;
	}
	public String get_lastName() {
		return _lastName;
	}
	public void set_lastName(String _lastName) {
		this._lastName = _lastName;
	}
	public String get_userId() {
		return _userId;
	}
	public void set_userId(String _userId) {
		this._userId = _userId;
	}
	public String get_createdDate() {
		return _createdDate;
	}
	public void set_createdDate(String _createdDate) {
		this._createdDate = _createdDate;
	}
	public String get_SharerId() {
		return _SharerId;
	}
	public void set_SharerId(String _SharerId) {
		this._SharerId = _SharerId;
	}
	public String get_actionDesc() {
		return _actionDesc;
	}
	public void set_actionDesc(String _actionDesc) {
		this._actionDesc = _actionDesc;
	}
	public String get_sharerTime() {
		return _sharerTime;
	}
	public void set_sharerTime(String _sharerTime) {
		this._sharerTime = _sharerTime;
	}
	public String get_sharerName() {
		return _sharerName;
	}
	public void set_sharerName(String _sharerName) {
		this._sharerName = _sharerName;
	}
	public String get_feedDescription() {
		return _feedDescription;
	}
	public void set_feedDescription(String _feedDescription) {
		this._feedDescription = _feedDescription;
	}
	public String get_feedCreatedTime() {
		return _feedCreatedTime;
	}
	public void set_feedCreatedTime(String _feedCreatedTime) {
		this._feedCreatedTime = _feedCreatedTime;
	}
	public String get_photoStatus() {
		return _photoStatus;
	}
	public void set_photoStatus(String _photoStatus) {
		this._photoStatus = _photoStatus;
	}
	public String get_photoUrl() {
		return _photoUrl;
	}
	public void set_photoUrl(String _photoUrl) {
		this._photoUrl = _photoUrl;
	}
	public String get_photoId() {
		return _photoId;
	}
	public void set_photoId(String _photoId) {
		this._photoId = _photoId;
	}
	public String get_videoStatus() {
		return _videoStatus;
	}
	public void set_videoStatus(String _videoStatus) {
		this._videoStatus = _videoStatus;
	}
	public String get_videoType() {
		return _videoType;
	}
	public void set_videoType(String _videoType) {
		this._videoType = _videoType;
	}
	/**
	 * Getter and setter for the _fullUrl field declared together with _feedId.
	 */
	public String get_fullUrl() {
		return _fullUrl;
	}
	public void set_fullUrl(String _fullUrl) {
		this._fullUrl = _fullUrl;
	}
	public String get_videoAddedDate() {
		return _videoAddedDate;
	}
	public void set_videoAddedDate(String _videoAddedDate) {
		this._videoAddedDate = _videoAddedDate;
	}
	public String get_videoUrl() {
		return _videoUrl;
	}
	public void set_videoUrl(String _videoUrl) {
		this._videoUrl = _videoUrl;
	}
	public String get_videoTitle() {
		return _videoTitle;
	}
	public void set_videoTitle(String _videoTitle) {
		this._videoTitle = _videoTitle;
	}
	public String get_videoDescription() {
		return _videoDescription;
	}
	public void set_videoDescription(String _videoDescription) {
		this._videoDescription = _videoDescription;
	}
	public String get_profileImage() {
		return _profileImage;
	}
	public void set_profileImage(String _profileImage) {
		this._profileImage = _profileImage;
	}
	public String get_address() {
		return _address;
	}
	public void set_address(String _address) {
		this._address = _address;
	}
	/**
	 * Returns the raw latitude text; a caller needing a number must parse it and handle null or
	 * malformed input itself.
	 */
	public String get_latitude() {
		return _latitude;
	}
	public void set_latitude(String _latitude) {
		this._latitude = _latitude;
	}
	public String get_longitude() {
		return _longitude;
	}
	public void set_longitude(String _longitude) {
		this._longitude = _longitude;
	}
	 
	 
}
