/*
 * Holds one user's entities keyed by entity class, where each value is one EntityHandle, a List of
 * them or a Map keyed by the mapper's key column. loadEntityGroup fills such a map from the
 * database. toSqlList gathers the pending statement of each entity the iteration yields through
 * EntityHandle.toSql, and updateFinish then clears each one's merged flags. removeEntity marks
 * entities deleted, queues their DELETE text with EntityRemoveManager and drops them from their
 * container. toSqlList and removeEntity lock on the group.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityGroup implements Serializable {
	private static final long serialVersionUID = -1401104257999975214L;
	private Map<Class<? extends EntityHandle>,Object> entityMap=new HashMap<>();

	/**
	 * Replaces the backing map with the given raw map itself, such as the result of
	 * loadEntityGroup.
	 */
	public void setEntitys(Map entitys) {
		this.entityMap=entitys;
	}
	public void putEntity(Class<? extends EntityHandle> cls,EntityHandle entity){
			entityMap.put(cls, entity);
	}
	public void putEntity(Class<? extends EntityHandle> cls,Object data){
			entityMap.put(cls, data);
	}
	public void removeEntity(EntityHandle...entitys){
		if(entitys==null || entitys.length==0)return;
		synchronized (this) {
			for(EntityHandle entity:entitys){
				Class cls=entity.getClass();
				
				EntityMapper mapper=MapperManager.getMapper(cls);
				// Entities whose mapper reports no container are skipped entirely: they are not
				// marked deleted and no SQL is queued for them.
				if(!mapper.hasContainer())continue;
				
				// delete() must come before toSql() so the DELETE bit is in place when toSql picks
				// the statement. An entity never flushed still carries INSERT, so 2|4 gives 6,
				// toSql returns null and nothing is queued.
				entity.delete();
				
				String sql=entity.toSql();
				if(sql!=null)EntityRemoveManager.add(sql);
				// Map containers are keyed by the key-column value, so removal goes by key; list
				// containers remove by equals().
				if(mapper.isMapContainer()){
					Object key=mapper.getkeyColumnValue(entity);
					Map map=(Map) entityMap.get(cls);
					map.remove(key);
				}else{
					List list=(List) entityMap.get(cls);
					list.remove(entity);
				}
			}
		}
	}
	
	@Override
	public String toString() {
		final StringBuffer buffer=new StringBuffer();
		this.iterator(new IteratorHandle() {
			
			@Override
			public void execute(int index, Object element) {
				buffer.append(element.toString()+"\r\n");
			}
		});
		return buffer.toString();
	}
	public void iterator(IteratorHandle handle){
		try {
			IteratorHandle.iterator(entityMap.values(), handle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@SuppressWarnings("unchecked")
	public <T> T getEntity(Class<? extends EntityHandle> cls) {
		return (T)entityMap.get(cls);
	}
	public List<String> toSqlList() {
		synchronized (this) {
		final List<String> sqlList=new ArrayList<>();
		this.iterator(new IteratorHandle<EntityHandle>() {
			
			@Override
			public void execute(int index, EntityHandle element) {
				// toSql folds pending marks into updateFlag without clearing it, so calling
				// toSqlList twice before updateFinish yields the same statements again.
				if(element==null)return;
				String sql=element.toSql();
				if(sql!=null){
					sqlList.add(sql);
				}
			}
		});
		return sqlList;
		}
	}
	public void updateFinish() {
		this.iterator(new IteratorHandle<EntityHandle>() {
			
			@Override
			public void execute(int index, EntityHandle entity) {
				if(entity==null)return;
				// Clearing updateFlag after the statements have been gathered means the next toSql
				// reports only marks made since then.
				entity.resetUpdateFlag();
			}
		});
	}
	public static Map<Class<? extends EntityHandle>,Object> loadEntityGroupAsProcedure(SQLExecutor executor,String procedureName,ProcedureParam...params){
		return executor.executeProcedureToEntityMap(procedureName,params);
	}
	
	/**
	 * 
	 * @param params key是表名,value是参数
	 */
	public static Map<Class<? extends EntityHandle>,Object> loadEntityGroup(final SQLExecutor executor,final Map<String,Object[]> params,String...tableNames) throws Exception{
		final Map<Class<? extends EntityHandle>,Object> map=new HashMap<>();
		if(tableNames==null || tableNames.length==0){
			SLog.error("[loadEntityGroup] entitys==null or entitys.length==0");
			return map;
		}
		
		final Class<?>[] classes=MapperManager.getEntityClasses(tableNames);
		for(int i=0;i<tableNames.length;i++){
			String key=tableNames[i];
			final EntityMapper mapper=MapperManager.getMapper(key);
			final Class clazz=classes[i];
			// Parameters are looked up by table name; with no map or no entry for that table,
			// param is null.
			final Object[] param=(params==null)?(null):(params.get(key));
			mapper.iterator(new IteratorHandle() {
				
				@Override
				public void execute(int index, Object element) throws Exception{
					// Per the case labels, the index selects how rows are loaded: 0 one entity, 1
					// a list, 2 a map keyed by getKeyColumn(). Each result is stored under the
					// class found for the same table name.
					switch (index) {
					case 0: // single entity
						map.put((Class<? extends EntityHandle>) clazz, executor.selectOne(mapper.getEntityClass(),param));
						break;
					case 1: // list container
						map.put((Class<? extends EntityHandle>) clazz, executor.selectList(mapper.getEntityClass(),param));
						break;
					case 2: // map container
						map.put((Class<? extends EntityHandle>) clazz, executor.selectMap(mapper.getKeyColumn(),mapper.getEntityClass(), param));
						break;
					}
				}
			}, clazz);
		}
		return map;
	}
}
