package com.sg.db.util;

/**
 * One parameter of a stored procedure call: its direction, Java type and (for in/inOut) value.
 */
public class ProcedureParam {

	public enum ParamType {
		in, out, inOut
	}

	private final ParamType type;
	private final Class<?> paramClassType;
	private final Object value;

	/**
	 * No argument is checked here, so an out parameter may pass a null value.
	 */
	public ProcedureParam(ParamType type, Class<?> paramClassType, Object value) {
		this.type = type;
		this.paramClassType = paramClassType;
		this.value = value;
	}

	/**
	 * An in parameter of the value's own type.
	 */
	public ProcedureParam(Object value) {
		// The value must not be null, because getClass() on null throws NullPointerException. The
		// class is the boxed type, such as Integer for 5, never int.
		this(ParamType.in, value.getClass(), value);
	}

	public ParamType getType() {
		return type;
	}

	public Class<?> getParamClassType() {
		return paramClassType;
	}

	public Object getValue() {
		return value;
	}
}
