/*
 * Integration tests that start the portal's Jetty server once per class and drive its REST
 * services over real HTTP, checking the status, content and message fields of the JSON replies.
 * One HttpClient with a cookie manager is shared by every test, so a login in one test leaves a
 * session that later requests reuse. Records get random UUID names so rows from different tests do
 * not collide, and an in-memory H2 database serves as the JDBC data source. Helpers wrap GET, JSON
 * POST and multipart uploads against the system REST root.
 */
package com.synevex.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.synevex.common.framework.config.ConfigHelper;
import com.synevex.portal.job.SystemLogJob;
import com.synevex.portal.utils.StartJetty;
import com.synevex.stubs.StartStubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/** Every job of the portal, through StartJetty and HTTP, against the stand-ins of stubs/. */
public class PortalJobsTest {

	/**
	 * The cookie manager keeps the session cookie, so the user set by login stays on later
	 * requests and tests.
	 */
	private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	/**
	 * Built from the same jetty settings the server starts with, so both use one host and port.
	 */
	private static final String ROOT = "http://" + ConfigHelper.getJettyParameter("server.host") + ":"
			+ ConfigHelper.getJettyParameter("server.port") + "/rest/system/";
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database until the JVM ends, so the server opens the
	 * same database and tables by this URL whichever connections close.
	 */
	private static final String DB = "jdbc:h2:mem:portal;DB_CLOSE_DELAY=-1";

	@BeforeClass
	public static void start() throws Exception {
		StartStubs.start();
		StartJetty.getInstance().startJetty();
		// Creates CITY with two rows and an empty ROAD table, which dataSourceOverJdbc lists and
		// reads.
		DriverManager.getConnection(DB).createStatement().execute(
				"CREATE TABLE CITY(ID INT, NAME VARCHAR(20)); INSERT INTO CITY VALUES (1, 'Xian'), (2, 'Wuhan'); CREATE TABLE ROAD(ID INT)");
	}

	/**
	 * Bodies are kept as raw bytes so image replies can be compared byte for byte; the text
	 * helpers decode them as UTF-8.
	 */
	private static HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
		return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	private static String get(String path) throws Exception {
		return new String(send(HttpRequest.newBuilder(URI.create(ROOT + path))).body(), StandardCharsets.UTF_8);
	}

	private static JSONObject getJson(String path) throws Exception {
		return JSON.parseObject(get(path));
	}

