/*
 * An RPM dial whose needle image is turned every frame from the engine's current RPM. init must
 * run before the first act, which reads engine and needle.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.Engine;
import app.game.GameAssets;
import app.ui.ImageActor;
import app.ui.Layout;

public class RpmGauge extends Group {
    private Engine engine;
    private ImageActor needle;

    @Override // com.badlogic.gdx.scenes.scene2d.Group, com.badlogic.gdx.scenes.scene2d.Actor
    public void act(float delta) {
        super.act(delta);
        // The angle is -110 degrees per unit of getRpm(), so 0.5 gives -55.
        this.needle.setRotation((-this.engine.getRpm()) * 110.0f);
    }

    public void init(GameAssets gameAssets, Engine engine) {
        this.engine = engine;
        ImageActor imageActor = new ImageActor(gameAssets.getRegion("rpm"));
        addActor(imageActor);
        setSize(imageActor.getWidth(), imageActor.getHeight());
        this.needle = new ImageActor(gameAssets.getRegion("rpm-arrow"));
        addActor(this.needle);
        // The pivot sits at 85% of the needle's width and half its height; the next line places
        // that pivot on the gauge's horizontal centre.
        this.needle.setOrigin(this.needle.getWidth() * 0.85f, this.needle.getHeight() * 0.5f);
        this.needle.setX((getWidth() / 2.0f) - this.needle.getOriginX());
        this.needle.setY(Layout.center(getHeight(), this.needle.getHeight()));
    }
}
