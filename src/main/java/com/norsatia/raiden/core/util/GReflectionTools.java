/*
 * Wraps libGDX reflection so game objects can be looked up by a registered name, inspected, and
 * have fields set or read, methods called and classes instantiated by name. A static
 * name-to-object table holds registrations for the whole process. The static helpers look up a
 * Field, Method or Constructor on every call, while GField and GMethod look one up once and reuse
 * it. Each ReflectionException is printed and swallowed, so a failed get, invoke or newInstance
 * returns null and a failed set does nothing.
 */
package com.norsatia.raiden.core.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * 这个类通过反射调用其他对象的方法/获取其他对象的属性。
 *
 */
public final class GReflectionTools {

	/**
	 * Shared by all callers; nothing in this class removes entries.
	 */
	private static ObjectMap<String, Object> objectTable = new ObjectMap<String, Object>();
	
	/**
	 * 遍历此类中注册的所有实例对象的键值。
	 * @return 所有实例对象的键值。
	 */
	public static ObjectMap.Keys<String> getRegisterInstanceNames(){
		return objectTable.keys();
	}
	
	/**
	 * 为给定对象注册一个名称，便于反射机制进行访问。
	 * @param registerName 给定的名称。
	 * @param instanceObject 给定的对象。
	 */
	public static void registerInstanceObject(String registerName,Object instanceObject){
		// The first registration of a name wins, and a later call with the same name is ignored
		// rather than replacing the object.
		if(objectTable.containsKey(registerName)){
			return ;
		}
		objectTable.put(registerName, instanceObject);
	}
	
	/**
	 * 获得并返回注册给定名称的对象。
	 * @param registerName 给定的名称。
	 * @return 返回给定名称的对象。
	 */
	public static <T>T getInstanceObject(String registerName){
		// Unknown names give null. The cast is unchecked, so a wrong type only shows up as a
		// ClassCastException where the caller assigns the result.
		return (T)objectTable.get(registerName);
	}
	
	/**
	 * 通过反射获取指定实例对象的所有属性。
	 * @param instanceObject 实例对象。
	 * @return 实例对象的所有属性组成的列表。
	 */
	public static String[] getInstanceFieldNames(Object instanceObject){
		// Only fields declared on the runtime class itself are listed, not inherited ones, and
		// each entry reads like "hp : int".
		Field[] fields = ClassReflection.getDeclaredFields(instanceObject.getClass());
		String[] fieldNames = new String[fields.length];
		for(int i = 0 ; i< fields.length ; i++){
			fieldNames[i] = fields[i].getName() + " : " + fields[i].getType().getSimpleName();
		}
		return fieldNames;
	}
	
	/**
	 * 通过反射机制获取实例对象的所有方法。
	 * @param instanceObject 实例对象。
	 * @return 实例对象的所有方法组成的列表。
	 */
	public static String[] getInstanceMethodNames(Object instanceObject) {
		// This lists public methods, inherited ones included, each formatted like "void move (int
		// , float) " with a trailing space.
		Method[] methods = ClassReflection.getMethods(instanceObject.getClass());
		String[] methodNames = new String[methods.length];
		StringBuffer methodNameBulider = new StringBuffer();
		for(int i = 0 ; i < methods.length ; i++){
			Class[] parameterTypes = methods[i].getParameterTypes();
			methodNameBulider.append(methods[i].getReturnType().getSimpleName()+" ");
			methodNameBulider.append(methods[i].getName() + " ");
			methodNameBulider.append("(");
			for(int j = 0 ; j < parameterTypes.length ; j ++){
				methodNameBulider.append(parameterTypes[j].getSimpleName());
				if(j < parameterTypes.length - 1)methodNameBulider.append(" , ");
			}
			methodNameBulider.append(") ");
			methodNames[i] = methodNameBulider.toString();
			// Resets the reused buffer; without it each entry would also contain every earlier
			// signature.
			methodNameBulider.setLength(0);
		}
		return methodNames;
	}
	
