/*
 * Draws an animated water-ripple surface over a texture as a scene2d actor, using its own
 * orthographic camera scaled to a tenth of the texture size. The constructor sets up the camera
 * and the ripple grid, draw pauses the stage's batch to render the ripples with direct GL calls,
 * and touches are forwarded to the grid.
 */
package com.norsatia.raiden.gameLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.core.util.GStage;

public class WaterEffect extends Actor {

    Camera camera;

    Vector3 gridCentre;
    float cameraX;
    float cameraXShift = 1.4f;

    WaterRipples waterRipples;
    Texture texture;

    Vector3 scratch = new Vector3();
    Vector3 scratch2 = new Vector3();

    float elapsedSeconds = 0;

    int height, width;

    public WaterEffect(Texture _texture) {
        gridCentre = new Vector3();

        texture = _texture;
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        width = texture.getHeight();
        height = texture.getWidth();

        // initCamera returns the view size in x and y and the grid depth in z; these become the
        // ripple grid's dimensions and depth.
        Vector3 gridCentre = initCamera(width, height);
        if(gridCentre == null)
            return;

        waterRipples = new WaterRipples(gridCentre.z,
                0, 0, (short)gridCentre.x, (short)gridCentre.y,
                texture);
    }

    private Vector3 initCamera(int w, int h) {
        camera = null;

        // The cast truncates, so a 512-pixel side gives 51 world units.
        float camW = (short) (w / 10.0f);
        float camH = (short) (h / 10.0f);
        camera = new OrthographicCamera(camW, camH);
        cameraX = camW / 2.0f;
        float cameraY = camH / 2.0f;
        camera.position.set(cameraX, cameraY, 0); 
        // place the grid a fifth of the way into the view frustum
        float cameraZ = camera.position.z - (camera.near + (camera.far - camera.near) / 5.0f);
        gridCentre.set(cameraX, cameraY, cameraZ);
        this.camera.update();
        
        return new Vector3(camW, camH, cameraZ);
    }

    @Override
    public void act(float delta) {
        elapsedSeconds += delta;
        // The counter wraps each time it passes 0.04 seconds; draw takes its frame time from
        // GStage instead.
        if(elapsedSeconds > 0.04f) {
            elapsedSeconds = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        GL20 gl =  Gdx.gl20;

        if (waterRipples != null) {
            // The batch must be ended before raw GL calls and restarted afterwards so actors drawn
            // later still have an active batch.
            batch.end();

            gl.glActiveTexture(GL20.GL_TEXTURE0);
            gl.glEnable(GL20.GL_TEXTURE_2D);
            texture.bind(0);

            waterRipples.render(this.camera, false, GStage.getDelta());
            
            batch.begin();
        }
    }
    
   	public void onTouchDown(int screenX, int screenY) {
   		// Touches are ignored until the ripple grid exists.
   		if(waterRipples != null) {
            waterRipples.touchScreen(camera, screenX, screenY);
   		}
   	}
   	
   	public void onTouchUp(int screenX, int screenY) {
   	}
}
