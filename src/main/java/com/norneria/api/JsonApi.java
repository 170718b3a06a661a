/*
 * Builds each server request as a GET URL from baseUrl plus an endpoint path and query parameters.
 * It fetches that URL through the static HttpClient.get and hands the response text to the
 * matching ResponseParser method. Every method runs synchronously and returns the parser's result
 * as Object, which ApiRequests casts to ApiResult. Most methods log the URL through DebugLog
 * before fetching. baseUrl is fixed when the instance is created, so a changed system property
 * affects only JsonApi objects made afterwards.
 */
package com.norneria.api;

import android.net.Uri;

import com.norneria.tools.DebugLog;

/**
 * 服务器Json接口,该类用于执行所有的接口请求
 * 
 */
public final class JsonApi {
	private HttpClient client = new HttpClient();
	private ResponseParser parser = new ResponseParser();
	private String fallbackUrl = "http://203.0.113.10";
	// 服务器地址, 可用系统属性 tvkong.baseUrl 指向别的服务器
	private String baseUrl = System.getProperty("tvkong.baseUrl", "http://203.0.113.20");

	/**
	 * 获取版本更新信息
	 */
	public Object getVersion() {
		return parser.parseVersionInfo(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetVersion"));
	}

	/**
	 * 根据剧目gid获取剧目简单信息
	 * 
	 * @param gid
	 */
	public Object getProgram(int gid) {
		// Integer parameters are appended by plain string concatenation, e.g. a gid of 42 gives a
		// query ending in "GetProgram?gid=42".
		String result = HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetProgram?" + "gid=" + gid);
		DebugLog.log("sk", "电视剧内容获取接口地址" + baseUrl
				+ "/tvkong/Api/Json/GetProgram?gid=" + gid);
		return parser.parseSpecialDetail(result);
	}

	/**
	 * 获取剧目中某一集的详细信息
	 * 
	 * @param gid
	 * @param sid
	 */
	public Object getProgramDetails(int gid, int sid) {
		DebugLog.log(
				"lb",
				"详情地址："
						+ baseUrl
						+ "/tvkong/Api/Json/GetProgramDetails?"
						+ "gid=" + gid + "&sid=" + sid);
		// No range check is made on gid or sid; zero or negative ids are sent as they are.
		return parser.parseProgramInfo(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetProgramDetails?" + "gid=" + gid
				+ "&sid=" + sid));
	}

