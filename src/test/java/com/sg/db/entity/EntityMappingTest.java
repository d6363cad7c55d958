/*
 * Checks the entity layer in two ways. A server static entity's toString text must parse into the
 * client entity of the same name, with its fields intact. Every mapper named in config.xml must
 * set and read each of its columns by name. Each Map-returning getter of DataManager whose values
 * are an entity must use that entity's key column type, boxed, as its key type. Gdx.files is set
 * to headless files before the class, so config loading works without a running application.
 */
package com.sg.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.EntityMapper;
import com.sg.db.util.MapperManager;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.jalriro.db.cache.DataManager;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import org.jdom2.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntityMappingTest {

	@BeforeClass
	public static void files() {
		Gdx.files = new HeadlessFiles();
	}

	/** The server's protocol text of a static entity is read back by the client entity of the same name. */
	@Test
	public void staticEntityTextReachesClientEntity() {
		StaticSpecialInfo info = new StaticSpecialInfo();
		info.setSpecialId(4);
		info.setRankOpen((byte) 12);
		info.setWeekDay("1,3,5");
		info.setAwards("Material@3@1@2,Resource@0@5@9");
		info.setFormulaBoss(7);
		com.sg.garrobex.entity.StaticSpecialInfo client = new com.sg.garrobex.entity.StaticSpecialInfo(info.toString());
		assertEquals(12, client.getRankOpen());
		assertEquals("1,3,5", client.getWeekDay());
		assertEquals("Material@3@1@2,Resource@0@5@9", client.getAwards());
		assertEquals(7, client.getFormulaBoss());
	}

	/**
	 * Every mapping named in config.xml loads: each column is set and read by its column name
	 * (JDBC-style values, integers narrowed), and a map's key column has the key type of DataManager's getter.
	 */
	@Test
	public void everyMappingSetsAndGetsByColumn() throws Exception {
		String list = new SAXBuilder().build(ConfigLoad.getStream("com/sg/db/entity/config.xml")).getRootElement()
				.getAttributeValue("list");
		for (String name : list.split(",")) {
			EntityMapper mapper = MapperManager.getMapper(name);
			assertNotNull(name, mapper);
			EntityHandle entity = (EntityHandle) mapper.getEntityClass().getDeclaredConstructor().newInstance();
			for (String column : mapper.getColums().keySet()) {
				Class<?> type = mapper.getPropertyType(column);
				// Test value for each column type: Strings get "a,b" with a comma in it, Dates get
				// a fixed instant, long columns get 9L, and every other type gets the Integer 9.
				Object value = type == String.class ? "a,b" : type == Date.class ? new Date(1000L)
						: type == long.class || type == Long.class ? (Object) 9L : (Object) 9;
				entity.setProperty(column, value);
				Object read = entity.getProperty(column);
				// Compared as text, so a 9 stored as a byte or short and read back still equals
				// the Integer 9 that was written.
				assertEquals(name + "." + column, String.valueOf(value), String.valueOf(read));
			}
		}
		for (Method m : DataManager.class.getMethods()) {
			// A getter returning Map<K, V> gives the key type K and the entity class V.
			if (m.getReturnType() != Map.class) continue;
			Type[] kv = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments();
			EntityMapper mapper = MapperManager.getMapper((Class) kv[1]);
			// Maps whose values are not mapped entities have no mapper and are skipped.
			if (mapper == null) continue;
			// MethodType.wrap boxes a primitive key type, for example int to Integer, so that it
			// can equal the map's generic key argument.
			Class<?> keyType = MethodType.methodType(mapper.getPropertyType(mapper.getKeyColumn())).wrap().returnType();
			assertEquals(m.getName(), kv[0], keyType);
		}
	}
}
