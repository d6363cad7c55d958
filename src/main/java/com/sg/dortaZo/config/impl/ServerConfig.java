/*
 * Holds server-wide settings in static fields that load() fills by parsing a configuration asset
 * through an anonymous ConfigLoad. The server element sets name, hosts and port. The rmi, sync,
 * loadCache, requests and property elements then add their own settings. The getters return this
 * shared state, so they report defaults or nulls until load() has run.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom2.Element;

public class ServerConfig {

    public static class SyncTaskInfo {
        public String taskClass;
        public long delay;
        public long period = 0;
        public String params;
        public boolean upload;
    }

    private static String serverName;
    private static int port;
    private static String localHost, outerHost;
    /**
     * syncTaskInfos and requests are only appended to, never cleared, so calling load() twice
     * duplicates their entries. loadCache is replaced on each load.
     */
    private static ArrayList<SyncTaskInfo> syncTaskInfos = new ArrayList<SyncTaskInfo>();
    private static RmiConfig rmiConfig;

    public static ArrayList<String> getRequests() {
        return requests;
    }

    /** 需要加载的缓存*/
    private static String[] loadCache;
    private static ArrayList<String> requests = new ArrayList<String>();
    /** 服务器的自定义属性 */
    private static HashMap<String, String> properties = new HashMap<String, String>();

    /**
     * @param cfgPath
     *            配置文件路径
     * @throws Exception
     */
    public static void load(String cfgPath) throws Exception {

        new ConfigLoad() {

            @Override
            public void read(Element eleCfg) throws Exception {

                Element ele = eleCfg.getChild("server");
                if (ele != null) {
                    serverName = getAttributeValue(ele, "name");
                    localHost = getAttributeValue(ele, "localHost");
                    // outerHost defaults to localHost, so getOuterHostAddress() gives the local
                    // address when no outer host is configured.
                    outerHost = getAttributeValue(ele, "outerHost", localHost);
                    // 防止写了标签但未赋值情况
                    if (outerHost.trim().equals("")) {
                        outerHost = localHost;
                    }
                    port = Integer.parseInt(getAttributeValue(ele, "port", "8080"));
                }

                // The rmi element is read after the server element because the RMI config reuses
                // localHost. If localHost is still null, the alias becomes the string "null"
                // through concatenation.
                ele = eleCfg.getChild("rmi");
                if (ele != null) {
                    String id = ele.getAttributeValue("id", "");
                    // This local port shadows the static server port, so the RMI port (default
                    // 6666) never changes getPort().
                    int port = Integer.parseInt(ele.getAttributeValue("port", "6666"));
                    String className = ele.getAttributeValue("class", "");
                    rmiConfig = new RmiConfig(id, "" + localHost, localHost, port, className);
                }

                ele = eleCfg.getChild("sync");
                if (ele != null) {
                    SyncTaskInfo info;
                    List<Element> childs = ele.getChildren("task");
                    for (Element child : childs) {
                        info = new SyncTaskInfo();
                        info.taskClass = getAttributeValue(child, "taskClass");
                        info.params = getAttributeValue(child, "params");
                        info.delay = Long.parseLong(getAttributeValue(child, "delay", "0"));
                        info.period = Long.parseLong(getAttributeValue(child, "period", "0"));
                        info.upload = Boolean.parseBoolean(getAttributeValue(child, "upload", "false"));
                        syncTaskInfos.add(info);
                    }
                }

                List<Element> list = eleCfg.getChildren("loadCache");
                // The array length equals the number of loadCache elements, so with none it is
                // empty rather than null once load() has run.
                loadCache = new String[list.size()];
                for (int i = 0; i < loadCache.length; i++) {
                    loadCache[i] = list.get(i).getAttributeValue("name");
                }

                ele = eleCfg.getChild("requests");
                if (ele != null) {
                    String pkg = ele.getAttributeValue("package");
                    List<Element> requestList = ele.getChildren("request");
                    for (Element request : requestList) {
                        String className = getAttributeValue(request, "class");
                        // The class name is qualified by the package attribute, so package "a.b"
                        // and class "Login" give "a.b.Login".
                        requests.add(pkg + "." + className);
                        SLog.info(ServerConfig.class, "正在加载request : " + className);

                    }
                }

                // 自定义属性
                List<Element> props = eleCfg.getChildren("property");
                for (Element property : props) {
                    String name = getAttributeValue(property, "name");
                    String value = getAttributeValue(property, "value");
                    // A repeated property name keeps the last value read.
                    properties.put(name, value);
                }

            }

            @Override
            public boolean userBuff() {
                return false;
            }
        }.loadAsAsset(cfgPath);

    }

    /**
     * 服务器的自定义属性
     */
    public static String getProperty(String name) {
        return properties.get(name);
    }

    /**
     * 服务器的自定义属性
     */
    public static String setProperty(String name, String value) {
        // Returns the previous value for the name, or null if none was set, as HashMap.put does.
        return properties.put(name, value);
    }

    public static String getServerName() {
        return serverName;
    }

    public static int getPort() {
        return port;
    }

    public static String getLocalHost() {
        return localHost;
    }

    public static String getLocalhostAddress() {
        return localHost + ":" + port;
    }

    public static String getOuterHostAddress() {
        return outerHost + ":" + port;
    }

    public static String[] getLoadCache() {
        return loadCache;
    }

    public static ArrayList<SyncTaskInfo> getSyncTaskInfos() {
        return syncTaskInfos;
    }

    public static RmiConfig getRmiConfig() {
        return rmiConfig;
    }

}
