/*
 * Holds the reflection mapping between one entity class and its table. Each column name maps to a
 * Column whose getter and setter are resolved from the property of the same name, alongside the
 * primary keys, the auto-increment column and an optional container class. MapperManager builds
 * one mapper per mapping file and registers columns through putColum. Afterwards getProperty and
 * setProperty read and write entity fields by column or property name, and iterator reports which
 * of five shape codes applies.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EntityMapper {

	public static final int TYPE_OBJECT = 0;
	public static final int TYPE_LIST = 1;
	public static final int TYPE_MAP = 2;
	public static final int TYPE_VIRTUAL_TABLE = 3;
	public static final int TYPE_PK_VIRTUAL_TABLE = 4;
	/**
	 * Keyed by column name; putColum keeps this map and propertyToColumn in step, so a property
	 * lookup can be turned into a column lookup.
	 */
	private HashMap<String, Column> columns = new HashMap<>();
	private HashMap<String, String> propertyToColumn = new HashMap<>();
	private Class<? extends EntityHandle> entityClass;
	private String tableName;
	private String name;
	private String increment;// 自增长列
	private String keyColumn = "";// 主键 为表时有效
	private ArrayList<String> primaryKeys = new ArrayList<>();
	private Class containerClass;

	public Class getEntityClass() {
		return entityClass;
	}
	public String getKeyColumn() {
		return keyColumn;
	}
	public Class getContainerClass() {
		return containerClass;
	}
	public String getName() {
		return name;
	}
	
	public boolean hasContainer () {
		return containerClass != null;
	}
	
	public boolean isMapContainer () {
		// Precondition: containerClass is non-null, which iterator ensures by checking
		// hasContainer first; a HashMap container answers true and an ArrayList container false.
		return Map.class.isAssignableFrom(containerClass);
	}
 
	public boolean isIncrement (String column) {
		return column.equals(increment);
	}
	

	/**
	 * 迭代的函数
	 * @param iterat
	 * @param entityclass 当前实体类 为判断表专用字段
	 * @throws Exception
	 */
	public void iterator (IteratorHandle iterat, Class entityclass) throws Exception{
		// Calls execute exactly once with a null value; the shape is chosen in this order: map
		// container, list container, then the identity of entityclass, falling back to a single
		// object.
		if (hasContainer()) {
			if (isMapContainer()) {
				iterat.execute(TYPE_MAP, null);
			}else {
				iterat.execute(TYPE_LIST, null);//list容器
			}
		}else {
			if (entityclass == VirtualTable.class) {
				iterat.execute(TYPE_VIRTUAL_TABLE, null);
			}else if (entityclass == PKVirtualTable.class) {
				iterat.execute(TYPE_PK_VIRTUAL_TABLE, null);
			}else {
				iterat.execute(TYPE_OBJECT, null);//单个实体类			
			}
		}
	}
	
	/**
	 * 添加属性
	 * @param col
	 * @param name
	 * @param jdbcType 如果有参数，存放 参数类型 则根据参数类型获取相应的值存放 get set
	 */
	public void putColum (String col, String name,  int jdbcType) {		
		// A repeated column or property name overwrites the earlier entry.
		columns.put(col, new Column(name, jdbcType));
		propertyToColumn.put(name, col);
	}

	public <T> T getProperty(Object object, String property) {
		return getProperty(propertyToColumn.get(property), object);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(String column, Object object) {
		T value = null;
		try {
			// Any failure, including an unknown column whose lookup yields null, is caught and
			// logged, so the caller receives null.
			value = (T) getColums().get(column).getMethod.invoke(object);
		} catch (Exception e) {
			SLog.error(EntityMapper.class, "[getProperty]", e);
		}
		return value;
	}
	public Object getkeyColumnValue (Object object) {
		if (!isMapContainer()) {
			return null;
		}
		return getProperty(keyColumn, object);
	}

	public Class getPropertyType (String column) {
		return columns.get(column).getMethod.getReturnType();
	}

	public void setProperty(Object object, String property, Object value) {
		setProperty(propertyToColumn.get(property), object, value);
	}
	public void setProperty(String column, Object object, Object value) {
		// A null value is skipped, so no setter is ever called with null.
		if (value == null) {
			return;
		}
		try {
			Class returnType = getPropertyType(column);
			// Integer values are narrowed for byte and short setters, so Integer 300 becomes byte
			// 44 by wrap-around; for these types any value that is not an Integer throws
			// ClassCastException, which is caught and logged.
			if (returnType == byte.class || returnType == Byte.class) {
				value = ((Integer) value).byteValue();
			}else if (returnType == Short.class || returnType == short.class) {
				value =  ((Integer) value).shortValue();
			}
			columns.get(column).setMethod.invoke(object, value);
		} catch (Exception e) {
			String valueString = String.valueOf(value);
			SLog.error(EntityMapper.class, "[setProperty] " + column + "=" + valueString);
		}
	}

	public int getJdbcType(String column) {
		// This lookup is not guarded, so an unregistered column throws NullPointerException.
		return getColums().get(column).jdbcType;
	}
	public String getTableName() {
		return tableName;
	}
	/**
	 * Returns the live map rather than a copy, as getPrimaryKeys does with its list.
	 */
	public Map<String, Column> getColums() {
		return columns;
	}

	public List<String> getPrimaryKeys() {
		return primaryKeys;
	}
	public EntityMapper(
			String name,
			Class<? extends EntityHandle> entityClass,
			String tabel, String[] primarys, 
			String increment,
			Class containerClass, String keyColumn) {
		this.name = name;
		this.entityClass = entityClass;
		this.tableName = tabel;
		// A null array leaves primaryKeys empty; otherwise the names keep their given order.
		if (primarys != null) {
			for (int i = 0; i < primarys.length; i++) {
				primaryKeys.add(primarys[i]);
			}
		}
		this.increment = increment;
		this.containerClass = containerClass;
		this.keyColumn = keyColumn;
	}


	class Column {
		Method getMethod;
		Method setMethod;
		int jdbcType;

		public Column(String property, int jdbcType){
			this.jdbcType = jdbcType;
			Field field = null;
			try {
				field = entityClass.getDeclaredField(property);
				// Only the first letter is capitalised, so property userId resolves getUserId()
				// and a setUserId that takes the declared field's type. getDeclaredField sees only
				// fields declared on entityClass itself. On failure both methods stay null and the
				// error is logged.
				String Method_name_Sub = property.substring(0, 1).toUpperCase() + property.substring(1, property.length());
				getMethod = entityClass.getMethod("get" + Method_name_Sub);
				setMethod = entityClass.getMethod("set" + Method_name_Sub, field.getType());
			} catch (Exception e) {
				SLog.error(e);
			}
		}
	}

}
