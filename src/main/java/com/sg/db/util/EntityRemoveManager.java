package com.sg.db.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理从内存中删除的实体类对应的数据库sql
 */
public final class EntityRemoveManager {

	/**
	 * get() drains this buffer. Adds from addAll and add synchronize on it, so no add
	 * lands between the copy and clear() in get().
	 */
	private static List<String> deleteSqlBuff = new CopyOnWriteArrayList<String>();
	/**
	 * Returns every pending SQL string and empties the buffer, so each string is handed out once.
	 */
	public static List<String> get () {
		synchronized (deleteSqlBuff) {
			List<String> list = new ArrayList<>(deleteSqlBuff);
			deleteSqlBuff.clear();
			return list;
		}
	}
	
	public static void addAll (List<String> list) {
		synchronized (deleteSqlBuff) {
			deleteSqlBuff.addAll(list);
		}
	}
	public static void add (String sql) {
		synchronized (deleteSqlBuff) {
			deleteSqlBuff.add(sql);
		}
	}
	
}
