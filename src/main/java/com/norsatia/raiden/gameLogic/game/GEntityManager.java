/*
 * Builds entity objects from strings through their one-String constructors, then hands them to the
 * GUserData.updateData overload whose parameter type matches the given class. An array class
 * yields one typed array passed in a single call, and any other class gives one call per string.
 * Reflection errors are printed and swallowed, so a missing constructor or overload just skips the
 * update.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Method;

public class GEntityManager {
    /**
     * Captures the user data once, when the class is first initialized.
     */
    static GUserData user = GUserData.getUserData();

    public static void update(Class entityCls, String... str){
        try {

            Class cls = entityCls.getComponentType();
            if(cls == null){
                for (String s : str) {
                    Object entity = entityCls.getConstructor(String.class).newInstance(s);

                    Method updateDataMethod = GUserData.class.getMethod("updateData", entityCls);
                    updateDataMethod.invoke(user, entity);
                }
            }else{
                Array arr = new Array();

                for (int i = 0; i < str.length; i++) {
                    arr.add(cls.getConstructor(String.class).newInstance(str[i]));
                }
                // toArray(cls) builds an array of the element type, so the overload looked up by
                // entityCls can accept it.
                Object[] entities = (Object[])arr.toArray(cls);

                Method updateDataMethod = GUserData.class.getMethod("updateData", entityCls);
                // The cast to Object keeps invoke from spreading the array into separate
                // arguments.
                updateDataMethod.invoke(user, (Object)entities);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
