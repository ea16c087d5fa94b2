/*
 * Plain holder for one comment record, made of string fields and two int flags, each with a getter
 * and a setter. Values are stored exactly as given, with no parsing, checks or defaults beyond
 * Java's null and 0.
 */
package com.talraria;

public class CommentsData {
	/**
	 * Ids, dates and the photo URL are all kept as strings, so any date or number parsing happens
	 * where they are read.
	 */
	private String _commenterPhotoURL, _commentId, _userName, _firstName,
	_lastName, _createdDate, _comments, _feedId,_comments_date_posted;

	/**
	 * The ownership flags are ints and start at 0, and this class gives no meaning to any
	 * particular value.
	 */
	private int _isMyComment, _isMyPost;

	public void set_isMyComment(int _isMyComment) {
		this._isMyComment = _isMyComment;
	}

	public int get_isMyComment() {
		return _isMyComment;
	}

	public int get_isMyPost() {
		return _isMyPost;
	}

	public void set_isMyPost(int _isMyPost) {
		this._isMyPost = _isMyPost;
	}

	public String get_commenterPhotoURL() {
		return _commenterPhotoURL;
	}

	public void set_commenterPhotoURL(String _commenterPhotoURL) {
		this._commenterPhotoURL = _commenterPhotoURL;
	}

	public String get_feedId() {
		return _feedId;
	}

	public void set_feedId(String _feedId) {
		this._feedId = _feedId;
	}

	public String get_commentId() {
		return _commentId;
	}

	public void set_commentId(String _commentId) {
		this._commentId = _commentId;
	}

	public String get_userName() {
		return _userName;
	}

	public void set_userName(String _userName) {
		this._userName = _userName;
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

	public String get_createdDate() {
		return _createdDate;
	}

	public void set_createdDate(String _createdDate) {
		this._createdDate = _createdDate;
	}

	public String get_comments() {
		return _comments;
	}

	public void set_comments(String _comments) {
		this._comments = _comments;
	}

	public String get_comments_date_posted() {
		return _comments_date_posted;
	}

	public void set_comments_date_posted(String _comments_date_posted) {
		this._comments_date_posted = _comments_date_posted;
	}
}
