/*
 * Draws each texture stretched over the actor's bounds, one on top of another, sampling a source
 * window that slides as offset falls. Mirrored repeat lets the window run past the texture edges.
 * offset changes only between startScroll and stop, and it keeps its value when stopped.
 */
package app.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ScrollingBackground extends Actor {
    private Array<Texture> textures;
    private float scrollSpeed;
    private float offset;
    /**
     * Sets how much faster each later texture scrolls.
     */
    private final int repeatCount = 2;

    int rotation ,originX , originY ;
    int srcX, srcY ;
    float x , y ;
    float scaleX , scaleY ;
    boolean flipX , flipY ;
    private boolean scrolling = false ;

    public ScrollingBackground(Array<Texture> textures) {
        this.textures = textures;
        for (int i=0; i<textures.size; ++i){
            textures.get(i).setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
        }
        this.offset = 0;
        this.scrollSpeed = 0;

        this.srcY = 0;
        this.rotation = 0;
        this.originY = 0;
        this.originX = 0;
        this.x = this.y = 0 ;
        this.scaleY = 1 ;
        this.scaleX = 1 ;
        this.flipY = false ;
        this.flipX = false ;
    }

    public void setScrollSpeed(float speed) {
        this.scrollSpeed = speed;
    }
    public void startScroll() { this.scrolling = true ; }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);

        float w = getWidth();
        float h = getHeight();
        // Decreases once per draw call, so the scroll rate follows the frame rate, not elapsed
        // time.
        if(scrolling)
            offset -= scrollSpeed;

        for (int i = 0; i < textures.size; i++) {
            // Texture i is shifted by offset*(1 + 2i). With offset -3, texture 0 samples from x -3
            // and texture 1 from -9, so later layers move faster.
            srcX = (int) (offset  + (i * repeatCount * offset));
            int srcHeight = textures.get(i).getHeight();
            // The source width keeps the actor's aspect ratio: a 512-pixel-high texture on a 16 by
            // 9 actor samples 910 pixels across.
            int srcWidth = (int) (srcHeight * w/h);

            batch.draw(textures.get(i), x,y ,originX ,originY ,w,h ,scaleX ,scaleY ,rotation,
                    srcX ,srcY ,srcWidth ,srcHeight ,flipX ,flipY);
        }
    }

    public void stop() {
        scrolling = false;
    }
}
