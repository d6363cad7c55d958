package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.raiden.core.util.GSound;

/**
 * The forked libGDX's button members {@code bindClick(model, method)} and {@code setSound(name)},
 * which libGDX 1.11 lacks, as static calls. A disabled button does neither.
 */
public final class ButtonBind {

    /** A click calls the model's public no-argument method of that name. */
    public static void bindClick(final Button button, Object model, String method) {
        // The bind is made once here, and every click reuses it.
        final WidgetEventBind bind = new WidgetEventBind(model, method);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Listeners added to a button still get clicks while it is disabled, so the check
                // is made here.
                if (!button.isDisabled())
                    bind.updateModel();
            }
        });
    }

    /** A click plays the sound of that name through GSound. */
    public static void setSound(final Button button, final String sound) {
        // This is a separate listener from bindClick's, and each one checks the disabled state for
        // itself.
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!button.isDisabled())
                    GSound.playSound(sound);
            }
        });
    }
}
