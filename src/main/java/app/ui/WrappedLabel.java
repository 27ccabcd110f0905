/*
 * Stacks LabelActors in a group as wide as the widest line, each line centred horizontally.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lines of text stacked top to bottom with a gap between them.
 */
public class WrappedLabel extends Group {
    public enum Alignment {
        Center
    }

    public WrappedLabel(String[] lines, Alignment alignment, float spacing, BitmapFont font, Color color) {
        LabelActor[] labels = new LabelActor[lines.length];
        float width = 0;
        float height = 0;
        for (int i = 0; i < lines.length; i++) {
            labels[i] = new LabelActor(lines[i], font, color);
            addActor(labels[i]);
            width = Math.max(width, labels[i].getWidth());
            // Spacing falls only between lines, so n lines add n - 1 gaps, and no lines give a 0
            // by 0 group.
            height += labels[i].getHeight() + (i > 0 ? spacing : 0);
        }
        setSize(width, height);

        // Lines are placed from the top down: heights 0.2 and 0.3 with spacing 0.1 give a height
        // of 0.6, with the first line at 0.4 and the second at 0.
        float y = height;
        for (LabelActor label : labels) {
            y -= label.getHeight();
            label.setPosition(Layout.center(width, label.getWidth()), y);
            y -= spacing;
        }
    }
}
