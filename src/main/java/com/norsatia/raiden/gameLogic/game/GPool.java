/*
 * Caches reusable objects, one pool per class, kept in a static registry keyed by that class. get
 * creates a pool on first use, and later calls return the same pool, ignoring any new size or
 * auto-free settings. With auto-free on, objectList tracks the objects currently handed out:
 * obtain adds to it and free removes from it, so freeAll can return every outstanding object at
 * once. Freed Actors lose their actions and listeners so they are clean when reused. freeMin
 * records each pool's lowest free count, and saveAllFreeMin writes it to a file for sizing the
 * pools.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.raiden.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;
import java.util.Iterator;

/**
 * 优化后的游戏对象缓存池
 */
public class GPool<T> extends Pool<T> {
	
	private static final ObjectMap<Class, GPool> typePools = new ObjectMap<Class, GPool>();
	private boolean autoFree = true; //自动回收
	/**
	 * Lowest free count seen by obtain; it starts at max.
	 */
	private int freeMin = 0;

	Array objectList = new Array();

	public static <T> GPool<T> get (FlyerType type) {
		return get(type.getClassType(), type.getPoolMaxSize(), false);
	}
	
	public static <T> GPool<T> get (FlyerType type, boolean isAutoFree) {
		return get(type.getClassType(), type.getPoolMaxSize(), isAutoFree);
	}
	
	public static <T> GPool<T> get (Class type, int max) {
		return get(type, max, false);
	}
	
	public static <T> GPool<T> get (Class type, int max, boolean isAutoFree) {
		GPool<T> pool = typePools.get(type);
		if (pool == null) {
			pool = new GPool(type, max, isAutoFree);
			typePools.put(type, pool);
		}
		return pool;
	}

	private final Class<T> type;
	
	private GPool (FlyerType type, boolean isAutoFree) {
		this(type.getClassType(), type.getPoolMaxSize(), isAutoFree);
	}
	private GPool (Class type, int max, boolean isAutoFree) {
		// max is both the starting capacity and the largest number of free objects kept; libgdx
		// Pool discards frees beyond it.
		super(max, max);
		freeMin = max;
		this.type = type;
		autoFree = isAutoFree;
		
		typePools.put(type, this);
		
		// Prefills half of max. newObject adds each object to objectList and free removes it
		// again, so the list starts empty.
		for (int i = 0, n = max / 2; i < n; i++) {
			free(newObject());
		}
	}

	private void addToList(T obj) {
		if(autoFree) {
			objectList.add(obj);
		}
	}
	
	@Override
	protected T newObject () {
		// Tries newInstance first, then a public and then a private no-arg constructor. A missing
		// constructor throws RuntimeException; a failing constructor throws GdxRuntimeException
		// carrying the first exception.
		try {
			T obj = type.newInstance();
			addToList(obj);
			return obj;
		} catch (Exception e) {
			Constructor<T> constructor;
			try {
				constructor = type.getConstructor((Class[])null);
			} catch (Exception ex) {
				try {
					constructor = type.getDeclaredConstructor((Class[])null);
					constructor.setAccessible(true);
				} catch (NoSuchMethodException ex2) {
					throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
				}
			}

			try {
				T obj = constructor.newInstance();
				addToList(obj);
				return obj;
			} catch (Exception ex) {
				throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), e);
			}
		}
	}

	@Override
	public T obtain() {
		// Takes the free count before obtaining, so it records the low-water mark of objects
		// available.
		freeMin = Math.min(getFree(), freeMin);
		T obj = super.obtain();
		if (!objectList.contains(obj, true)) {
			addToList(obj);
		}
		return obj;
	}
	
	public static void saveAllFreeMin() { //保存所有缓存池的最小空闲
		FileHandle info = Gdx.files.local("GPoolInfo.txt");
		ObjectMap.Values<GPool> pools = typePools.values();
		info.writeString("\r\n_________GPool__________\r\n\r\n", false);
		for(GPool gpool : pools) {
			String str = typePools.findKey(gpool, true).getName() + "  ___  "
					+ gpool.freeMin + " / " + gpool.max;
			info.writeString(str + "\r\n", true);
		}
	}

	public static void freeAll(){
		Iterator<GPool> itt = typePools.values().iterator();
		while(itt.hasNext()){
			GPool pool=itt.next();
			Array list=pool.objectList;
			// Iterates backwards because free removes each object from this same list.
			for(int i=list.size-1;i>=0;i--){
				pool.free(list.get(i));
			}
		}

	}
	
	@Override
	public void free (T object) {
		if(object instanceof Actor) { //消除所有动作
			Actor actor = (Actor)object;
			actor.clearActions();
			actor.clearListeners();
		}
		super.free(object);
		objectList.removeValue(object, true);
	}
}
