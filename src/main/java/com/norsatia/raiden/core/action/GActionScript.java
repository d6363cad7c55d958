package com.norsatia.raiden.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.norsatia.raiden.core.action.exAction.GArcMoveToAction;
import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * Named action trees of a file action/&lt;name&gt;.json: one JSON object, name -&gt; action. An action is a
 * JSON array whose first element is its kind (seconds and coordinates are floats, y points down):
 * <pre>
 * ["sequence", action...]                 ["parallel", action...]
 * ["repeat", count, action]               count -1 = forever
 * ["delay", seconds]
 * ["moveTo", x, y, seconds, interp?]      ["moveBy", dx, dy, seconds, interp?]
 * ["rotateTo", deg, seconds, interp?]     ["rotateBy", deg, seconds, interp?]
 * ["scaleTo", sx, sy, seconds, interp?]   ["scaleBy", dsx, dsy, seconds, interp?]
 * ["alpha", a, seconds, interp?]
 * ["arcMoveTo", x, y, ctrlX, ctrlY, seconds, interp?]
 * ["call", method, arg...]   calls the actor's public method (static ones too) of that name and number of
 *                            arguments whose parameters are of int, float, byte, boolean, String, int[],
 *                            boolean[] (an array or int... parameter takes a JSON array); if it returns an
 *                            Action, that Action runs on the actor in the call's place until done
 * ["until", method, arg...]  calls the method every frame until it returns true
 * </pre>
 * interp: index into GActionList.list or its name ("pow3Out"); left out = linear. Example:
 * {"enter": ["sequence", ["moveTo", 240, 200, 1.5, "pow2Out"], ["call", "startShoot", [0, 1]]]}
 */
public class GActionScript {

    private final JsonValue root;

    public GActionScript(FileHandle file) {
        // The file is parsed once; every getAction builds a fresh tree, so actors never share
        // action instances.
        root = new JsonReader().parse(file);
    }

    /** A new action tree for the name, null if the file has none of that name. */
    public Action getAction(String name) {
        JsonValue action = root.get(name);
        return action == null ? null : build(action);
    }

    public String[] getKeys() {
        // For a JSON object, size is its number of named entries.
        String[] keys = new String[root.size];
        int i = 0;
        for (JsonValue action = root.child; action != null; action = action.next) {
            keys[i++] = action.name;
        }
        return keys;
    }

    private static Action build(JsonValue a) {
        String kind = a.getString(0);
        switch (kind) {
        case "sequence":
            // SequenceAction extends ParallelAction, so children() fills both kinds.
            return children(Actions.sequence(), a);
        case "parallel":
            return children(Actions.parallel(), a);
        case "repeat":
            // A count of -1 is RepeatAction.FOREVER.
            return Actions.repeat(a.getInt(1), build(a.get(2)));
        case "delay":
            return Actions.delay(a.getFloat(1));
        case "moveTo":
            // a.get(4) is null when the interp is left out, which means linear.
            return Actions.moveTo(a.getFloat(1), a.getFloat(2), a.getFloat(3), interpolation(a.get(4)));
        case "moveBy":
            return Actions.moveBy(a.getFloat(1), a.getFloat(2), a.getFloat(3), interpolation(a.get(4)));
        case "rotateTo":
            return Actions.rotateTo(a.getFloat(1), a.getFloat(2), interpolation(a.get(3)));
        case "rotateBy":
            return Actions.rotateBy(a.getFloat(1), a.getFloat(2), interpolation(a.get(3)));
        case "scaleTo":
            return Actions.scaleTo(a.getFloat(1), a.getFloat(2), a.getFloat(3), interpolation(a.get(4)));
        case "scaleBy":
            return Actions.scaleBy(a.getFloat(1), a.getFloat(2), a.getFloat(3), interpolation(a.get(4)));
        case "alpha":
            return Actions.alpha(a.getFloat(1), a.getFloat(2), interpolation(a.get(3)));
        case "arcMoveTo":
            return GArcMoveToAction.arcMoveTo(a.getFloat(1), a.getFloat(2), a.getFloat(3), a.getFloat(4),
                    a.getFloat(5), interpolation(a.get(6)));
        case "call":
        case "until":
            // The arguments start at element 2. argCount is the size minus the kind and the
            // method. For example, ["call", "startShoot", [0, 1]] has one argument, the array [0,
            // 1]. With no arguments, args is null and argCount is 0.
            return new CallAction(a.getString(1), a.get(2), a.size - 2, kind.equals("until"));
        default:
            // An unknown kind fails while the tree is built, not when it runs.
            throw new GdxRuntimeException("unknown action: " + a);
        }
    }

