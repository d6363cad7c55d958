/*
 * Wraps one JDBC Connection to run raw SQL, stored procedures and batches, and turns result sets
 * into entity objects, entity maps or virtual tables. Entity queries use SQLUtil to build the SQL
 * and funnel into select, which uses createEntityList to fill one instance per row through the
 * EntityMapper for the type. Batch methods switch auto-commit off, commit on their own, and
 * restore the previous auto-commit mode in finally. Errors are logged through SLog rather than
 * thrown, so callers see failure only as a null or false return.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 执行sql
 */
public class SQLExecutor {
	/**
	 * The only shared state; every method borrows it, and only close() releases it.
	 */
	private Connection connection;
	public SQLExecutor(Connection connection) {
		this.connection = connection;
		// Forces auto-commit on at start, so plain executeSql updates are committed straight away
		// unless a batch method has switched it off.
		this.setAutoCommit(true);
	}
	
	//用于处理查询返回的ResultSet
	public static interface ResultHandle<T>{
		public T handle(ResultSet res);
	}
	
	/**
	 * 执行更新或查询
	 * @param sql
	 * @return handle为空时返回影响行数，否则返回handle处理ResultSet的结果
	 */
	public <T> T executeSql(String sql, ResultHandle<T> handle){
        Statement statement = null;
        try {
            statement = connection.createStatement();
            if(handle == null){
            	// With no handle the update count is boxed and cast to T, so callers passing null
            	// should expect an Integer.
            	return (T) Integer.valueOf(statement.executeUpdate(sql));
            }else{
            	// The handle must read everything it needs here, because closing the statement in
            	// finally also closes this ResultSet under JDBC rules.
            	return handle.handle(statement.executeQuery(sql));
            }
        } catch (SQLException e) {
        	SLog.error("[executeSql]", e);
        }finally{
        	closeStatement(statement);
        }
        // Reached only after an SQLException has been logged.
        return null;
    }
	
	/**
	 * 执行存储过程
	 * @param procedureName
	 * @return
	 */
	public List executeProcedure(String procedureName, ProcedureParam ...params){
		// A null varargs array counts as zero parameters and yields a call with empty parentheses.
		int paramCount = params == null ? 0 : params.length;
		String SCall = buildProcedureSql(procedureName, paramCount);
		CallableStatement call = null;
        List resList = null;
		try {
			call = connection.prepareCall(SCall);
			List<Integer> outPositionList = null;
			if(params != null){
				outPositionList = new ArrayList<Integer>();
				// JDBC parameter positions are 1-based, hence i + 1 at every index.
				for(int i = 0; i < paramCount; i++){
					ProcedureParam param = params[i];
					Object value = param.getValue();
					int nType = TypesUtils.javeTypeToJdbcType(param.getParamClassType());
					switch(param.getType()){
					case in:
						call.setObject(i + 1, value, nType);
						break;
					case out:
						call.registerOutParameter(i + 1, nType);
						outPositionList.add(i + 1);
						break;
					case inOut:
						call.setObject(i + 1, value, nType);
						call.registerOutParameter(i + 1, nType);
						outPositionList.add(i + 1);
						break;
					default:
						break;
					}
		        }
			}
			call.execute();
			// resList stays null when params was null; with params given but no out or inOut
			// entries it is an empty list.
			if(outPositionList != null){
				resList = new ArrayList();
				Object res = null;
				for(Integer i : outPositionList){
					// Position i maps back to params[i - 1]; for example an out parameter at
					// position 2 is read with the class type of params[1].
					res = call.getObject(i, params[i - 1].getParamClassType());
					resList.add(res);
				}
			}
		} catch (SQLException e) {
			SLog.error("[executeSql]", e);
		}finally{
        	closeStatement(call);
        }
        return resList;
	}
	
	/**
	 * 查询出一条数据
	 * @param entityType
	 * @param condition
	 * @return
	 */
	public <T extends EntityHandle> T selectOne(final Class<T> entityType, Object ...condition){
		// Asks the SQL builder for a range starting at row 0 with one row, so at most the first
		// match is loaded.
		String selectSql = SQLUtil.toSelectSql(new SQLBuilder.RowRange(0, 1), entityType, condition);
		List<T> list = select(selectSql, entityType);
		// Null covers both a failed query and no matching row.
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}
	
