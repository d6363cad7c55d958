/*
 * Maps script names to public reflected fields so scripts can read and write program state as
 * text. Each key names one field. A path such as "a.b[2]" is resolved segment by segment, starting
 * from null, so the first segment must be a static field. A failed field read returns the name
 * itself, a failed array read returns null, and failed writes print a stack trace.
 */
package com.norsatia.raiden.core.script;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

final public class GVariable {

    //变量列表
    private static Map<String, Field> variables = new HashMap<String, Field>();
    static {
        // Registering the static Boolean.TRUE and Boolean.FALSE fields lets the parser read these
        // words as Boolean values.
        registVariable("true", Boolean.class, "TRUE");
        registVariable("false", Boolean.class, "FALSE");
        registVariable("TRUE", Boolean.class, "TRUE");
        registVariable("FALSE", Boolean.class, "FALSE");
    }

    //注册变量
    public static void registVariable(String key, Class owner, String name)  {
        try {
            // getField finds only public fields, inherited ones included. An unknown name prints a
            // stack trace and leaves the key unregistered, while a repeated key replaces the
            // earlier field.
            variables.put(key, owner.getField(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //得到变量的值
    public static Object getVariable(String key) {
        return getVariable(key, null);
    }

    private static Object getVariable(String key, Object value) {
        // Splits at the first '.', resolves the left segment, then recurses on the rest with that
        // value as the target. So "player.pos[0]" reads player statically, then pos from it, then
        // element 0.
        int index = key.indexOf(".");
        //index == -1，意味着这是个单独的变量
        if(index == -1) {
            //解析变量，例如player.data.pos[0]，要分别获得pos、0两个元素
            if(key.contains("[")) {
                String name = key.substring(0, key.indexOf("["));
                String index_ = key.substring(key.indexOf("[") + 1, key.indexOf("]"));
                // Only one bracket pair per segment is read, and the index must be an int literal;
                // other text throws NumberFormatException.
                return getArrayValue(name, Integer.parseInt(index_), value);
            }
            return getValue(key, value);
        }
        Object nextValue = getVariable(key.substring(0, index), value);
        return getVariable(key.substring(index + 1), nextValue);
    }

    // 未注册的变量返回名字本身
    private static Object getValue(String key, Object value) {
        Object result = key;
        try {
            Field f = variables.get(key);
            // An unregistered key or a field read from the wrong kind of object throws inside the
            // try, so the key string is returned.
            result = f.get(value);
        }catch (Exception e) {
        }
        return result;
    }

    private static Object getArrayValue(String key, int index, Object value) {
        value = getValue(key, value);
        try {
            // A non-array value or an out-of-range index prints a stack trace and yields null.
            return Array.get(value, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setVariable(String key, Object value) {
        setVariable(key, null, value);
    }

    private static void setVariable(String key, Object src, Object dst) {
        int index = key.indexOf(".");
        if(index == -1) {
            if(key.contains("[")) {
                String name = key.substring(0, key.indexOf("["));
                String index_ = key.substring(key.indexOf("[") + 1, key.indexOf("]"));
                setArrayValue(name, Integer.parseInt(index_), src, dst);
            } else {
                setValue(key, src, dst);
            }
            return;
        }
        // Every segment but the last is read with getVariable; only the final field or element is
        // written.
        Object nextValue = getVariable(key.substring(0, index), src);
        setVariable(key.substring(index + 1), nextValue, dst);
    }

    private static void setValue(String key, Object src, Object dst) {
        try {
            Field f = variables.get(key);
            f.set(src, dst);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setArrayValue(String key, int index, Object src, Object dst) {
        src = getValue(key, src);
        try {
            Array.set(src, index, dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
