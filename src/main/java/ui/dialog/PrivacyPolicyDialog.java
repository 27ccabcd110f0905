/*
 * Builds a privacy dialog with fixed body text, teal EULA and Privacy Policy links, an optional
 * Delete Data Request link and an ACCEPT button, stacked top to bottom in content coordinates.
 * Each control notifies every PrivacyListener in the shared listeners list. ACCEPT and delete also
 * close the dialog, while the EULA and policy links leave it open. ACCEPT sends onAccepted before
 * the click sound and fireClosed, whereas delete closes before sending onDeleteRequested.
 */
package ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.GameAssets;
import app.screens.BaseScreen;

import app.ui.Layout;
import app.ui.LabelActor;
import app.ui.TextButton;
import app.ui.WrappedLabel;

public class PrivacyPolicyDialog extends BaseDialog {

    public interface PrivacyListener extends DialogListener {
        void onPolicyClicked();
        void onAccepted();
        void onDeleteRequested();
        void onEulaClicked();
    }

    private LabelActor policyLabel;
    private LabelActor eulaLabel;

    public PrivacyPolicyDialog(BaseScreen screen, boolean canDeleteData, GameAssets assets, boolean personalizedAds) {
        // The title is passed to BaseDialog, which adds it as a black upper-cased label near the
        // frame top.
        super(screen, assets, assets.getRegion("dialog-privacy-policy"), "Privacy Policy", Color.BLACK);

        Color textColor = Color.BLACK;

        String[] text = {"To start using the app please accept our EULA and read",
        "our Privacy Policy, in which we describe what personal data is collected",
        "and processed in the app."};
        Actor bodyActor = new WrappedLabel(text, WrappedLabel.Alignment.Center, 0.06f, assets.getFont("dialog-body"), textColor);
        addToContent(bodyActor);

        bodyActor.setY(3.2f);
        bodyActor.setX(Layout.center(getContent().getWidth(), bodyActor.getWidth()));

        BitmapFont font = assets.getFont("dialog-body");
        eulaLabel = new LabelActor("EULA", font, Color.TEAL);
        addToContent(eulaLabel);
        eulaLabel.setX(Layout.center(getContent().getWidth(), eulaLabel.getWidth()));
        // Links stack downward from the body: with the body at 3.2, the EULA sits at 2.7, the
        // policy at 2.28 and the delete link at 1.86.
        eulaLabel.setY(bodyActor.getY() - 0.5f);

        policyLabel = new LabelActor("Privacy Policy", font, Color.TEAL);
        addToContent(policyLabel);
        policyLabel.setX(Layout.center(getContent().getWidth(), policyLabel.getWidth()));
        policyLabel.setY(eulaLabel.getY() - 0.42f);

        // Without canDeleteData no delete link exists, so onDeleteRequested can never fire from
        // this dialog.
        if (canDeleteData) {
            Actor deleteLabel = new LabelActor("Delete Data Request", font, Color.TEAL);
            addToContent(deleteLabel);
            deleteLabel.setX(Layout.center(getContent().getWidth(), deleteLabel.getWidth()));
            deleteLabel.setY(policyLabel.getY() - 0.42f);

            deleteLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    playClickSound();
                    fireClosed();
                    for (DialogListener listener : listeners) {
                        if (listener instanceof PrivacyListener) {
                            PrivacyListener.class.cast(listener).onDeleteRequested();
                        }
                    }
                }
            });
        }
        // The ACCEPT button uses the body font in white and sits 0.5 above the content origin.
        Actor buttonActor = new TextButton(assets.getRegion("dialog-privacy-policy-accept-button"), 1.0f, "ACCEPT", assets.getFont("dialog-body"), Color.WHITE);
        addToContent(buttonActor);
        buttonActor.setX(Layout.center(getContent().getWidth(), buttonActor.getWidth()));
        buttonActor.setY(0.5f);

        buttonActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float arg1, float arg2) {
                // Listeners get onAccepted before onClosed, the reverse of the delete link's
                // order.
                for (DialogListener listener : listeners) {
                    if (listener instanceof PrivacyListener) {
                        PrivacyListener.class.cast(listener).onAccepted();
                    }
                }

                playClickSound();
                fireClosed();
            }
        });

        // Policy and EULA clicks only notify listeners; no sound plays and the dialog stays open.
        policyLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener listener : listeners) {
                    if (listener instanceof PrivacyListener) {
                        PrivacyListener.class.cast(listener).onPolicyClicked();
                    }
                }
            }
        });

        eulaLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener listener : listeners) {
                    if (listener instanceof PrivacyListener) {
                        PrivacyListener.class.cast(listener).onEulaClicked();
                    }
                }
            }
        });
    }

    /**
     * Returns false whatever personalizedAds value the constructor received.
     */
    public boolean personalizedAdsChosen() {
        return false;
    }
}
