/*
 * Writes info and severe lines through the plugin's own logger, so Main's instance must already be
 * set.
 */
package ru.solrovo.urtp.Utils;

import ru.solrovo.urtp.Main;

/**
 * Console lines under the plugin's name.
 */
public class Logger {

    public static void info(String message) {
        Main.getInstance().getLogger().info(message);
    }

    public static void error(String message) {
        Main.getInstance().getLogger().severe(message);
    }
}