    private static Action children(ParallelAction group, JsonValue a) {
        // Children are every element after the kind, followed by next links.
        for (JsonValue child = a.get(1); child != null; child = child.next) {
            group.addAction(build(child));
        }
        return group;
    }

    private static Interpolation interpolation(JsonValue value) {
        if (value == null) {
            return null;
        }
        // A number indexes list directly, so an index out of range throws. An unknown name gives
        // null, which is linear.
        return value.isString() ? GActionList.get(value.asString()) : GActionList.list[value.asInt()];
    }

    /** ["call"/"until", method, arg...] on the actor, through GReflectionTools. */
    private static class CallAction extends Action {
        private final String method;
        private final JsonValue args;
        private final int argCount;
        private final boolean until;
        /** type, value pairs for GReflectionTools.invokeMethod, found on the first call */
        private Object[] parameters;
        private Action result;

        CallAction(String method, JsonValue args, int argCount, boolean until) {
            this.method = method;
            this.args = args;
            this.argCount = argCount;
            this.until = until;
        }

        @Override
        public boolean act(float delta) {
            if (result == null) {
                Object value = GReflectionTools.invokeMethod(actor, method, parameters());
                if (until) {
                    // A false or non-Boolean result keeps the action running, so the method is
                    // called again next frame.
                    return Boolean.TRUE.equals(value);
                }
                if (!(value instanceof Action)) {
                    // A method that returns no Action finishes in the same frame.
                    return true;
                }
                result = (Action) value;
                // The returned Action runs on the same actor.
                result.setActor(actor);
            }
            return result.act(delta);
        }

        @Override
        public void restart() {
            // Dropping the result makes a repeat call the method again. The resolved parameters
            // are kept.
            result = null;
        }

        private Object[] parameters() {
            // The parameters are cached for the life of this action, so it assumes the same actor
            // class on every call.
            if (parameters != null) {
                return parameters;
            }
            // getMethods includes inherited and static public methods. The first one whose name,
            // argument count and every argument type fit wins.
            for (Method m : ClassReflection.getMethods(actor.getClass())) {
                Class[] types = m.getParameterTypes();
                if (!m.getName().equals(method) || types.length != argCount) {
                    continue;
                }
                Object[] pairs = new Object[argCount * 2];
                JsonValue arg = args;
                int i = 0;
                // The loop stops at the first argument whose type value() cannot fill. An i short
                // of argCount then means this method does not fit, and the next one is tried.
                for (; i < argCount && (pairs[i * 2 + 1] = value(arg, types[i])) != null; i++, arg = arg.next) {
                    pairs[i * 2] = types[i];
                }
                // With no arguments, the first method with a matching name and zero parameters
                // fits, with an empty array.
                if (i == argCount) {
                    return parameters = pairs;
                }
            }
            // This fails on the action's first act, not when the script is built.
            throw new GdxRuntimeException(actor.getClass().getName() + " has no method " + method + " of " + argCount
                    + " arguments of the script's types");
        }

        /** The argument as the parameter type, null for a type scripts do not pass. */
        private static Object value(JsonValue arg, Class type) {
            if (type == int.class) return arg.asInt();
            if (type == float.class) return arg.asFloat();
            if (type == byte.class) return arg.asByte();
            if (type == boolean.class) return arg.asBoolean();
            if (type == String.class) return arg.asString();
            // An int[] parameter, which includes int..., needs a JSON array here.
            if (type == int[].class) return arg.asIntArray();
            if (type == boolean[].class) return arg.asBooleanArray();
            return null;
        }
    }
}
