/*
 * One-way binding from a model getter to a widget setter. Both method handles are resolved once at
 * construction and reused on every update. updateWidget copies the value across, while updateModel
 * does nothing.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.norsatia.raiden.core.util.GReflectionTools;

/**
 * 处理数据源发送给控件
 * <p>
 * 
 *
 */
public class ModleSetToWidgetBind extends DataBind {
    private GReflectionTools.GMethod widgetSetterMethod;
    private GReflectionTools.GMethod modelGetterMethod;
    private Class paramType;

    public ModleSetToWidgetBind(final Bindable widget, final Class paramType, final String widgetSetterMethod, final Object model,
            final String modelGetterMethod, final Callback... callback) {

        super(callback);
        this.paramType = paramType;

        this.widgetSetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetSetterMethod, paramType);

        this.modelGetterMethod = GReflectionTools.GMethod.getMethod(model, modelGetterMethod);

    }

    @Override
    public boolean internalUpdateWidget() {
        // The model getter's result is passed as the argument array of the widget setter, which
        // was looked up with paramType; returning true lets callbacks fire.
        widgetSetterMethod.invoke((Object[]) modelGetterMethod.invoke());
        return true;
    }

    @Override
    public boolean internalUpdateModel() {

        // Always false, so updateModel never fires callbacks for this binding.
        return false;
    }

}
