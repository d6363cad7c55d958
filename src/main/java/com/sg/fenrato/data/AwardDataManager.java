/*
 * Keeps a registry that maps each AwardData subclass to its String[] constructor by simple class
 * name, and to a handler by exact class. Award strings produced by AwardData.toString are split on
 * "@". The first token picks the constructor, and the whole token array is passed to it.
 * registAwardHandler must run before any string of that type is decoded, otherwise decoding yields
 * null.
 */
package com.sg.fenrato.data;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖励管理
 * 
 */
public final class AwardDataManager
{
    /**
     * 数据类型与构造方法一一对应的map
     */
    private static Map<String, Constructor<? extends AwardData>> constructorMap = new HashMap<String, Constructor<? extends AwardData>>();
    /**
     * 奖励数据类型与handle的map
     */
    private static Map<Class<? extends AwardData>, AwardHandler> handlerMap = new HashMap<Class<? extends AwardData>, AwardHandler>();

    /**
     * This class is static-only and cannot be instantiated.
     */
    private AwardDataManager()
    {
    }

    /**
     * 注册奖励及奖励处理<br>
     * 注：奖励数据必需是继承了AwardData的类，奖励数据中必需声明以String[]为参数的公有构造方法。
     * 
     * @param cls
     *            奖励数据
     * @param handler
     *            奖励handler
     */
    public static void registAwardHandler(Class<? extends AwardData> cls, AwardHandler handler)
    {
        // If the class has no public String[] constructor, the failure is only printed. The
        // handler is still registered below, but strings of that type never decode.
        try
        {
            // The key is the simple name, so two registered classes sharing a simple name
            // overwrite each other's constructor entry.
            constructorMap.put(cls.getSimpleName(), cls.getConstructor(new Class[] { String[].class }));
            System.out.println("registAwardData : " + cls.getSimpleName() + " : " + cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A second registration for the same class replaces the earlier handler.
        handlerMap.put(cls, handler);
        System.out.println("registAwardHandler : " + cls + " : " + handler.getClass());
    }

    /**
     * 根据奖励的字符串描述生成奖励对象
     * 
     * @param data
     * @return
     */
    private static AwardData createAwardData(String data)
    {
        if (data == null)
            return null;
        // Splits on every "@". For example, "X@5@3" gives ["X","5","3"], and "X" selects the
        // constructor.
        String[] datas = data.split("[@]");
        Constructor<? extends AwardData> constructor = constructorMap.get(datas[0]);
        if (constructor == null)
            return null;
        // The token array is wrapped in an Object[] so that newInstance passes it as the single
        // String[] argument instead of spreading it as separate arguments.
        Object[] args = new Object[] { datas };
        try
        {
            return constructor.newInstance(args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建奖励数据
     * 
     * @param params
     *            调用AwardData的一个或多个toString()方法
     * @return 返回由AwardData组成的list
     */
    public static List<AwardData> createAwardDatas(String... params)
    {
        // A null or empty argument list returns null rather than an empty list.
        if (params == null || params.length == 0)
            return null;
        List<AwardData> awardDatas = new ArrayList<AwardData>();
        for (String string : params)
        {
            // Strings that fail to decode add null, so the list stays the same length and order as
            // the input.
            awardDatas.add(createAwardData(string));
        }
        return awardDatas;
    }

    /**
     * 奖励处理
     * 
     * @param data
     *            {@link #createAwardData(String)}
     */
    private static void awardHandle(String data)
    {
        // An undecodable string or an unregistered class is skipped silently.
        AwardData awardData = createAwardData(data);
        if (awardData != null)
        {
            // The lookup uses the exact runtime class, so a subclass does not inherit its parent's
            // handler.
            AwardHandler handler = handlerMap.get(awardData.getClass());
            if (handler != null)
                handler.awardHandle(awardData);
        }
    }

    /**
     * 对多个奖励进行处理
     * 
     * @param params
     *            一个或多个adwardData.toString();
     */
    public static void awardsHandle(String... params)
    {
        // Each string is processed on its own and in order. One that fails to decode does not stop
        // the rest.
        for (String string : params)
        {
            awardHandle(string);
        }
    }

}
