/*
 * Binds a widget event to a model method that takes one value read from the widget. The model
 * method is resolved with paramType and the widget getter with no parameters, both once at
 * construction. updateModel reads the widget and calls the model, while updateWidget does nothing.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * 处理控件事件，调用数据源处理
 * <p>
 * 
 *
 */
public class WidgetEventWithParaBind extends DataBind {
    private GReflectionTools.GMethod modelMethod;
    private GReflectionTools.GMethod widgetGetterMethod;
    private Class paramType;

    public WidgetEventWithParaBind(final Object model, final String modelMethodStr, final Bindable getWidget,
            final String getMothed, final Class paramType, final Callback... callback) {
        super(callback);
        this.paramType = paramType;
        this.modelMethod = GReflectionTools.GMethod.getMethod(model, modelMethodStr, paramType);
        this.widgetGetterMethod = GReflectionTools.GMethod.getMethod(getWidget, getMothed);

    }

    @Override
    public boolean internalUpdateModel() {
        // The widget getter runs first, and its result is passed as the model method's argument
        // array.
        modelMethod.invoke((Object[]) widgetGetterMethod.invoke());
        return true;
    }

    @Override
    public boolean internalUpdateWidget() {
        return false;
    }

}