	/**
	 * 查询列表
	 * @param entityType
	 * @param condition
	 * @return
	 */
	public <T extends EntityHandle> List<T> selectList(final Class<T> entityType, Object ...condition){
		String selectSql = SQLUtil.toSelectSql(null, entityType, condition);
		return select(selectSql, entityType);
	}
	
	/**
	 * 查询出map
	 * @param keyProperty
	 * @param entityType
	 * @param condition
	 * @return
	 */
	public <T extends EntityHandle> Map<Object, T> selectMap(final String keyProperty, final Class<T> entityType, Object ...condition){
		String selectSql = SQLUtil.toSelectSql(null, entityType, condition);
		return createSelectMap(keyProperty, entityType, selectSql);
	}
	
	/**
	 * 根据where语句，查询出map
	 * @param keyProperty
	 * @param entityType
	 * @param whereStr
	 * @return
	 */
	public <T extends EntityHandle> Map<Object, T> selectMapWhere(final String keyProperty, final Class<T> entityType, String whereStr){
		// The argument order differs from the other toSelectSql calls: here the entity type comes
		// first and the where text last.
		String selectSql = SQLUtil.toSelectSql(entityType, null, whereStr);
		return createSelectMap(keyProperty, entityType, selectSql);
	}
	
	/**
	 * 查询得到map
	 * @param keyProperty
	 * @param entityType
	 * @param selectSql
	 * @return
	 */
	private <T extends EntityHandle> HashMap<Object, T> createSelectMap(final String keyProperty, final Class<T> entityType, String selectSql){
		// A null list means select failed, and that null is passed on rather than an empty map.
		List<T> list = select(selectSql, entityType);
		if(list == null){
			return null;
		}
		EntityMapper mapper = MapperManager.getMapper(entityType);
		HashMap<Object, T> map = new HashMap<Object, T>();
		int count = 0;
		boolean asIndex = false;
		String tmpKey = keyProperty;
		// Key choice: the given property, otherwise the single primary key, otherwise the row
		// index. A type with a composite key and three rows gets keys 0, 1 and 2.
		if(tmpKey == null){
			List<String> pks = mapper.getPrimaryKeys();
			if(pks != null && !pks.isEmpty() && pks.size() == 1){
				tmpKey = pks.get(0);
				asIndex = false;
			}else{
				asIndex = true;
			}
		}else{
			asIndex = false;
		}
		for(T entity : list){
			Object key = asIndex ? count : mapper.getProperty(tmpKey, entity);
			// A repeated key replaces the earlier entity, so the map can hold fewer entries than
			// the list.
			map.put(key, entity);
			count++;
		}
		return map;
	}
	
	/**
	 * 将ResultSet值填入实体
	 * @param entityType
	 * @param rs
	 * @return
	 * @throws Exception 
	 */
	private <T extends EntityHandle> List<T> createEntityList(final Class<T> entityType, ResultSet rs) throws Exception{
		// Each row needs a public no-argument constructor on entityType; any reflection or SQL
		// failure propagates to the caller.
		List<T> list = new CopyOnWriteArrayList<T>();
		EntityMapper mapper = MapperManager.getMapper(entityType);
		Map<String, EntityMapper.Column> cols = mapper.getColums();
		while(rs.next()){
			T newInstance = entityType.newInstance();
			for(String key : cols.keySet()){
				// Mapper column names are used as result set column labels, so the query must
				// return every mapped column under that name.
				mapper.setProperty(key, newInstance, rs.getObject(key));
			}
			list.add(newInstance);
			// reset runs only after all properties are filled from the row.
			newInstance.reset();
		}
		return list;
	}
	
	/**
	 * 将ResultSet值填入map
	 * @param keyProperty
	 * @param entityType
	 * @param rs
	 * @return
	 * @throws Exception
	 */
	private <T extends EntityHandle> Map<Object, T> createEntityMap(final Class<T> entityType, ResultSet rs, String keyProperty)throws Exception{
		Map<Object, T> map = new ConcurrentHashMap<Object, T>();
		EntityMapper mapper = MapperManager.getMapper(entityType);
		Map<String, EntityMapper.Column> cols = mapper.getColums();
		int count = 0;
		while(rs.next()){
			boolean asIndex = false;
			T newInstance = entityType.newInstance();
			for(String key : cols.keySet()){
				mapper.setProperty(key, newInstance, rs.getObject(key));
			}
			newInstance.reset();
			// Once a single primary key is found, keyProperty is overwritten, so later rows skip
			// the lookup; with no single key each row falls back to its index.
			if(keyProperty == null){
				List<String> pks = mapper.getPrimaryKeys();
				if(pks != null && !pks.isEmpty() && pks.size() == 1){
					keyProperty = pks.get(0);
				}else{
					asIndex = true;
				}
			}
			
			Object key = asIndex ? count : mapper.getProperty(keyProperty, newInstance);
			map.put(key, newInstance);
			count++;
		}
		return map;
	}
	
