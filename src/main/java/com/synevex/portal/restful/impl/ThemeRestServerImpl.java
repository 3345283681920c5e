/*
 * Exposes theme operations as REST endpoints: each JSON method parses the request string with
 * fastjson, calls the Dubbo-referenced providers, packs the outcome into the inherited jsonView
 * and returns jsonView serialized. getById joins a theme with its layout, components, data set and
 * data tables into one page description. The two upload methods parse a multipart request, write
 * images under configured directories, and record them through themeImgProvider or a partial theme
 * update. getImage streams a stored image to the response, but only after isInsideFolder confirms
 * that the canonical path lies under one of two configured folders.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synevex.common.framework.config.ConfigHelper;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.common.utils.BeanObjectToMap;
import com.synevex.common.utils.DateUtil;
import com.synevex.common.utils.StringUtils;
import com.synevex.domain.resource.entity.Components;
import com.synevex.domain.resource.entity.Data;
import com.synevex.domain.resource.entity.DataSets;
import com.synevex.domain.resource.entity.Layout;
import com.synevex.domain.resource.entity.Theme;
import com.synevex.domain.resource.entity.ThemeImg;
import com.synevex.domain.resource.provider.IComponentsProvider;
import com.synevex.domain.resource.provider.IDataProvider;
import com.synevex.domain.resource.provider.IDataSetsProvider;
import com.synevex.domain.resource.provider.ILayoutProvider;
import com.synevex.domain.resource.provider.IThemeImgProvider;
import com.synevex.domain.resource.provider.IThemeProvider;
import com.synevex.portal.restful.IThemeRestServer;
import com.synevex.portal.utils.DateHelpUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Path;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.stereotype.Controller;

/**
* @ClassName: ThemeRestServerImpl
* @Description: 主题数据RESTFUL实现类
*/
@Controller
@Path("system/themeRestServer")
public class ThemeRestServerImpl extends BaseRestServerInterfaceImpl<Theme> implements IThemeRestServer{
	@Reference
	private IThemeProvider themeProvider;
	@Reference
	private ILayoutProvider layoutProvider;
	@Reference
	private IComponentsProvider componentsProvider;
	@Reference
	private IDataProvider dataProvider;
	@Reference
	private IDataSetsProvider dataSetsProvider;
	@Reference
	private IThemeImgProvider themeImgProvider;
	
	/**
	 * Supplies themeProvider as the generic backend for the inherited handling; getByWhere also
	 * queries through it.
	 */
	public DubboBaseInterface<Theme> getDubboBaseInterface() {
		return themeProvider;
	}
	
