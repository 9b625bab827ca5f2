/*
 * Checks that toJsonExposed writes only the fields carrying the expose mark while toJson writes
 * them all. Also checks that fromJson and parseList read a city object and a city array.
 */
package com.veltavel.commen.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltavel.flight.entities.OrderContactParamEntity;
import com.veltavel.privatecar.entities.PcarCitySelectResult;

import java.util.List;

import org.junit.Test;

/** The JSON rules that the requests and replies rest on. */
public class JsonUtilsTest {

    @Test
    public void exposedJsonLeavesOutFieldsWithoutExposeWhilePlainJsonKeepsThem() {
        OrderContactParamEntity contact = new OrderContactParamEntity();
        String exposed = JsonUtils.toJsonExposed(contact);
        assertTrue(exposed, exposed.contains("\"mobile\""));
        assertFalse(exposed, exposed.contains("listIndex"));
        assertTrue(JsonUtils.toJson(contact).contains("listIndex"));
    }

    @Test
    public void parsesObjectsAndCityLists() {
        PcarCitySelectResult city = JsonUtils.fromJson(
                "{\"citycode\":\"010\",\"cityname\":\"北京\",\"lat\":\"39.9\"}", PcarCitySelectResult.class);
        assertEquals("北京", city.getCityname());
        List<PcarCitySelectResult> cities = JsonUtils.parseList(
                "[{\"citycode\":\"010\"},{\"citycode\":\"021\",\"cityname\":\"上海\"}]", PcarCitySelectResult.class);
        assertEquals(2, cities.size());
        assertEquals("上海", cities.get(1).getCityname());
    }
}
