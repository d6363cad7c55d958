/*
 * The start (README): builds the activity PLANE through Robolectric with the renderer and device
 * stand-ins, then takes commands from standard input, one a line:
 *   tap X Y    a touch at screen pixel (X, Y) of the 480x854 screen, y from the top
 *   back       the Back key
 *   frames N   N frames (about 16 ms each)
 *   dump       the stage's visible actor tree, then the Android dialog that shows, if any
 *   press TEXT that dialog's button with this label (or positive, negative)
 *   type TEXT  the text put in that dialog's edit field
 *   quit       the end (so is the end of the input)
 * The game server stand-in (GameServer) runs meanwhile.
 */
package com.selrelio;

import com.norsatia.raiden.core.util.GStage;
import com.sg.welteTec.GameServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class PlaneStart {

	@Test
	public void run() throws Exception {
		GameServer.start();
		try {
			commands();
		} finally {
			GameServer.stop();
		}
	}

	private void commands() throws Exception {
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		GLDriver driver = new GLDriver(plane);
		driver.frames(1);
		System.out.println("started");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			String text = line.trim().substring(words[0].length()).trim();
			switch (words[0]) {
			case "tap":
				driver.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "back":
				driver.back();
				break;
			case "frames":
				driver.frames(Integer.parseInt(words[1]));
				break;
			case "dump":
				System.out.print(GLDriver.dump(GStage.getStage()) + GLDriver.dialog());
				break;
			case "press":
				if (!driver.press(text)) {
					System.out.println("no such dialog button: " + line);
					continue;
				}
				break;
			case "type":
				if (!driver.type(text)) {
					System.out.println("no dialog edit field: " + line);
					continue;
				}
				break;
			case "quit":
				return;
			default:
				System.out.println("unknown command: " + line);
				continue;
			}
			System.out.println("ok " + line.trim());
		}
	}
}
