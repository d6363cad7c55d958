package com.norsatia.raiden.core.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The game's one Stage: a y-down camera over the design size (480 wide), one group per
 * {@link GLayer} in layer order, named update services run before the actors act each frame,
 * and a global speed scale for the frame delta.
 */
public class GStage {
	/** Called every frame with the scaled delta; returning true removes the service. */
	public interface GUpdateService {
		boolean update(float delta);
	}

	/** Seconds one animation frame lasts. */
	private static final float SLEEP_TIME = 1 / 30f;

	private static Stage stage;
	private static SpriteBatch batch;
	private static float height;
	private static float delta;
	private static float speedScale = 1;
	private static final OrderedMap<String, GUpdateService> services = new OrderedMap<String, GUpdateService>();

	/** Builds the stage (GMain.create); the previous one, if any, is disposed. */
	public static void init(int width, int height) {
		// Also drops every update service and resets the speed scale to 1.
		dispose();
		GStage.height = height;
		OrthographicCamera camera = new OrthographicCamera();
		// y-down: y is 0 at the top and grows down the screen.
		camera.setToOrtho(true, width, height);
		batch = new SpriteBatch();
		stage = new Stage(new StretchViewport(width, height, camera), batch);
		// Groups are added in enum order, so a later GLayer draws over an earlier one.
		for (GLayer layer : GLayer.values()) {
			layer.group = new GLayerGroup();
			layer.group.setName(layer.name());
			// No transform: children draw without a per-group matrix change.
			layer.group.setTransform(false);
			stage.addActor(layer.group);
		}
	}

	public static void dispose() {
		if (stage != null) {
			stage.dispose();
			// A batch handed to a Stage is not disposed by it, so it is freed here.
			batch.dispose();
			stage = null;
		}
		services.clear();
		speedScale = 1;
	}

	public static Stage getStage() {
		return stage;
	}

	/** One frame: update services, act and draw, with delta times the speed scale. */
	public static void render(float delta) {
		// Stored so that getDelta, the services and the actors all use the same value. For
		// example, 1/60 s at speed 2 gives 1/30; speed 0 freezes everything.
		GStage.delta = delta * speedScale;
		runServices(GStage.delta);
		stage.act(GStage.delta);
		stage.draw();
	}

	private static void runServices(float delta) {
		Array<String> names = services.orderedKeys();
		// Iterates over a copy of the keys, so a service may add or remove services during its
		// update.
		for (String name : names.toArray(String.class)) {
			GUpdateService service = services.get(name);
			// Removed only if the name still maps to this service. A service that put a new one
			// under its own name during update leaves the new one in place.
			if (service != null && service.update(delta) && services.get(name) == service) {
				services.remove(name);
			}
		}
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layer.getGroup().addActor(actor);
	}

	public static void addActor(Actor actor, GLayer layer) {
		addToLayer(layer, actor);
	}

	public static void addActor(Actor actor, int layerIndex) {
		// layerIndex is the GLayer ordinal; an index out of range throws.
		addToLayer(GLayer.values()[layerIndex], actor);
	}

	public static void removeActor(Actor actor) {
		actor.remove();
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layer.getGroup().removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layer.getGroup().clearChildren();
	}

	/** Empties every layer (on a change of screen). */
	public static void clearLayers() {
		for (GLayer layer : GLayer.values()) {
			clearLayer(layer);
		}
	}

	/** Registers the service under name, replacing one registered under the same name. */
	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	public static void removeUpdateService(String name) {
		services.remove(name);
	}

	public static void removeUpdateService(GUpdateService service) {
		// Matched by identity; only the first name found for the service is removed.
		String name = services.findKey(service, true);
		if (name != null) {
			services.remove(name);
		}
	}

	/** The scaled delta of the current frame. */
	public static float getDelta() {
		return delta;
	}

	public static float getSleepTime() {
		return SLEEP_TIME;
	}

	public static float getHeight() {
		return height;
	}

	public static float getSpeedScale() {
		return speedScale;
	}

	public static void setSpeedScale(float speedScale) {
		GStage.speedScale = speedScale;
	}
}
