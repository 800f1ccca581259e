package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * Region tree read from assets/address.json: {"address":[{areaName, areaId, childrenJson:[{…, childrenJson:[…]}]}]}.
 */
public class AddressPickBean {

    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * Province level: name, id and its cities.
     */
    public static class AddressBean {

        private String areaName;
        private int areaId;
        private List<ChildrenJsonBeanX> childrenJson;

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

        public List<ChildrenJsonBeanX> getChildrenJson() {
            return childrenJson;
        }

        public void setChildrenJson(List<ChildrenJsonBeanX> childrenJson) {
            this.childrenJson = childrenJson;
        }

        /**
         * City level: name, id and its regions.
         */
        public static class ChildrenJsonBeanX {

            private String areaName;
            private int areaId;
            private List<ChildrenJsonBean> childrenJson;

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

            public List<ChildrenJsonBean> getChildrenJson() {
                return childrenJson;
            }

            public void setChildrenJson(List<ChildrenJsonBean> childrenJson) {
                this.childrenJson = childrenJson;
            }

            /**
             * Region level: name and id (the id is the address's region).
             */
            public static class ChildrenJsonBean {

                private String areaName;
                private int areaId;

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
            }
        }
    }
}