	private void closeStatement(Statement stmt){
		if(stmt != null){
			try {
				// Close failures are logged and swallowed so they never hide the main result of
				// the caller.
				stmt.close();
			} catch (SQLException e) {
				SLog.error("[closeStatement]", e);
			}
		}
	}
	
	/**
	 * 通用的select类型的查询
	 * @param selectSql
	 * @param entityType
	 * @return
	 */
	public <T extends EntityHandle> List<T> select(String selectSql, Class<T> entityType){
		Statement stmt = null;
        List<T> list = null;
		try {
            stmt = connection.createStatement();
            // Catches Exception, not just SQLException, because createEntityList can also fail on
            // reflection; any failure returns null.
            list = createEntityList(entityType, stmt.executeQuery(selectSql));
        } catch (Exception e) {
        	SLog.error("[select]", e);
        }finally{
        	closeStatement(stmt);
        }
        return list;
	}
	
	/**
	 * 执行select查询，转VirtualTable
	 * @param table
	 * @param selectSql
	 * @return
	 */
	private <T> T selectToVirtualTable(Class<T> table, String selectSql, String ...pks){
		Statement stmt = null;
		T virtualTable = null;
		try {
            stmt = connection.createStatement();
            ResultSet rs = stmt.executeQuery(selectSql);
            // Any class other than VirtualTable selects the PKVirtualTable path, using pks as the
            // key columns.
            virtualTable = table == VirtualTable.class ? (T) VirtualTable.create(rs) 
            		: (T) PKVirtualTable.create(rs, pks);
        } catch (SQLException e) {
        	SLog.error("[selectToVirtualTable]", e);
        }finally{
        	closeStatement(stmt);
        }
        // Logged whether or not the query succeeded.
        SLog.debug(EntityGroup.class, selectSql);
        return virtualTable;
	}
	
	/**
	 * 执行select,并返回VirtualTable
	 * @param selectSql
	 * @return
	 */
	public VirtualTable selectToVirtualTable(String selectSql){
		// The cast on null makes it a null array, not an array holding one null element.
		return selectToVirtualTable(VirtualTable.class, selectSql, (String[])null);
	}
	
	/**
	 * 执行select,并返回PKVirtualTable
	 * @param selectSql
	 * @return
	 */
	public PKVirtualTable selectToPKVirtualTable(String selectSql){
		return selectToPKVirtualTable(selectSql, (String[])null);
	}
	
	/**
	 * 执行select,并返回PKVirtualTable
	 * @param selectSql
	 * @param pks 自定义主键列
	 * @return
	 */
	public PKVirtualTable selectToPKVirtualTable(String selectSql, String ...pks){
		return selectToVirtualTable(PKVirtualTable.class, selectSql, pks);
	}

	/**
	 * 执行更新sql
	 * @param sql
	 * @return
	 */
	public boolean executeBatchUpdateSql(int transactionLevel, String ...sql){
		Statement stmt = null;
		// Starts false so finally still has a value to restore if getAutoCommit itself throws.
		boolean isAutoCommit = false;
		Savepoint rollback = null;
		try {
			isAutoCommit = connection.getAutoCommit();
			setAutoCommit(false);
			stmt = connection.createStatement();
			// Taken before any statement is added, so a failure rolls back to the state before
			// this batch.
			rollback = connection.setSavepoint("rollback_point");//设置一个还原点
			int len = sql.length;
			for(int i = 0; i < len; i++){
				stmt.addBatch(sql[i]);
				// With TRANSACTION_NONE each statement is executed and committed on its own; any
				// other level sends them all as one batch and commits once after the last.
				if(transactionLevel == Connection.TRANSACTION_NONE || i == len - 1){//最后一个
					stmt.executeBatch();
					connection.commit();
				}
			}
			return true;
		} catch (SQLException e) {
			// Runs before logging and before finally restores auto-commit, since rollback only
			// acts while auto-commit is off.
			rollback(rollback);
			SLog.error("[executeBatchUpdateSql]", e);
		}finally{
			closeStatement(stmt);
			setAutoCommit(isAutoCommit);
		}
		return false;
	}
	
