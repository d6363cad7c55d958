/*
 * Builds DELETE, INSERT and UPDATE statement text for an entity by looking up its EntityMapper by
 * class and reading column values through it. Table and column names are wrapped in backticks, and
 * values are written inline by TypesUtils.javaToJdbcString rather than bound as parameters. DELETE
 * and UPDATE end in a WHERE block that SQLUtil builds from the primary keys and their current
 * values. Each statement is logged at debug level before it is returned.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.util.List;
import java.util.Map;

public class DefaultSQLBuilder implements SQLBuilder {
	private static final long serialVersionUID = 6005216617706196167L;
	/**
	 * Shared instance that EntityHandle uses as each entity's default builder.
	 */
	public static final SQLBuilder defaultSqlBuilder=new DefaultSQLBuilder();
	@Override
	public String toDeleteSql(EntityHandle entityHandle) {
		StringBuffer buffer=new StringBuffer();
		
		EntityMapper mapper=MapperManager.getMapper(entityHandle.getClass());
		
		buffer.append("DELETE FROM ");
		buffer.append('`');
		buffer.append(mapper.getTableName());
		buffer.append('`');
		
		// Key values are collected in key order so they line up, index by index, with the key list
		// passed to appendWhereBlock.
		List<String> keys=mapper.getPrimaryKeys();
		Object[] values=new Object[keys.size()];
		for(int i=0;i<keys.size();i++){
			values[i]=mapper.getProperty(keys.get(i), entityHandle);
		}
		SQLUtil.appendWhereBlock(buffer, mapper.getPrimaryKeys(), values);
		
		SLog.debug(buffer.toString());
		return buffer.toString();
	}
	@Override
	public String toInsertSql(EntityHandle entityHandle) {
		StringBuffer buffer=new StringBuffer();
		EntityMapper mapper=MapperManager.getMapper(entityHandle.getClass());
		Map<String,EntityMapper.Column> colums=mapper.getColums();
		buffer.append("INSERT INTO ");
		buffer.append('`');
		buffer.append(mapper.getTableName());
		buffer.append("` SET ");
		int ct = 0;
		for(String colu:colums.keySet()){
			Object o = mapper.getProperty(colu, entityHandle);
			// Null properties and auto-increment columns are left out, so the database supplies
			// them. ct counts the assignments written so a comma goes only between them. For
			// example, with id as the increment column, name="a" and level=null, the SET part
			// holds only `name`=.
			if(o==null)continue;
			if(mapper.isIncrement(colu))continue;
			
			if (ct > 0)
				buffer.append(",");
			buffer.append('`');
			buffer.append(colu);
			buffer.append("`=");
			buffer.append(TypesUtils.javaToJdbcString(o));
			ct++;
		}
		SLog.debug(buffer.toString());
		return buffer.toString();
	}
	@Override
	public String toUpdateSql(EntityHandle entityHandle) {
		StringBuffer buffer=new StringBuffer();
		EntityMapper mapper=MapperManager.getMapper(entityHandle.getClass());
		Map<String,EntityMapper.Column> colums=mapper.getColums();
		List<String> keys=mapper.getPrimaryKeys();
		buffer.append("UPDATE ");
		buffer.append('`');
		buffer.append(mapper.getTableName());
		buffer.append("` SET ");
		int ct = 0;
		for(String colu:colums.keySet()){
			Object o = mapper.getProperty(colu, entityHandle);
			if(o==null)continue;
			
			// Key columns stay out of SET because they identify the row in the WHERE block. Nulls
			// are skipped here too, so this UPDATE never sets a column to NULL, and if every
			// non-key column is null the SET list is empty.
			if(keys.contains(colu))continue;
			if (ct > 0)
				buffer.append(",");
			buffer.append('`');
			buffer.append(colu);
			buffer.append("`=");
			buffer.append(TypesUtils.javaToJdbcString(o));
			ct++;
		}
		
		Object[] values=new Object[keys.size()];
		for(int i=0;i<keys.size();i++){
			values[i]=mapper.getProperty(keys.get(i), entityHandle);
		}
		SQLUtil.appendWhereBlock(buffer, mapper.getPrimaryKeys(), values);
		
		SLog.debug(buffer.toString());
		return buffer.toString();
	}

}
