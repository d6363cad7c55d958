/*
 * Walks a collection of entity holders and hands each entity to a callback together with a shape
 * code.
 */
package com.sg.db.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class IteratorHandle <T>{
	public static final int TYPE_OBJECT = 0;
	public static final int TYPE_LIST = 1;
	public static final int TYPE_MAP = 2;
	
	/**
	 * Each element is unwrapped: a Map yields its values with TYPE_MAP, a List yields its items
	 * with TYPE_LIST, and anything else is passed as itself with TYPE_OBJECT.
	 */
	@SuppressWarnings("rawtypes")
	public static void iterator(Collection colls, IteratorHandle iterator) throws Exception{
		for (Object coll : colls) {
			if (coll instanceof Map) {
				Map coMap = (Map) coll;
				Collection entitys = coMap.values();
				for (Object entityIt : entitys) {
					iterator.execute(TYPE_MAP, entityIt);
				}
			}else if(coll instanceof List){
				List coList = (List) coll;
				for (Object entityIt : coList) {
					iterator.execute(TYPE_LIST, entityIt);
				}
			}else {
				iterator.execute(TYPE_OBJECT, coll);
			}
		}
	}
	
	public abstract void execute(int type, T value) throws Exception;
}
