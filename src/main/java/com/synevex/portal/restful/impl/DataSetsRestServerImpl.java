/*
 * Serves data-set REST calls. Name checks and catalog moves are passed to the injected Dubbo
 * provider. GeoJSON files are read from the configured resource directory, and remote ArcGIS
 * feature or WFS services are probed over HTTP. Every public method fills the inherited jsonView
 * with success or failure content and returns it serialized as JSON text. Service checking
 * dispatches on the requested type to a helper that returns either a JSON summary of field names
 * and geometry type or the literal string "false"; both helpers map the reported geometry to
 * Point, Line or Polygon through getGeometryType.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synevex.common.framework.config.ConfigHelper;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.DataSets;
import com.synevex.domain.resource.provider.IDataSetsProvider;
import com.synevex.portal.restful.IDataSetsRestServer;
import com.synevex.portal.utils.HttpRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.stereotype.Controller;

/**
 * @Description: 数据集的rest服务实现
 */
@Controller
@Path("system/dataSetsRestServer")
public class DataSetsRestServerImpl extends BaseRestServerInterfaceImpl<DataSets> implements IDataSetsRestServer {

    /**
     * Remote data-set provider injected by Dubbo; getDubboBaseInterface hands this same instance
     * to the base class.
     */
    @Reference
    private IDataSetsProvider provider;

    @Override
    public DubboBaseInterface<DataSets> getDubboBaseInterface() {
        return provider;
    }

