/*
 * Turns bundled XML assets into entity objects using javax.xml.xpath, and reads airline rows back
 * through xUtils DbUtils. Every call builds a new XPath and reopens its asset, so nothing is
 * cached and calls can come in any order. Each lookup opens an asset and evaluates one expression.
 * For list results it then maps every matched element's attributes into an entity, and a
 * single-node lookup builds one entity or message from the match. IO and XPath errors are mostly
 * absorbed, giving an empty list, null, or a fallback message. parserAirCompanyXml is the
 * exception: it lets its exceptions reach the caller.
 */
package com.veltavel.commen.helper;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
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
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XPathHelper {

    /**
     * Looks up the item whose id equals str in ResponseResult.xml and returns its value attribute.
     * The resolver returns str for every variable name, so $code always resolves to the given
     * code.
     */
    public static String ParserResultXml(Context context,final String str) {
        //创建 XPathFactory 对象
        XPathFactory  xpathFactory= XPathFactory.newInstance();
        //使用 XPathFactory 创建 XPath 对象
        XPath xPath= xpathFactory.newXPath();
        //错误码作为变量传入查询，不拼接进表达式
        xPath.setXPathVariableResolver(new XPathVariableResolver() {
            @Override
            public Object resolveVariable(QName variableName) {
                return str;
            }
        });
        try {
            //创建 InputSource 对象
            InputSource inputSource = new InputSource(context.getResources().getAssets().open("ResponseResult.xml"));
            //使用 XPath 的 evaluate 方法来查询指定 id 的 item 节点
            Element Result=(Element)xPath.evaluate("/results/item[@id=$code]", inputSource, XPathConstants.NODE);
            // Sets the xUtils debug-log flag for the whole process, which affects every later
            // LogUtils.d call. It only happens after a successful evaluation.
            LogUtils.allowD = true;

            if(Result!=null&&Result.hasAttribute("value"))
                return Result.getAttribute("value");
            else {
                // A missing node or missing value attribute yields a message that carries the
                // code, or the generic message when str is empty.
                if(str.length()>0)
                    return "未捕获的错误码: " + str;
                else return "未知错误";
            }

        } catch (IOException e) {
            // An unreadable asset or a failed evaluation also yields the generic message.
            return "未知错误";
        } catch (XPathExpressionException e) {
            return "未知错误";
        }
    }

    public static List<AirLineEntity> AirLineList(Context context) {
        List<AirLineEntity> model = new ArrayList<AirLineEntity>();
        //创建 XPathFactory 对象
        XPathFactory xpathFactory = XPathFactory.newInstance();
        //使用 XPathFactory 创建 XPath 对象
        XPath xPath = xpathFactory.newXPath();
        try {
            //创建 InputSource 对象
            InputSource inputSource = new InputSource(context.getResources().getAssets().open("AirlinesCode.xml"));
            // evaluate parses the whole asset before the loop starts, so a failure here leaves the
            // list empty rather than partly filled.
            NodeList airlines = (NodeList) xPath.evaluate("/airlines/airline", inputSource, XPathConstants.NODESET);
            int length = airlines.getLength();
            for (int i = 0; i < length; i++) {
                Element al = (Element) airlines.item(i);
                // Only airlines that have the Code attribute are kept. Other absent attributes
                // arrive as "", because DOM getAttribute returns an empty string for them.
                if (al != null && al.hasAttribute(AirLinesTag.Code.toString())) {
                    model.add(new AirLineEntity(al.getAttribute(AirLinesTag.Code.toString()),
                            al.getAttribute(AirLinesTag.Name.toString()),
                            al.getAttribute(AirLinesTag.Pinyin.toString()), al.getAttribute(AirLinesTag.Alias.toString())));
                }
            }
        } catch (IOException e) {
        } catch (XPathExpressionException e) {
        }
        return model;
    }

    public static List<AirLineEntity> AirLineListFromDB(Context context) {
        List<AirLineEntity> model = null;
        DbUtils mDbUtils = DbUtils.create(context);
        try {
            // Reads the default DbUtils database. A DbException gives an empty list; otherwise the
            // method returns whatever findAll yields.
            model = mDbUtils.findAll(AirLineEntity.class);
        } catch (DbException e) {
            model = new ArrayList<AirLineEntity>();
        }
        return model;
    }

    public static List<String> parserAirCompanyXml(Context context) throws Exception {
        List<String> model = new ArrayList<String>();

        DbUtils mDbUtils = DbUtils.create(context);
        // Reads from the database, not from XML. Each row becomes a "code-name" string, and any
        // exception propagates to the caller.
        List<AirLineEntity> list = mDbUtils.findAll(AirLineEntity.class);
        for (AirLineEntity item : list) {
            model.add(item.getCode()+"-"+item.getName());
        }

        return model;
    }


    public static List<CityEntity> parserCityIinfoXml(Context context,String fileName) throws Exception {
        List<CityEntity> model = new ArrayList<CityEntity>();
        //创建 XPathFactory 对象
        XPathFactory xpathFactory = XPathFactory.newInstance();
        //使用 XPathFactory 创建 XPath 对象
        XPath xPath = xpathFactory.newXPath();
        try {
            //创建 InputSource 对象
            InputSource inputSource = new InputSource(context.getResources().getAssets().open(fileName));
            // The caller chooses the asset, which must have the /cities/city layout. A failed open
            // or parse returns an empty list.
            NodeList employees = (NodeList) xPath.evaluate("/cities/city", inputSource, XPathConstants.NODESET);
            int length = employees.getLength();
            for (int i = 0; i < length; i++) {
                Element employee = (Element) employees.item(i);
                if (employee != null) {
                    model.add(new CityEntity(employee.getAttribute("code"), employee.getAttribute("name"), employee.getAttribute("pinyin"), employee.getAttribute("abbr")));
                }
            }
        } catch (IOException e) {
        } catch (XPathExpressionException e) {
        }
        return model;
    }

    public static List<AirPortEntity> parserAirPortInfoXml(Context context,String fileName) {
        List<AirPortEntity> model = new ArrayList<AirPortEntity>();
        //创建 XPathFactory 对象
        XPathFactory xpathFactory=XPathFactory.newInstance();
        //使用 XPathFactory 创建 XPath 对象
        XPath xPath= xpathFactory.newXPath();
        try {
            //创建 InputSource 对象
            InputSource inputSource = new InputSource(context.getResources().getAssets().open(fileName));
            // Each /airports/item element maps its code, name, nameen and citycode attributes in
            // that order.
            NodeList employees = (NodeList) xPath.evaluate("/airports/item", inputSource, XPathConstants.NODESET);
            int length = employees.getLength();
            for (int i = 0; i < length; i++) {
                Element employee = (Element) employees.item(i);
                if (employee != null) {
                    model.add(new AirPortEntity(employee.getAttribute("code"),
                            employee.getAttribute("name"),
                            employee.getAttribute("nameen"),
                            employee.getAttribute("citycode")));
                }
            }
        } catch (IOException e) {
            // The message is only logged, and the list comes back empty because parsing fails
            // before the loop.
            LogUtils.d(e.getMessage());
        } catch (XPathExpressionException e) {
            LogUtils.d(e.getMessage());
        }
        return model;
    }

    public static CityEntity parserCityXml(Context context,final String cityname) {
        CityEntity model = null;
        //创建 XPathFactory 对象
        XPathFactory xpathFactory=XPathFactory.newInstance();
        //使用 XPathFactory 创建 XPath 对象
        XPath xPath= xpathFactory.newXPath();
        //城市名作为变量传入查询，不拼接进表达式
        xPath.setXPathVariableResolver(new XPathVariableResolver() {
            @Override
            public Object resolveVariable(QName variableName) {
                return cityname;
            }
        });
        try {
            //创建 InputSource 对象
            InputSource inputSource = new InputSource(context.getResources().getAssets().open("CityInfo.xml"));
            //使用 XPath 的 evaluate 方法来查询指定名称的 city 节点
            Element employee=(Element)xPath.evaluate("/cities/city[@name=$name]",inputSource, XPathConstants.NODE);

            if(employee!=null){
                model = new CityEntity( employee.getAttribute("code"), employee.getAttribute("name"), employee.getAttribute("pinyin"), employee.getAttribute("abbr") );
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        return model;
    }

    public static List<CityEntity> parserGroupCityIinfoXml(Context context) {
        List<CityEntity> model = new ArrayList<CityEntity>();
        //创建 XPathFactory 对象
        XPathFactory xpathFactory = XPathFactory.newInstance();
        //使用 XPathFactory 创建 XPath 对象
        XPath xPath = xpathFactory.newXPath();
        try {
            //创建 InputSource 对象
            InputSource inputSource = new InputSource(context.getResources().getAssets().open("GroupCityInfo.xml"));
            // Maps cities exactly as parserCityIinfoXml does, but from the fixed GroupCityInfo.xml
            // asset.
            NodeList employees = (NodeList) xPath.evaluate("/cities/city", inputSource, XPathConstants.NODESET);
            int length = employees.getLength();
            for (int i = 0; i < length; i++) {
                Element employee = (Element) employees.item(i);
                if (employee != null) {
                    model.add(new CityEntity(employee.getAttribute("code"), employee.getAttribute("name"), employee.getAttribute("pinyin"), employee.getAttribute("abbr")));
                }
            }
        } catch (IOException e) {
        } catch (XPathExpressionException e) {
        }
        return model;
    }
}
