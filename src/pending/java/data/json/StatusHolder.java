/*
 * Stores the drawScope value and a ZalvevexConfig, along with a Controller built from that same
 * config. The session field and the controller therefore start from one configuration instance.
 */
package data.json;

import androidx.compose.ui.draw.g_2;

import app.filebox.combine.Controller;

import download.cache.ZalvevexConfig;

public final class StatusHolder {
    public final Controller controller;
    public final g_2 drawScope;
    public final ZalvevexConfig session;

    public StatusHolder(g_2 drawScope, ZalvevexConfig zalvevexConfig) {
        this.drawScope = drawScope;
        this.session = zalvevexConfig;
        this.controller = new Controller(zalvevexConfig);
    }
}
