/*
 * Holds the attributes of a post as mapped from JSON, reached through ApiObject.getAttributes().
 * Counts and sizes are boxed, so an absent key reads as null. Category, tags and user photo are
 * turned from null into empty values on first read.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public final class ApiPost {

	@JsonProperty("description")
	private String mDescription;

	@JsonProperty("category")
	private String mCategory;

	@JsonProperty("tags")
	private String[] mTags;

	/**
	 * The likes, pins, height and width fields are Integer, so callers unboxing them must handle
	 * null when the key was absent.
	 */
	@JsonProperty("likes")
	private Integer mLikes;

	@JsonProperty("pins")
	private Integer mPins;

	/**
	 * As a primitive, score reads 0.0 and approved reads false when the key is missing, so a
	 * missing value cannot be told apart from a real zero.
	 */
	@JsonProperty("score")
	private double mScore;

	@JsonProperty("approved")
	private boolean mApproved;

	@JsonProperty("created_at")
	private Date mCreatedAt;

	@JsonProperty("updated_at")
	private Date mUpdatedAt;

	@JsonProperty("file")
	private String mFile;

	@JsonProperty("height")
	private Integer mHeight;

	@JsonProperty("width")
	private Integer mWidth;

	@JsonProperty("user_id")
	private String mUserId;

	@JsonProperty("user_name")
	private String mUserName;

	@JsonProperty("user_photo")
	private String mUserPhoto;

	public String getDescription() {
		return mDescription;
	}

	/**
	 * A null category is replaced by "" and stored back, so later calls return the same empty
	 * string without checking again.
	 */
	public String getCategory() {
		if (mCategory == null) {
			mCategory = "";
		}

		return mCategory;
	}

	/**
	 * The empty array is stored and the same array object is returned each time, so a caller that
	 * writes into it changes this post.
	 */
	public String[] getTags() {
		if (mTags == null) {
			mTags = new String[0];
		}

		return mTags;
	}

	public Integer getLikes() {
		return mLikes;
	}

	public Integer getPins() {
		return mPins;
	}

	public double getScore() {
		return mScore;
	}

	public boolean getApproved() {
		return mApproved;
	}

	public Date getCreatedAt() {
		return mCreatedAt;
	}

	public Date getUpdatedAt() {
		return mUpdatedAt;
	}

	public String getFile() {
		return mFile;
	}

	public Integer getHeight() {
		return mHeight;
	}

	public Integer getWidth() {
		return mWidth;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	/**
	 * The user photo follows the same rule as category: null becomes "" once and stays stored.
	 */
	public String getUserPhoto() {
		if (mUserPhoto == null) {
			mUserPhoto = "";
		}

		return mUserPhoto;
	}
}
