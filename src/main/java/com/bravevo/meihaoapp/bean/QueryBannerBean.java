/*
 * Lists the banners of one place as plain beans. Both classes override toString so a whole reply
 * prints on one line: the outer one appends the list, and the list prints each banner through its
 * own toString.
 */
package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * Banners of one place.
 */
public class QueryBannerBean {

    /**
     * Null until set; toString then prints bannerVOS=null instead of failing.
     */
    private List<BannerVOSBean> bannerVOS;

    public List<BannerVOSBean> getBannerVOS() {
        return bannerVOS;
    }

    public void setBannerVOS(List<BannerVOSBean> bannerVOS) {
        this.bannerVOS = bannerVOS;
    }

    @Override
    public String toString() {
        return "QueryBannerBean{" +
                "bannerVOS=" + bannerVOS +
                '}';
    }

    /**
     * One banner: image, target page and title.
     */
    public static class BannerVOSBean {

        private int id;
        private String imageUrl;
        /**
         * Stored as given; nothing here checks that it is non-empty or well formed.
         */
        private String webUrl;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes, and a null prints as the text null inside
            // them, e.g. id=0, imageUrl='null'.
            return "BannerVOSBean{id=" + id + ", imageUrl='" + imageUrl + "', webUrl='" + webUrl + "', title='" + title + "'}";
        }
    }
}
