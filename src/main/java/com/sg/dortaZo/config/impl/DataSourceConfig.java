/*
 * Builds JDBC connection settings from a configuration element and copies a chosen data source and
 * pool into this object's public fields. read() stores every jdbcConnection element as a DBSource
 * and every pool element as a PoolProperty, each keyed by its name attribute. It also records the
 * entity mapping file. setDataSource() and setPool() then look up those maps, so they only find
 * entries after read() has run. Both return this so they can be chained.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class DataSourceConfig extends ConfigLoad {
	
	/**
	 * <p/>
	 * 
	 * <pre>
	 * 表结构映射config
	 * </pre>
	 */
	public String entityConfigFile;
	/**
	 * 初始化连接数
	 */
	public int initialSize = 1;
	/**
	 * 连接最大个数
	 */
	public int maxSize = 10;
	/**
	 * 最大闲置时间
	 */
	public int maxIdle = 3 * 1000;
	
	public String drive;
	public String port;
	public String address;
	public String dbName;
	public String user;
	public String pwd;
	/** 连接url */
	public String connectionUrl;
	
	/**
	 * 连接最大等待时间
	 */
	public int maxWait = 3 * 1000;
	
	
	/** 设置连接池 */
	public DataSourceConfig setPool(String poolName) {
		// An unknown pool name is not an error: it is logged, and the current values (the field
		// defaults unless set earlier) are kept.
		PoolProperty pp = pools.get(poolName);
		if (pp == null) {
			SLog.info("pool not exist , useDefaultPool !!! " + poolName);
			return this;
		}
		initialSize = pp.initialSize;
		maxSize = pp.maxSize;
		maxIdle = pp.maxIdle;
		maxWait = pp.maxWait;
		return this;
	}
	/** 设置数据源 */
	public DataSourceConfig setDataSource(String dsName) {
		DBSource ds = dbSources.get(dsName);
		// An unknown data source name is fatal, unlike an unknown pool, because there would be no
		// address to connect to.
		if (ds == null) {
			throw new RuntimeException("Data Source not exist !!! " + dsName);
		}
		this.drive = ds.drive;
		this.port = ds.port;
		this.address = ds.address;
		this.dbName = ds.dbName;
		this.user = ds.user;
		this.pwd = ds.pwd;
		// The URL format is chosen by exact driver class string. Any other driver throws, and the
		// message reports the source's type attribute rather than its driver.
		if ("com.mysql.jdbc.Driver".equals(this.drive)) {
			this.connectionUrl = getMysqlConnectionUrl();
		} else if ("org.h2.Driver".equals(this.drive)) {
			this.connectionUrl = getH2DBConnectionUrl();
		} else {
			throw new RuntimeException("Unknown DB Type!!! " + ds.type);
		}
		return this;
	}
	
	private String getMysqlConnectionUrl() {
		return "jdbc:mysql://" + address + ":" + port + "/" + dbName
				/* allowMultiQueries：允许在一个statement当中执行多条sql语句 */
				+ "?useUnicode=true&characterEncoding=utf8&allowMultiQueries=true&autoReconnect=true&failOverReadOnly=false";
	}
	
	
	/**
	 * h2 内存库连接，使用 mysql 模式：MODE=MySQL
	 */
	private String getH2DBConnectionUrl() {
		return "jdbc:h2:tcp://" + address + ":" + port + "/" + "mem:" + dbName + ";MODE=MySQL";
	}
	
	
	/**
	 * Both maps are filled only by read(). A repeated name replaces the earlier entry, because
	 * HashMap.put keeps the last value.
	 */
	private Map<String, PoolProperty> pools = new HashMap<String, DataSourceConfig.PoolProperty>();
	private Map<String, DBSource> dbSources = new HashMap<String, DataSourceConfig.DBSource>();
	
	
	private class PoolProperty {
		public int initialSize;
		public int maxSize;
		public int maxIdle;
		public int maxWait;
	}
	
	private class DBSource {
		public String drive;
		public String type;
		public String port;
		public String address;
		public String dbName;
		public String user;
		public String pwd;
	}
	
	@Override
	public void read(Element eleCfg) throws Exception {
		List<Element> cfgs = eleCfg.getChildren("jdbcConnection");
		for (Iterator<Element> iter = cfgs.iterator(); iter.hasNext();) {
			Element ele = iter.next();
			DBSource ds = new DBSource();
			ds.drive = this.getAttributeValue(ele, "driverClass");
			ds.type = getAttributeValue(ele, "type");
			ds.port = getAttributeValue(ele, "port");
			ds.address = getAttributeValue(ele, "address");
			ds.dbName = getAttributeValue(ele, "dbName");
			ds.user = getAttributeValue(ele, "user");
			ds.pwd = getAttributeValue(ele, "password");
			
			String name = getAttributeValue(ele, "name");
			dbSources.put(name, ds);
		}
		cfgs = eleCfg.getChildren("pool");
		for (Iterator<Element> iter = cfgs.iterator(); iter.hasNext();) {
			Element ele = iter.next();
			PoolProperty pp = new PoolProperty();
			// Missing attributes fall back to the same defaults as the fields. A value that is not
			// an integer makes Integer.parseInt throw, which aborts read().
			pp.initialSize = Integer.parseInt(getAttributeValue(ele, "initialSize", "1"));
			pp.maxSize = Integer.parseInt(getAttributeValue(ele, "maxSize", "10"));
			pp.maxIdle = Integer.parseInt(getAttributeValue(ele, "maxIdle", "" + 3000));
			pp.maxWait = Integer.parseInt(getAttributeValue(ele, "maxWait", "" + 3000));
			// The key is read straight from JDOM, so a pool without a name attribute is stored
			// under the null key.
			pools.put(ele.getAttributeValue("name"), pp);
		}
		
		
		
		Element ele = eleCfg.getChild("entityConfigFile");
		this.entityConfigFile = this.getAttributeValue(ele, "name");
	}
	@Override
	public boolean userBuff() {
		return true;
	}
	
	
}
