// Stand-in for the server console: it holds every permission and prints "[console] ...".
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    public void sendMessage(String message) {
        Bukkit.getServer().out("[console] " + message);
    }

    public boolean hasPermission(String node) {
        return true;
    }
}
