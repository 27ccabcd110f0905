/*
 * Lays the glyphs into a BitmapFontCache at world scale, then only tints and moves the cache on
 * each draw, leaving the font itself unscaled between calls.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * One line of text in a font, drawn at 1/150 world unit per pixel. The actor's size is the
 * text's size. The glyphs are laid out once per text and only moved and tinted when drawn.
 */
public class LabelActor extends Actor {
    private final BitmapFontCache cache;
    private final Color tint = new Color();

    public LabelActor(String text, BitmapFont font, Color color) {
        this(text, font, color, Align.left);
    }

    /**
     * The actor is exactly as wide as its text, so the alignment within it leaves every glyph
     * where it is.
     */
    public LabelActor(String text, BitmapFont font, Color color, int align) {
        // Rounding to whole world units would collapse the scaled glyphs.
        font.setUseIntegerPositions(false);
        // newFontCache takes the integer-position setting from the font, so that setting is turned
        // off first; the change stays on the shared font.
        cache = font.newFontCache();
        setColor(color);
        setText(text);
    }

    public void setText(String text) {
        BitmapFont.BitmapFontData data = cache.getFont().getData();
        float scaleX = data.scaleX;
        float scaleY = data.scaleY;
        // The font's scale is swapped to SCALE just for this layout and restored afterwards, so
        // other users of the same font keep their own scale.
        data.setScale(Layout.SCALE);
        GlyphLayout layout = cache.setText(text, 0, 0);
        data.setScale(scaleX, scaleY);
        setSize(layout.width, layout.height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // One reused Color carries the actor's tint, with its alpha multiplied by the parent's.
        cache.tint(tint.set(c.r, c.g, c.b, c.a * parentAlpha));
        // The cache's text hangs down from its y, so its top is placed at the actor's top edge.
        cache.setPosition(getX(), getY() + getHeight());
        cache.draw(batch);
    }
}
