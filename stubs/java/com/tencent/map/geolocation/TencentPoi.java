// Stand-in for the Tencent location SDK's TencentPoi: a point of interest near a fix.
package com.tencent.map.geolocation;

public class TencentPoi {

    private final String name;
    private final String address;

    public TencentPoi(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
