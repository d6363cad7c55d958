/*
 * Builds GActionScript objects from JSON written to a temporary file and runs their actions on a
 * Ship actor. Each script key maps to an array whose first element names an action (sequence,
 * parallel, repeat, moveTo, moveBy, delay, call, until). call and until invoke a Ship method by
 * name with the remaining elements as arguments. The tests act the ship by hand in fixed steps and
 * then check its position, its rotation and the calls Ship recorded.
 */
package com.norsatia.raiden.core.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GActionScriptTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Stands for an enemy plane: the methods a script calls by name. */
    public static class Ship extends Actor {
        /**
         * Each invoked method appends its name and arguments here in order, so a test can compare
         * the whole history with a list.
         */
        final List<String> calls = new ArrayList<String>();
        int hp = 100;

        public void startShoot(int... index) {
            calls.add("startShoot" + Arrays.toString(index));
        }

        public void changeAI(String ai) {
            calls.add("changeAI " + ai);
        }

        /**
         * Returns true once hp has dropped to the given value or below; the until action waits on
         * it.
         */
        public boolean checkHp(int hp) {
            return this.hp <= hp;
        }

        /**
         * Returns an Action: the second test shows that call runs the returned action in place of
         * itself, so the script's next step waits the one second it takes.
         */
        public Action spin(float degrees) {
            return Actions.rotateBy(degrees, 1);
        }
    }

    private GActionScript script(String json) throws IOException {
        // newFile fails if the file already exists; the rule gives each test its own folder, and
        // every test calls this helper once.
        File file = dir.newFile("58.json");
        new FileHandle(file).writeString(json, false, "UTF-8");
        return new GActionScript(new FileHandle(file));
    }

    @Test
    public void scriptMovesTheActorThenCallsItsMethods() throws IOException {
        GActionScript script = script("{\"enter\": [\"sequence\", [\"moveTo\", 100, 50, 1],"
                + " [\"call\", \"startShoot\", [0, 2]], [\"delay\", 0.5], [\"call\", \"changeAI\", \"boss2\"]],"
                + " \"leave\": [\"moveBy\", 0, -900, 0.8]}");
        assertArrayEquals(new String[] { "enter", "leave" }, script.getKeys());
        // Each getAction call builds a new Action, so two actors never share one action's
        // progress; an unknown key gives null.
        assertNotSame(script.getAction("enter"), script.getAction("enter"));
        assertNull(script.getAction("none"));

        Ship ship = new Ship();
        ship.addAction(script.getAction("enter"));
        // moveTo to (100, 50) over 1 s: after 0.5 s the ship is halfway, at (50, 25).
        ship.act(0.5f);
        assertEquals(50, ship.getX(), 0.001f);
        assertEquals(25, ship.getY(), 0.001f);
        assertEquals(0, ship.calls.size());
        // The move ends on this step at 1 s, but a sequence starts its next action only on the
        // following act, so the 0.1 s step is what runs the startShoot call with its array
        // argument.
        ship.act(0.5f);
        ship.act(0.1f);
        assertEquals(100, ship.getX(), 0);
        assertEquals(Arrays.asList("startShoot[0, 2]"), ship.calls);
        // The 0.5 s delay takes the two quarter steps; the third step runs the last call, and the
        // finished sequence leaves the actor.
        ship.act(0.25f);
        ship.act(0.25f);
        ship.act(0.1f);
        assertEquals(Arrays.asList("startShoot[0, 2]", "changeAI boss2"), ship.calls);
        assertEquals(0, ship.getActions().size);
    }

    @Test
    public void untilWaitsForTrueAndAReturnedActionRunsInPlaceOfTheCall() throws IOException {
        GActionScript script = script("{\"ai\": [\"parallel\","
                + " [\"repeat\", -1, [\"sequence\", [\"moveBy\", 10, 0, 1, \"pow2\"], [\"moveBy\", -10, 0, 1, 5]]],"
                + " [\"sequence\", [\"until\", \"checkHp\", 50], [\"call\", \"spin\", 90], [\"call\", \"changeAI\", \"b\"]]]}");
        Ship ship = new Ship();
        ship.addAction(script.getAction("ai"));
        ship.act(0.25f);
        assertEquals(1.25f, ship.getX(), 0.001f); // pow2 by name: a quarter of the time, an eighth of the way
        ship.act(0.25f);
        // hp is still 100, above 50, so until keeps waiting and nothing turns.
        assertEquals(0, ship.getRotation(), 0);
        ship.hp = 40;
        // With hp at 40 this step ends until; the next act runs spin and gives its rotateBy half
        // of its second, so 90 degrees reaches 45.
        ship.act(0.25f);
        ship.act(0.5f);
        assertEquals(45, ship.getRotation(), 0.001f);
        assertEquals(0, ship.calls.size());
        // This step finishes the rotation at 90; the next one reaches changeAI.
        ship.act(0.5f);
        ship.act(0.1f);
        assertEquals(90, ship.getRotation(), 0.001f);
        assertEquals(Arrays.asList("changeAI b"), ship.calls);
        for (int i = 0; i < 30; i++) {
            ship.act(0.1f);
        }
        // The sequence child is done, but the parallel stays because its endless repeat never
        // finishes.
        assertEquals(1, ship.getActions().size); // the patrol repeats forever
    }

    @Test(expected = GdxRuntimeException.class)
    public void callOfAMethodTheActorLacksFails() throws IOException {
        // Here 0 and 1 come as two separate arguments rather than one array as in the first test,
        // and acting the call is expected to throw GdxRuntimeException.
        Action call = script("{\"a\": [\"call\", \"startShoot\", 0, 1]}").getAction("a");
        // The action is acted without an actor to drive it, so its target is set by hand.
        call.setActor(new Ship());
        call.act(0.1f);
    }
}
