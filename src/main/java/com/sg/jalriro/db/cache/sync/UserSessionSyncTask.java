/*
 * Scheduled task for syncing cached user sessions to the database: init reads the session timeout
 * from the server config, commit sends a batch of SQL statements and empties the list, and close
 * runs the task once more before closing the executor.
 */
package com.sg.jalriro.db.cache.sync;

import com.sg.db.util.SQLExecutor;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步cache用户数据到数据库中
 */
public class UserSessionSyncTask extends SyncTimer {

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms; static, so the value init reads applies to all instances.
	 */
	private static long sessionTimeout = 30 * 60 * 1000;// 默认为30分钟
	public static final int MAX_COMMIT_SIZE = 5000;// 每批提交的最大sql数量
	private SQLExecutor executor;

	private ArrayList<UserSession> deleteList = new ArrayList<UserSession>();

	List<String> sqlList = new ArrayList<String>();
	List<UserSession> sessionExecuting = new ArrayList<UserSession>();

	public UserSessionSyncTask(long delay, long period, boolean closeOP) {
		super(delay, period, closeOP);
	}

	private boolean commit(List<String> sql) {
		// An empty list returns false without touching the executor.
		if (sql.isEmpty()) {
			return false;
		}
		boolean b = executor.executeBatchUpdateSql(sql);
		int size = sql.size();
		SLog.debug(UserSessionSyncTask.class, "commit sql size : " + size);
		// The list is cleared whether the batch succeeded or not.
		sql.clear();
		return b;
	}

	@Override
	public void run() throws Exception {

	}

	@Override
	public void close() {
		try {
			// When the timer's goClose flag is true, run() is also called just before close(), so
			// the task runs twice at shutdown.
			run();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (executor != null)
			executor.close();

		StringBuilder sb = new StringBuilder();
		sb.append(UserSessionSyncTask.class.getSimpleName()).append(" Closed ... ");
		SLog.info(UserSessionSyncTask.class, sb.toString());
	}

	@Override
	public void init() {

		// A non-numeric value throws NumberFormatException out of init, and so out of the
		// constructor.
		String s = ServerConfig.getProperty("sessionTimeout");
		if (s != null) {
			sessionTimeout = Long.parseLong(s);
		}

	}
}
