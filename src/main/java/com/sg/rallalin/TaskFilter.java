package com.sg.rallalin;

import com.sg.netEngine.request.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a task is open to a session.
 */
public interface TaskFilter {

	/**
	 * Open to every session.
	 */
	TaskFilter defaultTaskFilter = new TaskFilter() {
		@Override
		public boolean accept(Session session) {
			return true;
		}
	};

	boolean accept(Session session);

	/**
	 * Accepts when every child accepts (also when it has none).
	 */
	class AndTaskFilter implements TaskFilter {
		/**
		 * Children are asked in the order they were added and the loop stops at the first decisive
		 * answer. OrTaskFilter reuses this list and addFilter.
		 */
		protected List<TaskFilter> filters = new ArrayList<TaskFilter>();

		public void addFilter(TaskFilter filter) {
			filters.add(filter);
		}

		@Override
		public boolean accept(Session session) {
			for (TaskFilter filter : filters) {
				if (!filter.accept(session)) {
					return false;
				}
			}
			// With no children the And filter accepts.
			return true;
		}
	}

	/**
	 * Accepts when any child accepts.
	 */
	class OrTaskFilter extends AndTaskFilter {
		@Override
		public boolean accept(Session session) {
			for (TaskFilter filter : filters) {
				if (filter.accept(session)) {
					return true;
				}
			}
			// With no children the Or filter rejects.
			return false;
		}
	}
}
