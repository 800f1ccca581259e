package com.bravevo.meihaoapp.bean;

/**
 * Counts are ints and default to 0; the two flags default to false.
 */
public class QueryReadArticlebean {

    private int likeCount;
    private int noLikeCount;
    private int readCount;
    private boolean like;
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
     * The accessors are named isIsLike and setIsLike while the field is like; code that matches
     * names by property reads "isLike", not "like".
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
