/*
 * Shows a fixed three-line message about requesting personal data erasure, in black text on the
 * privacy-policy frame, with the body centred in the frame. Its Close button plays the click sound
 * and then calls fireClosed, so listeners only ever receive onClosed from this dialog.
 */
package ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.GameAssets;
import app.screens.BaseScreen;

import app.ui.Layout;
import app.ui.TextButton;
import app.ui.WrappedLabel;

public class ContactDialog extends BaseDialog {

    public ContactDialog(BaseScreen screen, GameAssets assets) {
        // The non-empty title makes BaseDialog add a black title label near the frame top.
        super(screen, assets, assets.getRegion("dialog-privacy-policy"), "Personal Data Erasure Request", Color.BLACK);

        Color textColor = Color.BLACK;

        String[] text = {"Please use this email to request", "personal data erasure:", "contact@studio.example"};
        Actor bodyActor = new WrappedLabel(text, WrappedLabel.Alignment.Center, 0.1f, assets.getFont("dialog-body"), textColor);
        addToContent(bodyActor);
        bodyActor.setY(Layout.center(getContent().getHeight(), bodyActor.getHeight()));
        bodyActor.setX(Layout.center(getContent().getWidth(), bodyActor.getWidth()));

        Actor buttonActor = new TextButton(assets.getRegion("dialog-privacy-policy-accept-button"), 1.0f, "Close", assets.getFont("dialog-button"), Color.WHITE);
        addToContent(buttonActor);
        buttonActor.setX(Layout.center(getContent().getWidth(), buttonActor.getWidth()));
        // The button sits 0.5 above the content origin, below the vertically centred body text.
        buttonActor.setY(0.5f);
        buttonActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float arg1, float arg2) {
                playClickSound();
                fireClosed();
            }
        });
    }
}
