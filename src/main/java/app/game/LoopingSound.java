/*
 * Wraps a libGDX Sound so that at most one looping instance plays. play does nothing while the
 * playing flag is set, and otherwise stops any earlier instance before starting the loop. stop
 * clears the flag, so the next play starts the loop again.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class LoopingSound implements Disposable {
    private Sound sound;
    private boolean playing = false;

    public LoopingSound(FileHandle file){
        sound = Gdx.audio.newSound(file);
    }

    public void play(float volume, float pitch, float pan)
    {
        if (playing)
            return;
        playing = true;
        sound.stop();
        sound.loop(volume, pitch, pan);
    }

    @Override
    public void dispose(){
        sound.dispose();
    }

    public void stop() {
        sound.stop();
        playing = false;
    }
}
