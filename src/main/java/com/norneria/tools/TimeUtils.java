/*
 * Static helpers that convert and compare date-time strings in the yyyy-MM-dd HH:mm:ss form and
 * normalise full-width text. The parsers build a new SimpleDateFormat on each call, in the default
 * time zone. Parse failures are logged and answered with a fallback value rather than an
 * exception.
 */
package com.norneria.tools;

import android.text.format.Time;
import android.util.Log;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeUtils {
	private static String dateFormat = "yyyy-MM-dd";
	public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Returns epoch milliseconds, or 0 when the text does not match the format.
	 */
	public static long timeStrToLong(String timeStr, String format) {
		long time = 0L;
		try {
			SimpleDateFormat sd = new SimpleDateFormat(format);
			Date d = sd.parse(timeStr);
			time = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			Log.v("util", "TimeStrToLong():"+e);
		}
		return time;
	}
	/**
	 * 返回"yyyy-MM-dd"格式的当前日期字串
	 */
	public static String currentDate() {
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// Time.month counts from 0, so month index 2 becomes 03 after %02d.
		int month = t.month + 1;
		int date = t.monthDay;
		return String.format("%d-%02d-%02d", year,month,date);
	}
	public static String toHourMinute(String dateTimeStr) {
		SimpleDateFormat formatterOld = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatterNew = new SimpleDateFormat(
                "HH:mm");
        String dateTime; 
        try {
			Date date = formatterOld.parse(dateTimeStr);
			long time = date.getTime();
			dateTime = formatterNew.format(new Date(time));
		} catch (ParseException e) {
			// On a parse failure the input is returned unchanged.
			dateTime = dateTimeStr;
			e.printStackTrace();
		}
		
		return dateTime;
	}
	public static String shiftDate(Date date, int deltaDays,
			String resultFormat) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Timestamp ts = Timestamp.valueOf(sd.format(date));
		// 86400L makes the product a long, so large day counts do not overflow int; milliseconds
		// are lost in the round trip through the seconds-only format.
		ts.setTime(ts.getTime() + deltaDays * 86400L * 1000);
		sd = new SimpleDateFormat(resultFormat);
		return sd.format(ts);
	}
	/**
	 * 判断是否是夜间时段：是返回1，否则返回0
	 */
	public static int isNightTime(String dateTimeStr) {
		int isNight = 0;
		SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatterHM = new SimpleDateFormat("HH:mm:ss");
		try {
			Date date = formatterOld.parse(dateTimeStr);
			String dateTime = formatterHM.format(new Date(date.getTime()));
			// Reparsing only the time of day puts all three values on the same base day, so only
			// clock times are compared: 18:00:00 itself counts as day and 18:00:01 as night.
			long time = formatterHM.parse(dateTime).getTime();
			long time6AM = formatterHM.parse("06:00:00").getTime();
			long time6PM = formatterHM.parse("18:00:00").getTime();
			if(time<time6AM||time>time6PM) {
				isNight = 1;
			} else {
				isNight = 0;
			}
		} catch (ParseException e) {
			// An input that does not parse counts as day.
			e.printStackTrace();
		}
		return isNight;
	}
	public static String currentTime() {
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		// Hours are not zero-padded, e.g. 7:05:09.
		return String.format("%d:%02d:%02d", hour,minute,second);
	}
	/**
	 * @描述：判断入参日期（yyyy-mm-dd hh：MM：ss）是否为当天，未来还是过去
	 * @return：当天则返回0，未来则返回1，过去则返回-1
	 */
	public static int compareWithToday(String dateTimeStr) {
		int compareRTimeValue = 0;
		SimpleDateFormat sdFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        try {
			Date date = sdFull.parse(dateTimeStr);
			long compareTime = date.getTime();
			// Formatting and then parsing truncates the input to midnight, so only the calendar
			// day is compared; an input that does not parse returns 0, the same as today.
			long todayTime = sd.parse(sd.format(new Date(compareTime))).getTime();
			long currentDateTime = sd.parse(currentDate()).getTime();
			if(todayTime>currentDateTime) {
				compareRTimeValue = 1;
			} else if(todayTime==currentDateTime) {
				compareRTimeValue = 0;
			} else {
				compareRTimeValue = -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
		return compareRTimeValue;
	}
	public static String toHalfWidth(String input) {
		char chars[]= input.toCharArray();
		for(int i=0;i<chars.length;i++) {
			// U+3000 becomes an ASCII space, and U+FF01 to U+FF5E shift down by 0xFEE0 to their
			// ASCII forms, e.g. U+FF01 becomes '!' and U+FF21 becomes 'A'.
			if(chars[i]=='\u3000') {
				chars[i]=' ';
			} else if(chars[i]>'\uFF00'&&chars[i]<'\uFF5F') {
				chars[i] = (char) (chars[i]-'\uFEE0');
			}
		}
		return new String(chars);
	}
	public static String cleanPunctuation(String input) {
		input = input.replaceAll("【", "[").replaceAll("】","]").replaceAll("！","!").replaceAll("：",":");
		// Only the two-character ellipsis is replaced, with six dots; a single ellipsis character
		// is left as it is.
		input = input.replace("，",",").replace("。",".").replace("……","......");
		Pattern p = Pattern.compile("[『』]");
		Matcher m = p.matcher(input);
		// trim removes only characters up to U+0020, so ideographic spaces at either end remain.
		return m.replaceAll("").trim();
	}
	
	public static String formatChineseDate(String dateStr) {
		String returnVal = "";
		SimpleDateFormat formatterOld = new SimpleDateFormat(
              "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatterNew = new SimpleDateFormat(
              "yyyy年MM月dd日 HH:mm");

        try {
        	// The output drops seconds, and any failure returns an empty string.
        	returnVal = formatterNew.format(formatterOld.parse(dateStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}
}
