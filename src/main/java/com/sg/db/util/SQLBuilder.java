package com.sg.db.util;

import java.io.Serializable;

/**
 * Writes the SQL that stores an entity's pending change.
 */
public interface SQLBuilder extends Serializable {

	/**
	 * Each method returns the statement text for the one entity it is given.
	 */
	String toDeleteSql(EntityHandle entityHandle);

	String toInsertSql(EntityHandle entityHandle);

	String toUpdateSql(EntityHandle entityHandle);

	/**
	 * The rows a select reads: {@code count} rows from row {@code start}; its text is the LIMIT
	 * clause value.
	 */
	public static class RowRange {
		private final int start;
		private final int count;

		public RowRange(int start, int count) {
			this.start = start;
			this.count = count;
		}

		@Override
		public String toString() {
			// For example, new RowRange(20, 10) gives "20,10": skip 20 rows, then read 10.
			return start + "," + count;
		}
	}
}
