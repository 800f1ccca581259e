package com.bravevo.meihaoapp.utils;

/**
 * Last location found by CityInfoLoader (0 until one is known) and its province / city when
 * reverse geocoding gave them.
 */
public class LocationInfo {

    public static volatile double latitude;
    public static volatile double longitude;
    public static volatile String province;
    public static volatile String city;

    private LocationInfo() {
    }
}