    @Override
    public String checkName(String jsonStr) {
        boolean flag = true;
        String result = "";
        try {
            // A null parse result skips packing, so jsonView is serialized below without a success
            // entry for this call.
            DataSets dataSets = JSON.parseObject(jsonStr, getEntityClass());
            if (dataSets != null) {
                flag = provider.checkName(dataSets);
                result = JSON.toJSONString(flag);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        // Runs after both success and failure, so the caller receives the jsonView envelope rather
        // than the bare boolean.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String moveToCatalog(String jsonStr) {
        String result = "";
        try {
            // Unlike checkName there is no null check; the parsed object goes straight to the
            // provider, and any exception from parsing or the move is packed as a failure.
            DataSets dataSets = JSON.parseObject(jsonStr, DataSets.class);
            boolean flag = provider.moveToCatalog(dataSets);
            result = JSON.toJSONString(flag);
            jsonView.successPack(result);

        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String getGeoJson(String name) {
        String webpath = ConfigHelper.getJettyParameter("server.resource");
        // For name "china" and server.resource "/res", this gives /res/geoJson/china.json with a
        // Unix separator.
        String path = webpath + File.separator + "geoJson" + File.separator + name + ".json";
        System.out.println("path  " + path);
        BufferedReader reader = null;
        String result = "";
        try {
            File baseDir = new File(webpath + File.separator + "geoJson");
            File file = new File(path);
            // Both paths are made canonical before comparing, so a name such as ../conf/app
            // resolves outside baseDir and is rejected; the trailing separator keeps a sibling
            // directory like geoJsonX from matching the prefix.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + name);
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String tempString = null;
            // readLine strips line terminators and they are not re-added, so the file content is
            // joined into one line; JSON text still parses because newlines there are only
            // insignificant whitespace.
            while ((tempString = reader.readLine()) != null) {
                result += tempString;
            }
            addOperationLog("获取文件数据成功！", "", true);
            jsonView.successPack(result);
        } catch (IOException e) {
            jsonView.failPack(e);
            log.error("RestGeoJsonServer.getGeoJson is error:", e);
            addOperationLog("获取文件数据失败！", name, false);
        } finally {
            // reader is non-null only once the whole reader chain was built, and closing it also
            // closes the wrapped file stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return JSON.toJSONString(jsonView);    }


    /*
        服务验证
     */
    @Override
    public String checkServer(String jsonStr){
        String errorMsg = "服务验证异常，请更换服务地址重试。";
        String result = "";
        boolean isException = false;
        // Expects the fields service (FeatureServer or WFS), url and param; param is the WFS type
        // name and is ignored for ArcGIS.
        JSONObject params = JSON.parseObject(jsonStr);
        String serviceType = params.getString("service");
        String url = params.getString("url");
        String typeName = params.getString("param");
        try {
            // A missing service field throws a NullPointerException inside the try and is reported
            // as a failed check; any other service value leaves result empty and is still reported
            // as 验证成功.
            if(serviceType.equals("FeatureServer")){
                result = getArcGisCapabilities(url);
                if("false".equals(result)){
                    isException = true;
                }
            }else if(serviceType.equals("WFS")){
                result = getWfsFeatureType(url,typeName);
                if("false".equals(result)){
                    isException = true;
                }
            }
            // Packed before the failure check; when isException is set, status, content and
            // message are overwritten below with {"check":false}.
            jsonView.successPack(result);
        } catch (Exception e) {
            e.printStackTrace();
            isException = true;
        }

        if(isException){
            JSONObject checkResult = new JSONObject();
            checkResult.put("check" , false);
            jsonView.setStatus("fail");
            jsonView.setContent(checkResult.toString());
            jsonView.setMessage(errorMsg);
        }else{
            jsonView.setMessage("验证成功");
        }

        return JSON.toJSONString(jsonView);
    }

    //ArcGIS服务验证
    private String getArcGisCapabilities(String url){
        String result = "";
        JSONObject jsonObject = null;
        try {
            // The pjson response of an ArcGIS layer contains currentVersion; a response without
            // it, or an IO error, is treated as a failed check.
            result = HttpRequest.sendGet(url, "f=pjson");
            if(result.indexOf("currentVersion") != -1){
                //验证成功
                //解析
                jsonObject = JSON.parseObject(result);
                // A null geometryType is replaced by an empty string because getGeometryType calls
                // toUpperCase on its argument; for example, esriGeometryPolygon yields Polygon.
                String geometryType = jsonObject.getString("geometryType") == null ? "" : jsonObject.getString("geometryType");
                geometryType = getGeometryType(geometryType);
                JSONArray array = jsonObject.getJSONArray("fields");
                JSONObject obj = new JSONObject();
                List<String> names = new ArrayList<String>();
                // Only each field's name is kept; a layer without fields yields an empty list
                // rather than a missing key.
                if(array!=null && array.size() > 0){
                    for(int i=0;i<array.size();i++){
                        String name = array.getJSONObject(i).getString("name");
                        names.add(name);
                    }
                }
                obj.put("geometryType" , geometryType);
                obj.put("fields" , names);
                obj.put("check" , true);
                result = JSON.toJSONString(obj);
            }else{
                result = "false";
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "false";
        }
        return result;
    }

    /**
     * 调用http请求获取wfs服务的要素类型描述（DescribeFeatureType）
     * @return 字段与几何类型的JSON，失败时为"false"
     * @throws Exception
     */
    @SuppressWarnings("deprecation")
    private String getWfsFeatureType(String url,String typeName) throws Exception {
        String result = "";
        String xmlStr="";
        //获取结果
        try {
            // Requests the WFS 1.0.0 DescribeFeatureType document for the given type name; the XML
            // schema it returns is what the code below walks.
            xmlStr = HttpRequest.sendGet(url, "VERSION=1.0.0&REQUEST=DescribeFeatureType&SERVICE=WFS&TYPENAME="+typeName);
            Map<String, Object> resultMap = new HashMap<String, Object>();
            // 禁止解析外部实体
            SAXReader saxReader = new SAXReader();
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = saxReader.read(new StringReader(xmlStr));
            Element root = document.getRootElement();//获取根节点
            // Assumes the layout complexType/complexContent/extension/sequence under the root; if
            // any step is absent, element returns null, the next call throws, and the method
            // returns "false".
            Element sequence= root.element("complexType").element("complexContent").element("extension").element("sequence");
            List<Element> elements = sequence.elements();
            List<String> columns = new ArrayList<String>();
            String geometryType = "";
            // Every element name becomes a column, but the geometry type comes from the first
            // element whose type maps to a known geometry. For id (xsd:int) followed by the_geom
            // (gml:MultiPolygonPropertyType), id gives an empty string and the_geom gives Polygon,
            // which then sticks.
            for (Element el : elements) {
                columns.add(el.attribute("name").getValue());
                if ("".equals(geometryType)) {
                    geometryType = getGeometryType(el.attribute("type").getValue());
                }
            }
            // Columns go under the key field here, while the ArcGIS path uses fields.
            resultMap.put("field", columns);
            resultMap.put("geometryType", geometryType);
            resultMap.put("check", true);
            result = JSON.toJSONString(resultMap);
        } catch (Exception e) {
            e.printStackTrace();
            result = "false";
        }
        return result;
    }

    /**
     * Matches by substring after upper-casing and checks POINT before LINE before POLYGON. So
     * esriGeometryMultipoint gives Point, MULTILINESTRING and esriGeometryPolyline give Line,
     * esriGeometryPolygon gives Polygon, and unmatched text gives an empty string; a null type
     * throws.
     */
    public String getGeometryType(String type){
        String s = type.toUpperCase();
        String geometryType = "";
        if(s.indexOf("POINT") != -1){
            geometryType = "Point";
        }
        else if(s.indexOf("LINE") != -1){
            geometryType = "Line";
        }
        else if(s.indexOf("POLYGON") != -1){
            geometryType = "Polygon";
        }
        return geometryType;
    }
}
