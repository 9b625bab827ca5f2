/*
 * Reads XML files bundled in the app's assets and turns their elements into entity lists or single
 * lookups through XPath. Each method opens its asset anew as an InputSource, evaluates one
 * expression, and copies attributes of the matched elements into entity constructors, so nothing
 * is cached between calls. Queries that take a caller's value pass it as an XPath variable through
 * bindValue instead of building expression text. IO and XPath failures are caught inside each
 * method, which then returns its default: an empty list, null, or a fallback message.
 */
package com.veltavel.commen.util;

import android.content.Context;

import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.enums.AirLinesTag;
import com.veltavel.flight.entities.AirLineEntity;
import com.veltavel.flight.entities.AirPortEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xutils.common.util.LogUtil;

public class AssetXmlLoader {

    // 以 XPath 变量传入查询值，避免拼接表达式
    private static void bindValue(XPath xpath, final String value) {
        // The resolver ignores variableName and returns the same value for every variable, so
        // $code and $name alike resolve to it; the binding lives on this XPath instance only, and
        // each method builds its own.
        xpath.setXPathVariableResolver(new XPathVariableResolver() {
            @Override
            public Object resolveVariable(QName variableName) {
                return value;
            }
        });
    }

    public static String getErrorMessage(Context context, String code)
    {
        // Kept when the asset cannot be read, the expression fails, or the code is empty and no
        // usable item matches.
        String message = "未知错误";

        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        //拿到 ResponseResult.xml
        try {

            InputSource source = new InputSource(context.getResources().getAssets().open("ResponseResult.xml"));

            bindValue(xpath, code);
            // Takes the first item in document order whose id attribute equals the bound code;
            // null when none matches.
            Element airElement = (Element) xpath.evaluate("/results/item[@id=$code]", source, XPathConstants.NODE);

            // An item without a value attribute is treated like no match, and an empty code keeps
            // the generic message instead of the prefixed one.
            if(airElement == null || !airElement.hasAttribute("value")) {
                if(code.length() > 0) {
                    message = "未捕获的错误码: " + code;
                }
            }else {
                message = airElement.getAttribute("value");
            }

        } catch (IOException e) {

        } catch (XPathExpressionException e) {

        }

        return message;
    }

    public static List<AirLineEntity> loadAirlines(Context context) {
        List<AirLineEntity> cities = new ArrayList<AirLineEntity>();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();

        // Both caught exceptions arise before the loop starts, so on failure the list comes back
        // empty rather than partly filled.
        try {
            //拿到 AirlinesCode.xml
            InputSource source = new InputSource(context.getResources().getAssets().open("AirlinesCode.xml"));
            //设置筛选器
            XPathExpression expr = xpath.compile("/airlines/airline");
            //取得集合
            Object result = expr.evaluate(source, XPathConstants.NODESET);
            NodeList nodes = (NodeList) result;

            for (int i = 0; i < nodes.getLength(); i++) {
                Element airElement = (Element) nodes.item(i);
                // Entries lacking the Code attribute are skipped; the other attributes read as
                // empty strings when absent, as DOM getAttribute returns "" for missing
                // attributes.
                if(airElement == null || !airElement.hasAttribute(AirLinesTag.Code.toString())) continue;
                cities.add(new AirLineEntity(airElement.getAttribute(AirLinesTag.Code.toString()),
                        airElement.getAttribute(AirLinesTag.Name.toString()),
                        airElement.getAttribute(AirLinesTag.Pinyin.toString()),
                        airElement.getAttribute(AirLinesTag.Alias.toString())));
            }
        } catch (XPathExpressionException e) {

        } catch (IOException e) {

        }

        return cities;
    }

