/*
 * Keeps a serialized template of a player's session data plus the one session that request
 * handlers read. loadNewUserDataBuff calls insert on the entities the session iterates and
 * serializes the session into newUserDataBuff. newUser deserializes that buffer into a fresh
 * object graph, attaches an optional extra entity, sets user_id to -1 on the iterated entities and
 * marks the session new.
 */
package com.sg.jalriro.db.cache;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.IteratorHandle;
import com.sg.netEngine.request.ExtraObject;
import com.sg.netEngine.request.ResponseState;
import com.sg.dortaZo.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SessionManager {

	// new user data
	private static byte[] newUserDataBuff;

	public static void loadNewUserDataBuff(int userId) throws Exception {
		ExtraObject<UserSession> obj = loginUser(userId);
		UserSession userSession = obj.getObj();
		userSession.iterator(new IteratorHandle<EntityHandle>() {
			@Override
			public void execute(int index, EntityHandle eh) {
				eh.insert();
			}
		});
		// Serializing after the inserts means the buffer captures the entities in their
		// post-insert state; each later newUser read rebuilds independent objects from these
		// bytes, so one new user's changes never reach another's.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(userSession);
		newUserDataBuff = bos.toByteArray();
		oos.close();
	}

	private static ExtraObject<UserSession> loginUser(int userId) {
		try {
			return ExtraObject.failed(ResponseState.LOGIN_FAILED);
		} catch (Exception e) {
			SLog.error(SessionManager.class, "[dataDownloadService error]");
			return ExtraObject.failed(ResponseState.RMI_ERROR);
		}
	}

	private static ExtraObject<UserSession> newUser(final EntityHandle eh) {
		ObjectInputStream ois = null;
		try {
			// If loadNewUserDataBuff has not run, newUserDataBuff is null, this constructor throws
			// NullPointerException, and the catch below turns it into CREATE_NEW_USER_ERROR.
			ByteArrayInputStream bis = new ByteArrayInputStream(newUserDataBuff);
			ois = new ObjectInputStream(bis);
			UserSession userSession = (UserSession) ois.readObject();
			if (eh != null) {
				userSession.putEntity(eh.getClass(), eh);
			}
			userSession.iterator(new IteratorHandle<EntityHandle>() {
				@Override
				public void execute(int index, EntityHandle eh) {
					eh.setProperty("user_id", -1);
				}
			});
			userSession.setNewUser(true);
			SLog.debug(SessionManager.class, userSession);
			return ExtraObject.success(userSession);
		} catch (Exception e) {
			SLog.error(SessionManager.class, "newUser : ", e);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					SLog.error(SessionManager.class, "newUser close stream : ", e);
				}
			}
		}
		return ExtraObject.failed(ResponseState.CREATE_NEW_USER_ERROR);
	}
	private static UserSession session;

	/**
	 * Returns the single stored session whatever userId is passed, or null before setSession.
	 */
	public static UserSession getSession(long userId) {
		return session;
	}
	public static void setSession(UserSession session) {
		SessionManager.session = session;
	}
}
