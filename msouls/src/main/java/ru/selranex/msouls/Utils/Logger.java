/*
 * Writes plugin console lines through the plugin's own logger: info at INFO level, error at
 * SEVERE.
 */
package ru.selranex.msouls.Utils;

import ru.selranex.msouls.Main;

public class Logger {

    //строки в консоль от имени плагина
    public static void info(String text) {
        Main.getInstance().getLogger().info(text);
    }

    public static void error(String text) {
        Main.getInstance().getLogger().severe(text);
    }
}
