/*
 * Parses client elements into named memcached client settings and keeps them in a static registry
 * that getConfig() fills lazily. Each client becomes its own MemcachedConfig instance. Its server
 * children become parallel address and weight arrays, where index i of each array describes the
 * same server.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.dortaZo.config.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class MemcachedConfig extends ConfigLoad {
	
	public boolean compress;
	public boolean primitiveAsString;
	public String encoding;
	public int initConn;
	public int maxConn;
	public int minConn;
	public int hashingAlg;
	public String name;
	/** 服务器地址 */
	public String[] address;
	public Integer[] weights;
	
	
	/**
	 * Shared by all instances. read() writes into it, so it must exist before any read() runs.
	 */
	private static Map<String, MemcachedConfig> map;
	
	public static MemcachedConfig getConfig(String name) {
		if (map == null) {
			// The map is created before loading because read() calls map.put, which would throw a
			// NullPointerException on a null map.
			map = new HashMap<String, MemcachedConfig>();
			ConfigManager.load(ConfigManager.FileEnum.memcache);
		}
		return map.get(name);
	}
	
	
	@Override
	public void read(Element eleCfg) throws Exception {
		List<Element> clients = eleCfg.getChildren("client");
		for (Element client : clients) {
			MemcachedConfig p = new MemcachedConfig();
			// A client without a name falls back to the element's toString() as its key.
			p.name = getAttributeValue(client, "name", client.toString());
			p.compress = Boolean.parseBoolean(getAttributeValue(client, "compress", "false"));
			p.primitiveAsString = Boolean.parseBoolean(getAttributeValue(client, "primitiveAsString", "false"));
			p.encoding = client.getAttributeValue("encoding", "utf-8");
			p.initConn = Integer.parseInt(getAttributeValue(client, "initConn", "10"));
			p.minConn = Integer.parseInt(getAttributeValue(client, "minConn", "10"));
			p.maxConn = Integer.parseInt(getAttributeValue(client, "maxConn", "20"));
			p.hashingAlg = Integer.parseInt(getAttributeValue(client, "hashingAlg", "0"));
			
			List<Element> servers = client.getChildren("server");
			p.address = new String[servers.size()];
			p.weights = new Integer[servers.size()];
			for (int i = 0; i < servers.size(); i++) {
				Element server = servers.get(i);
				p.address[i] = getAttributeValue(server, "address");
				// Each weight defaults to 1, so a client with three unweighted servers gets
				// weights {1, 1, 1}.
				p.weights[i] = Integer.parseInt(getAttributeValue(server, "weight", "1"));
			}
			// A later client with the same name replaces the earlier one in the registry.
			map.put(p.name, p);
			
			SLog.info("MemcachedConfig :[" + p.name + "]");
		}
	}
	
	@Override
	public boolean userBuff() {
		return true;
	}
}
