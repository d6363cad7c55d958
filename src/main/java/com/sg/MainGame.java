/*
 * A libGDX application whose create runs a startup exercise of the game's network layer. It
 * initializes HttpClient, sets the diamond balance of session 0 to 9999, and registers a Card
 * award handler that only prints. It then sends a BuySuperExpCoreRequest whose response handler
 * prints the awards and the old experience value. render clears the screen each frame and draws
 * nothing else.
 */
package com.sg;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.AwardHandler;
import com.sg.fenrato.data.Card;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.db.entity.UserData;
import com.sg.jalriro.db.cache.SessionManager;

import java.util.Arrays;

public class MainGame extends ApplicationAdapter {
	
	public static int HEIGHT = 854;
	public static int WIDTH = 480;
	
	
	@Override
	public void create() {
		HttpClient.init(0);
		// Session id 0 is used, so this must come after HttpClient.init.
		UserData userData = SessionManager.getSession(0L).getEntity(UserData.class);
		userData.setDiamond(9999);
		AwardDataManager.registAwardHandler(Card.class, new AwardHandler<Card>() {
			
			@Override
			public void awardHandle(Card t) {
				
				System.out.println(t);
			}
		});

		new BuyExpCoreRequest(10000L){
			@Override
			public void responseHandle(String[] awards, String oldExp) {
				System.out.println(Arrays.toString(awards));
				System.out.println(oldExp);
			}
		};
		HttpClient.sendRequest(
				new BuySuperExpCoreRequest(10000L){

					@Override
					public void responseHandle(String[] awards, String oldExp) {
						System.out.println(Arrays.toString(awards));
						System.out.println(oldExp);
					}
					
				}
				,"192.168.1.104:8082",10000);
		
	}
	
	String url = "192.168.1.202:8082";
	int timeout = 10000;
	
	@Override
	public void render() {
		// Clears to opaque white.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
	public void dispose() {
	}

	
	boolean isUnzipped;
	
}