	/**
	 * 提交更新命令
	 * @param transactionLevel
	 * @param sql
	 * @return
	 */
	public boolean executeBatchUpdateSql(int transactionLevel, List<String> sql){
		Statement stmt = null;
		boolean isAutoCommit = false;
		Savepoint rollback = null;
		try {
			isAutoCommit = connection.getAutoCommit();
			setAutoCommit(false);
			rollback = connection.setSavepoint("rollback_point");//设置一个还原点
			stmt = connection.createStatement();
			// Throws NullPointerException on a null list, which this method does not catch.
			int len = sql.size();
			for(int i = 0; i < len; i++){
				stmt.addBatch(sql.get(i));
				if(transactionLevel == Connection.TRANSACTION_NONE || i == len - 1){//最后一个
					stmt.executeBatch();
					connection.commit();
				}
			}
			return true;
		} catch (SQLException e) {
			rollback(rollback);
			SLog.error("[executeBatchUpdateSql]", e);
		}finally{
			closeStatement(stmt);
			setAutoCommit(isAutoCommit);
		}
		return false;
	}
	
	public boolean executeBatchUpdateSql(List<String> sqls){
		// A null list counts as success with nothing run.
		if(sqls == null) return true;
		// The size is passed as the level, so a non-empty list never equals TRANSACTION_NONE (0)
		// and all statements are committed together after the last one; an empty list runs nothing
		// and returns true.
		return executeBatchUpdateSql(sqls.size(), sqls);
	}
	

	/**
	 * 由存储过程名，以及参数数量，组成存储过程sql调用语句
	 * @param procedureName
	 * @param n
	 * @return
	 */
	private static String buildProcedureSql(String procedureName, int n){
		// Builds JDBC call escape syntax: "p" with n = 3 gives "{call p(?,?,?)}", and n = 0 gives
		// "{call p()}".
		StringBuffer sql = new StringBuffer();
		sql.append("{call ").append(procedureName).append('(');
		for(int i = 0; i < n; i++){
        	if(i > 0){
        		sql.append(',');
        	}
        	sql.append('?');
        }
		sql.append(")}");
		return sql.toString();
	}
	
	public Map<Class<? extends EntityHandle>, Object> executeProcedureToEntityMap(String procedureName, ProcedureParam ...params){
		// The null reaches the varargs as a null array, so each result set is mapped from its
		// table name.
		return executeProcedureToEntityMap(procedureName, params, null);
	}
	
	/**
	 * 执行存储过程，返回实体对象map
	 * @param procedureName
	 * @param params
	 * @return
	 */
	public Map<Class<? extends EntityHandle>, Object> executeProcedureToEntityMap(String procedureName, ProcedureParam[] params, 
			Class<? extends EntityHandle> ...classTypes){
		Map<Class<? extends EntityHandle>, Object> map = new HashMap<Class<? extends EntityHandle>, Object>();
		int paramCount = params == null ? 0 : params.length;		//参数个数
		String scall = buildProcedureSql(procedureName, paramCount);
		CallableStatement call = null;
		try {
			call = connection.prepareCall(scall);
			// Every parameter is bound as input only; no out parameters are registered here.
			for(int i = 0; i < paramCount; i++){
				Object value = params[i].getValue();
				call.setObject(i + 1, value, TypesUtils.javeTypeToJdbcType(params[i].getParamClassType()));
	        }
			boolean hasResults = call.execute();
			int idx = 0;
			boolean appointed = true;
			if(classTypes == null){
				appointed = false;
			}
			// Result sets are taken in order; idx pairs the n-th result set with classTypes[n], so
			// classTypes needs an entry for each result set returned.
			while (hasResults) {
				ResultSet rs = call.getResultSet();//获得Result结果集，存储过程中只支持查询的结果集
				final EntityMapper mapper = appointed ? MapperManager.getMapper(classTypes[idx])
						: MapperManager.getMapperAsTable(rs.getMetaData().getTableName(1));
				final Class clazz = mapper.getEntityClass();
				mapper.iterator(new IteratorHandle() {
					@SuppressWarnings({ "rawtypes", "unchecked" })
					@Override
					public void execute(int type, Object entity) throws Exception {
						// The mapper chooses the shape: 0 stores the first entity or null, 1 a
						// list, 2 a map keyed by the mapper key column, 3 a VirtualTable, 4 a
						// PKVirtualTable using that key column.
						switch(type){
						case 0://单个实体
							List<? extends EntityHandle> list = createEntityList(clazz, rs);
							if(list.isEmpty()){
								// The key is the entity class, so two result sets mapping to the
								// same class leave only the later one.
								map.put(clazz, null);
							}else{
								map.put(clazz, list.get(0));
							}
							break;
						case 1://实体列表
							map.put(clazz, createEntityList(clazz, rs));
							break;
						case 2://实体map
							map.put(clazz, createEntityMap(clazz, rs, mapper.getKeyColumn()));
							break;
						case 3://VirtualTable
							map.put(clazz, VirtualTable.create(rs));
							break;
						case 4://PKVirtualTable
							map.put(clazz, PKVirtualTable.create(rs, null, new String[]{mapper.getKeyColumn()}));
							break;
						}
					}
				}, clazz);
				
				hasResults = call.getMoreResults();
				idx++;
			}
		} catch (Exception e) {
			SLog.error("[executeProcedure]", e);
			// Any failure drops results already collected and returns null; finally still closes
			// the call.
			return null;
		}finally{
			closeStatement(call);
		}
		SLog.debug(EntityGroup.class, "executeProcedure : " + scall + " : " + String.valueOf(params));
        return map;
	}
	
