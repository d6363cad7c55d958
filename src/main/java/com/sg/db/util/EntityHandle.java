/*
 * Base class for persisted entities that tracks pending database work in two bit sets. flag
 * collects marks since the last toSql, and a new object starts marked INSERT. toSql merges flag
 * into updateFlag, clears flag, and asks the SQLBuilder for one DELETE, INSERT or UPDATE
 * statement, in that priority. isDelete, isInsert and isUpdate read updateFlag, so they show marks
 * only after toSql, and resetUpdateFlag clears them. Column and field access goes through the
 * class's EntityMapper.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public abstract class EntityHandle implements Serializable{
	private static final long serialVersionUID = 6650806334444005209L;
	protected EntityHandle(){
	}
	private static final int UPDATE=1;
	/** 插入 */
	private static final int INSERT=1<<1;
	private static final int DELETE=1<<2;
	/**
	 * INVALID is INSERT|DELETE = 6: an entity inserted and then deleted before any flush needs no
	 * statement.
	 */
	private static final int INVALID=INSERT|DELETE;
	private SQLBuilder sqlBuilder=DefaultSQLBuilder.defaultSqlBuilder;
	public void setSqlBuilder(SQLBuilder sqlBuilder) {
		this.sqlBuilder = sqlBuilder;
	}
	public boolean isDelete() {
		return (updateFlag&DELETE)!=0;
	}
	public void delete() {
		synchronized (this) {
			flag|=DELETE;
		}
	}
	
	public boolean isInsert() {
		return (updateFlag&INSERT)!=0;
	}
	public void insert(){
		synchronized (this) {
			flag|=INSERT;
		}
	}
	
	/** 标识字段的一次修改开始标志 */
	private byte flag=EntityHandle.INSERT;
	private byte updateFlag=0;
	public boolean isUpdate() {
		return (updateFlag&UPDATE)!=0;
	}
	protected void update(){
		synchronized (this) {
			flag|=UPDATE;
		}
	}
	public String toSql(){
		
		byte temp;
		synchronized (this) {
			temp=(byte) (flag|updateFlag);
			updateFlag=temp;
			flag=0;
		}
		// temp is 0 when nothing is marked, and temp >= 6 covers INSERT|DELETE with or without
		// UPDATE (6 or 7); both cases return null. For example, UPDATE alone is 1 and gives an
		// UPDATE, while INSERT|UPDATE is 3 and gives an INSERT.
		if(temp==0 || temp>=INVALID)return null;
		if(sqlBuilder!=null){
		if(isDelete()){
			return sqlBuilder.toDeleteSql(this);
		}else if(isInsert()){
			return sqlBuilder.toInsertSql(this);
		}else if(isUpdate()){
			return sqlBuilder.toUpdateSql(this);
		}
		}else{
			throw new RuntimeException("SQLBuilder is null");
		}
		return null;
	}
	public static String javaToString(Object o){
		if(o==null)return null;
		if(o instanceof Date)return TypesUtils.toDateString((Date)o);
		return o.toString();
	}
	
	
	
	/**
	 * Clears only unmerged marks; whatever earlier toSql calls merged into updateFlag stays.
	 */
	protected void reset(){
		flag=0;
	}
	public void resetUpdateFlag(){
		updateFlag=0;
	}
	
	@Override
	public String toString() {
		String ret="["+this.getClass().getSimpleName()+"] ";
		// The bits shown come from flag, the unmerged marks, not from updateFlag. Only fields
		// declared by the concrete class are listed, with access opened and then restored for
		// each.
		ret+=" [update:"+((flag&UPDATE)!=0)+",insert:"+((flag&INSERT)!=0)+",delete:"+((flag&DELETE)!=0)+"] [";
		Field[] fields=this.getClass().getDeclaredFields();
		for(int i=0;i<fields.length;i++){
			try {
				boolean b=fields[i].isAccessible();
				fields[i].setAccessible(true);
				ret+=fields[i].getName()+"="+fields[i].get(this)+" , ";
				fields[i].setAccessible(b);
			} catch (Exception e) {
				SLog.error(e);
			}
		}
		ret+="]";
		return ret;
	}
	
	/**
	 * The fieldName and columnName forms call different EntityMapper overloads, told apart by
	 * argument order.
	 */
	public <T> T getFieldValue(String fieldName){
		return getEntityMapper().getProperty(this, fieldName);
	}
	
	public void setFieldValue(String fieldName,Object value){
		getEntityMapper().setProperty(this, fieldName, value);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getProperty(String columnName){
		return (T) getEntityMapper().getProperty(columnName, this);
	}
	
	public void setProperty(String columnName,Object value){
		getEntityMapper().setProperty(columnName, this, value);
	}
	
	public EntityMapper getEntityMapper(){
		return MapperManager.getMapper(this.getClass());
	}
	public static EntityMapper getEntityMapper(Class<? extends EntityHandle> cls){
		return MapperManager.getMapper(cls);
	}
}
