/*
 * Draws a scrolling ground strip and, above it, a plowed strip that grows rightward from 40% of
 * the actor's width while scrolling is on. act advances both distances by one world unit per
 * second, and draw turns them into texture pixels through Layout.SCALE.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.Layout;

public class GroundActor extends Group {
    private float plowStartX;
    private float scrollOffset = 0;
    private float plowedWidth = 0;
    private boolean scrolling = false;
    private TextureRegion groundRegion;
    private TextureRegion plowedRegion;

    public GroundActor(GameAssets assets) {
        groundRegion = assets.getRegion("ground");
        // Mirrored repeat lets the ground be sampled from any source x, negative ones included,
        // with no visible seam.
        groundRegion.getTexture().setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.ClampToEdge);
        // Layout.SCALE is 1/150, so 150 texture pixels span one world unit; a 300 px high ground
        // texture is 2 units tall.
        setHeight(groundRegion.getRegionHeight() * Layout.SCALE);
        plowedRegion = assets.getRegion("plowed-ground");
        plowedRegion.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!scrolling) return;

        scrollOffset += delta;
        plowedWidth += delta;
    }

    public void startScrolling() {
        scrolling = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Components are copied because the batch's getColor can return its own live color, which
        // setColor would overwrite.
        Color savedColor = batch.getColor();
        float oldR = savedColor.r;
        float oldG = savedColor.g;
        float oldB = savedColor.b;
        float oldAlpha = savedColor.a;
        Color currentColor = getColor();
        batch.setColor(currentColor.r, currentColor.g, currentColor.b, currentColor.a * parentAlpha);

        // With 2 units scrolled the source window starts at -300 px; the int cast snaps to whole
        // texels.
        float offset = scrollOffset / Layout.SCALE;
        batch.draw(groundRegion.getTexture(), 0, 0, getWidth(), getHeight(), -(int)offset, 0,
                (int)(getWidth() / Layout.SCALE), groundRegion.getRegionHeight(), false, false);

        float plowedOffset = getTop() - 0.25f;
        // Shadows the field: the strip is 0 right after setWidth and, for a 12.8 wide actor, 1.0
        // after one second of scrolling.
        float plowedWidth = this.plowedWidth - plowStartX;
        if (plowedWidth > 0) {
            int regionWidth = (int) (plowedWidth / Layout.SCALE);
            // A 150 px strip reads the texture's last 150 px; once longer than the texture,
            // offsetX goes negative and the Repeat wrap fills in.
            int offsetX = plowedRegion.getRegionWidth() - regionWidth;
            batch.draw(plowedRegion.getTexture(), plowStartX, plowedOffset - 0.02f, plowedWidth, plowedRegion.getRegionHeight() * Layout.SCALE,
                    offsetX, 0, regionWidth, plowedRegion.getRegionHeight(), false, false);
        }

        batch.setColor(oldR, oldG, oldB, oldAlpha);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        plowStartX = getWidth() * 0.4f;
        plowedWidth = plowStartX;
    }

    public void stop() {
        scrolling = false;
    }
}
