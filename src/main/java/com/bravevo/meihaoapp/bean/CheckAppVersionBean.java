/*
 * Holds five values, two ints and three Strings, with plain getters and setters and a toString for
 * debugging; nothing is validated or derived.
 */
package com.bravevo.meihaoapp.bean;

public class CheckAppVersionBean {

    private String downloadUrl;
    /**
     * needUpdate and updateLevel are plain ints with no meanings defined here; both read 0 until
     * set, and no code relates one to the other.
     */
    private int needUpdate;
    private String updateDesc;
    private int updateLevel;
    /**
     * A String, so any ordering or comparison of versions has to be done by the caller.
     */
    private String versionId;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        return "CheckAppVersionBean{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", needUpdate=" + needUpdate +
                ", updateDesc='" + updateDesc + '\'' +
                ", updateLevel=" + updateLevel +
                ", versionId='" + versionId + '\'' +
                '}';
    }
}
