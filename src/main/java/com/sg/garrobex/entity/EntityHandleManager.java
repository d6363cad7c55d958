/*
 * Turns text messages of the form "Name:payload" into Entity objects and hands each to the handler
 * registered for its class. registEntityHandler must run first: it stores the class's String[]
 * constructor under its simple name and the handler under the class. entityHandle builds each
 * entity by passing the payload as a one-element array. It drops, with no error returned, messages
 * with no matching constructor, no handler, or a failing constructor.
 */
package com.sg.garrobex.entity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityHandleManager {
	private static Map<String,Constructor<? extends Entity>> constructorMap=new HashMap<>();
	private static Map<Class<? extends Entity>,EntityHandler> handlerMap=new HashMap<>();
	private EntityHandleManager(){}
	public static void registEntityHandler(Class<? extends Entity> cls,EntityHandler handler){
		try {
			// If the class has no public String[] constructor, the error is printed but the
			// handler is still registered, and its messages are later dropped in createEntity.
			Constructor<? extends Entity> constructor = cls.getConstructor(String[].class);
			constructorMap.put(cls.getSimpleName(), constructor);
			System.out.println("registEntity : "+cls.getSimpleName()+" : "+cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handlerMap.put(cls, handler);
		System.out.println("registEntityHandler : "+cls+" : "+handler.getClass());
	}
	private static Entity createEntity(String msg){
		if(msg==null)return null;
		// Limit 2 keeps later colons in the payload: "Task:3:5" gives "Task" and "3:5". A message
		// with no colon has no second part, so reading splis[1] throws inside the try and null is
		// returned.
		String[] splis = msg.split("[:]", 2);
		Constructor<? extends Entity> constructor = constructorMap.get(splis[0]);
		if(constructor==null)return null;
		try {
			// the registered constructor takes a String[]
			return constructor.newInstance((Object)new String[]{splis[1]});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@SuppressWarnings("unused")
	private static List<Entity> createEntitys(String...msgs){
		if(msgs==null || msgs.length==0)return null;
		List<Entity> list=new ArrayList<>();
		for(String mag:msgs){
			list.add(createEntity(mag));
		}
		return list;
	}
	private static void entityHandle(String msg){
		Entity entity = createEntity(msg);
		if(entity==null)return;
		
		// The lookup uses the exact runtime class of the built entity.
		EntityHandler handler = handlerMap.get(entity.getClass());
		if(handler==null)return;
		
		handler.entityHandle(entity);
	}
	public static void entityHandle(String...msgs){
		for(String msg:msgs){
			entityHandle(msg);
		}
	}
	
	
	
	public static interface EntityHandler<T extends Entity>{
		public void entityHandle(T entity);
	}
	
	
	
}
