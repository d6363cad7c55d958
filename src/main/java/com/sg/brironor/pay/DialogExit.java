package com.sg.brironor.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The SDK's own exit dialog (layout dialog_exit_game): the exit button hands over to the listener,
 * the cancel button closes the dialog.
 */
public class DialogExit extends Dialog {

	public DialogExit(Activity activity, final DialogInterface.OnClickListener listener) {
		super(activity, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_exit_game);
		// Back and outside taps do not close it; only the two buttons do.
		setCancelable(false);
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first, so the dialog is gone whatever the listener does.
				dismiss();
				// Reported as BUTTON_POSITIVE; cancel calls no listener.
				listener.onClick(DialogExit.this, DialogInterface.BUTTON_POSITIVE);
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
