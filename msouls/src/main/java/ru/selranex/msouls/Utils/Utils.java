/*
 * Both methods turn & colour codes into section-sign codes: getMessage reads the text at
 * messages.<key> in the plugin config, and sendMessage converts again before sending to the
 * sender.
 */
package ru.selranex.msouls.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

import ru.selranex.msouls.Main;

public class Utils {

    //текст из раздела messages конфига
    public static String getMessage(String key) {
        return ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages." + key));
    }

    //отправка сообщения с цветами
    public static void sendMessage(CommandSender sender, String text) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
    }
}