    //加载城市信息
    public static List<CityEntity> loadCities(Context context) {
        List<CityEntity> cities = new ArrayList<CityEntity>();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();

        try {
            //拿到 GroupCityInfo.xml
            InputSource source = new InputSource(context.getResources().getAssets().open("GroupCityInfo.xml"));
            //设置筛选器
            XPathExpression expr = xpath.compile("/cities/city");
            //取得集合
            Object result = expr.evaluate(source, XPathConstants.NODESET);
            NodeList nodes = (NodeList) result;

            for (int i = 0; i < nodes.getLength(); i++) {
                Element cityElement = (Element) nodes.item(i);
                // No attribute is required here, so a city element without code still yields an
                // entity with an empty code.
                if(cityElement == null) continue;
                cities.add(new CityEntity(cityElement.getAttribute("code"),
                        cityElement.getAttribute("name"),
                        cityElement.getAttribute("pinyin"),
                        cityElement.getAttribute("abbr")));
            }
        } catch (XPathExpressionException e) {

        } catch (IOException e) {

        }

        return cities;
    }

    //加载城市信息
    public static List<CityEntity> loadCitiesFromAsset(Context context, String resName) {
        List<CityEntity> cities = new ArrayList<CityEntity>();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();

        try {
            //拿到指定的资源文件
            InputSource source = new InputSource(context.getResources().getAssets().open(resName));
            //设置筛选器
            XPathExpression expr = xpath.compile("/cities/city");
            //取得集合
            Object result = expr.evaluate(source, XPathConstants.NODESET);
            NodeList nodes = (NodeList) result;

            for (int i = 0; i < nodes.getLength(); i++) {
                Element cityElement = (Element) nodes.item(i);
                if (cityElement == null) continue;
                // A city without pinyin logs just the prefix, since getAttribute gives an empty
                // string.
                LogUtil.d("pinyin:" + cityElement.getAttribute("pinyin").toLowerCase());
                cities.add(new CityEntity(cityElement.getAttribute("code"),
                        cityElement.getAttribute("name"),
                        cityElement.getAttribute("pinyin"),
                        cityElement.getAttribute("abbr")));
            }
        } catch (XPathExpressionException e) {

        } catch (IOException e) {

        }
        return cities;
    }

    //按名称查找城市信息
    public static CityEntity findCityByName(Context context, String cityname) {
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        //拿到 CityInfo.xml
        try {

            InputSource source = new InputSource(context.getResources().getAssets().open("CityInfo.xml"));

            bindValue(xpath, cityname);
            // Returns only the first city whose name attribute is exactly equal to cityname, with
            // no case or whitespace folding.
            Element cityElement = (Element) xpath.evaluate("/cities/city[@name=$name]", source, XPathConstants.NODE);

            if (cityElement != null) {
                CityEntity cityEntity = new CityEntity(cityElement.getAttribute("code"),
                        cityElement.getAttribute("name"),
                        cityElement.getAttribute("pinyin"),
                        cityElement.getAttribute("abbr"));
                return cityEntity;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        // null covers both no match and a failed read or expression, so callers must check for it.
        return null;
    }

    //加载机场信息
    public static List<AirPortEntity> loadAirports(Context context, String resname) {
        List<AirPortEntity> airports = new ArrayList<AirPortEntity>();

        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        try {
            //拿到指定的资源文件
            InputSource source = new InputSource(context.getResources().getAssets().open(resname));
            // Each item maps code, name, nameen and citycode in that constructor order.
            XPathExpression expr = xpath.compile("/airports/item");
            //取得集合
            Object result = expr.evaluate(source, XPathConstants.NODESET);
            NodeList nodes = (NodeList) result;

            for (int i = 0; i < nodes.getLength(); i++) {
                Element airportElement = (Element) nodes.item(i);
                if (airportElement == null) continue;
                airports.add(new AirPortEntity(airportElement.getAttribute("code"),
                        airportElement.getAttribute("name"),
                        airportElement.getAttribute("nameen"),
                        airportElement.getAttribute("citycode")));
            }

        } catch (IOException e) {
            // Failures are only logged, and the empty list is returned.
            LogUtil.d(e.getMessage());
        } catch (XPathExpressionException e) {
            LogUtil.d(e.getMessage());
        }

        return airports;
    }
}
