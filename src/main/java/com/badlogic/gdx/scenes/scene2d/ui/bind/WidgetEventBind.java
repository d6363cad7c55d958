/*
 * Binds a widget event to a no-argument model method that is resolved once when constructed.
 * updateModel calls it and fires the callbacks, while updateWidget does nothing.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * 处理控件事件，调用数据源处理
 * <p>
 * 
 *
 */
public class WidgetEventBind extends DataBind {
    private GReflectionTools.GMethod modelMethod;

    public WidgetEventBind(final Object model, final String modelMethod, final Callback... callback) {
        super(callback);
        this.modelMethod = GReflectionTools.GMethod.getMethod(model, modelMethod);
    }

    @Override
    public boolean internalUpdateModel() {
        modelMethod.invoke();
        return true;
    }

    @Override
    public boolean internalUpdateWidget() {
        return false;
    }

}
