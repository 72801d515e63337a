// The stand-in server: loads the plug-ins, then reads typed lines (README.md) until "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandinServer extends Server {

    private final File folder;
    private final Vault vault = new Vault();
    private boolean stopped;

    public StandinServer(File folder) {
        this.folder = folder;
        getServicesManager().register(Economy.class, vault);
        getServicesManager().register(Permission.class, vault);
        Plugin.prepare(new PluginDescriptionFile("name: WorldGuard\nversion: '6.2'"), new File(folder, "plugins/WorldGuard"), null);
        getPluginManager().addPlugin(new WorldGuardPlugin());
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars)
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandinServer.class.getClassLoader()));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.stopped && (line = in.readLine()) != null; ) server.line(line);
        server.stop();
    }

    /** For tests: a fresh server in the folder, with the plug-in whose plugin.yml is on the classpath. */
    public static StandinServer start(Path folder) throws Exception {
        StandinServer server = new StandinServer(folder.toFile());
        server.load(StandinServer.class.getClassLoader());
        server.enable();
        return server;
    }

    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(read(loader.getResourceAsStream("plugin.yml")));
        Plugin.prepare(description, new File(folder, "plugins/" + description.getName()), loader);
        getPluginManager().addPlugin((Plugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance());
    }

    static String read(InputStream in) {
        try (Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    public void enable() {
        for (Plugin p : getPluginManager().getPluginList()) if (!p.isEnabled()) getPluginManager().enablePlugin(p);
    }

    public void stop() {
        List<Plugin> plugins = new ArrayList<>(getPluginManager().getPluginList());
        for (int i = plugins.size() - 1; i >= 0; i--) getPluginManager().disablePlugin(plugins.get(i));
        stopped = true;
    }

    /** All that the server printed so far. */
    public String log() {
        return output.toString();
    }

    /** Runs one typed line and returns what it printed. */
    public String line(String line) {
        int mark = output.length();
        try {
            handle(line.replaceAll("^\\s+|[\r\n]+$", ""));
        } catch (RuntimeException e) {
            out("[console] " + e);
            e.printStackTrace();
        }
        return output.substring(mark);
    }

    private void handle(String line) {
        if (line.isEmpty()) return;
        if (!line.startsWith("@")) {
            if (!dispatchCommand(getConsoleSender(), line.startsWith("/") ? line.substring(1) : line)) out("[console] Unknown command");
            return;
        }
        String[] w = line.substring(1).split(" ", 2);
        String action = w.length > 1 ? w[1] : "";
        Player p = getPlayer(w[0]);
        if (p == null) {
            p = new Player(w[0], getWorld("world").getSpawnLocation());
            players.put(w[0].toLowerCase(), p);
            call(p, new PlayerJoinEvent(p), "join");
        }
        String[] a = action.split(" ");
        if (action.startsWith("/")) {
            if (!dispatchCommand(p, action.substring(1))) p.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (a[0].equals("quit")) {
            call(p, new PlayerQuitEvent(p), "quit");
            players.remove(p.getName().toLowerCase());
        } else if (a[0].equals("break")) {
            Block b = block(p, a);
            // A survival break on a Bukkit server drops the block's items; here an uncancelled
            // break only turns the block into air.
            if (call(p, new BlockBreakEvent(b, p), "break")) b.setType(Material.AIR);
        } else if (a[0].equals("place")) {
            Block b = block(p, a);
            // The block takes the material typed as the fifth word, while on a Bukkit server the
            // placed block comes from the held item, which survival play uses up.
            if (call(p, new BlockPlaceEvent(b, p), "place")) b.setType(Material.valueOf(a[4].toUpperCase()));
        } else if (a[0].equals("use")) {
            Block b = a.length > 3 ? block(p, a) : null;
            PlayerInteractEvent e = new PlayerInteractEvent(p, b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
                    p.getInventory().getItem(0), b, EquipmentSlot.HAND);
            Inventory inventory = b == null ? null : b.getWorld().getInventory(b.getX(), b.getY(), b.getZ());
            if (call(p, e, "use") && inventory != null) p.openInventory(inventory);
        } else if (a[0].equals("click")) {
            Inventory open = p.getOpenInventory();
            if (open == null) {
                p.sendMessage("no open inventory");
                return;
            }
            int slot = Integer.parseInt(a[1]);
            ItemStack item = open.getItem(slot);
            if (call(p, new InventoryClickEvent(p, open, slot), "click") && item != null) {
                // On a Bukkit server an uncancelled plain click lifts the item onto the cursor;
                // here it moves straight from the open inventory into the player's own.
                open.setItem(slot, null);
                p.getInventory().addItem(item);
            }
        } else if (a[0].equals("kill")) {
            LivingEntity mob = new LivingEntity(p.getLocation(), EntityType.valueOf(a[1].toUpperCase()));
            mob.killer = p;
            call(p, new EntityDeathEvent(mob), "kill");
        } else if (a[0].equals("manipulate")) {
            for (World world : getWorlds())
                for (Entity entity : world.getEntities())
                    if (entity instanceof ArmorStand && entity.getEntityId() == Integer.parseInt(a[1]))
                        call(p, new PlayerArmorStandManipulateEvent(p), "manipulate");
        } else if (a[0].equals("tab")) {
            tab(p, action.substring(action.indexOf('/') + 1));
        } else if (a[0].equals("info")) {
            info(p);
        } else if (!a[0].equals("join")) {
            out("[console] Unknown action: " + action);
        }
    }

    private boolean call(Player p, Event event, String action) {
        getPluginManager().callEvent(event);
        if (event.isCancelled()) p.sendMessage(action + " cancelled");
        return !event.isCancelled();
    }

    private static Block block(Player p, String[] a) {
        return p.getWorld().getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private void tab(Player p, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = getPluginManager().getCommand(words[0]);
        TabCompleter completer = command == null ? null : command.getTabCompleter();
        List<String> result = completer == null ? null
                : completer.onTabComplete(p, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        if (result == null) {
            result = new ArrayList<>();
            for (Player online : getOnlinePlayers())
                if (online.getName().toLowerCase().startsWith(words[words.length - 1].toLowerCase())) result.add(online.getName());
        }
        p.sendMessage("tab: " + String.join(", ", result));
    }

    private void info(Player p) {
        p.sendMessage("at " + p.getLocation() + ", food " + p.getFoodLevel() + ", level " + p.getLevel() + ", exp " + p.getTotalExperience());
        p.sendMessage("effects " + p.getActivePotionEffects() + ", velocity " + p.getVelocity());
        p.sendMessage("balance " + vault.getBalance(p) + ", group " + vault.getPrimaryGroup(null, p.getName()) + ", permissions " + vault.nodes(p.getName()));
        p.sendMessage("inventory" + p.getInventory().describe());
        if (p.getOpenInventory() != null) p.sendMessage("open \"" + p.getOpenInventory().getTitle() + "\"" + p.getOpenInventory().describe());
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] a = line.split(" ");
        if (sender != getConsoleSender()) return super.dispatchCommand(sender, line);
        switch (a[0]) {
            case "tick":
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) getScheduler().tick();
                return true;
            case "give":
                getPlayer(a[1]).getInventory().addItem(new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1));
                out("[console] Gave " + a[2] + " to " + a[1]);
                return true;
            case "tp":
                getPlayer(a[1]).teleport(new Location(getWorld(a.length > 5 ? a[5] : getPlayer(a[1]).getWorld().getName()),
                        Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
                return true;
            case "setblock":
                getWorld(a.length > 5 ? a[5] : "world").setType(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                        Material.valueOf(a[4].toUpperCase()));
                return true;
            case "effect":
                getPlayer(a[1]).addPotionEffect(new PotionEffect(PotionEffectType.getByName(a[2]),
                        (a.length > 3 ? Integer.parseInt(a[3]) : 30) * 20, a.length > 4 ? Integer.parseInt(a[4]) : 0));
                return true;
            case "lp":
                if (a[3].equals("parent")) vault.groups.put(a[2].toLowerCase(), a[5]);
                else if (a[4].equals("set")) vault.nodes(a[2]).add(a[5]);
                else vault.nodes(a[2]).remove(a[5]);
                out("[LP] " + a[2] + ": " + a[3] + " " + a[4] + " " + a[5]);
                return true;
            case "eco":
                vault.balances.put(a[2].toLowerCase(), Double.parseDouble(a[3]));
                out("[console] Balance of " + a[2] + ": " + a[3]);
                return true;
            case "papi":
                out("[console] " + PlaceholderAPI.setPlaceholders(getPlayer(a[2]), line.split(" ", 4)[3]));
                return true;
            case "hd":
                for (Hologram hologram : HologramsAPI.holograms) out("[console] " + hologram);
                return true;
            case "entities":
                for (World world : getWorlds()) for (Entity entity : world.getEntities()) out("[console] " + entity);
                return true;
            case "stop":
                stop();
                return true;
            default:
                return super.dispatchCommand(sender, line);
        }
    }
}
