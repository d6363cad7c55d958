/*
 * Defines the per-user state of one task: its completion count, goal index and progress value.
 * TaskProgressImpl keeps this state in the user's UserTaskProgress entity, fetched through
 * DataManager. Because the interface extends TaskFilter, accept also acts as the gate that stops a
 * task once its completion limit is reached.
 */
package com.sg.rallalin;

import com.sg.db.entity.UserTaskProgress;
import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public interface TaskProgress extends TaskFilter {

	@Override
	boolean accept(Session session);

	int incrementCount(Session session);

	int incrementIndex(Session session, boolean resetProgress);

	int getProgress(Session session);

	void setProgress(Session session, int value);

	int getIndex(Session session);

	EntityHandle getUserTaskProgress(Session session);

	class TaskProgressImpl implements TaskProgress {

		private short taskId;
		private int count;

		/**
		 * Creates and stores the entity on first access, so every getter and setter below works on
		 * the same object.
		 */
		private UserTaskProgress getEntity(Session session) {

			UserSession userSession = (UserSession) session;
			Map<Short, UserTaskProgress> progress = DataManager.getUserTaskProgress(userSession);
			UserTaskProgress progressValue = progress.get(taskId);

			if (progressValue == null) {
				progressValue = new UserTaskProgress();
				progressValue.setUserId(userSession.getUserId());
				progressValue.setTaskId(taskId);
				progress.put(taskId, progressValue);
			}

			return progressValue;
		}

		public TaskProgressImpl(int id, int count) {
			this.taskId = (short) id;
			this.count = count;
		}

		@Override
		public boolean accept(Session session) {
			// A negative limit means unlimited. Example with count 3: stored counts 0, 1 and 2 are
			// accepted, and 3 is not.
			if (count < 0) {
				return true;
			}
			int hasCount = getEntity(session).getCount();
			return hasCount < count;
		}

		@Override
		public int incrementCount(Session session) {

			UserTaskProgress entity = getEntity(session);
			// The count only rises when a positive limit is set. Progress and index always go back
			// to zero, so the next pass starts at the first goal.
			if (count > 0) {
				entity.setCount((byte) (entity.getCount() + 1));
			}
			entity.setProgress(0);
			entity.setIndex((byte) 0);
			return count;
		}

		@Override
		public int incrementIndex(Session session, boolean resetProgress) {

			UserTaskProgress entity = getEntity(session);
			byte i = (byte) (entity.getIndex() + 1);

			// With resetProgress the progress value starts fresh for the next goal; otherwise it
			// carries over.
			if (resetProgress) {
				entity.setProgress(0);
			}

			entity.setIndex(i);
			return i;
		}

		@Override
		public void setProgress(Session session, int value) {
			getEntity(session).setProgress(value);
		}

		@Override
		public int getProgress(Session session) {
			return getEntity(session).getProgress();
		}

		@Override
		public int getIndex(Session session) {
			return getEntity(session).getIndex();
		}

		@Override
		public String toString() {
			return "count : " + count;
		}

		@Override
		public EntityHandle getUserTaskProgress(Session session) {
			return getEntity(session);
		}
	}
}
