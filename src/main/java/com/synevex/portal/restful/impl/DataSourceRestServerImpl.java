/*
 * Serves data-source REST calls by forwarding parsed JSON to the injected Dubbo provider: name
 * checks, connection tests, table listing and table data retrieval. Each method fills the
 * inherited jsonView with the provider's result serialized as JSON, or with a failure on any
 * exception, and returns the serialized jsonView. The two table methods first look up the data
 * source by id through the provider, then pass that entity on with a table pattern or a table
 * name.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.DataSource;
import com.synevex.domain.resource.provider.IDataSourceProvider;
import com.synevex.portal.restful.IDataSourceRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

/**
 * @Description: 数据源的rest服务实现
 */
@Controller
@Path("system/dataSourceRestServer")
public class DataSourceRestServerImpl extends BaseRestServerInterfaceImpl<DataSource> implements IDataSourceRestServer {

    /**
     * Injected by Dubbo and returned as-is by getDubboBaseInterface.
     */
    @Reference
    private IDataSourceProvider provider;

    @Override
    public DubboBaseInterface<DataSource> getDubboBaseInterface() {
        return provider;
    }

    @Override
    public String checkName(String jsonStr) {
        // Starts false but is read only after provider.checkName assigns it; a null parse leaves
        // jsonView without a success entry for this call.
        boolean flag = false;
        String result = "";
        try {
            DataSource dataSource = JSON.parseObject(jsonStr, getEntityClass());
            if (dataSource != null) {
                flag = provider.checkName(dataSource);
                result = JSON.toJSONString(flag);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String connTest(String jsonStr) {
        try {
            DataSource dataSource = JSON.parseObject(jsonStr, DataSource.class);
            if (dataSource != null) {
                // The provider reports the connection outcome as a string, which is serialized
                // again, so the packed content is a quoted JSON string.
                String flag = provider.checkConn(dataSource);
                jsonView.successPack(JSON.toJSONString(flag));
            }
        } catch (Exception e) {
            // Only the exception message is packed here, and the attempt is recorded in the
            // operation log with the raw request text.
            jsonView.failPack(e.getMessage());
            addOperationLog("连接测试", "jsonStr=" + jsonStr, false, "连接失败"+e.getMessage());
            log.error("JSON parse error,{id:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getTableByParam(String jsonStr) {
        String result = "";
        try {
            JSONObject json = JSON.parseObject(jsonStr);
            // A missing id becomes an empty string, which is still passed to findById, while a
            // missing tablePattern stays null for the provider to handle.
            String id = json.get("id") == null ? "" : json.get("id").toString();
            String tablePattern = json.get("tablePattern") == null ? null :  json.get("tablePattern").toString();
            DataSource dataSource = provider.findById(id);
            List<Map<String, String>> list = provider.getTableByParam(dataSource,tablePattern);
            result = JSON.toJSONString(list);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }
    @Override
     public String getDataById(String jsonStr) {
        String result = "";
        try {
            JSONObject json = JSON.parseObject(jsonStr);
            String id = json.get("id") == null ? "" : json.get("id").toString();
            String tableName = json.get("tableName") == null ? null :  json.get("tableName").toString();
            // Goes through getDubboBaseInterface, which returns the same provider used below.
            DataSource dataSource = this.getDubboBaseInterface().findById(id);
            // A missing data source is not treated as a failure: the text 找不到数据源！ is packed as
            // successful content, so callers must inspect the content to tell it apart from a
            // result list.
            if(dataSource == null){
                result="找不到数据源！";
            }
            if (dataSource != null ){
            List<Map<String, String>> list = provider.getDataById(dataSource,tableName);
            result = JSON.toJSONString(list);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }
}