	public Object getProgramSet(int gid, int begin, int end) {
		DebugLog.log("sk", "剧透的地址是------->>" + baseUrl
				+ "/tvkong/Api/Json/GetProgramSet?" + "gid=" + gid + "&begin="
				+ begin + "&end=" + end);
		// begin and end are sent as given, with no check that begin is not after end.
		return parser.parseSetList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetProgramSet?" + "gid=" + gid + "&begin="
				+ begin + "&end=" + end));
	}

	/**
	 * 获取八卦信息列表
	 */
	public Object getGossipyList(int type, int childType, int index, int num,
			int starId, int gid) {
		DebugLog.log(
				"sk",
				"明星有料---------->>"
						+ baseUrl
						+ "/tvkong/Api/Json/GetGossipyList?" + "type="
						+ type + "&childtype=" + childType + "&index=" + index
						+ "&num=" + num + "&starid=" + starId + "&gid=" + gid);
		// Parameter names change case in the query: childType becomes childtype and starId becomes
		// starid.
		return parser.parseGossipyList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetGossipyList?" + "type=" + type
				+ "&childtype=" + childType + "&index=" + index + "&num=" + num
				+ "&starid=" + starId + "&gid=" + gid));
	}

	/**
	 * 具体八卦的顶踩功能
	 * 
	 * @param gossipyId
	 *            八卦的ID
	 */
	public Object gossipyAction(int gossipyId, int type, String imsi) {

		// imsi is inserted as given, so a null string becomes the literal text null in the query.
		String params = baseUrl + "/tvkong/Api/Json/GossipyAction?"
				+ "gosid=" + gossipyId + "&type=" + type + "&imsi=" + imsi;
		DebugLog.log("JsonBean", "----------" + params);
		return parser.parseGossipyVote(HttpClient.get(params));
	}

	public Object getTvGuideList(int cid, String date, int index) {
		DebugLog.log(
				"lb",
				baseUrl + "/tvkong/Api/Json/GetTVguideList?" + "cid=" + cid
						+ "&date=" + date + "&index=" + index + "&num="
						+ 50);
		// num is always 50; callers choose only cid, date and index, and date is inserted exactly
		// as passed.
		return parser.parseTvGuide(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetTVguideList?" + "cid=" + cid + "&date="
				+ date + "&index=" + index + "&num=" + 50));
	}

	/**
	 * 获取作品有料列表
	 */
	public Object getEditorList(int tid, String special, int index, int num,
			int starId) {
		DebugLog.log(
				"sk",
				"作品有料----------------->>"
						+ baseUrl
						+ "/tvkong/Api/json/GetEditorList?" + "tid=" + tid
						+ "&name=" + special + "&index=" + index + "&num="
						+ num + "&starid=" + starId);
		// special is sent as the name parameter exactly as given, unlike the search methods, which
		// encode their text.
		return parser.parseEditorList(HttpClient.get(baseUrl
				+ "/tvkong/Api/json/GetEditorList?" + "tid=" + tid + "&name="
				+ special + "&index=" + index + "&num=" + num + "&starid="
				+ starId));
	}

	/**
	 * 同步频道信息 按地区查询
	 */
	public Object getNowPrograms(int channelType, String myareaName,
			String networkName, int index, int num) {
		DebugLog.log(
				"lb",
				baseUrl + "/tvkong/Api/Json/GetNowPrograms?"
						+ "channeltype=" + channelType + "&areaname="
						+ myareaName + "&other=" + networkName + "&index="
						+ index + "&num=" + num);
		// Area and network names are concatenated as given; a null name is sent as the text null.
		return parser.parseChannelList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetNowPrograms?" + "channeltype="
				+ channelType + "&areaname=" + myareaName + "&other="
				+ networkName + "&index=" + index + "&num=" + num));
	}

	public Object feedback(String message) {
		// The logged URL holds the raw message, while the request carries the Uri.encode form,
		// e.g. a space becomes %20.
		DebugLog.log("Feedback", "=====>>" + baseUrl
				+ "/tvkong/Api/Json/Feedback?" + "message=" + message);
		return parser.parseEmptyAck(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/Feedback?" + "message=" + Uri.encode(message)));
	}

	public Object statistics(String channel, String imei, String imsi,
			String ci, String lac, String nid, String vercode) {
		// Only spaces are escaped here, e.g. "2.1 beta" becomes "2.1%20beta". vercode must not be
		// null or replaceAll throws, the other values go in unchanged, and type is always 1.
		vercode = vercode.replaceAll(" ", "%20");
		return parser
				.parseEmptyOk(HttpClient.get(baseUrl
						+ "/tvkong/Api/Json/Statistics?" + "channel="
						+ channel + "&imei=" + imei + "&imsi=" + imsi + "&ci="
						+ ci + "&lac=" + lac + "&nid=" + nid + "&type=" + 1
						+ "&vercode=" + vercode));
	}

	/**
	 * 获取视频分类列表
	 **/
	public Object getTypeList() {
		return parser.parseSubTypes(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetTypeList"));
	}

	/**
	 * 综艺回顾列表
	 */
	public Object getReview(int gid) {
		DebugLog.log(
				"sk",
				"综艺---往期回顾地址===>" + baseUrl + "/tvkong/Api/Json/GetReview?"
						+ "gid=" + gid);
		return parser.parseVideoList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetReview?" + "gid=" + gid));
	}

	/**
	 * 获取明星列表信息
	 * 
	 * @param index
	 * @param num
	 */
	public Object getStarList(int index, int num) {
		DebugLog.log(
				"sk",
				"获取明星列表的地址是---->>" + baseUrl
						+ "/tvkong/Api/Json/GetStarList?" + "index=" + index
						+ "&num=" + num);
		return parser.parseStarList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetStarList?" + "index=" + index + "&num="
				+ num));
	}

	/**
	 * 获取明星今日银屏导视信息
	 */
	public Object getDayScreen(int tid, int index, int num) {
		DebugLog.log(
				"今日银屏导视",
				"===========>" + baseUrl + "/tvkong/Api/Json/GetDayScreen?"
						+ "stid=" + tid + "&index=" + index + "&num=" + num);
		// tid is sent under the query name stid.
		return parser.parseDayScreenList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetDayScreen?" + "stid=" + tid
				+ "&index=" + index + "&num=" + num));
	}

	/**
	 * 搜索接口
	 */
	public Object searchData(String name) {
		DebugLog.log(
				"sk",
				"搜索结果的地址是======>>" + baseUrl + "/tvkong/Api/Json/SeachData?"
						+ "name=" + name);
		// name is encoded with Uri.encode for the request but logged in its raw form.
		return parser.parseSubjectPrograms(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/SeachData?" + "name=" + Uri.encode(name)));
	}

	public Object getAreaList() {
		// Like the other parameterless lookups, this fetches without logging the URL.
		return parser.parseAreaList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetAreaList"));
	}

	public Object getLiveUrl(int cid) {
		// No logging here; the raw response goes straight to parseLiveUrl.
		return parser.parseLiveUrl(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetLiveUrl?" + "cid=" + cid));
	}

	public Object getStarPhotos(int picType, int starId) {
		DebugLog.log(
				"sk",
				"获取明星相册照片的地址是=======>>" + baseUrl
						+ "/tvkong/Api/Json/GetStarPhotos?" + "pictype="
						+ picType + "&starid=" + starId);
		// picType and starId become pictype and starid in the query.
		return parser.parsePicList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetStarPhotos?" + "pictype=" + picType
				+ "&starid=" + starId));
	}

	public Object getPlayChannels(int gid, int type, int setOrder) {
		DebugLog.log("sk", "专题内容列表页请求地址==》" + baseUrl
				+ "/tvkong/Api/Json/GetPlayChannels?" + "gid=" + gid + "&type="
				+ type + "&setorder=" + setOrder);
		return parser.parseWeekPrograms(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetPlayChannels?" + "gid=" + gid
				+ "&type=" + type + "&setorder=" + setOrder));
	}

	public Object searchStar(String name) {
		DebugLog.log("sk", "明星搜索地址是---->>" + baseUrl
				+ "/tvkong/Api/Json/SeachStar?" + "name=" + name);
		// Same encoding rule as searchData: the request carries Uri.encode(name), and the log
		// shows the raw name.
		return parser.parseStarSimpleList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/SeachStar?" + "name=" + Uri.encode(name)));
	}

	public Object getOtherList() {
		return parser.parseOtherList(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetOtherList"));
	}

	public Object getStarDetails(int starId) {
		DebugLog.log("sk", "获取明星详情的地址是---->>" + baseUrl
				+ "/tvkong/Api/Json/GetStarDetails?" + "starid=" + starId);
		return parser.parseStarDetail(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetStarDetails?" + "starid=" + starId));
	}

	/**
	 * 获取八卦详情
	 * 
	 * @param gossipyId
	 *            八卦的ID
	 * @param index
	 * @param num
	 */
	public Object getGossipyDetail(int gossipyId, int index, int num) {

		// The URL is built once and reused for the log and the request, so both show the same
		// text.
		String params = baseUrl + "/tvkong/Api/Json/GetGossipyDetail?"
				+ "gosid=" + gossipyId + "&index=" + index + "&num=" + num;
		DebugLog.log("JsonBean", "----------" + params);
		DebugLog.log("JsonBean", "----------" + params);
		return parser.parseGossipyDetail(HttpClient.get(params));
	}

	/**
	 * 获取八卦类型
	 */
	public Object getGossipyType() {
		return parser.parseTypeNames(HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetGossipyType"));
	}

	/**
	 * 获取搜索关键词
	 */
	public Object getSearchKey() {
		String lists = HttpClient.get(baseUrl
				+ "/tvkong/Api/Json/GetSearchKey");
		// The keys are parsed before the URL is logged, so the log line appears only after the
		// request and parse have returned.
		Object object = parser.parseKeys(lists);
		DebugLog.log("lb", "搜索关键词地址：" + baseUrl + "/tvkong/Api/Json/GetSearchKey");
		return object;
	}

}
