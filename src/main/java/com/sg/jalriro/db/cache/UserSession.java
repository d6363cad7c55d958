/*
 * Per-user cached entity group that also serves as the network session: it holds the session id,
 * new-user and invalid flags, the last access time, and a map of data queued for the client.
 * updateFinish clears the new-user flag and stamps the access time before delegating to the
 * superclass.
 */
package com.sg.jalriro.db.cache;

import com.sg.db.entity.User;
import com.sg.db.util.EntityGroup;
import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSession extends EntityGroup implements Session {
	/**
	 * Transient fields are skipped by Java serialization; refreshDatas is the only non-transient
	 * field declared here.
	 */
	private transient long sessionId;
	private transient boolean isNewUser;

	/**
	 * Each value is either a single EntityHandle or a List of them, depending on how the index was
	 * added.
	 */
	private Map<Integer, Object> refreshDatas = new HashMap<Integer, Object>();
	private transient boolean invalid;

	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	/**
	 * 判断该用户是不是新用户<br>
	 * 新用户在更新结束后会被标记为非新用户并更新最后访问时间
	 */
	public boolean isNewUser() {
		return isNewUser;
	}

	/**
	 * 
	 * @param sessionId 会话ID<br>
	 */
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 获得会话Id
	 * @see #setSessionId(long)
	 */
	public long getSessionId() {
		return sessionId;
	}

	/**
	 * 获得要刷新的数据<br>
	 */
	public Map<Integer, Object> getRefreshDatas() {
		return refreshDatas;
	}

	/**
	 * 向刷新数据里面加要刷新给客户端的数据
	 * 
	 * @param index 数据的标志值
	 * @param e 要刷新给前端的数据
	 * @param isList 为true时按列表追加到该标志值下
	 * @see {@link #getRefreshDatas()}
	 */
	public void addRefreshData(int index, EntityHandle e, boolean isList) {
		// An index must be used in one mode: a list call on an index holding a single entity fails
		// on the cast below.
		if (isList) {
			Object o = refreshDatas.get(index);
			List<EntityHandle> list;
			if (o == null) {
				list = new ArrayList<EntityHandle>();
				refreshDatas.put(index, list);
			} else {
				list = (List<EntityHandle>) o;
			}
			list.add(e);
		} else {
			// Replaces whatever the index held: adding a and b as list items to index 3 and then c
			// without isList leaves only c.
			refreshDatas.put(index, e);
		}

	}

	public boolean check(int userId) {
		// Compares the id of the User entity held in this group.
		return ((User) this.getEntity(User.class)).getUserId() == userId;
	}

	private transient long lastAccessTime;

	/**
	 * 更新最后次访问时间
	 */
	public void updateLastAccessTime() {
		lastAccessTime = System.currentTimeMillis();
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public int getUserId() {
		return DataManager.getUser(this).getUserId();
	}

	@Override
	public void updateFinish() {
		// Runs only on the first finish of a new user, so the access time is stamped once.
		if (isNewUser) {
			isNewUser = false;
			updateLastAccessTime();
		}
		super.updateFinish();
	}

}
