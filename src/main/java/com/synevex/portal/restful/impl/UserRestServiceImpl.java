/*
 * Forwards user operations to a remote user service whose ip, port and server come from
 * ConfigHelper, building each WebTarget under ca/caUserRestServer and mostly returning the remote
 * body unchanged. findUserBySecretId stores the fetched user in the HTTP session under USER;
 * getUserInfo reads it back through getUser, so findUserBySecretId must run first in that session.
 * Other endpoints test connectivity, build a logout string or store an uploaded license file.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.fastjson.JSON;
import com.synevex.common.framework.config.ConfigHelper;
import com.synevex.common.framework.domain.entity.manager.User;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.portal.ResponseObject;
import com.synevex.portal.restful.IUserRestService;
import com.synevex.portal.utils.WebTargetProvider;

import java.io.File;
import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.stereotype.Controller;

/**
* @ClassName: UserRestServiceImpl
* @Description: 用户操作REST服务处理实现类
*/
@Controller
@Path("system/userRestServer")
public class UserRestServiceImpl extends BaseRestServerInterfaceImpl<User> implements IUserRestService {

    public DubboBaseInterface getDubboBaseInterface() {
		return null;
	}

	@Override
	public String findUserBySecretId(String secretId) {
		User user = getUserBySecretId(secretId);
		// Session attribute USER is what getUser later reads.
		request.getSession().setAttribute("USER", user);
		return JSON.toJSONString(user);
	}

	@Override
	public String connect() {
		return "true";
	}

	@Override
	public String connectStatus() {
		// A new client per call, closed in finally; only ProcessingException maps to false, so an
		// HTTP error status, which JAX-RS raises as WebApplicationException, propagates.
		Client client = ClientBuilder.newClient();
		WebTarget webTarget = client
				.target(ConfigHelper.getValue("ConnectTestURL"));
		try {
			webTarget.request().get(String.class);
			return "{\"status\":true}";
		} catch (ProcessingException e) {
			e.printStackTrace();
			return "{\"status\":false}";
		} finally {
			client.close();
		}

	}

	@Override
	public String getById(String id) {
		WebTarget webTarget = WebTargetProvider
				.getWebResource(ConfigHelper.getValue("TrueCloudManager.ip"),
						ConfigHelper.getValue("TrueCloudManager.port"),
						ConfigHelper.getValue("TrueCloudManager.server"))
				.path("ca/caUserRestServer").path("getById")
				.queryParam("id", id);
		return webTarget.request().get(String.class);
	}

	@Override
	public String checkPwdById(String id, String passWord) {
		WebTarget webTarget = WebTargetProvider
				.getWebResource(ConfigHelper.getValue("TrueCloudManager.ip"),
						ConfigHelper.getValue("TrueCloudManager.port"),
						ConfigHelper.getValue("TrueCloudManager.server"))
				.path("ca/caUserRestServer").path("checkPwdById")
				.queryParam("id", id).queryParam("passWord", passWord);
		return webTarget.request().get(String.class);
	}

	@Override
	public String updatePwd(String jsonStr) {
		WebTarget webTarget = WebTargetProvider
				.getWebResource(ConfigHelper.getValue("TrueCloudManager.ip"),
						ConfigHelper.getValue("TrueCloudManager.port"),
						ConfigHelper.getValue("TrueCloudManager.server"))
				.path("ca/caUserRestServer").path("updatePwd");
		return webTarget.request().post(
				Entity.entity(jsonStr, MediaType.APPLICATION_JSON),
				String.class);
	}

	public static User getUserBySecretId(String secretId) {

		WebTarget webTarget = WebTargetProvider
				.getWebResource(ConfigHelper.getValue("TrueCloudManager.ip"),
						ConfigHelper.getValue("TrueCloudManager.port"),
						ConfigHelper.getValue("TrueCloudManager.server"))
				.path("ca/caUserRestServer").path("getBySecretId")
				.queryParam("secretId", secretId);
		String result = webTarget.request().get(String.class);
		// The remote reply is an envelope; its content is serialized again and parsed as User.
		ResponseObject rsp = JSON.parseObject(result, ResponseObject.class);
		User user = JSON.parseObject(rsp.getContent().toString(), User.class);
		return user;
	}
	
	@Override
	public String getUserInfo() {
		// Uses the session user's id; with no USER attribute, getUser returns null and this call
		// throws NullPointerException.
		WebTarget webTarget = WebTargetProvider
				.getWebResource(ConfigHelper.getValue("TrueCloudManager.ip"),
						ConfigHelper.getValue("TrueCloudManager.port"),
						ConfigHelper.getValue("TrueCloudManager.server"))
				.path("ca/caUserRestServer").path("getById")
				.queryParam("id", this.getUser().getId());
		return webTarget.request().get(String.class);
	}

	@Override
	public String loginOut() {
		String result = "";
		// Joins the three values with underscores, e.g. host, 8080 and /logout give
		// host_8080_/logout.
		result = ConfigHelper.getValue("TrueCloudServer.ip") + "_"
				+ ConfigHelper.getValue("TrueCloudServer.port") + "_"
				+ ConfigHelper.getValue("CAS.logoutUrl");
		jsonView.successPack(result);
		result = JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public String uploadLicense() {
		String message = "";
		try {
			// 创建 DiskFileItemFactory 工厂
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// 创建解析器
			ServletFileUpload upload = new ServletFileUpload(factory);
			// 处理文件的中文名称乱码的问题
			upload.setHeaderEncoding("UTF-8");
			if (!ServletFileUpload.isMultipartContent(request)) {
			}
			// 使用upload对象解析request，得到FileItem列表
			List<FileItem> list = upload.parseRequest(request);
			for (FileItem item : list) {
				// 判断是否是文件
				if (item.isFormField()) {
				} else {
					String fileName = item.getName();
					if (fileName != null && !fileName.trim().equals("")) {
						// 只保留文件名部分，去掉客户端带来的路径
						String baseName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
						// 创建file对象，用于保存上传后的文件
						File file = new File(ConfigHelper.getValue("licenseFileUrl") + baseName);
						// 如果文件已经存在，则先删除原有文件
						if (file.exists()) {
							// An existing file with the same name is replaced by the upload.
							file.delete();
						}
						// 一切准备就绪，将文件写入到本地目录中
						item.write(file);
						// 删除系统生成的临时文件
						item.delete();

						message = "保存成功！";
						jsonView.successPack(message);
					}
				}
			}
			// Logged as a success even when the request held no file.
			addOperationLog("上传license文件", "", true, "上传成功");
		} catch (Exception e) {
			jsonView.failPack(e);
			jsonView.setStatus("error");
			addOperationLog("上传license文件", "", false, e.getMessage());
		}
		return JSON.toJSONString(jsonView);
	}
	
	
	/** 
	* @Title: getUser
	* @Description: 得到当前已经登录User实例
	* @return User    返回类型 
	*/
	private User getUser() {
		// Returns null when findUserBySecretId has not stored a user in this session.
		return (User) request.getSession().getAttribute("USER");
	}
	

}
