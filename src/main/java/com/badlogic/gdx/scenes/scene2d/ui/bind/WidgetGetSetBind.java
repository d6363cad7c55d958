/*
 * Two-way binding between a widget property and a model property, using four reflective handles
 * resolved once at construction. Setters are looked up with paramType and getters with no
 * parameters. updateModel copies the widget getter's result into the model setter, and
 * updateWidget copies the model getter's result into the widget setter. Both directions always
 * return true, so callbacks fire on every call.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * 
 * 控件与属性双向绑定。 将控件的指定属性值设置给modele,同时将模型的数据设置给控件
 * <p>
 * 
 *
 */
public class WidgetGetSetBind extends DataBind {

    /**
     * 模型数据的类型
     */
    private Class paramType;

    /**
     * 控件数据获取方法
     */
    private GReflectionTools.GMethod widgetGetterMethod;

    /**
     * 控件数据设置方法
     */
    private GReflectionTools.GMethod widgetSetterMethod;

    /**
     * 模型数据获取方法
     */
    private GReflectionTools.GMethod modelGetterMethod;

    /**
     * 模型数据设置方法
     */
    private GReflectionTools.GMethod modelSetterMethod;

    public WidgetGetSetBind(final Bindable widget, final Class paramType, final String widgetGetterMethod,
            final String widgetSetterMethod, final Object model, final String modelGetterMethod,
            final String modelSetterMethod, final Callback... callback) {

        super(callback);
        this.paramType = paramType;

        this.widgetGetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetGetterMethod);

        this.widgetSetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetSetterMethod, paramType);

        this.modelGetterMethod = GReflectionTools.GMethod.getMethod(model, modelGetterMethod);

        this.modelSetterMethod = GReflectionTools.GMethod.getMethod(model, modelSetterMethod, paramType);

    }

    @Override
    public boolean internalUpdateModel() {

        // The value is wrapped in a one-element array so it reaches the setter as its single
        // argument.
        modelSetterMethod.invoke(new Object[] { widgetGetterMethod.invoke() });

        return true;
    }

    @Override
    public boolean internalUpdateWidget() {

        // Same one-element wrapping in the reverse direction, from model to widget.
        widgetSetterMethod.invoke(new Object[] { modelGetterMethod.invoke() });

        return true;
    }

}
