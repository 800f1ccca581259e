package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * Region tree read from assets/address.json: {"address":[{areaName, areaId, childrenJson:[{…, childrenJson:[…]}]}]}.
 */
public class AddressPickBean {

    /**
     * Provinces. Stays null unless the parsed JSON sets it.
     */
    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * One region of any level: name, id and the regions under it (C: their type).
     */
    public static class Area<C> {

        private String areaName;
        /**
         * Field names must stay equal to the JSON keys in the class comment, or these fields stay
         * unset after parsing.
         */
        private int areaId;
        /**
         * Districts declare Area<Object>, so a district's children list is untyped. The tree has
         * three typed levels only.
         */
        private List<C> childrenJson;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public List<C> getChildrenJson() {
            return childrenJson;
        }

        public void setChildrenJson(List<C> childrenJson) {
            this.childrenJson = childrenJson;
        }
    }

    /**
     * Province level: name, id and its cities.
     */
    public static class AddressBean extends Area<AddressBean.ChildrenJsonBeanX> {

        /**
         * City level: name, id and its districts.
         */
        public static class ChildrenJsonBeanX extends Area<ChildrenJsonBeanX.ChildrenJsonBean> {

            /**
             * District level: name and id.
             */
            public static class ChildrenJsonBean extends Area<Object> {
            }
        }
    }
}
