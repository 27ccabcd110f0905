package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * One line of text in a font, drawn at 1/150 world unit per pixel. The actor's size is the
 * text's size.
 */
public class LabelActor extends Actor {
    private final BitmapFont font;
    private final GlyphLayout layout = new GlyphLayout();
    private final int align;
    private String text;

    public LabelActor(String text, BitmapFont font, Color color) {
        this(text, font, color, Align.left);
    }

    public LabelActor(String text, BitmapFont font, Color color, int align) {
        this.font = font;
        this.align = align;
        // Rounding to whole world units would collapse the scaled glyphs.
        font.setUseIntegerPositions(false);
        setColor(color);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        float scaleX = font.getScaleX();
        float scaleY = font.getScaleY();
        font.getData().setScale(Layout.SCALE);
        layout.setText(font, text);
        font.getData().setScale(scaleX, scaleY);
        setSize(layout.width, layout.height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        float scaleX = font.getScaleX();
        float scaleY = font.getScaleY();
        font.getData().setScale(Layout.SCALE);
        font.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        font.draw(batch, text, getX(), getY() + getHeight(), getWidth(), align, false);
        font.getData().setScale(scaleX, scaleY);
    }
}
