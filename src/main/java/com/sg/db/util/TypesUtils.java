package com.sg.db.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Java values and types as SQL sees them.
 */
public class TypesUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private TypesUtils() {
	}

	public static String toDateString(Date date) {
		// SimpleDateFormat is not thread-safe, so a new instance is built per call rather than
		// shared. It formats in the JVM's default time zone.
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * A value as an SQL literal: NULL, a number, 1/0 for a boolean, or a quoted text (dates as
	 * 'yyyy-MM-dd HH:mm:ss').
	 */
	public static String javaToJdbcString(Object o) {
		if (o == null) {
			return "NULL";
		}
		if (o instanceof Number) {
			return o.toString();
		}
		if (o instanceof Boolean) {
			return ((Boolean) o) ? "1" : "0";
		}
		String text = o instanceof Date ? toDateString((Date) o) : o.toString();
		// Backslashes are doubled and single quotes doubled, so it's becomes 'it''s'.
		return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/**
	 * The java.sql.Types code of a Java type.
	 */
	public static int javeTypeToJdbcType(Class<?> type) {
		// Primitive and boxed types map alike, so int.class and Integer.class both give INTEGER.
		if (type == int.class || type == Integer.class) return java.sql.Types.INTEGER;
		if (type == long.class || type == Long.class) return java.sql.Types.BIGINT;
		if (type == short.class || type == Short.class) return java.sql.Types.SMALLINT;
		if (type == byte.class || type == Byte.class) return java.sql.Types.TINYINT;
		if (type == boolean.class || type == Boolean.class) return java.sql.Types.BOOLEAN;
		if (type == float.class || type == Float.class) return java.sql.Types.FLOAT;
		if (type == double.class || type == Double.class) return java.sql.Types.DOUBLE;
		if (type == BigDecimal.class) return java.sql.Types.DECIMAL;
		if (type == String.class) return java.sql.Types.VARCHAR;
		// isAssignableFrom also accepts subclasses of Date, such as java.sql.Timestamp and
		// java.sql.Date.
		if (Date.class.isAssignableFrom(type)) return java.sql.Types.TIMESTAMP;
		return java.sql.Types.OTHER;
	}

	/**
	 * The java.sql.Types code of a JDBC type name (e.g. "INTEGER", "VARCHAR"); OTHER when the name
	 * is missing or unknown.
	 */
	public static int getJdbcCode(String jdbcTypeName) {
		if (jdbcTypeName == null) {
			return java.sql.Types.OTHER;
		}
		try {
			// The name must match a public field of java.sql.Types. For example, " varchar "
			// becomes VARCHAR after trim and upper-casing.
			Field field = java.sql.Types.class.getField(jdbcTypeName.trim().toUpperCase());
			return field.getInt(null);
		} catch (Exception e) {
			return java.sql.Types.OTHER;
		}
	}
}
