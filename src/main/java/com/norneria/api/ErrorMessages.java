/*
 * Maps numeric API error codes to user-facing message text. Codes 0x0100 and 0x0102 share a text,
 * as do 0x0103 and 0x0104.
 */
package com.norneria.api;

public final class ErrorMessages {
	public static String getMessage(int code) {
		String msg = "";
		switch (code) {
		case 0x0100:
			msg = "数据为空!";
			break;
		case 0x0101:
			msg = "字符串为\ufffd?";
			break;
		case 0x0102:
			msg = "数据为空!";
			break;
		case 0x0103:
		case 0x0104:
			msg = "邮箱地址为空!";
			break;
		case 0x0105:
			msg = "邮箱地址格式错误!";
			break;
		case 0x0106:
			msg = "密码为空!";
			break;
		case 0x0107:
			msg = "昵称为空!";
			break;
		case 0x0108:
			msg = "日期格式错误!";
			break;
		case 0x0109:
			msg = "时间格式错误!";
			break;
		case 0x0110:
			msg = "索引错误!";
			break;
		case 0x0111:
			msg = "网络数据请求失败!";
			break;
		case 0x0112:
			msg = "数据解析失败!";
			break;
		case 0x0113:
			msg = "数据异常!";
			break;
		case 0x0114:
			msg = "网络异常!";
			break;

		// Any unlisted code yields an empty string, never null.
		default:
			break;
		}
		return msg;
	}
}
