/*
 * Looks up Android resource ids at run time by reading the generated R constants through
 * reflection. Each instance getter passes the package captured at construction and its fixed type
 * name to the static getResourceId, which returns -1 when the lookup fails.
 */
package com.talneza.huanpay;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtil
{
	private String mPackageName;
	
	public ResourceUtil(Context context)
	{
		// The package comes from this class, not from the context.
		mPackageName=ResourceUtil.class.getPackage().getName();
	}
	
	
	
	public int getDrawableId(String name)
	{
		return getResourceId(mPackageName,"drawable",name);
	}
	
	public int getLayoutId(String name)
	{
		return getResourceId(mPackageName,"layout",name);
	}
	
	public int getResId(String name)
	{
		return getResourceId(mPackageName,"id",name);	
	}
	
	public int getDimenId(String name)
	{
		return getResourceId(mPackageName,"dimen",name);
	}
	
	public int getStringId(String name)
	{
		return getResourceId(mPackageName,"string",name);
	}
	
	public int getColorId(String name)
	{
		return getResourceId(mPackageName,"color",name);
	}
	
	// Reads the field <name> of <packName>.R$<type> by reflection; -1 if not found
	public static  int getResourceId( String packName,String type, String name) 
	{
		int ret = -1;
		String rClassName=packName+".R";
		if (type==null)
		{
			return ret;
		}
		if (name==null)
		{	
			return ret;
		}
		String tmp = name;
		// A qualified name such as "R.drawable.icon" is cut to "icon" after its last dot, with
		// spaces removed; the type argument still picks the nested class.
		if (tmp.startsWith("R.")) 
		{
		    try 
		    {
		        int result_index = tmp.lastIndexOf(".");
		        if (result_index != -1) 
		        {
		            tmp = tmp.substring(result_index + 1);
		            tmp = tmp.replace(" ", "");
		        }
		    } catch (Exception e) 
		    {
		        e.printStackTrace();
		    }
		}
		try 
		{
			// The constructor names this code's package, where R lives whatever the app's
			// package name is.
			Class<?> cls =Class.forName(rClassName+"$"+type);
			Field field = cls.getField(tmp);
			// An instance of the nested class is created to read the static field; any failure,
			// such as a missing field, leaves ret at -1.
			Object oval = field.get(cls.newInstance());
			ret = Integer.parseInt(oval.toString());
		} catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return ret;
	}
	
}
