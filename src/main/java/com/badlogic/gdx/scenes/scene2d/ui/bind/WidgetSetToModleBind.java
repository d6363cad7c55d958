/*
 * One-way binding from a widget getter to a model setter. The getter is resolved with no
 * parameters and the setter with paramType, once in the constructor. updateModel pushes the widget
 * value and fires callbacks, while updateWidget always returns false and does nothing.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * 
 * 通过控件设置Model数据到数据源
 * <p>
 * 
 *
 */
public class WidgetSetToModleBind extends DataBind {

    /**
     * 模型数据的类型
     */
    private Class paramType;

    /**
     * 控件数据获取方法
     */
    private GReflectionTools.GMethod widgetGetterMethod;

    /**
     * 模型数据设置方法
     */
    private GReflectionTools.GMethod modelSetterMethod;

    public WidgetSetToModleBind(final Bindable widget, final Class paramType, final String widgetGetterMethod, final Object model,
            final String modelSetterMethod, final Callback... callback) {

        super(callback);
        this.paramType = paramType;

        this.widgetGetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetGetterMethod);

        this.modelSetterMethod = GReflectionTools.GMethod.getMethod(model, modelSetterMethod, paramType);

    }

    @Override
    public boolean internalUpdateModel() {

        // The widget getter's result is passed as the argument array of the model setter.
        modelSetterMethod.invoke((Object[]) widgetGetterMethod.invoke());

        return true;
    }

    @Override
    public boolean internalUpdateWidget() {

        return false;
    }

}
