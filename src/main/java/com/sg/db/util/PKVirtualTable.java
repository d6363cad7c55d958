/*
 * Keeps every row of a JDBC result set in memory, indexed by a string key built from chosen key
 * columns joined with $, so rows can be fetched and edited by key. Column labels are mapped to
 * 0-based positions in columnIndices, and each row is a RowData holding an Object array. A row
 * whose key values repeat an earlier row's replaces it.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 有主键判断 唯一性
 */
public class PKVirtualTable extends EntityHandle{
	Map<String, Integer> columnIndices = new ConcurrentHashMap<>();
	Map<Object, RowData> rowDatas = new ConcurrentHashMap<>();
	String tableName;
	String[] keyColumns;

	private PKVirtualTable() {
		super.reset();
	}
	
	public static PKVirtualTable create(ResultSet rs, Object ...keyColumns) {
		return create(rs, null, (String[]) keyColumns);
	}
	
	private static String getKey(ResultSet rs, String ...keyColumns) {
		// A null value is appended as the text null, and a column that cannot be read is logged
		// and contributes nothing. For example, id 7 and type 2 give 7$2.
		String key = null;
		if (keyColumns != null && rs != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < keyColumns.length; i++) {
				if (i > 0) {
					sb.append("$");
				}
				try {
					sb.append(rs.getObject(keyColumns[i]));
				} catch (SQLException e) {
					SLog.error(e);
				}
			}
			key = sb.toString();
		}
		return key;
	}
	private String toKey () {		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keyColumns.length; i++) {
			if (i > 0) {
				sb.append("$");
			}
			sb.append(keyColumns[i]);
		}
		return sb.toString();
	}
	
	/**
	 * 根据结果集对象创建虚表
	 * @param rs 结果集 结果集的所有数据将被保存
	 * @param tableName 虚表制定的名称
	 * @return
	 */
	public static PKVirtualTable create(ResultSet rs, String tableName, String ...keyColumns) {
		PKVirtualTable vt = null;
		// Returns null for a null result set, null key columns or a failed fill.
		if (rs != null && keyColumns != null) {
			vt = new PKVirtualTable();
			if (vt.put(rs, keyColumns)) {
				vt.tableName = tableName;				
			}else {
				vt = null;
			}
		}
		return vt;
	}

	/**
	 * 根据结果集 和唯一性的列 填充本表的所有数据
	 * @param rs 结果集对象
	 * @param keyColumns 多个 作为唯一行 的列 (唯一性)
	 * @return
	 */
	public boolean put (ResultSet rs,  String ...keyColumns) {
		boolean flag = false;
		if (rs != null && keyColumns != null) {
			// A later call replaces the key columns but keeps the rows and labels already stored.
			// On an exception, the rows read so far remain while false is returned.
			this.keyColumns = keyColumns;
			try {
				ResultSetMetaData metaData = rs.getMetaData();
				int columnCount = metaData.getColumnCount();
				for (int i = 0; i < columnCount; i++) {
					columnIndices.put(metaData.getColumnLabel(i + 1), i);
				}
				while (rs.next()) {
					Object[] rowData = new Object[columnCount];
					for (int i = 0; i < columnCount;) {
						// The array index is evaluated before ++i, so column 1 lands in rowData[0]
						// and the loop advances without its own update step.
						rowData[i] = rs.getObject(++i);
					}
					String key = getKey(rs, keyColumns);
					rowDatas.put(key, new RowData(rowData));
				}
				flag = true;
			} catch (Exception e) {
				SLog.error(e);
			}
		}
		return flag;
	}

	public boolean isEnpty() {
		return rowDatas.isEmpty();
	}
	public int size() {
		return rowDatas.size();
	}
	public RowData getRowData(Object key) {
		return rowDatas.get(key);
	}
	public Object getValue(Object key, String column) {
		// columnIndices is filled by put; for an unknown column this lookup returns null, and
		// unboxing it to int throws.
		return rowDatas.get(key).getValue(columnIndices.get(column));
	}
	/**
	 * An unknown key throws NullPointerException, as in getValue.
	 */
	public void setValue(Object key, String column, Object value) {
		rowDatas.get(key).setValue(columnIndices.get(column), value);
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Tabel : " + tableName);
		sb.append("\r\n");
		Set<String> columns = columnIndices.keySet();
		Set<Object> keys = rowDatas.keySet();
		// The header starts with the key column names joined by $; column order follows the map's
		// iteration order, not the query's.
		sb.append(toKey() + "\t\t");
		for (String column : columns) {
			sb.append(column + "\t\t");
		}
		sb.append("\r\n");
		for (Object key : keys) {
			RowData rowData = rowDatas.get(key);
			sb.append(key + "\t\t");
			for (String column : columns) {
				sb.append(rowData.getValue(columnIndices.get(column)) + "\t\t");
			}
			sb.append("\r\n");
		}
		return sb.toString();
	}
}