	/**
	 * 通过反射机制设置实例对象的指定属性值。
	 * @param instanceObject 实例对象。
	 * @param fieldName 给定属性名。
	 * @param value 给定属性值。
	 */
	public static <T>void setField(Object instanceObject , String fieldName , T value){
		try {
			// Only fields declared directly on the object's class are found. An inherited field
			// raises ReflectionException, which is printed, and nothing is set.
			Field field = ClassReflection.getDeclaredField(instanceObject.getClass(), fieldName);
			boolean accessible = field.isAccessible();
			// Access is opened only for this write and the previous flag is restored afterwards,
			// which lets private fields be set.
			field.setAccessible(true);
			field.set(instanceObject, value);
			field.setAccessible(accessible);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 通过反射机制获取实例对象的指定属性值。
	 * @param instanceObject 实例对象。
	 * @param fieldName 给定属性名。
	 * @return 返回所给定的属性值。
	 */
	public static <T>T getField(Object instanceObject ,String fieldName){
		Object result = null;
		try {
			Field field = ClassReflection.getDeclaredField(instanceObject.getClass(), fieldName);
			boolean accessible = field.isAccessible();
			field.setAccessible(true);
			result = field.get(instanceObject);
			field.setAccessible(accessible);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return (T) result;
	}
	
	/**
	 * 通过反射机制调用指定对象的指定方法，并且返回调用该方法所得到的值。
	 * @param instanceObject 实例对象。
	 * @param methodName 给定的方法名。
	 * @param parameters 给定的方法参数列表。
	 * @return 返回该方法的结果值。
	 */
	public static <T>T invokeMethod(Object instanceObject , String methodName , Object... parameters){
		Object result = null;
		try {
			
			// Arguments come as type, value pairs. For example, invokeMethod(obj, "move",
			// int.class, 3, float.class, 1.5f) yields types [int, float] and values [3, 1.5f]. An
			// odd count is rejected and null is returned.
			if(parameters.length % 2 != 0)
				throw new ReflectionException("invalid parameters : [ "
													+ "parameterClassType1,parameterValue1,"
													+ "parameterClassType2,parameterValue2,..."
													+ " ]");
			int parameterLength = 0;
			Class[] parameterTypes = null;
			Object[] parameterValues = null;
			if(parameters != null){
				parameterLength = parameters.length / 2;
				parameterTypes = new Class[parameterLength];
				parameterValues = new Object[parameterLength];
				for(int i = 0 ; i < parameterLength;i ++){
					parameterTypes[i] = (Class)parameters[i * 2];
					parameterValues[i] = parameters[i * 2 + 1];
				}
			}
			// The method is matched by exact parameter types among public methods, and a void
			// method also yields null.
			Method method = ClassReflection.getMethod(instanceObject.getClass(), methodName, parameterTypes);
			result = method.invoke(instanceObject,parameterValues);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return (T) result;
	}
	
	/**
	 * 通过反射机制创建给定类型的对象。
	 * @param instanceClassPathName 给定类型全名。
	 * @param parameters 给定的类型构造参数。
	 * @return 返回所创建的对象。
	 */
	public static <T>T newInstance(String instanceClassPathName , Object... parameters ){
		T instance = null;
		try {
			Class clazz;
			clazz = ClassReflection.forName(instanceClassPathName);
			
				// Without parameters the no-argument constructor is used; otherwise a public
				// constructor whose parameter types accept the given values is looked up.
				Constructor constructor = (parameters == null || parameters.length == 0)
						? ClassReflection.getConstructor(clazz)
						: findConstructor(clazz, parameters);
				instance = (T) constructor.newInstance(parameters);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	/**
	 * Returns the first public constructor, in the order reflection lists them, whose arity equals
	 * the argument count and whose parameters accept each value. A null matches any non-primitive
	 * type, and any non-null value passes a primitive parameter. For a (String, int) constructor,
	 * ("a", 2) matches, while a null in the int position does not.
	 */
	private static Constructor findConstructor(Class clazz, Object... parameters) throws ReflectionException {
		for (Constructor candidate : ClassReflection.getConstructors(clazz)) {
			Class[] types = candidate.getParameterTypes();
			if (types.length != parameters.length) continue;
			boolean match = true;
			for (int i = 0; i < types.length && match; i++) {
				Object value = parameters[i];
				match = value == null ? !types[i].isPrimitive()
						: (types[i].isPrimitive() || ClassReflection.isInstance(types[i], value));
			}
			if (match) return candidate;
		}
		throw new ReflectionException("No matching constructor found for class: " + clazz.getName());
	}
	
	/**
	 * Pairs an object with one of its declared fields, looked up once in the constructor so that
	 * repeated get and set calls skip the lookup; instances are created through getField.
	 */
	public static class GField{
		
		Object instance;
		Field field;
		private GField(Object instance , String fieldName){
			try {
				this.instance = instance;
				this.field = ClassReflection.getDeclaredField(instance.getClass(), fieldName);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
	
		public static GField getField(Object instance ,String fieldName){
			return new GField(instance, fieldName);
		}
		
		public <T>void setValue(T value){
			try {
				boolean accessible = field.isAccessible();
				field.setAccessible(true);
				field.set(instance, value);
				field.setAccessible(accessible);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
		
		public <T>T getValue(){
			Object result = null;
			try {
				boolean accessible = field.isAccessible();
				field.setAccessible(true);
				result = field.get(instance);
				field.setAccessible(accessible);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			return (T) result;
		}
	}
	
	/**
	 * Pairs an object with one public method resolved once by name and exact parameter types.
	 * invoke passes the values positionally and returns null for void methods or on failure.
	 */
	public static class GMethod{
		
		Object instance;
		Method method;
		private GMethod(Object instance , String methodName , Class... parameterTypes){
			try {
				this.instance = instance;
				this.method = ClassReflection.getMethod(instance.getClass(), methodName,parameterTypes);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
		
		public static GMethod getMethod(Object instance , String methodName , Class... parameterTypes){
			return new GMethod(instance, methodName, parameterTypes);
		}
		
		public <T>T invoke(Object... parameterValuse){
			Object result = null;
			try {
				result = method.invoke(instance, parameterValuse);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			return (T) result;
		}
	}
}
