package com.norsatia.raiden.gameLogic;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;

/**
 * Water surface for WaterEffect: a grid of width x height cells (one world unit each) at
 * (x, y, z) that shows the texture bound to unit 0. A touch raises the water at that cell; the
 * wave spreads to the neighbours and dies away, and the texture is shifted by the slope of the
 * water, so it looks refracted.
 */
public class WaterRipples {

    private static final float TICK = 0.033f;      // simulation step (s)
    private static final float DAMPING = 0.95f;    // wave height kept per step
    private static final float DISPLACEMENT = -0.01f; // texture shift per unit of slope
    private static final float TOUCH_HEIGHT = 1f;

    private static final String VERTEX = "attribute vec4 a_position;\nattribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\nvarying vec2 v_texCoords;\n"
            + "void main() {\n  v_texCoords = a_texCoord0;\n  gl_Position = u_projTrans * a_position;\n}\n";
    private static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec2 v_texCoords;\nuniform sampler2D u_texture;\n"
            + "void main() {\n  gl_FragColor = texture2D(u_texture, v_texCoords);\n}\n";

    private final float z, x, y;
    private final int width, height;
    private float[][] curr, last;
    private final float[] vertices;
    private final Mesh mesh;
    private final ShaderProgram shader;
    private float time;
    private final Vector3 touch = new Vector3();

    public WaterRipples(float z, float x, float y, short width, short height, Texture texture) {
        this.z = z;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // One more point than cells each way: 4 x 3 cells have 5 x 4 = 20 points.
        curr = new float[width + 1][height + 1];
        last = new float[width + 1][height + 1];

        // 5 floats per point: x, y, z, u, v.
        vertices = new float[(width + 1) * (height + 1) * 5];
        short[] indices = new short[width * height * 6];
        int k = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // p is the lower-left point of cell (i, j); up is the point one row above it.
                short p = (short) (j * (width + 1) + i);
                short up = (short) (p + width + 1);
                // Two triangles, (p, p+1, up+1) and (up+1, up, p), cover the cell.
                indices[k++] = p;
                indices[k++] = (short) (p + 1);
                indices[k++] = (short) (up + 1);
                indices[k++] = (short) (up + 1);
                indices[k++] = up;
                indices[k++] = p;
            }
        }
        mesh = new Mesh(false, vertices.length / 5, indices.length,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        mesh.setIndices(indices);
        shader = new ShaderProgram(VERTEX, FRAGMENT);
        // Fills the mesh once so it can be drawn before the first step.
        updateVertices();
    }

    /** Raises the water at the grid cell under the screen point. */
    public void touchScreen(Camera camera, int screenX, int screenY) {
        camera.unproject(touch.set(screenX, screenY, 0));
        // The cast truncates toward zero, so a touch up to one unit left of x or below y still
        // maps to 0. Index 0 and the far edges are never raised; the border stays at 0.
        int i = (int) (touch.x - x);
        int j = (int) (touch.y - y);
        if (i > 0 && i < width && j > 0 && j < height)
            curr[i][j] = TOUCH_HEIGHT;
    }

    /** Advances the waves by delta and draws the grid (as lines when wireframe). */
    public void render(Camera camera, boolean wireframe, float delta) {
        time += delta;
        // Fixed steps whatever the frame rate; time left over carries to the next frame. For
        // example, delta 0.1 gives 3 steps with 0.001 left.
        while (time > TICK) {
            time -= TICK;
            step();
        }
        updateVertices();
        shader.bind();
        shader.setUniformMatrix("u_projTrans", camera.combined);
        // The texture must be bound to unit 0 by the caller before render.
        shader.setUniformi("u_texture", 0);
        mesh.render(shader, wireframe ? GL20.GL_LINES : GL20.GL_TRIANGLES);
    }

    /** One step of the wave equation: each point follows the mean of its neighbours. */
    private void step() {
        // Border points are never written, so they stay 0 and hold the wave in.
        for (int i = 1; i < width; i++) {
            for (int j = 1; j < height; j++) {
                // last holds the height of the step before. The new height is twice the mean of
                // the four neighbours minus that old height, damped. For example, neighbours of a
                // point at 1 get (1/2 - 0) * 0.95 = 0.475.
                last[i][j] = ((curr[i - 1][j] + curr[i + 1][j] + curr[i][j - 1] + curr[i][j + 1]) / 2 - last[i][j])
                        * DAMPING;
            }
        }
        // Swapping makes the new heights current and keeps the old ones as the previous step.
        float[][] swap = curr;
        curr = last;
        last = swap;
    }

    private void updateVertices() {
        int k = 0;
        for (int j = 0; j <= height; j++) {
            for (int i = 0; i <= width; i++) {
                // Slope from the two neighbours; 0 on the border, where one neighbour is missing.
                float dx = i > 0 && i < width ? curr[i - 1][j] - curr[i + 1][j] : 0;
                float dy = j > 0 && j < height ? curr[i][j - 1] - curr[i][j + 1] : 0;
                vertices[k++] = x + i;
                vertices[k++] = y + j;
                vertices[k++] = z;
                // u runs 0 to 1 across the grid and is shifted against the slope: dx 0.5 moves it
                // by -0.005.
                vertices[k++] = (float) i / width + dx * DISPLACEMENT;
                // v runs from 1 at j = 0 down to 0 at j = height.
                vertices[k++] = 1 - (float) j / height + dy * DISPLACEMENT;
            }
        }
        // The whole vertex array is uploaded every frame.
        mesh.setVertices(vertices);
    }
}
