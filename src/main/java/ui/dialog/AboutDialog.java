/*
 * Builds the about dialog on top of BaseDialog: a title, a two-part wrapped body, a cyan privacy
 * link and a close button, all placed in content coordinates. The close button and the privacy
 * link each call fireClosed, play the click sound, and then notify every AboutListener in the
 * shared listeners list, with onAccepted and onPrivacyRequested respectively. Listeners added
 * through addAboutListener or addDialogListener land in the same list, so plain DialogListeners
 * receive only onClosed.
 */
package ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.screens.BaseScreen;

import resource.AssetLoader;
import app.ui.LabelActor;
import app.ui.Layout;
import app.ui.TextButton;
import app.ui.WrappedLabel;

public class AboutDialog extends BaseDialog {
    private LabelActor privacyLabel;

    public interface AboutListener extends DialogListener {
        void onPrivacyRequested();
        void onAccepted();
    }

    public AboutDialog(BaseScreen screen, AssetLoader assets) {
        // An empty title makes BaseDialog skip its own title label, so this dialog adds one with
        // its own font instead.
        super(screen, assets, assets.getRegion("dialog-about"), "", Color.WHITE);

        Color textColor = Color.WHITE;

        Actor titleActor = new LabelActor(assets.getString("aboutDialog-title").toUpperCase(), assets.getFont("aboutDialog-title"), textColor);
        addToContent(titleActor);
        titleActor.setX(Layout.center(getContent().getWidth(), titleActor.getWidth()));
        // Positions are in content-local units from the content origin: the title sits at 3.5, the
        // body at 2.4, the privacy link at 1.8 and the button at 0.6.
        titleActor.setY(3.5f);

        Actor buttonActor = new TextButton(assets.getRegion("dialog-privacy-policy-accept-button"), 1.0f, assets.getString("dialog-closeButton"), assets.getFont("dialog-button"), textColor);
        addToContent(buttonActor);
        buttonActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float arg1, float arg2) {
                // onClosed reaches every listener before any AboutListener gets onAccepted.
                fireClosed();
                playClickSound();
                for (DialogListener listener : listeners) {
                    if (listener instanceof AboutListener) {
                        AboutListener.class.cast(listener).onAccepted();
                    }
                }
            }
        });
        buttonActor.setPosition(Layout.center(getContent().getWidth(), buttonActor.getWidth()), 0.6f);

        String[] text = {assets.getString("aboutDialog-body1"), assets.getString("aboutDialog-body2")};
        Actor bodyActor = new WrappedLabel(text, WrappedLabel.Alignment.Center, 0.1f, assets.getFont("dialog-body"), textColor);
        addToContent(bodyActor);
        bodyActor.setX(Layout.center(getContent().getWidth(), bodyActor.getWidth()));
        bodyActor.setY(2.4f);

        // The group gives the privacy link a tap area as wide as the label and 0.5 high, with the
        // label centred inside it.
        Group privacyButtonGroup = new Group();
        addToContent(privacyButtonGroup);
        privacyButtonGroup.setHeight(0.5f);

        privacyLabel = new LabelActor(assets.getString("aboutDialog-privacyButton"), assets.getFont("dialog-body"), Color.CYAN);
        privacyButtonGroup.addActor(privacyLabel);
        privacyButtonGroup.setWidth(privacyLabel.getWidth());
        privacyButtonGroup.setPosition(Layout.center(getContent().getWidth(), privacyLabel.getWidth()), 1.8f);
        Layout.centerIn(privacyLabel, privacyButtonGroup);

        privacyButtonGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float arg1, float arg2) {
                fireClosed();
                playClickSound();
                for (DialogListener listener : listeners) {
                    if (listener instanceof AboutListener) {
                        AboutListener.class.cast(listener).onPrivacyRequested();
                    }
                }
            }
        });
    }

    /**
     * Shares the listeners list that fireClosed walks, so this listener also receives onClosed.
     */
    public void addAboutListener(AboutListener listener) {
        this.listeners.add(listener);
    }
}
