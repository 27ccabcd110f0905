/*
 * Base for modal scene2d dialogs: a screen-sized background image plus a content group sized to
 * the frame image and positioned with Layout.center against the screen size. Subclasses add actors
 * through addToContent and register listeners in the shared listeners vector. fireClosed and
 * fireDeleted walk that vector in insertion order. Click listeners on the background, the frame,
 * the content and the dialog itself only mark clicks as handled.
 */
package ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Vector;

import app.screens.BaseScreen;

import resource.AssetLoader;
import app.ui.ImageActor;
import app.ui.LabelActor;
import app.ui.Layout;

public class BaseDialog extends Group {
    protected BaseScreen screen;
    protected ImageActor frame;
    protected ImageActor background;
    protected Group content;
    protected AssetLoader assets;
    /**
     * Holds every registered listener, typed or plain; subclasses filter it with instanceof when
     * firing their own callbacks.
     */
    protected Vector<DialogListener> listeners = new Vector<DialogListener>();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    protected boolean enabled = true;

    public BaseDialog(BaseScreen screen, AssetLoader assets, TextureRegion frameRegion, String title) {
        this(screen, assets, frameRegion, title, Color.WHITE);
    }

    public BaseDialog(BaseScreen screen, AssetLoader assets, TextureRegion frameRegion, String title, Color textColor) {
        super();
        this.screen = screen;
        this.assets = assets;

        this.background = new ImageActor(assets.getRegion("dialog-bg"));
        this.background.setWidth(screen.getWidth());
        this.background.setHeight(screen.getHeight());
        // Added before content, so the background is drawn underneath the frame and its actors.
        addActor(this.background);

        this.content = new Group();
        addActor(this.content);

        this.frame = new ImageActor(frameRegion);
        getContent().addActor(this.frame);

        // Content takes the frame's size, so subclasses lay out against the frame's width and
        // height.
        getContent().setSize(this.frame.getWidth(), this.frame.getHeight());

        float x = Layout.center(screen.getWidth(), frame.getWidth());
        float y = Layout.center(screen.getHeight(), frame.getHeight());


        getContent().setX(x);
        getContent().setY(y);

        // A null or empty title adds no label; otherwise the title is upper-cased and placed 0.8
        // below the content top.
        if (title != null && !title.isEmpty()) {
            Actor titleActor = new LabelActor(title.toUpperCase(), assets.getFont("dialog-title"), textColor);
            addToContent(titleActor);
            titleActor.setX(Layout.center(frame.getWidth(), titleActor.getWidth()));
            titleActor.setY(getContent().getHeight() - 0.8f);
        }

        // event.handle marks the click as handled, so a click on the dim background counts as
        // consumed by the dialog.
        this.background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });

        this.frame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });

        getContent().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });
    }

    public void addToContent(Actor actor) {
        getContent().addActor(actor);
    }

    public void addDialogListener(DialogListener listener) {
        this.listeners.add(listener);
    }

    public void fireClosed() {
        for (DialogListener listener : this.listeners) {
            listener.onClosed();
        }
    }

    public void fireDeleted() {
        // Plays one click sound, sends onDeleted to each listener, and then sends onClosed to all
        // of them.
        playClickSound();
        for (DialogListener listener : this.listeners) {
            listener.onDeleted();
        }
        fireClosed();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void playClickSound() {
        assets.getSound("click").play();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Display is left to the screen's showDialog.
     */
    public void showDialog() {
        screen.showDialog(this);
    }

    public Group getContent() {
        return content;
    }

    public interface DialogListener {
        void onDeleted();
        void onClosed();
    }
}
