/*
 * Computes an age in whole years from a yyyyMMdd birthday string, or from the eight characters at
 * offset 6 of an ID number. It returns -1 when the date cannot be parsed or is later than now.
 * ExtendAdapter uses getAgeByBirthday to report the age of a verified user.
 */
package com.quicksdk.apiadapter.game05;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	private String logTag = ActivityAdapter.logTag;
	
	private static class DateUtilsHolder {
		static DateUtils instance = new DateUtils();
	}
	
	public static DateUtils getInstance() {
		return DateUtilsHolder.instance;
	}

	public int getAgeByBirthday(String birthday) {
		Calendar calendar = Calendar.getInstance();
		Log.d(logTag, birthday);
		Date date = string2Date(birthday);
		Log.e(logTag, "出生日期"+date);
		int age = -1;
		// Returns -1 for a date that fails to parse or lies in the future.
		if (date == null || calendar.getTime().before(date)) {   
			return age;
		}
		int yearNow = calendar.get(Calendar.YEAR);
		int monthNow = calendar.get(Calendar.MONTH);
		int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(date);

		int yearBirth = calendar.get(Calendar.YEAR);
		int monthBirth = calendar.get(Calendar.MONTH);
		int dayOfMonthBirth = calendar.get(Calendar.DAY_OF_MONTH);
		age = yearNow - yearBirth;   
		// Takes off a year when this year's birthday has not come yet. For example, with a year
		// difference of 24, now in month 3 day 10 and birth in month 3 day 15, the same month and
		// 10 < 15 give 23; birth in an earlier month keeps 24.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) age--;
			} else {
				age--;  
			}
		}
		Log.d(logTag, "age"+age);
		return age;
	}
	
	public int getAgeByIdNumber(String idNumber) {
		// Takes characters 6 through 13, so idNumber must have at least 14 characters or substring
		// throws.
		String birthday = idNumber.substring(6, 14);  
		Log.d(logTag, "birthday:"+birthday);
		return getAgeByBirthday(birthday);
	}
	
	public Date string2Date(String strDate) {
		Date result = null;
		// Null, empty or unparsable input leaves result null, which getAgeByBirthday turns into
		// -1.
		if (!TextUtils.isEmpty(strDate)) {
    		try {
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        		result = sdf.parse(strDate);
        	} catch (Exception e) {
        		
        	}
    	}
		
		return result;
	}
}