	/** 
	* @Title: moveToCatalog
	* @Description: 移动主题
	* {"id":"ID001"}
	* @param jsonStr
	* @return String    返回类型 
	*/
	@Override
	public String moveToCatalog(String jsonStr) {
		String result = "";
		try {
			Theme theme = JSON.parseObject(jsonStr,Theme.class);
			boolean flag = themeProvider.moveToCatalog(theme);
			// The boolean is serialized to the text true or false and nested as the packed content
			// inside jsonView.
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,{jsonStr:"+jsonStr+"}," + e.getMessage(), e);
		}
		// Serialized after the catch, so both the success and the failure paths return a jsonView
		// body.
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/** 
	* @Title: save
	* @Description: 保存主题
	* @param jsonStr
	* {"id":"ID001", "createDate":"CreateDate01","createUserID":"CreateUserID01", "themeName":"ThemeName01","isForPad":"IsForPad01", "dataTime":"DataTime01", "state":"State01"}
	* @return String    返回类型 
	*/
	public String save(String jsonStr) {
		String result = "";
		try {
			Theme theme = JSON.parseObject(jsonStr,Theme.class);
			// When parsing yields null, the date and scene fields are skipped, but the null is
			// still passed to themeProvider.save.
			if(theme != null){
				theme.setUpdateDate(new Date());
				// sceneType is derived from the pad flag (true gives forPad, false gives
				// forPhone); getByWhere reverses this mapping when reading.
				if(theme.isForPad()){
					theme.setSceneType("forPad");
				}else{
					theme.setSceneType("forPhone");
				}
			}
			result = themeProvider.save(theme);
			// The provider's literal result exists is reported only through the message;
			// successPack is not called in that case.
			if("exists".equals(result)){
				jsonView.setMessage("exists");
			}else{
				jsonView.successPack(result);				
			}
			
		} catch (Exception e) {
			String message = e.getMessage();
			// Falls back to a fixed text when the exception carries no message, so the client
			// always gets a reason.
			if(StringUtils.isBlank(message)){
				message = "保存数据失败！";
			}
			jsonView.failPack("false",message);
			log.error("ThemeRestServerImpl save is error,{jsonStr:"+jsonStr+"}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/** 
	* @Title: getByWhere
	* @Description: 条件查询主题表
	* @param jsonStr
	* {"id":"ID001", "createDate":"CreateDate01","createUserID":"CreateUserID01", "themeName":"ThemeName01","isForPad":"IsForPad01", "dataTime":"DataTime01", "state":"State01"}
	* @return String    返回类型 
	*/
	public String getByWhere(String jsonStr) {
		String result = "";
		try {
			Theme theme = JSON.parseObject(jsonStr,Theme.class);
			// The parsed theme's properties become the field map used as the query filter.
			Map<String, Object> mapBean = BeanObjectToMap.convertBean(theme);
			List<Theme> list = getDubboBaseInterface().findByMap(mapBean);
			// A null list leaves jsonView without a successPack call; an empty list still packs an
			// empty JSON array.
			if(list != null){
				for(Theme th : list){
					// Any sceneType other than forPhone, including null, is reported as a pad
					// theme.
					if("forPhone".equals(th.getSceneType())){
						th.setForPhone(true);
						th.setForPad(false);
					}else{
						th.setForPhone(false);
						th.setForPad(true);
					}
					Date updateDate = th.getUpdateDate();
					// beforeDate is a text computed by DateHelpUtil from the theme's update date
					// and the current time.
					th.setBeforeDate(DateHelpUtil.remainDateToString(DateUtil.toDate(updateDate),DateUtil.toDate(new Date())));
				}
				result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			log.error("ThemeRestServerImpl getByWhere is error",e);
			jsonView.failPack(e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/** 
	* @Title: updateAllData
	* @Description: 更新整个页面（图片，大屏，图例，其他组件）
	* @param jsonStr
	* {"components":[{"pageId":"xxx","config":"xxx","id":"xxx","description":"xxx","name":"xxx","propagation":"1"}],"layout":{"id":"xxx","background":"xxx","height":"333","type":"1","width":"88"}}
	* @return String    返回类型 
	*/
	@Override
	public String updateAllData(String jsonStr) {
		String result = "";
		try {
			List<Components> componentsList = new ArrayList<Components>();
			JSONObject jsonObject = JSONObject.parseObject(jsonStr);
			// A missing components array gives an empty list and a missing layout gives null; both
			// are still passed to updateAllData.
			JSONArray jsonArray = jsonObject.getJSONArray("components");
			Layout layout = jsonObject.getObject("layout", Layout.class);
			if(jsonArray != null && jsonArray.size()>0){
				for(int i=0;i<jsonArray.size();i++){
					Components components = jsonArray.getObject(i, Components.class);
					componentsList.add(components);
				}
			}
			boolean flag = themeProvider.updateAllData(componentsList,layout);
			jsonView.successPack(JSON.toJSONString(flag));
		} catch (Exception e) {
			log.error("ThemeRestServerImpl updateAllData is error",e);
			jsonView.failPack(e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/** 
	* @Title: updateDataSetsId
	* @Description: 更新主题的数据源
	* {"id":"ID001", "dataSetsId":"11"}
	* @param jsonStr
	* @return String    返回类型 
	*/
	@Override
	public String updateDataSetsId(String jsonStr) {
		String result = "";
		try {
			Theme theme = JSON.parseObject(jsonStr,Theme.class);
			// Pre-packs success with empty content, so a request without dataSetsId still answers
			// success.
			jsonView.successPack("");
			if(theme != null && theme.getDataSetsId() != null){
				//更新主题的数据源
				themeProvider.updateDataSetsId(theme);
				//获取该数据源底下的所有表
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("dataSetsId", theme.getDataSetsId());
				// Tables are looked up by the new dataSetsId; the content is replaced by the JSON
				// list only when at least one table is found, otherwise it stays empty.
				List<Data> list = dataProvider.findByMap(map);
				if(list != null && list.size()>0){
					jsonView.successPack(JSON.toJSONString(list));
				}
			}
			
		} catch (Exception e) {
			log.error("ThemeRestServerImpl getAll is error",e);
			jsonView.failPack(e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * 获取当前主题页所有内容
	 * @param id 主键
	 * @return String 返回类型
	 */
	public String getById(String id) {
		String result = "";
		try {
			// When no theme matches, jsonObject stays empty and the response packs {} as a
			// success.
			Theme theme = themeProvider.findById(id);
			JSONObject jsonObject =  new JSONObject();
			if(theme != null){
				Map<String, Object> map = new HashMap<String, Object>();
				// One map keyed id, holding the theme's id, filters both the layouts and the
				// components.
				map.put("id", theme.getId());
				//根据主题的id查询布局和组件
				List<Layout> layoutList = layoutProvider.findByMap(map);
				List<Components> componentsList = componentsProvider.findByMap(map);
				//根据主题的数据源id查询
				DataSets dataSets = dataSetsProvider.findById(theme.getDataSetsId());
				// A fresh map keeps the id filter out of the table lookup, which must match on
				// dataSetsId alone.
				map = new HashMap<String, Object>();
				map.put("dataSetsId", theme.getDataSetsId());
				//根据主题的数据源id查询数据表
				List<Data> list = dataProvider.findByMap(map);
				if(dataSets != null){
					// The tables are nested into the data set so the client receives them as its
					// tables property.
					dataSets.setTables(list);
				}
				if(layoutList != null && layoutList.size()>0){
					// Only the first layout is returned; the key is absent when none exists.
					jsonObject.put("layout", layoutList.get(0));					
				}
				jsonObject.put("components", componentsList);
				JSONObject object = new JSONObject();
				object.put("id", id);
				// Null dataSetsId and name become empty strings, so the theme object always
				// carries all three keys.
				object.put("dataSetsId", theme.getDataSetsId()==null?"":theme.getDataSetsId());
				object.put("name", theme.getThemeName()==null?"":theme.getThemeName());
				jsonObject.put("theme", object);
				jsonObject.put("dataSets", dataSets);
			}
			jsonView.successPack(JSON.toJSONString(jsonObject));

		} catch (Exception e) {
			log.error("BaseRestServerInterfaceImpl getById is error",e);
			jsonView.failPack(e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * Copies an existing theme under a new name; the request supplies the source id and the new
	 * themeName.
	 */
	@Override
	public String cloneTheme(String jsonStr) {
		boolean flag = false;
		String result = "";
		try {
			Theme theme = JSON.parseObject(jsonStr,Theme.class);
			jsonView.successPack("");
			// Without a non-empty source id, nothing is cloned and the response is a success with
			// empty content.
			if(theme != null && theme.getId() != null && !"".equals(theme.getId())){//要克隆的主题id
				// A null clone would throw NullPointerException on the rename below; the catch
				// turns that into a failure response.
				Theme cloneTheme = themeProvider.findCloneTheme(theme.getId());
				cloneTheme.setThemeName(theme.getThemeName());
				//批量保存克隆的页面
				flag = themeProvider.saveAllThemePage(cloneTheme);
				result = JSON.toJSONString(flag);
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			log.error("ThemeRestServerImpl getAll is error",e);
			jsonView.failPack(e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * 上传主题图片
	 * @return String 返回类型
	 */
	@Override
	public String uploadImg() {
		String themeId = "";
		String result = "";
		//初始化一个StringBuffer来保存上传成功的文件
		StringBuffer message = new StringBuffer();
		// The count lets the catch block still report success when some files were written before
		// an exception.
		int i = 0;//定义计数器，用于计算上传的文件个数
		try {
			//创建 DiskFileItemFactory工厂
			DiskFileItemFactory factory = new DiskFileItemFactory();
			//创建解析器
			ServletFileUpload upload = new ServletFileUpload(factory);
			//处理文件的中文名称乱码的问题
			upload.setHeaderEncoding("UTF-8");
			//判断提交上来的数据是否是上传表单的数据
			if (ServletFileUpload.isMultipartContent(request)) {
				//限制单个上传的文件的大小不能超过10M
				upload.setFileSizeMax(1024L*1024*10);
				//限制总共可以上传文件的大小不能超过100M
				upload.setSizeMax(1024L*1024*100);
				//使用upload对象解析request，得到FileItem列表
				List<FileItem> list = upload.parseRequest(request);
				//循环list，获取themeid
				for(FileItem item : list){
					// Every form field overwrites themeId, so with several fields the last one
					// wins.
					if(item.isFormField()){
						//如果fileitem中封装的表单字段
						themeId = item.getString("UTF-8");
					}
				}
				//循环list
				for(FileItem item : list){
					//判断fileitem是普通字段还是文件上传
					if(!item.isFormField()){
						//获取上传文件的名字
						String fileName = item.getName();
						log.info("########上传文件的名称:"+fileName);
						//如果文件上传不为空和文件符合上传要求的情况下，将文件上传
						if(fileName != null && !fileName.trim().equals("") && (fileName.endsWith(".jpg") || fileName.endsWith(".png") 
								|| fileName.endsWith(".jpeg") || fileName.endsWith("gif") ||fileName.endsWith(".JPG") || fileName.endsWith(".PNG") 
								|| fileName.endsWith(".JPEG") || fileName.endsWith("GIF"))){
							//获取系统的当前时间
							long currentTimeMillis = System.currentTimeMillis();
							//再取一个三位随机数
							int random = (int)(Math.random()*900)+100;
							//获取扩展名
							String fileExtName = fileName.substring(fileName.lastIndexOf(".")+1);
							// The stored name is the timestamp, a random number from 100 to 999,
							// and the extension taken after the last dot, e.g. 1234, 567 and a.png
							// give 1234567.png.
							String name = Long.toString(currentTimeMillis)+Integer.toString(random)+"."+fileExtName;
							// Keeps only the part after the last backslash, e.g. C:\pics\a.png
							// gives a.png.
							String fileRealName = fileName.substring(fileName.lastIndexOf("\\")+1);
							log.info("########上传文件的名称:"+fileRealName);
							//创建file对象，用于保存上传后的文件
							File file = new File(ConfigHelper.getValue("themeUploadPath") + File.separator + name);
							//将文件写入到本地目录中
							item.write(file);
							//将ThemeImg数据写入到数据库中
							ThemeImg themeImg = new ThemeImg();
							themeImg.setName(name);
							themeImg.setRealName(fileName);
							themeImg.setCreateDate(new Date());
							// imgUrl holds the same filesystem path the file was written to.
							themeImg.setImgUrl(ConfigHelper.getValue("themeUploadPath") + File.separator + name);
							// themeId is empty when the request had no form field.
							themeImg.setThemeId(themeId);
							themeImgProvider.save(themeImg);
							message.append(fileRealName+",");
							i++;
						}
					}
				}
				// 有文件上传成功时返回提示信息
				if (i > 0) {
					// When no file passes the filter, successPack is not called at all.
					message.append("文件上传成功！");
					jsonView.successPack(JSON.toJSONString(message));
				}
			}
		}catch (Exception e) {
			// A failure after at least one saved file is reported as a success listing the files
			// saved so far.
			if (i > 0) {
				log.info("#####,有上传成功的file");
				message.append("文件上传成功！");
				jsonView.successPack(JSON.toJSONString(message));
			} else {
				log.error("BaseRestServerInterfaceImpl uploadImg is error", e);
				jsonView.setStatus("error");
				jsonView.failPack(e);
			}
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * 获取图片，写入响应输出流
	 * @param imgPath 图片路径
	 */
	@Override
	public void getImage(String imgPath) {
		try {
			 // 创建文件
			 File uploadFile = new File(imgPath);
			 // An image outside both configured folders gets the same 404 as a missing file.
			 if (!isInsideFolder(uploadFile, "themeUploadPath") && !isInsideFolder(uploadFile, "themeCoverImgPath")) {
				  response.sendError(HttpServletResponse.SC_NOT_FOUND);
				  return;
			 }
			 if (!uploadFile.exists()) { // 若此路径不存在
				  response.sendError(HttpServletResponse.SC_NOT_FOUND);
				  return;
			 }
			 // ImageIO.read returns null for formats it cannot decode.
			 BufferedImage image = ImageIO.read(uploadFile);
			 String filePath = uploadFile.toString();
			 // The output format is chosen by the path suffix; a suffix matched by none writes
			 // nothing, but the stream is still flushed and closed.
			 if (filePath.endsWith("png") || filePath.endsWith("PNG")) {
				 ImageIO.write(image, "png", response.getOutputStream()); // 将图片写入响应输出流
			 } 
			 if (filePath.endsWith("jpeg") ||  filePath.endsWith("JPEG")) {
				 ImageIO.write(image, "jpeg", response.getOutputStream());
			 }
			 if (filePath.endsWith("jpg") || filePath.endsWith("JPG")) {
				 ImageIO.write(image, "jpg", response.getOutputStream());
			 }
			 if (filePath.endsWith("bmp") || filePath.endsWith("BMP")) {
				 ImageIO.write(image, "bmp", response.getOutputStream());
			 }
			 if (filePath.endsWith("gif") || filePath.endsWith("GIF")) {
				 ImageIO.write(image, "gif", response.getOutputStream());
			 }
			 response.getOutputStream().flush(); // 刷新已写入的数据
			 response.getOutputStream().close(); // 将其关闭
		} catch (Exception e) {
			// The method returns nothing, so a failure is visible only in the log and in jsonView.
			jsonView.failPack(e);
			jsonView.setStatus("error");
			log.error("BaseRestServerInterfaceImpl getImage is error", e);
		}
	}
	
	/**
	 * 判断文件是否位于配置的图片目录之内
	 * @param file 文件
	 * @param folderKey 目录的配置项
	 * @return boolean 返回类型
	 */
	private static boolean isInsideFolder(File file, String folderKey) throws IOException {
		// Canonical forms resolve .. and symbolic links, e.g. upload/../etc/x resolves outside
		// upload; Path.startsWith compares whole name elements, so /data/img2/a.png is not inside
		// /data/img.
		File folder = new File(ConfigHelper.getValue(folderKey) + File.separator).getCanonicalFile();
		return file.getCanonicalFile().toPath().startsWith(folder.toPath());
	}
	
	/**
	 * 上传主题封面图片
	 * @return String 返回类型
	 */
	@Override
	public String uploadCoverImg() {
		String themeId = "";
		String result = "";
		//初始化一个StringBuffer来保存上传成功的文件
		StringBuffer message = new StringBuffer();
		int i = 0;//定义计数器，用于计算上传的文件个数
		try {
			//创建 DiskFileItemFactory工厂
			DiskFileItemFactory factory = new DiskFileItemFactory();
			//创建解析器
			ServletFileUpload upload = new ServletFileUpload(factory);
			//处理文件的中文名称乱码的问题
			upload.setHeaderEncoding("UTF-8");
			//判断提交上来的数据是否是上传表单的数据
			if (ServletFileUpload.isMultipartContent(request)) {
				//限制单个上传的文件的大小不能超过10M
				upload.setFileSizeMax(1024L*1024*10);
				//限制总共可以上传文件的大小不能超过100M
				upload.setSizeMax(1024L*1024*100);
				//使用upload对象解析request，得到FileItem列表
				List<FileItem> list = upload.parseRequest(request);
				//循环list，获取themeid
				for(FileItem item : list){
					if(item.isFormField()){
						//如果fileitem中封装的表单字段
						themeId = item.getString("UTF-8");
					}
				}
				//循环list
				for(FileItem item : list){
					//判断fileitem是普通字段还是文件上传
					if(!item.isFormField()){
						//获取上传文件的名字
						String fileName = item.getName();
						// Unlike uploadImg, files are accepted by their content type, not by their
						// file-name suffix.
						String type = item.getContentType();
						log.info("########上传文件的名称:"+fileName);
						//如果文件上传不为空和文件符合上传要求的情况下，将文件上传
						if(fileName != null && !fileName.trim().equals("") && (type.endsWith("jpg") || type.endsWith("png") 
								|| type.endsWith("jpeg") || type.endsWith("gif") ||type.endsWith("JPG") || type.endsWith("PNG") 
								|| type.endsWith("JPEG") || type.endsWith("GIF"))){
							//获取系统的当前时间
							long currentTimeMillis = System.currentTimeMillis();
							//再取一个三位随机数
							int random = (int)(Math.random()*900)+100;
							//按文件类型补上扩展名，再获取扩展名
							fileName = fileName + "." + type.substring(type.lastIndexOf("/")+1);
							// The content type's subtype is appended first, e.g. photo.jpg sent as
							// image/jpeg becomes photo.jpg.jpeg with extension jpeg.
							String fileExtName = fileName.substring(fileName.lastIndexOf(".")+1);
							String name = Long.toString(currentTimeMillis)+Integer.toString(random)+"."+fileExtName;
							String fileRealName = fileName.substring(fileName.lastIndexOf("\\")+1);
							log.info("########上传文件的名称:"+fileRealName);
							//创建file对象，用于保存上传后的文件
							File file = new File(ConfigHelper.getValue("themeCoverImgPath") + File.separator + name);
							//将文件写入到本地目录中
							item.write(file);
							//更新封面图片数据
							Theme theme = new Theme();
							// Only the id and the cover fields are set on this Theme before it is
							// passed to themeProvider.update.
							theme.setCoverName(name);
							theme.setCoverRealName(fileName);
							theme.setCoverImgUrl(ConfigHelper.getValue("themeCoverImgPath") + File.separator + name);
							theme.setId(themeId);
							themeProvider.update(theme);
							message.append(fileRealName+",");
							i++;
						}
					}
				}
				// 有文件上传成功时返回提示信息
				if (i > 0) {
					message.append("文件上传成功！");
					jsonView.successPack(JSON.toJSONString(message));
				}
			}
		}catch (Exception e) {
			// Unlike uploadImg, any exception reports failure, even after files were already
			// written and the theme updated.
			jsonView.failPack(e);
			jsonView.setStatus("error");
			log.error("BaseRestServerInterfaceImpl uploadCoverImg is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
}
