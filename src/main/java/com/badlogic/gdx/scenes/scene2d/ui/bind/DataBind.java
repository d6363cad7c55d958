/*
 * Abstract base for bindings that keep a widget and a data object in step through reflective
 * getter and setter calls. Subclasses implement the two internal update methods. The public final
 * updateModel and updateWidget run those methods and fire every registered callback only when the
 * subclass reports it did work.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * 数据双向绑定工具类。
 * <p>
 * 提供控件与数据源自动数据同步。
 * 
 *
 */
public abstract class DataBind {

    /**
     * Calls the named no-argument method on instance through the reflection helper; the caller's
     * assignment decides T.
     */
    public static <T> T invokeGetMethod(final Object instance, final String getterMethod) {

        return GReflectionTools.invokeMethod(instance, getterMethod);

    }

    public static <T> void invokeSetMethod(final Object instance,
            final String setterMethod, final Class paramType, final T paramValue) {

        GReflectionTools.invokeMethod(instance, setterMethod, paramType,
                paramValue);

    }

    /**
     * 绑定回调函数
     */
    private Callback[] callbacks;

    /**
     * The varargs array is kept as given: passing no callbacks yields an empty array, and
     * invokeCallback also copes with an explicit null array.
     */
    public DataBind(final Callback... callback) {
        callbacks = callback;
    }

    /**
     *更新控件到数据源 ，如果存在回调函数则调用
     */
    final public void updateModel() {
        if (internalUpdateModel()) {
            invokeCallback();
        }
    }

    /**
     *更新数据源到控件，如果存在回调函数则调用
     */
    final public void updateWidget() {
        if (internalUpdateWidget()) {
            invokeCallback();
        }
    }

    private void invokeCallback() {
        // Both a null array and null entries are skipped, so callbacks may be left out or sparse.
        if (null != callbacks) {
            for (Callback callback : callbacks) {
                if (null != callback)
                    callback.callback();
            }
        }
    }

    /**
     * 执行控件到数据源更新
     */
    abstract public boolean internalUpdateModel();

    /**
     * 执行数据源到控件更新
     */
    abstract public boolean internalUpdateWidget();

    /**
     * 回调函数
     *
     */
    public interface Callback {
        void callback();
    }
}
