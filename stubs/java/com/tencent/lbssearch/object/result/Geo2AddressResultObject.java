// Stand-in for the Tencent search SDK's reverse-geocoding answer: the address of a point, its
// parts and nearby points of interest.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public static class ReverseAddressResult {

        public static class AddressComponent {
            public String city;
        }

        public static class Poi {
            public String title;
        }

        public String address;
        public AddressComponent address_component = new AddressComponent();
        public List<Poi> pois = new ArrayList<Poi>();
    }

    public ReverseAddressResult result = new ReverseAddressResult();
}
