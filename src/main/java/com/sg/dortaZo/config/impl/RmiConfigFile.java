/*
 * Turns every rmi element into an RmiConfig and appends it to a list exposed by getConfigs().
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jdom2.Element;

public class RmiConfigFile extends ConfigLoad {
	
	/**
	 * A CopyOnWriteArrayList, so callers iterating the list returned by getConfigs() see a
	 * snapshot even while read() appends.
	 */
	private List<RmiConfig> configs = new CopyOnWriteArrayList<RmiConfig>();
	
	/**
	 * @取 <b>configs</b>  成员变量属性值.
	 * @return configs  成员变量属性值 .
	 */
	public List<RmiConfig> getConfigs() {
		return configs;
	}
	
	@Override
	public void read(Element eleCfg) throws Exception {
		List<Element> rmis = eleCfg.getChildren("rmi");
		for (Element eleRmi : rmis) {
			
			String id = getAttributeValue(eleRmi, "id");
			String alias = getAttributeValue(eleRmi, "alias");
			// A null or blank alias is replaced by the id, so alias "  " with id "game1" becomes
			// "game1".
			alias = alias == null || alias.trim().equals("") ? id : alias;
			String host = getAttributeValue(eleRmi, "host");
			// port has no default here. A value that does not parse as an int makes read() throw.
			int port = Integer.parseInt(getAttributeValue(eleRmi, "port"));
			String className = getAttributeValue(eleRmi, "class");
			RmiConfig rcf = new RmiConfig(id, alias, host, port, className);
			this.configs.add(rcf);
			SLog.info(RmiConfigFile.class, "正在加载RmiConfig ：" + rcf.id + " [ " + rcf.getUrl() + " ]");
		}
	}
	
	@Override
	public boolean userBuff() {
		return true;
	}
}
