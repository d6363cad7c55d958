/*
 * Serves as the base for award data objects that encode to and decode from an "@"-separated
 * string. toString(params) writes the simple class name followed by each parameter, with dates
 * formatted through a shared pattern. Subclasses parse fields back with toValue, and
 * AwardDataManager splits the string and calls each subclass's String[] constructor.
 */
package com.sg.fenrato.data;

import com.sg.netEngine.request.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AwardData implements Data , Cloneable
{
    /**
     * This one formatter is shared by all instances for both formatting and parsing, so encoded
     * and decoded dates always use the same "yyyy-MM-dd HH:mm:ss" layout.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected AwardData()
    {
    }
    
    public AwardData(String[] datas){}
    
    /**
     * Produces "SimpleName@p1@p2". For example, a subclass named X given 5 and 3 yields "X@5@3". A
     * null parameter is appended as "null". A parameter whose text contains "@" would split
     * wrongly when decoded.
     */
    protected String toString(Object... params)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getSimpleName());
        for (int i = 0; i < params.length; i++)
        {
            buffer.append("@");
            buffer.append(javaToString(params[i]));
        }
        return buffer.toString();
    }
    
    /**
     * Dates use the shared format so they can be parsed back by toValue. Everything else uses its
     * own toString, and null stays null.
     */
    public static String javaToString(Object obj)
    {
    	if(obj == null)
    		return null;
        if (obj instanceof Date)
        {
            return toDateString((Date) obj);
        }
        return obj.toString();
    }
    
    /**
     * Returns a shallow copy. Because this class implements Cloneable, Object.clone does not throw
     * here. The catch leaves the result null only if it ever did.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        
        return obj;
    }

    /**
     * Parses one string field into the requested type. Unlisted types and String both return the
     * raw string, and a malformed number throws NumberFormatException to the caller.
     */
    protected static Object toValue(Class c, String data)
    {
        if (int.class == c) return Integer.parseInt(data);
        if (byte.class == c) return Byte.parseByte(data);
        if (short.class == c) return Short.parseShort(data);
        if (long.class == c) return Long.parseLong(data);
        if (String.class == c) return data;
        if (Date.class == c) return toDate(data);
        if (float.class == c) return Float.parseFloat(data);
        if (boolean.class == c) return Boolean.parseBoolean(data);
        return data;
    }
    
    /**
     * On a parse failure this returns the raw string instead of a Date, so callers expecting a
     * Date must be prepared for a String.
     */
    private static Object toDate(String data)
    {
        try
        {
            return format.parse(data);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return data;
        }
    }
    
    public static String toDateString(Date date)
    {
        return format.format(date);
    }
}
