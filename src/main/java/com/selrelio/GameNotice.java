/*
 * Shows a dialog with the text of the db.txt asset and records whether the player accepted it.
 * Accepting sets the static agree to 1, stores it under agree in the VivoText preferences and
 * closes the dialog. Declining runs the SDK exit flow of CrossInterfaceImpl. readRMS restores
 * agree from those preferences with 0 as the default. The activity comes from
 * CrossInterfaceImpl.me, which the constructor sets by building a new CrossInterfaceImpl.
 */
package com.selrelio;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sg.raiden.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("all")
public class GameNotice implements View.OnClickListener{

	/**
	 * 0 until the player accepts or readRMS loads a stored 1; static, so every instance shares it.
	 */
	static int agree ;
	CrossInterfaceImpl crossInterface;
	public GameNotice(PLANE me) {
		// Building the CrossInterfaceImpl also sets its static me to this activity, which advance,
		// readTxt and the preference methods rely on.
		crossInterface = new CrossInterfaceImpl(me);
	}
	Dialog dialog = null;
   @Override
  public void onClick(View v) {
	   
   	switch (v.getId()) {
		case R.id.ok:
			
			//坐
			agree = 1;
			writeRMS();
			dialog.dismiss();
			break;

		// Declining does not close the dialog; it hands off to the SDK exit prompt, and cancelling
		// that prompt leaves the dialog still showing.
		case R.id.cancel:
			//走
			crossInterface.exit();
			break;
		}	
	}
   public void advance() {
		final PLANE activity = CrossInterfaceImpl.me;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back presses and outside taps cannot dismiss it; only the ok button
		// closes it.
		dialog.setCancelable(false);
		View view = activity.getLayoutInflater().inflate(R.layout.activity_main1, null);
		TextView textView3 = (TextView)view.findViewById(R.id.text_view);
		textView3.setText(readTxt("db.txt"));
		textView3.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		Button ok = (Button) view.findViewById(R.id.ok);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		dialog.setContentView(view);
		dialog.show();
		
	}
   private String readTxt(String txtName) {
	   PLANE activity = CrossInterfaceImpl.me;
	   InputStream inputStream = null;
	   ByteArrayOutputStream outputStream= null;
	   try {
		   inputStream = activity.getAssets().open(txtName);
		   outputStream = new ByteArrayOutputStream();
		   byte[] b = new byte[1024];
		   int len = 0;
		   // Copies in 1024-byte chunks until read returns -1, then decodes the whole buffer as
		   // UTF-8; any IOException gives null after both streams are closed.
		   while((len = inputStream.read(b)) > 0) {
			   outputStream.write(b, 0, len);
		   }
		   return new String(outputStream.toByteArray(),"utf-8");
		   
	   } catch (IOException e) {
		e.printStackTrace();
	} finally {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {}
		
	}
	   return null;
   }

	public static void writeRMS() {
		SharedPreferences sp = CrossInterfaceImpl.me.getSharedPreferences("VivoText",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("agree", agree);
		// commit writes synchronously, and the logged value is read back from the saved
		// preferences.
		editor.commit();
		System.err.println("writeRMS   agree:"+sp.getInt("agree", 0));
	
	}
	
	public static void readRMS() {
		SharedPreferences sp = CrossInterfaceImpl.me.getSharedPreferences("VivoText",Context.MODE_PRIVATE);
		agree = sp.getInt("agree",0 );
		System.err.println("readRMS agree:"+agree);
	}
	
	
}
