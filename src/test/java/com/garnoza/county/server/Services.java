/*
 * Static steps that the server tests share; the private constructor keeps the class from being
 * instantiated.
 */
package com.garnoza.county.server;

import com.garnoza.county.App;

import java.util.function.BooleanSupplier;

/** Small steps that the server tests share (starting the app and the common ones are the driver's, App). */
final class Services {

    private Services() {
    }

    /** Settles until the condition holds (Volley, pay threads and timers run outside okhttp). */
    static void await(App app, BooleanSupplier condition) {
        // Polls at most 100 times at 100 ms of app time each, so about 10 seconds, and stops as
        // soon as the condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            app.advance(100);
        }
        // A last check after the loop fails with the screen's texts, so a timeout shows what was
        // on screen.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("still waiting; the screen shows " + app.texts());
        }
    }

    /** Opens 老街茶馆·盖碗茶 (service 1) from the discover page's service home, coming back to the main screen first. */
    static App openTeaHouse(App app) {
        // home() first lets a test call this from any screen.
        return app.home().tapText("发现").tap("tv_banner_server").advance(1000).tapText("老街茶馆·盖碗茶").advance(1000);
    }
}