	private static JSONObject post(String path, String json) throws Exception {
		return JSON.parseObject(new String(send(HttpRequest.newBuilder(URI.create(ROOT + path))
				.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json))).body(), StandardCharsets.UTF_8));
	}

	/** a multipart form with a field "themeId" and, when fileName is not null, a file */
	private static JSONObject upload(String path, String themeId, String fileName, String type, byte[] bytes) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Boundary B: the themeId part is always sent, even empty, and the closing --B-- is always
		// written, so a request without a file is still a complete multipart body.
		body.writeBytes(("--B\r\nContent-Disposition: form-data; name=\"themeId\"\r\n\r\n" + themeId + "\r\n").getBytes(StandardCharsets.UTF_8));
		if (fileName != null) {
			// filename is sent exactly as given, full path included, as
			// uploadLicenseSavesTheFileOnly needs.
			body.writeBytes(("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.writeBytes(bytes);
			body.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		body.writeBytes("--B--\r\n".getBytes(StandardCharsets.UTF_8));
		return JSON.parseObject(new String(send(HttpRequest.newBuilder(URI.create(ROOT + path)).header("Content-Type", "multipart/form-data; boundary=B")
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).body(), StandardCharsets.UTF_8));
	}

	private static String unique() {
		return UUID.randomUUID().toString();
	}

	/**
	 * A 3 by 2 RGB image, black since new pixels are zero; themeImagesUploadedAndServed compares a
	 * fresh call's bytes with what the server serves.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * The tests expect this to put the resolved user on the shared session; the id is read from
	 * the top level of the reply, not from content.
	 */
	private static String login(String secretId) throws Exception {
		return JSON.parseObject(get("userRestServer/findUserBySecretId?secretId=" + secretId)).getString("id");
	}

	// ---- jobs that need no provider

	@Test
	public void connectAndLoginOut() throws Exception {
		// connect answers a bare true, and loginOut answers an envelope whose content is a
		// host_port_path string.
		assertEquals("true", get("userRestServer/connect"));
		assertEquals("127.0.0.1_8092_/cas/logout", getJson("userRestServer/loginOut").getString("content"));
	}

	@Test
	public void uploadLicenseSavesTheFileOnly() throws Exception {
		// The license folder comes from config; an upload with no file part must leave its file
		// count unchanged.
		File folder = new File(ConfigHelper.getValue("licenseFileUrl"));
		int before = folder.list().length;
		upload("userRestServer/uploadLicense", "", null, null, null);
		assertEquals(before, folder.list().length);
		String name = unique() + ".lic";
		// The client sends a full Windows path as file name; the file must land in the license
		// folder under its last segment alone, holding the posted bytes.
		assertEquals("success", upload("userRestServer/uploadLicense", "", "C:\\keys\\" + name, "text/plain", "KEY".getBytes()).getString("status"));
		assertEquals("KEY", Files.readString(new File(folder, name).toPath()));
	}

	@Test
	public void getGeoJsonReadsOnlyTheGeoJsonFolder() throws Exception {
		String name = unique();
		// Written with a newline inside the JSON; the expected content has none, so the service
		// returns the file parsed and re-serialised, not as raw text.
		Files.writeString(new File(ConfigHelper.getJettyParameter("server.resource") + "/geoJson/" + name + ".json").toPath(), "{\"type\":\n\"Feature\"}");
		assertEquals("{\"type\":\"Feature\"}", getJson("dataSetsRestServer/getGeoJson?name=" + name).getString("content"));
		Files.writeString(new File("target/" + name + ".json").toPath(), "{}");
		// A name that climbs out of the geoJson folder with ../ must fail although the target file
		// exists, as must a name with no file.
		assertEquals("fail", getJson("dataSetsRestServer/getGeoJson?name=../../target/" + name).getString("status"));
		assertEquals("fail", getJson("dataSetsRestServer/getGeoJson?name=absent").getString("status"));
	}

	@Test
	public void checkServerReadsFeatureServerAndWfs() throws Exception {
		// Port 0 lets the system pick a free port. Paths ending in FeatureServer/0 get a JSON
		// layer description, all others an XML schema.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] answer = (exchange.getRequestURI().getPath().endsWith("FeatureServer/0")
					? "{\"currentVersion\":10.8,\"geometryType\":\"esriGeometryPolygon\",\"fields\":[{\"name\":\"OBJECTID\"},{\"name\":\"NAME\"}]}"
					: "<xsd:schema xmlns:xsd=\"x\"><xsd:complexType><xsd:complexContent><xsd:extension><xsd:sequence>"
							+ "<xsd:element name=\"the_geom\" type=\"gml:PointPropertyType\"/><xsd:element name=\"NAME\" type=\"xsd:string\"/>"
							+ "</xsd:sequence></xsd:extension></xsd:complexContent></xsd:complexType></xsd:schema>").getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			JSONObject arcgis = JSON.parseObject(post("dataSetsRestServer/checkServer", "{\"service\":\"FeatureServer\",\"url\":\"" + url + "/FeatureServer/0\"}").getString("content"));
			// The service reduces esriGeometryPolygon to Polygon and lists field names in order
			// under fields; for WFS, gml:PointPropertyType becomes Point and names come under the
			// key field instead.
			assertEquals("Polygon", arcgis.getString("geometryType"));
			assertEquals(JSON.parseArray("[\"OBJECTID\",\"NAME\"]"), arcgis.getJSONArray("fields"));
			JSONObject wfs = JSON.parseObject(post("dataSetsRestServer/checkServer", "{\"service\":\"WFS\",\"url\":\"" + url + "/wfs\",\"param\":\"roads\"}").getString("content"));
			assertEquals("Point", wfs.getString("geometryType"));
			assertEquals(JSON.parseArray("[\"the_geom\",\"NAME\"]"), wfs.getJSONArray("field"));
		} finally {
			server.stop(0);
		}
		// With an address that does not answer, status is fail and content still carries check
		// false.
		JSONObject unreachable = post("dataSetsRestServer/checkServer", "{\"service\":\"FeatureServer\",\"url\":\"http://127.0.0.1:1/FeatureServer/0\"}");
		assertEquals("fail", unreachable.getString("status"));
		assertEquals("{\"check\":false}", unreachable.getString("content"));
	}

	@Test
	public void getImageServesOnlyTheUploadFolders() throws Exception {
		// Written into the theme upload folder from config; served back as the PNG, width 3, while
		// pom.xml, outside the upload folders, must give 404.
		File image = new File(ConfigHelper.getValue("themeUploadPath"), unique() + ".png");
		Files.write(image.toPath(), png());
		HttpResponse<byte[]> response = send(HttpRequest.newBuilder(URI.create(ROOT + "themeRestServer/getImage?imgPath=" + image.getPath())));
		assertEquals(200, response.statusCode());
		assertEquals(3, ImageIO.read(new java.io.ByteArrayInputStream(response.body())).getWidth());
		assertEquals(404, send(HttpRequest.newBuilder(URI.create(ROOT + "themeRestServer/getImage?imgPath=pom.xml"))).statusCode());
	}

	// ---- jobs of the resource provider service

	@Test
	public void baseServicesOfEveryResource() throws Exception {
		// Logs in first, so the session has a user for the nine services.
		login("SECRET-ZS");
		for (String service : new String[] {"catalogRestServer", "cityInfoRestServer", "componentsRestServer", "dataRestServer",
				"dataSetsCatalogRestServer", "dataSetsRestServer", "dataSourceRestServer", "themeImgRestServer", "themeRestServer"}) {
			String name = unique();
			// One body holds every name-like key plus userId; binding to each entity class keeps
			// only its own properties, so the same JSON serves all nine services.
			String entity = "{\"name\":\"" + name + "\",\"themeName\":\"" + name + "\",\"dataName\":\"" + name + "\",\"userId\":\"U001\"}";
			assertEquals(service, "success", post(service + "/save", entity).getString("status"));
			JSONArray found = JSON.parseArray(post(service + "/getByWhere", entity).getString("content"));
			assertEquals(service, 1, found.size());
			String id = found.getJSONObject(0).getString("id");
			assertTrue(service, getJson(service + "/getById?id=" + id).getString("content").contains(name));
			assertTrue(service, getJson(service + "/getAll").getString("content").contains(id));
			// Deleting twice: true only while a row is removed, then false; content is the boolean
			// as JSON text.
			assertEquals(service, "true", getJson(service + "/deleteById?id=" + id).getString("content"));
			assertEquals(service, "false", getJson(service + "/deleteById?id=" + id).getString("content"));
		}
	}

	@Test
	public void checkNameIsFalseForATakenName() throws Exception {
		for (String service : new String[] {"catalogRestServer", "dataSetsCatalogRestServer", "dataSetsRestServer", "dataSourceRestServer"}) {
			String name = unique();
			// The base save returns the new key directly as content.
			String id = post(service + "/save", "{\"name\":\"" + name + "\"}").getString("content");
			// checkName is false when another row holds the name, true when the holder is the row
			// with the given id, as when editing, and true for an unused name.
			assertEquals(service, "false", post(service + "/checkName", "{\"name\":\"" + name + "\"}").getString("content"));
			assertEquals(service, "true", post(service + "/checkName", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}").getString("content"));
			assertEquals(service, "true", post(service + "/checkName", "{\"name\":\"" + unique() + "\"}").getString("content"));
		}
	}

	@Test
	public void catalogPostTestPrintsItsParameters() throws Exception {
		// The server runs in this JVM, so its printing lands in the swapped System.out; finally
		// restores the stream even if the request fails. The two query values are expected printed
		// joined by a comma.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			send(HttpRequest.newBuilder(URI.create(ROOT + "catalogRestServer/posttest?test=a&test1=b")).POST(HttpRequest.BodyPublishers.noBody()));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("a,b"));
	}

	@Test
	public void moveDataSetsAndThemeToCatalog() throws Exception {
		// Each pair is a service and its entity's name property: data sets use name, themes
		// themeName.
		for (String[] kind : new String[][] {{"dataSetsRestServer", "name"}, {"themeRestServer", "themeName"}}) {
			String name = unique();
			String id = post(kind[0] + "/save", "{\"" + kind[1] + "\":\"" + name + "\"}").getString("content");
			// After the move, the row must be found by catalogId together with its name.
			assertEquals("true", post(kind[0] + "/moveToCatalog", "{\"id\":\"" + id + "\",\"catalogId\":\"C9\"}").getString("content"));
			JSONObject moved = JSON.parseArray(post(kind[0] + "/getByWhere", "{\"catalogId\":\"C9\",\"" + kind[1] + "\":\"" + name + "\"}").getString("content")).getJSONObject(0);
			assertEquals(id, moved.getString("id"));
		}
	}

	@Test
	public void dataSourceOverJdbc() throws Exception {
		// connTest's content includes the quotes, "true" as a JSON string; a URL no driver accepts
		// gives status fail.
		assertEquals("\"true\"", post("dataSourceRestServer/connTest", "{\"url\":\"" + DB + "\"}").getString("content"));
		assertEquals("fail", post("dataSourceRestServer/connTest", "{\"url\":\"jdbc:nothing:here\"}").getString("status"));
		String id = post("dataSourceRestServer/save", "{\"name\":\"" + unique() + "\",\"url\":\"" + DB + "\"}").getString("content");
		// tablePattern takes a % wildcard: CI% matches only CITY, and without a pattern both CITY
		// and ROAD come back.
		assertEquals("[{\"tableName\":\"CITY\"}]", post("dataSourceRestServer/getTableByParam", "{\"id\":\"" + id + "\",\"tablePattern\":\"CI%\"}").getString("content"));
		assertEquals(2, JSON.parseArray(post("dataSourceRestServer/getTableByParam", "{\"id\":\"" + id + "\"}").getString("content")).size());
		// Rows come back in order with every value as a string, the INT column included.
		String rows = "[{\"ID\":\"1\",\"NAME\":\"Xian\"},{\"ID\":\"2\",\"NAME\":\"Wuhan\"}]";
		assertEquals(rows, post("dataSourceRestServer/getDataById", "{\"id\":\"" + id + "\",\"tableName\":\"CITY\"}").getString("content"));
		// A table name carrying a second statement must make the call fail.
		assertEquals("fail", post("dataSourceRestServer/getDataById", "{\"id\":\"" + id + "\",\"tableName\":\"CITY; DROP TABLE ROAD\"}").getString("status"));

		String dataName = unique();
		// The data save answers true, not a key, so the id is fetched by getByWhere; saving again
		// with that id updates the row, pointing dataName at CITY while the dataSourceId set first
		// is kept.
		assertEquals("true", post("dataRestServer/save", "{\"dataName\":\"" + dataName + "\",\"dataSourceId\":\"" + id + "\"}").getString("content"));
		String dataId = JSON.parseArray(post("dataRestServer/getByWhere", "{\"dataName\":\"" + dataName + "\"}").getString("content")).getJSONObject(0).getString("id");
		assertEquals("true", post("dataRestServer/save", "{\"id\":\"" + dataId + "\",\"dataName\":\"CITY\"}").getString("content"));
		// Reads the table named by dataName through the data source in dataSourceId.
		assertEquals(rows, getJson("dataRestServer/getTableDataById?id=" + dataId).getString("content"));
	}

	@Test
	public void themeSaveAndGetByWhere() throws Exception {
		String pad = unique();
		String phone = unique();
		// The first theme is saved with forPad true, the second with no flag; saving the first
		// name again answers message exists.
		String id = post("themeRestServer/save", "{\"themeName\":\"" + pad + "\",\"forPad\":true}").getString("content");
		post("themeRestServer/save", "{\"themeName\":\"" + phone + "\"}");
		assertEquals("exists", post("themeRestServer/save", "{\"themeName\":\"" + pad + "\"}").getString("message"));
		JSONObject theme = JSON.parseArray(post("themeRestServer/getByWhere", "{\"themeName\":\"" + pad + "\"}").getString("content")).getJSONObject(0);
		assertEquals(id, theme.getString("id"));
		// The service fills sceneType from the flags and beforeDate with relative text, "刚刚" for a
		// theme made under a minute ago.
		assertEquals("forPad", theme.getString("sceneType"));
		assertEquals(true, theme.getBoolean("forPad"));
		assertEquals("刚刚", theme.getString("beforeDate"));
		theme = JSON.parseArray(post("themeRestServer/getByWhere", "{\"themeName\":\"" + phone + "\"}").getString("content")).getJSONObject(0);
		// Saved with no flag, the theme comes back with forPhone true and forPad false.
		assertEquals(true, theme.getBoolean("forPhone"));
		assertEquals(false, theme.getBoolean("forPad"));
	}

	@Test
	public void themePagesDataSetsAndClone() throws Exception {
		String id = post("themeRestServer/save", "{\"themeName\":\"" + unique() + "\"}").getString("content");
		String dataSetsId = post("dataSetsRestServer/save", "{\"name\":\"" + unique() + "\"}").getString("content");
		// Gives the data set one table named CITY, which updateDataSetsId returns as content.
		post("dataRestServer/save", "{\"dataName\":\"CITY\",\"dataSetsId\":\"" + dataSetsId + "\"}");
		String tables = post("themeRestServer/updateDataSetsId", "{\"id\":\"" + id + "\",\"dataSetsId\":\"" + dataSetsId + "\"}").getString("content");
		assertEquals("CITY", JSON.parseArray(tables).getJSONObject(0).getString("dataName"));
		// Components and layout are saved in one call; both carry the theme's id, as pageId and as
		// layout id.
		assertEquals("true", post("themeRestServer/updateAllData", "{\"components\":[{\"pageId\":\"" + id + "\",\"name\":\"chart\"}],"
				+ "\"layout\":{\"id\":\"" + id + "\",\"width\":\"88\"}}").getString("content"));
		// getById on themes returns a page object holding theme, layout, components and dataSets,
		// not the bare Theme.
		JSONObject page = JSON.parseObject(getJson("themeRestServer/getById?id=" + id).getString("content"));
		assertEquals("88", page.getJSONObject("layout").getString("width"));
		assertEquals("chart", page.getJSONArray("components").getJSONObject(0).getString("name"));
		assertEquals("CITY", page.getJSONObject("dataSets").getJSONArray("tables").getJSONObject(0).getString("dataName"));
		assertEquals(dataSetsId, page.getJSONObject("theme").getString("dataSetsId"));

		String copyName = unique();
		// The copy gets a new id that its layout and components are rewritten to, while the source
		// still has exactly one component.
		assertEquals("true", post("themeRestServer/cloneTheme", "{\"id\":\"" + id + "\",\"themeName\":\"" + copyName + "\"}").getString("content"));
		String copyId = JSON.parseArray(post("themeRestServer/getByWhere", "{\"themeName\":\"" + copyName + "\"}").getString("content")).getJSONObject(0).getString("id");
		JSONObject copy = JSON.parseObject(getJson("themeRestServer/getById?id=" + copyId).getString("content"));
		assertEquals(copyId, copy.getJSONObject("layout").getString("id"));
		assertEquals(copyId, copy.getJSONArray("components").getJSONObject(0).getString("pageId"));
		assertEquals(1, JSON.parseObject(getJson("themeRestServer/getById?id=" + id).getString("content")).getJSONArray("components").size());
	}

	@Test
	public void themeImagesUploadedAndServed() throws Exception {
		String name = unique();
		String id = post("themeRestServer/save", "{\"themeName\":\"" + name + "\"}").getString("content");
		// The upload is linked by themeId, and the image row keeps the sent file name as realName.
		assertEquals("success", upload("themeRestServer/uploadImg", id, "a.png", "image/png", png()).getString("status"));
		JSONObject img = JSON.parseArray(post("themeImgRestServer/getByWhere", "{\"themeId\":\"" + id + "\"}").getString("content")).getJSONObject(0);
		assertEquals("a.png", img.getString("realName"));
		// The cover is sent as "cover" without an extension; coverRealName then reads "cover.png".
		assertEquals("success", upload("themeRestServer/uploadCoverImg", id, "cover", "image/png", png()).getString("status"));
		JSONObject theme = JSON.parseArray(post("themeRestServer/getByWhere", "{\"themeName\":\"" + name + "\"}").getString("content")).getJSONObject(0);
		assertEquals("cover.png", theme.getString("coverRealName"));
		// Both stored paths must serve back exactly the uploaded bytes.
		for (String path : new String[] {img.getString("imgUrl"), theme.getString("coverImgUrl")}) {
			assertArrayEquals(png(), send(HttpRequest.newBuilder(URI.create(ROOT + "themeRestServer/getImage?imgPath=" + path))).body());
		}
	}

	// ---- jobs of the user/sign-in server

	@Test
	public void loginKeepsTheUserForUserInfoAndCatalogs() throws Exception {
		// Catalogs of two users are saved before the login; afterwards getAll must list only those
		// of U002, the logged-in user.
		String mine = post("catalogRestServer/save", "{\"name\":\"" + unique() + "\",\"userId\":\"U002\"}").getString("content");
		String theirs = post("catalogRestServer/save", "{\"name\":\"" + unique() + "\",\"userId\":\"U001\"}").getString("content");
		assertEquals("U002", login("SECRET-LS"));
		assertEquals("lisi", JSON.parseObject(getJson("userRestServer/getUserInfo").getString("content")).getString("userName"));
		String catalogs = getJson("catalogRestServer/getAll").getString("content");
		assertTrue(catalogs.contains(mine));
		assertTrue(!catalogs.contains(theirs) && !catalogs.contains("U001"));
	}

	@Test
	public void userServerCalls() throws Exception {
		// Checks, changes and re-checks a password, then restores the first one so later tests and
		// runs start from it.
		assertEquals("zhangsan", JSON.parseObject(getJson("userRestServer/getById?id=U001").getString("content")).getString("userName"));
		assertEquals(true, getJson("userRestServer/checkPwdById?id=U002&passWord=ls123456").getBoolean("content"));
		assertEquals(false, getJson("userRestServer/checkPwdById?id=U002&passWord=wrong").getBoolean("content"));
		assertEquals(true, post("userRestServer/updatePwd", "{\"id\":\"U002\",\"passWord\":\"ls654321\"}").getBoolean("content"));
		assertEquals(true, getJson("userRestServer/checkPwdById?id=U002&passWord=ls654321").getBoolean("content"));
		assertEquals(false, getJson("userRestServer/checkPwdById?id=U002&passWord=ls123456").getBoolean("content"));
		post("userRestServer/updatePwd", "{\"id\":\"U002\",\"passWord\":\"ls123456\"}");
		// connectStatus answers a bare JSON object; with the ConnectTestURL system property aimed
		// at an address that does not answer it turns false, and finally clears the property for
		// later tests.
		assertEquals("{\"status\":true}", get("userRestServer/connectStatus"));
		System.setProperty("ConnectTestURL", "http://127.0.0.1:1/");
		try {
			assertEquals("{\"status\":false}", get("userRestServer/connectStatus"));
		} finally {
			System.clearProperty("ConnectTestURL");
		}
	}

	// ---- operation logs

	@Test
	public void operationLogsReachTheLogUnderTheirSubsystem() throws Exception {
		StringWriter written = new StringWriter();
		Logger.getLogger(SystemLogJob.class).addAppender(new WriterAppender(new SimpleLayout(), written));
		login("SECRET-ZS");
		String name = unique();
		// One existing geoJson file and one absent name give one successful and one failed
		// operation log.
		Files.writeString(new File(ConfigHelper.getJettyParameter("server.resource") + "/geoJson/" + name + ".json").toPath(), "{}");
		get("dataSetsRestServer/getGeoJson?name=" + name);
		get("dataSetsRestServer/getGeoJson?name=absent-" + name);
		// Runs the job directly, with a null context, to write out the queued entries.
		new SystemLogJob().execute(null);
		String log = written.toString();
		// Each entry is expected as JSON after system/, keys in the order addOperationLog puts
		// them, with U001 from the login; the success logs empty params, the failure the requested
		// name.
		assertTrue(log, log.matches("(?s).*system/ \\{[^\\n]*\"userId\":\"U001\",\"path\":\"system/dataSetsRestServer/getGeoJson\",\"operation\":\"获取文件数据成功！\",\"params\":\"\",\"success\":true.*"));
		assertTrue(log, log.matches("(?s).*system/ \\{[^\\n]*\"operation\":\"获取文件数据失败！\",\"params\":\"absent-" + name + "\",\"success\":false.*"));
	}
}
