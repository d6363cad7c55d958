/*
 * Builds a registry of EntityMapper objects from XML once, in the static initializer when the
 * class is first used, and answers lookups by entity class, mapping name or table name. The name
 * and table maps store the entity class, which then indexes the mapper map, so each of those
 * lookups resolves in two steps. Two built-in mappers for the virtual-table classes are added
 * after the file-based ones.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.dortaZo.config.impl.DataSourceConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public final class MapperManager {
	private static Map<Class, EntityMapper> mappers = new HashMap<>();
	private static Map<String, Class> entityNameToMappers = new HashMap<>();
	private static Map<String, Class> tableNameToMappers = new HashMap<>();

	static{
		try {
			load("com/sg/db/entity/config.xml");
		} catch (Exception e) {
			SLog.error(DataSourceConfig.class, "MapperManager.load()", e);
		}
	}
	
	private static void load(String path) throws Exception {
		SAXBuilder saxBuilder = new SAXBuilder();
		Document document = null;
		InputStream is = null;
		try {
			is = ConfigLoad.getStream(path);
			document = saxBuilder.build(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Element root = document.getRootElement();
		String path_ = root.getAttributeValue("path");
		String fileList = root.getAttributeValue("list");
		// The index file's root names a path prefix and a comma-separated list; with path
		// com/sg/db/entity/ and list user,item the loop opens com/sg/db/entity/user.xml and then
		// item.xml. List entries are not trimmed.
		String[] files = fileList.split(",");
		for (int i = 0; i < files.length; i++) {
			path = path_ + files[i] + ".xml";
			InputStream fileIs = ConfigLoad.getStream(path);
			EntityMapper entityMapper = loadMapper(fileIs);
			// A later file with the same class, name or table replaces the earlier entry.
			mappers.put(entityMapper.getEntityClass(), entityMapper);
			entityNameToMappers.put(entityMapper.getName(), entityMapper.getEntityClass());
			tableNameToMappers.put(entityMapper.getTableName(), entityMapper.getEntityClass());
			fileIs.close();
		}
		// Both virtual mappers have no table, no keys and no container. Both register under a null
		// table name, so getMapperAsTable(null) returns the VirtualTable mapper, which is added
		// last.
		EntityMapper entityMapper_pkvirtualtable = new EntityMapper("pkVirtualTable", PKVirtualTable.class, null, null, null, null, null);
		mappers.put(entityMapper_pkvirtualtable.getEntityClass(), entityMapper_pkvirtualtable);
		entityNameToMappers.put(entityMapper_pkvirtualtable.getName(), entityMapper_pkvirtualtable.getEntityClass());
		tableNameToMappers.put(entityMapper_pkvirtualtable.getTableName(), entityMapper_pkvirtualtable.getEntityClass());
		
		EntityMapper entityMapper_virtualtable = new EntityMapper("virtualTable", VirtualTable.class, null, null, null, null, null);
		mappers.put(entityMapper_virtualtable.getEntityClass(), entityMapper_virtualtable);
		entityNameToMappers.put(entityMapper_virtualtable.getName(), entityMapper_virtualtable.getEntityClass());
		tableNameToMappers.put(entityMapper_virtualtable.getTableName(), entityMapper_virtualtable.getEntityClass());
		is.close();
	}
	
	private static EntityMapper loadMapper(InputStream is) throws ClassNotFoundException {
		SAXBuilder saxBuilder = new SAXBuilder();
		String primaryKeys = null;
		Document document = null;
		try {
			document = saxBuilder.build(is);
		} catch (Exception e) {
			SLog.error(e);
		}
		Element root = document.getRootElement();

		String name = root.getAttributeValue("name");
		// A Class.forName failure propagates out of load, so the files after it are not
		// registered.
		Class entityClass = Class.forName(root.getAttributeValue("class"));
		String table = root.getAttributeValue("table");
		primaryKeys = root.getAttributeValue("primaryKeys");
		String increment = root.getAttributeValue("increment");
		String container;
		Element containerElement = root.getChild("load");
		// The load child and its container attribute are required. The value is lower-cased, so
		// Map selects HashMap, List selects ArrayList, and any other value gives a null container,
		// meaning a single entity.
		container = containerElement.getAttributeValue("container").toLowerCase();
		Class containerClass  = getContainer(container);
		EntityMapper entityMapper = null;
		String keyColumn = containerElement.getAttributeValue("keyColumn");
		if (primaryKeys != null) {
			// primaryKeys is split on commas without trimming, so id,type gives two keys.
			entityMapper = new EntityMapper(name, entityClass, table, primaryKeys.split("[,]"), increment, containerClass, keyColumn);
		}else {
			entityMapper = new EntityMapper(name, entityClass, table, null, increment, containerClass, keyColumn);
		}
		List<Element> results = root.getChildren("result");
		for (Element element : results) {
			String column = element.getAttributeValue("column");
			String property = element.getAttributeValue("property");
			String jdbcType = element.getAttributeValue("jdbcType");
			// Each result element registers one column, converting its jdbcType name to a numeric
			// code through TypesUtils.
			entityMapper.putColum(column, property, TypesUtils.getJdbcCode(jdbcType));
		}
		return entityMapper;
	}
	private static Class getContainer(String container) {
		if (container.equals("map"))
			return HashMap.class;
		else if (container.equals("list"))
			return ArrayList.class;
		return null;
	}
	
	//通过实体类获取mapper
	public static EntityMapper getMapper(Class<? extends EntityHandle> entitysClazz) {
		return mappers.get(entitysClazz);
	}
	//通过配置文件绑定的标识获取
	public static EntityMapper getMapper(String name) {
		return mappers.get(entityNameToMappers.get(name));
	}
	//通过表名获取  e.g. user  charge_record ...
	public static EntityMapper getMapperAsTable(String tableName) {
		return mappers.get(tableNameToMappers.get(tableName));
	}
	//通过表名获取  e.g. user  charge_record ...
	public static EntityMapper[] getMappersAsTable(String... names) {
		EntityMapper[] entityMappers = new EntityMapper[names.length];
		for (int i = 0; i < names.length; i++) {
			entityMappers[i] = getMapperAsTable(names[i]);
		}
		return entityMappers;
	}
	/**
	 * Unknown names leave null slots in the returned array, whereas getEntityClasses throws
	 * NullPointerException for them.
	 */
	public static EntityMapper[] getMappers(String... names) {
		EntityMapper[] entityMappers = new EntityMapper[names.length];
		for (int i = 0; i < names.length; i++) {
			entityMappers[i] = getMapper(names[i]);
		}
		return entityMappers;
	}
	public static <T extends EntityHandle> Class[] getEntityClasses(String... names) {
		Class[] entityClasses = new Class[names.length];
		for (int i = 0; i < names.length; i++) {
			entityClasses[i] = getMapper(names[i]).getEntityClass();
		}
		return entityClasses;
	}
}
