// Stand-in for a plug-in's command from its plugin.yml: name, aliases, usage and executor.
package org.bukkit.command;

import java.util.List;

public class Command {

    private final String name, usage;
    private final List<String> aliases;
    private CommandExecutor executor;

    public Command(String name, String usage, List<String> aliases, CommandExecutor executor) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
        this.executor = executor;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        // This stub takes the completer from the executor; Bukkit returns only a completer set
        // through setTabCompleter, or null.
        return executor instanceof TabCompleter ? (TabCompleter) executor : null;
    }
}
