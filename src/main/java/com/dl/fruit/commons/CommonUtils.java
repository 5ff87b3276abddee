package com.dl.fruit.commons;

import android.content.Context;
import android.content.res.Resources;

public class CommonUtils {

	/**
	 * 
	 * 获得资源文件的id
	 * 
	 * @param index
	 *            文件名中前缀之后的编号
	 * @param prefix
	 *            文件名的前缀
	 * @param type
	 *            资源文件类型，比如 drawable，string，id等
	 */
	public static int getResId(int index, String prefix, String type, Context context) {
		Resources res = context.getResources();
		// Name is prefix then index in decimal, e.g. "fruit" and 3 give "fruit3"; getIdentifier
		// returns 0 when no such resource exists.
		int resId = res.getIdentifier(prefix + index, type, context.getPackageName());

		return resId;
	}
}
