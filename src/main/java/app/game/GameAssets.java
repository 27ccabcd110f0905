/*
 * Supplies the asset lists for the inherited loader: each override queues fonts, sounds, the
 * splash texture or game textures under string keys that the rest of the game looks up.
 * applyTextureFilters then switches the landscape textures to Nearest filtering and collects them
 * into an array that getLandscapeTextures exposes, so that array stays empty until
 * applyTextureFilters has run. loadTextures picks full or reduced landscape images from the
 * largest texture size the GPU reports.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import resource.AssetLoader;

import java.nio.IntBuffer;

// All game assets are loaded through methods defined in this class
// Fonts, textures and audio loading goes next
public class GameAssets extends AssetLoader {
    /**
     * Both loadTextures and applyTextureFilters loop from 1 to this value, so the keys landscape1
     * to landscape4 must already resolve when filters are applied.
     */
    private final int landscapeCount = 4;
    /**
     * Filled by applyTextureFilters in key order, landscape1 first; callers receive this same
     * instance.
     */
    private Array<Texture> landscapeTextures = new Array<Texture>();

    @Override
    protected void loadFonts() {
        // Each font gets its own parameter object naming a TrueType file and a pixel size, and is
        // then handed to loadFont under the key that UI code asks for; only two font files are
        // shared by all entries.
        FreetypeFontLoader.FreeTypeFontLoaderParameter dialogTitleFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        dialogTitleFontParam.fontFileName = "fonts/nunito_black.ttf";
        dialogTitleFontParam.fontParameters.size = 38;
        loadFont("dialog-title", dialogTitleFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter dialogBodyFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        dialogBodyFontParam.fontFileName = "fonts/nunito.ttf";
        dialogBodyFontParam.fontParameters.size = 38;
        loadFont("dialog-body", dialogBodyFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter woodTableLabelFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        woodTableLabelFontParam.fontFileName = "fonts/nunito_black.ttf";
        woodTableLabelFontParam.fontParameters.size = 34;
        // Same file as the dialog title, but 34 px instead of 38.
        loadFont("game-woodTable", woodTableLabelFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fuelBoxFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fuelBoxFontParam.fontFileName = "fonts/nunito.ttf";
        fuelBoxFontParam.fontParameters.size = 38;
        loadFont("game-fuelButton", fuelBoxFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter helpHintFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        helpHintFontParam.fontFileName = "fonts/nunito.ttf";
        helpHintFontParam.fontParameters.size = 33;
        // At 33 px this is the smallest size requested here.
        loadFont("ftue-hint", helpHintFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter startGameFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        startGameFontParam.fontFileName = "fonts/nunito_black.ttf";
        startGameFontParam.fontParameters.size = 70;
        // This is the only font with an outline and shadow: a 3 px brown border and a brown shadow
        // offset by -2 on x and 2 on y.
        startGameFontParam.fontParameters.color = Color.YELLOW;
        startGameFontParam.fontParameters.borderColor = Color.BROWN;
        startGameFontParam.fontParameters.shadowOffsetX = -2;
        startGameFontParam.fontParameters.shadowOffsetY = 2;
        startGameFontParam.fontParameters.borderWidth = 3;
        startGameFontParam.fontParameters.shadowColor = Color.BROWN;
        loadFont("menu-startButton", startGameFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter aboutDialogTitleFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        aboutDialogTitleFontParam.fontFileName = "fonts/nunito_black.ttf";
        aboutDialogTitleFontParam.fontParameters.size = 70;
        // Fonts that set no color keep the parameter's default; this one and the next three set
        // white explicitly.
        aboutDialogTitleFontParam.fontParameters.color = Color.WHITE;
        loadFont("aboutDialog-title", aboutDialogTitleFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter dialogButtonFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        dialogButtonFontParam.fontFileName = "fonts/nunito_black.ttf";
        dialogButtonFontParam.fontParameters.size = 40;
        dialogButtonFontParam.fontParameters.color = Color.WHITE;
        loadFont("dialog-button", dialogButtonFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter scoreFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        scoreFontParam.fontFileName = "fonts/nunito.ttf";
        scoreFontParam.fontParameters.size = 42;
        scoreFontParam.fontParameters.color = Color.WHITE;
        loadFont("score", scoreFontParam);

        FreetypeFontLoader.FreeTypeFontLoaderParameter cutterPriceFontParam
                = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        cutterPriceFontParam.fontFileName = "fonts/nunito.ttf";
        cutterPriceFontParam.fontParameters.size = 42;
        cutterPriceFontParam.fontParameters.color = Color.WHITE;
        loadFont("cutter-price", cutterPriceFontParam);
    }

    @Override
    protected void loadSounds() {
        // One click file is registered under four keys, so each UI event can be referred to by its
        // own name while sharing a single sound.
        loadSoundWithAliases(new String[] {"menu-preselect-click", "log-selected", "click", "dialog-close"}, "sfx/click.mp3");
        loadSound("fuel-alarm", "sfx/fuel_alarm.mp3");
        loadSound("cutter-unlocked", "sfx/cash_register.mp3");
        loadSound("cutter-locked", "sfx/locked.mp3");
        // A few keys go through loadMusic instead of loadSound; callers must use the matching kind
        // when looking them up.
        loadMusic("moto-start-failed", "sfx/start_failed.wav");
        // Three engine sounds come from the model1 folder, the rest from the shared sfx folder.
        loadSound("moto-run", "model1/sfx/run.ogg");
        loadSound("moto-stop", "sfx/stop.ogg");
        loadSound("moto-gas-running", "model1/sfx/gas_running3.ogg");
        loadSound("moto-gas-start", "model1/sfx/gas_start2.ogg");
        loadMusic("new-score", "sfx/new_score.mp3");
        loadMusic("birds", "sfx/birds.mp3");
    }

    @Override
    protected void loadSplashScreen() {
        // Only the splash texture is requested here; every other texture is listed in
        // loadTextures.
        loadTexture("splash-screen", "ui/splash_screen.png");
    }

    @Override
    protected void loadTextures() {
        // OpenGL ES max texture size
        IntBuffer params = BufferUtils.newIntBuffer(16);
        // The query writes the limit into the direct buffer; only the first int, read next, is
        // used.
        Gdx.gl.glGetIntegerv(GL30.GL_MAX_TEXTURE_SIZE, params);
        int size = params.get();
        // Strictly above 2048 the full images are used: a device reporting 4096 loads
        // landscape/img1.png for key landscape1, while one reporting exactly 2048 loads
        // landscape/low/img1.png. Both variants share the key, so callers never need to know which
        // was chosen.
        for(int i = 1; i <= landscapeCount; i++) {
            // Check if max texture size large enough for high quality landscape images
            loadTexture("landscape" + i, (size > 2048 ? "landscape/img" : "landscape/low/img") + i + ".png");
        }
        // Each remaining texture is a fixed path under a fixed key; other code looks textures up
        // by key (GroundActor fetches ground and plowed-ground), so renaming a key here means
        // renaming its lookups.
        loadTexture("coin", "ui/coin.png");
        loadTexture("coin-black", "ui/coin_black.png");
        loadTexture("help-button", "help_button.png");
        loadTexture("game-bg", "bg.png");
        loadTexture("dialog_x_button", "ui/dialogs/x_button.png");
        loadTexture("moto-back-wheel", "model1/img/wheel_small.png");
        // Three cutter images, keys moto-cutter-m1 to moto-cutter-m3, read from cutter_m1.png to
        // cutter_m3.png.
        for(int i = 1; i <= 3; i++) {
            loadTexture("moto-cutter-m" + i, "cutter/cutter_m"+ i + ".png");
        }
        loadTexture("moto-handler", "handle.png");
        loadTexture("gas-pedal-up", "ui/gas_pedal_up.png");
        loadTexture("gas-pedal-down", "ui/gas_pedal_down.png");
        loadTexture("transmission-n", "ui/transmission_n.png");
        loadTexture("transmission-1", "ui/transmission_1.png");
        loadTexture("ground", "ground.png");
        loadTexture("plowed-ground", "plowed.png");
        loadTexture("forest", "ui/forest.png");
        loadTexture("wood-table", "ui/wood_table.png");
        loadTexture("score-bg", "ui/score_bg.png");
        loadTexture("help-start-engine", "ui/help/start_engine.png");
        loadTexture("help-gas", "ui/help/gas.png");
        loadTexture("fuel", "ui/fuel.png");
        loadTexture("fuel-line", "ui/fuel_line.png");
        loadTexture("fuel-line-low", "ui/fuel_low.png");
        loadTexture("rpm", "ui/rpm.png");
        loadTexture("rpm-arrow", "ui/rpm_arrow.png");
        loadTexture("score", "ui/score.png");
        loadTexture("game-back-button", "ui/back_button.png");
        loadTexture("game-settings-button", "ui/settings_button.png");
        loadTexture("game-refuel-button", "ui/refuel_button.png");
        loadTexture("model-m1", "model1/img/moto.png");
        loadTexture("menu-title", "ui/menu_title.png");
        loadTexture("menu-start-button", "ui/menu_start_button.png");
        loadTexture("menu-about-button", "ui/about_button.png");
        loadTexture("dialog-bg", "ui/dialogs/dialog_bg.png");
        loadTexture("cutters-dialog", "ui/dialogs/cutters_dialog.png");
        loadTexture("cutters-dialog-selection-rect", "ui/dialogs/cutters_dialog_rect.png");
        loadTexture("dialog-privacy-policy", "ui/dialogs/privacy_policy/bg.png");
        loadTexture("dialog-privacy-policy-accept-button", "ui/dialogs/privacy_policy/accept_button.png");
        loadTexture("dialog-about", "ui/dialogs/about/bg.png");
        loadTexture("checkbox-on", "ui/checkbox_on.png");
        loadTexture("checkbox-off", "ui/checkbox_off.png");
    }

    @Override
    protected void applyTextureFilters() {
        // The base filtering runs first, so the Nearest filter set below is the last one applied
        // to the landscape textures.
        super.applyTextureFilters();
        // Apply Nearest filter to the landscape images and keep them for later use
        for(int i = 1; i <= landscapeCount; i++) {
            // Each landscape key must resolve by now; the texture behind its region gets Nearest
            // sampling, which takes the closest texel without blending, and is kept.
            Texture landscapeTexture = getRegion("landscape" + i).getTexture();
            landscapeTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            landscapeTextures.add(landscapeTexture);
        }
    }

    /**
     * Returns the live array, not a copy: empty before applyTextureFilters, one texture per
     * landscape key after.
     */
    public Array<Texture> getLandscapeTextures() {
        return landscapeTextures;
    }
}
