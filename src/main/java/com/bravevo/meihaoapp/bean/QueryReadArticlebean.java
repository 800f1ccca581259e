/*
 * Holds read, like and dislike counts for an article plus two boolean like and dislike flags,
 * filled from JSON through Gson.
 */
package com.bravevo.meihaoapp.bean;

import com.google.gson.annotations.SerializedName;

public class QueryReadArticlebean {

    /**
     * Counts default to 0 and flags to false when the JSON omits them or nothing sets them.
     */
    private int likeCount;
    private int noLikeCount;
    private int readCount;
    /**
     * Gson reads and writes fields directly, so the accessor names isIsLike and setIsLike play no
     * part in the key mapping.
     */
    @SerializedName("isLike")
    private boolean like;
    @SerializedName("isNoLike")
    private boolean noLike;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getNoLikeCount() {
        return noLikeCount;
    }

    public void setNoLikeCount(int noLikeCount) {
        this.noLikeCount = noLikeCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * The server sends the flags as "isLike" and "isNoLike"; @SerializedName maps those keys onto
     * the fields like and noLike.
     */
    public boolean isIsLike() {
        return like;
    }

    public void setIsLike(boolean like) {
        this.like = like;
    }

    public boolean isIsNoLike() {
        return noLike;
    }

    public void setIsNoLike(boolean noLike) {
        this.noLike = noLike;
    }
}