	public boolean executeBatchCall(String scall, List ...params){
		boolean isAutoCommit = false;
		CallableStatement call = null;
		try {
			isAutoCommit = connection.getAutoCommit();
			setAutoCommit(false);
			call = connection.prepareCall(scall);
			for(int j = 0; j < params.length; j++){
				call.clearParameters();
				// Each List is one row of arguments, bound in order from position 1 after clearing
				// the previous row.
				for(int i = 0; i < params[j].size(); i++){
					Object value = params[j].get(i);
					// The JDBC type comes from the value's runtime class, so each value must be
					// non-null.
					call.setObject(i + 1, value, TypesUtils.javeTypeToJdbcType(value.getClass()));
		        }
				call.addBatch();
			}
			call.executeBatch();
			// One commit covers all rows; an SQLException rolls back the whole transaction rather
			// than a savepoint.
			connection.commit();
			return true;
		} catch (SQLException e) {
			rollback();
			SLog.error("[executeBatchCall]", e);
		}finally{
			closeStatement(call);
			setAutoCommit(isAutoCommit);
		}
		return false;
	}
	
	public static List<String> createUpdateSql(EntityHandle ...entitys){
		List<String> updateSqls = new ArrayList<String>();
		for(EntityHandle entity : entitys){
			String updateSql = entity.toSql();
			// Entities whose toSql returns null are left out.
			if(updateSql != null){
				updateSqls.add(updateSql);
			}
		}
		return updateSqls;
	}
	
	public static List<String> createUpdateSql(Collection<EntityHandle> entitys){
		List<String> updateSqls = new ArrayList<String>();
		for(EntityHandle entity : entitys){
			String updateSql = entity.toSql();
			if(updateSql != null){
				updateSqls.add(updateSql);
			}
		}
		return updateSqls;
	}
	
	public boolean updateEntity(EntityHandle ...entitys){
		// Runs all the generated statements as a single batch committed after the last one.
		return executeBatchUpdateSql(createUpdateSql(entitys));
	}
	
	/**
	 * 设置自动提交
	 * @param isAuto
	 */
	private void setAutoCommit(boolean isAuto){
		try {
			// XOR is true only when the current mode differs, so setAutoCommit is called only when
			// the mode actually changes.
			if(connection.getAutoCommit() ^ isAuto){
				connection.setAutoCommit(isAuto);
			}
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[setAutoCommit] : ", e);
		}
	}
	
	/**
	 * 运行回滚
	 */
	private void rollback(){
		try {
			// Skipped under auto-commit, where there is no open transaction to undo.
			if(!connection.getAutoCommit()){
				connection.rollback();
			}
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[rollback] : ", e);
		}
	}
	
	/**
	 * 运行回滚
	 */
	private void rollback(Savepoint p){
		try {
			if(!connection.getAutoCommit()){
				connection.rollback(p);
			}
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[rollback] : ", e);
		}
	}
	
	/**
	 * 关闭链接
	 */
	public void close(){
		try {
			// Further use of this executor after close will fail on the closed connection.
			this.connection.close();
		} catch (Exception e) {
			SLog.error(EntityGroup.class, "[close] : ", e);
		}
	}
}
