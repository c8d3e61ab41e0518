/*
 * Turns a resource type and name into a resource id at run time using Resources.getIdentifier. It
 * relies on a static context and package name, so setPackageName must be called before any lookup.
 * The type constants are the type names that getIdentifier expects, such as "layout" or "id".
 * Every dialog here finds its layout, views and strings this way.
 */
package com.talneza.dialog.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public abstract class ResContainer
{
	public static String mPackageName = "";
	public static final String DRAWABLE = "drawable";
	public static final String STRING = "string";
	public static final String LAYOUT = "layout";
	public static final String ID = "id";
	public static final String STYLE = "style";
	public static final String COLOR = "color";
	public static final String ANIM = "anim";
	public static final String DIMEN = "dimen";
	public static final String STYLEABLE = "styleable";
	public static final String RAW = "raw";
	public static Context mContext;

	public static void setPackageName(Context context, String packageString) {
		mContext = context;
		mPackageName = packageString;
	}
	
	/**
	 * getIdentifier returns 0 when nothing matches, so an unknown name throws instead of returning
	 * an unusable id. For example, LAYOUT with "dlg_comm_input" resolves that layout in
	 * mPackageName.
	 */
	public static int getResourceId(String resType, String name)
	{
		if(mContext == null){
			throw new RuntimeException("it's not set Context");
		}
		Resources resources = mContext.getResources();
		
		// falls back to the context's own package when none was set
		if (TextUtils.isEmpty(mPackageName))
		{
			mPackageName = mContext.getPackageName();
		}
		// The fallback is stored in the static field, so later lookups reuse the same package
		// without checking again.
		int id = resources.getIdentifier(name, resType,
				mPackageName);
		if (id <= 0)
		{
			// The message includes the package, type and name that were looked up, to show which
			// lookup failed.
			throw new RuntimeException("\u947e\u5cf0\u5f47\u74a7\u52ec\u7c2eID\u6fb6\u8fab\u89e6:(packageName="
					+ mPackageName + ", type=" + resType
					+ ", name=" + name);
		}
		return id;
	}

	/**
	 * This uses the same lookup with the "string" type and therefore has the same exceptions, then
	 * reads the text through the stored context.
	 */
	public static String getString(String name)
	{
		int id = getResourceId(STRING, name);
		return mContext.getString(id);
	}
}
