/*
 * Wraps a libGDX AssetManager with two-stage loading. load() blocks only for the splash assets and
 * the strings bundle, then queues the subclass's fonts, sounds and textures, and the caller
 * repeats update() until it returns true. Getters translate a key to its stored file name through
 * the files map before asking the manager. Fonts are the exception: their key is the manager's own
 * asset name.
 */
package resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Base of the game's asset loading. Subclasses say what to load; every asset is then fetched by
 * its key. Textures, sounds and music are keyed to their file, fonts by their asset name.
 */
public abstract class AssetLoader implements Disposable {
    private final AssetManager manager = new AssetManager();
    private final ObjectMap<String, String> files = new ObjectMap<>();
    private I18NBundle strings;
    private boolean filtersApplied = false;

    public AssetLoader() {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // Both FreeType loaders resolve paths against internal files; registering the generator
        // loader lets font loads obtain their generators.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Every font is generated with FreeType, so any key can name a font.
        manager.setLoader(BitmapFont.class, new FreetypeFontLoader(resolver));
    }

    /**
     * Loads the splash screen at once, so it can be shown, and queues everything else for
     * update().
     */
    public void load() {
        loadSplashScreen();
        // Blocks until the splash assets queued just above are ready, so the splash can be drawn
        // while the rest loads in steps.
        manager.finishLoading();
        // The bundle is read synchronously from the internal strings base file, so getString works
        // as soon as load() returns.
        strings = I18NBundle.createBundle(Gdx.files.internal("strings"));
        loadFonts();
        loadSounds();
        loadTextures();
    }

    /**
     * Loads a step of the queue. Returns true once everything is loaded; the texture filters are
     * applied the first time.
     */
    public boolean update() {
        // Each manager.update() loads a slice of the queue and reports whether everything is done;
        // false means call again on a later frame.
        if (!manager.update()) {
            return false;
        }
        // The flag runs the filter pass once, though update() keeps returning true on every later
        // call.
        if (!filtersApplied) {
            filtersApplied = true;
            applyTextureFilters();
        }
        return true;
    }

    protected abstract void loadSplashScreen();

    protected abstract void loadFonts();

    protected abstract void loadSounds();

    protected abstract void loadTextures();

    protected void applyTextureFilters() {
        // Sets linear min and mag filtering on every texture the manager holds, including splash
        // textures loaded earlier; subclasses may override this.
        for (Texture texture : manager.getAll(Texture.class, new Array<Texture>())) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    protected void loadFont(String key, FreetypeFontLoader.FreeTypeFontLoaderParameter parameter) {
        // The key doubles as the manager's asset name, so getFont looks it up directly and nothing
        // goes into files.
        manager.load(key, BitmapFont.class, parameter);
    }

    protected void loadTexture(String key, String fileName) {
        // Reusing a key replaces its mapping; the manager loads the file name, not the key.
        files.put(key, fileName);
        manager.load(fileName, Texture.class);
    }

    protected void loadSound(String key, String fileName) {
        loadSoundWithAliases(new String[] {key}, fileName);
    }

    protected void loadSoundWithAliases(String[] keys, String fileName) {
        for (String key : keys) {
            // Every alias maps to the same file, which is queued once, so all aliases return the
            // same Sound.
            files.put(key, fileName);
        }
        manager.load(fileName, Sound.class);
    }

    protected void loadMusic(String key, String fileName) {
        files.put(key, fileName);
        manager.load(fileName, Music.class);
    }

    public TextureRegion getRegion(String key) {
        // Each call builds a new region covering the whole texture, so callers can change it
        // without affecting one another.
        return new TextureRegion(manager.get(files.get(key), Texture.class));
    }

    public BitmapFont getFont(String key) {
        return manager.get(key, BitmapFont.class);
    }

    public Sound getSound(String key) {
        return manager.get(files.get(key), Sound.class);
    }

    public Music getMusic(String key) {
        return manager.get(files.get(key), Music.class);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    @Override
    public void dispose() {
        // Disposing the manager releases every asset it loaded, so objects got from the getters
        // are unusable afterwards.
        manager.dispose();
    }
}
