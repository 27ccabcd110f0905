package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Vector;

import app.game.AppListener;
import app.game.GameAssets;
import app.game.GameState;
import resource.DisposableRegistry;
import ui.dialog.BaseDialog;

/**
 * Base class for fullscreen screens implementing similar initialization logic.
 * Allows setup of a common background and storing/disposing of game-related resources.
 */
public abstract class BaseScreen extends InputAdapter implements Disposable, Screen {
    /** List of components active in the current screen */
    protected Vector<AppListener> components = new Vector<>();

    /** Resources requiring disposal on exit */
    protected DisposableRegistry disposables = new DisposableRegistry();

    /** Dialog currently shown in the screen */
    protected BaseDialog dialog;

    /** Reference to the shared game resources */
    protected GameAssets game;

    /** Game state passed in on stage setup */
    protected GameState settings;

    /** Batch used to draw the background image */
    protected SpriteBatch batch;

    /** Stage handling all screen elements */
    public Stage stage;

    /** Background image drawn as first layer in the screen. To be set via setBackground(). */
    private TextureRegion background;
    private ShapeRenderer shapes;
    private Color topColor = new Color();
    private Color bottomColor = new Color();
    private OrthographicCamera camera;

    public BaseScreen(GameAssets game) {
        this.game = game;
        shapes = new ShapeRenderer();
        disposables.add(shapes);
        // Hue 220 degrees with saturation and value 0.09 gives a very dark tint.
        topColor.fromHsv(220, 0.09f, 0.09f);
        // Both fields now point at the same Color, so the fallback fill is one flat colour, and
        // changing either field's colour changes both.
        bottomColor = topColor;
    }

    /**
     * Adds a new listener to the collection.
     *
     * @param component A new component being added.
     */
    public void addComponent(AppListener component) {
        // Duplicates are kept, so a component added twice gets every callback twice.
        components.add(component);
    }

    /**
     * Deactivates all components without removing them, they will be re-enabled on closing of an
     * opened dialog.
     */
    public void disableComponents() {
        // Components stay in the list, and enableComponents() later switches every one back on,
        // whatever its state was before.
        for (AppListener component : components) {
            component.setActive(false);
        }
    }

    /**
     * Reactivates all components (or the corresponding listeners) from the collection after closing
     * a dialog popup.
     */
    public void enableComponents() {
        for (AppListener component : components) {
            component.setActive(true);
        }
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    public GameAssets getGame() {
        return game;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Needs setupStage() first; until then stage is null.
     */
    public float getHeight() {
        return stage.getViewport().getWorldHeight();
    }

    public float getWidth() {
        return stage.getViewport().getWorldWidth();
    }

    @Override
    public void hide() {

    }

    /**
     * Order matters: the stage exists and settings are set before init(), so subclasses can add
     * actors and read sizes there. The batch is created only after init(), so init() must not use
     * it. The stage is given the passed batch and does not dispose it.
     */
    public void setupStage(Viewport viewport, Batch oldStage, GameState settings) {
        stage = new Stage(viewport, oldStage);
        disposables.add(stage);
        this.settings = settings;

        // Add all the static components here
        init();
        batch = new SpriteBatch();
        disposables.add(batch);
    }

    /**
     * Initializes the screen.
     */
    protected void init() {
        // To be overridden
    }

    public void setBackground(TextureRegion background) {
        this.background = background;
    }

    /**
     * Shows a dialog actor and removes any previous one.
     */
    public void showDialog(final BaseDialog newDialog) {
        // Only one dialog stays on the stage at a time.
        if (dialog != null) {
            dialog.remove();
        }

        dialog = newDialog;
        getStage().addActor(dialog);

        final BaseScreen screen = this;

        dialog.addDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onDeleted() {
            }

            @Override
            public void onClosed() {
                // The back key may already have cleared the field, so the guard avoids a null
                // dereference.
                if (screen.dialog == null) {
                    return;
                }
                screen.dialog.remove();
                screen.dialog = null;
            }
        });
    }

    @Override
    public boolean keyDown(int keycode) {
        // Other keys return false so later input processors still see them.
        if (keycode != Input.Keys.BACK) {
            return false;
        }

        // A BACK press is always consumed: a disabled dialog swallows it, and with no dialog every
        // component gets onBackPressed().
        if (dialog != null) {
            if (dialog.getEnabled()) {
                // Close the opened dialog, but only if it is enabled
                dialog.fireDeleted();
                dialog = null;
            }
        } else {
            // Allow game-specific processing on back press
            for (AppListener component : components) {
                component.onBackPressed();
            }
        }

        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // The background is stretched to the full backbuffer size in pixels. Without one, a filled
        // rectangle in the preset colours covers the screen.
        if (background != null) {
            batch.begin();
            int w = Gdx.graphics.getWidth();
            int h = Gdx.graphics.getHeight();
            batch.draw(background, 0, 0, 0, 0, w, h, 1, 1, 0);
            batch.end();
        } else if (shapes != null) {
            shapes.begin(ShapeRenderer.ShapeType.Filled);
            shapes.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), topColor, topColor, bottomColor, bottomColor);
            shapes.end();
        }
        // The stage is drawn after the background so its actors appear on top.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Pixel camera with (0,0) at the bottom-left: for 1080x1920 it is centred at (540, 960)
        // and spans 0..1080 by 0..1920. Odd sizes lose half a pixel to integer division. Needs the
        // batch from setupStage().
        camera = new OrthographicCamera(width, height);
        camera.translate(width / 2, height / 2);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // A dialog left from an earlier visit is dropped when the screen is shown again.
        if (dialog != null) {
            dialog.remove();;
            dialog = null;
        }
    }
}
