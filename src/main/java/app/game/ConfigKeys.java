package app.game;

import app.ads3.AdManager;

// Ad identifiers used by the ad configuration
public class ConfigKeys extends AdManager.AdConfig {
    @Override
    protected String getPublisherId() {
        // Publisher id is a fixed string; the banner id is built by the inherited builder from two
        // parts.
        return "YOUR_PUBLISHER_ID";
    }

    @Override
    public String getBannerUnitId() {
        return buildAdUnitId("UNIT_ID_PART_1", "UNIT_ID_PART_2");
    }
}
