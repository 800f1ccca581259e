/*
 * Holds one delivery address as plain data: contact name and mobile, the three area ids, their
 * joined area name, the street address and whether it is the default. Being Serializable lets a
 * whole address travel as one object, for example as an Intent extra.
 */
package com.bravevo.meihaoapp.bean;

import java.io.Serializable;

/**
 * A delivery address; province/city/region are the area ids of the region picker, areaName the joined names.
 */
public class SelectedAddressListBean implements Serializable {

    /**
     * Fixed so the serialized form stays compatible across builds; changing it makes instances
     * written earlier fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private int addressId;
    private String name;
    private String mobile;
    /**
     * Area ids read 0 until they are set.
     */
    private int province;
    private int city;
    private int region;
    private String areaName;
    private String address;
    /**
     * False unless set, so an address is not the default by default.
     */
    private boolean defaultOne;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefaultOne() {
        return defaultOne;
    }

    public void setDefaultOne(boolean defaultOne) {
        this.defaultOne = defaultOne;
    }
}
