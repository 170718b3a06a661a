/*
 * Static entry points that run one JsonApi request synchronously on the calling thread and post
 * the returned ApiResult to a Handler through ResultSender. Each call builds a fresh JsonApi, so
 * the base URL comes from the system property as it stands at call time. The call blocks until
 * JsonApi returns. The message what is fixed for the program (1) and live URL (3) lookups and
 * chosen by the caller for the rest; a null handler means nothing is posted.
 */
package com.norneria.api;

import android.os.Handler;

public final class ApiRequests {
	/**
	 * 根据剧目gid获取剧目简单信息
	 * 
	 * @param handler
	 *            Handler用于进行消息传递
	 * @param gid
	 *            剧目gid
	 * @return void
	 */
	public static void requestProgram(Handler handler, int gid) {
		ResultSender sender = new ResultSender(handler, 1);
		// The cast assumes the parser returns an ApiResult. Any other object throws
		// ClassCastException here before anything is posted.
		ApiResult apiResult = (ApiResult) new JsonApi().getProgram(gid);
		sender.send(apiResult);

	}

	/**
	 * 根据剧目gid获取详情列表
	 * 
	 * @param handler
	 *            Handler用于进行消息传递
	 * @param what
	 *            前台传过来的消息标识代码
	 * @param gid
	 *            剧目gid
	 * @param type
	 * @param setOrder
	 * @return void
	 */
	public static void requestPlayChannels(Handler handler, int what, int gid,
			int type, int setOrder) {
		// The caller's own what lets one handler tell apart replies to several different requests.
		ResultSender sender = new ResultSender(handler, what);
		ApiResult apiResult = (ApiResult) new JsonApi().getPlayChannels(gid, type, setOrder);
		sender.send(apiResult);
	}

	/**
	 * 获取八卦信息列表
	 * 
	 * @param handler
	 *            Handler用于进行消息传递
	 * @param what
	 *            前台传过来的消息标识代码
	 * @return void
	 */
	public static void requestGossipyList(Handler handler, int what, int type,
			int childType, int index, int num, int starId, int gid) {
		ResultSender sender = new ResultSender(handler, what);
		// All six integers are forwarded unchanged; JsonApi renames them into the query, e.g.
		// childType becomes childtype and starId becomes starid.
		ApiResult apiResult = (ApiResult) new JsonApi().getGossipyList(type, childType, index,
				num, starId, gid);
		sender.send(apiResult);
	}

	/**
	 * 获取作品有料列表
	 * 
	 * @param handler
	 *            Handler用于进行消息传递
	 * @param what
	 *            前台传过来的消息标识代码
	 * @return void
	 */
	public static void requestEditorList(Handler handler, int what, int tid,
			String special, int index, int num, int starId) {
		ResultSender sender = new ResultSender(handler, what);
		// special is forwarded as given and ends up as the name query parameter.
		ApiResult apiResult = (ApiResult) new JsonApi().getEditorList(tid, special, index, num,
				starId);
		sender.send(apiResult);
	}

	/**
	 * 获取当前播出的所有台播出信息
	 * 
	 * @param channelType
	 * @param myareaName
	 *            地区
	 * @param networkName
	 *            网络电视台名称（其他）
	 * @param index
	 * @param num
	 *            获取数目
	 * @param what
	 *            前台传过来的消息标识代码
	 * @param handler
	 *            Handler用于进行消息传递
	 * @return void
	 */
	public static void requestNowPrograms(Handler handler, int what,
			int channelType, String myareaName, String networkName, int index,
			int num) {
		ResultSender sender = new ResultSender(handler, what);
		// The area and network names are forwarded unencoded, so the caller supplies text that is
		// already usable inside a query string.
		ApiResult apiResult = (ApiResult) new JsonApi().getNowPrograms(channelType, myareaName,
				networkName, index, num);
		sender.send(apiResult);
	}

	/**
	 * 获取直播列表
	 * 
	 * @param cid
	 *            当前节目的Cid
	 * @param handler
	 *            Handler用于进行消息传递
	 * @return void
	 */
	public static void requestLiveUrl(Handler handler, int cid) {
		// what is fixed at 3, so the receiving handler must reserve that code for live URL
		// replies.
		ResultSender sender = new ResultSender(handler, 3);
		ApiResult apiResult = (ApiResult) new JsonApi().getLiveUrl(cid);
		sender.send(apiResult);
	}

}
