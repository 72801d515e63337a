package ru.selranex.msouls.common;

import com.google.common.collect.Maps;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import ru.selranex.msouls.Main;

public final class SoulUtil {

    //получаем выбраный дух
    public static Soul getSelectedSoul(Player player)
    {
        Map.Entry<BukkitRunnable, Soul> entry = updaters.get(player.getName().toLowerCase()); //запись по нику игрока
        return entry.getValue(); //отдаём дух из записи
    }


    //выбор духа
    public static void selectSoul(Player player, Soul soul)
    {
        if (hasSoul(player))
        {
            removeSoul(player, true);
        }

        spawnSoul(player, soul);
    }

    public static boolean hasSoul(Player player)
    {
        return updaters.containsKey(player.getName().toLowerCase()); //есть ли у игрока призванный дух
    }


    //убираем дух
    public static void removeSoul(Player player, boolean playerClear)
    {
        //тут берём дух
        Soul soul = getSelectedSoul(player);
        RemoveEffect(player, soul);
        Map.Entry<BukkitRunnable, Soul> entry = updaters.get(player.getName().toLowerCase());
        entry.getKey().cancel();//останавливаем задачу бесконечного цикла

        entry.getValue().getArmorStand().remove();
        if (playerClear)
            updaters.remove(player.getName().toLowerCase());


    }

    private static Map<String, Map.Entry<BukkitRunnable, Soul>> updaters = Maps.newHashMap();

    //убираем эффекты
    public static void RemoveEffect(Player player, Soul soul)
    {
        for (String potion : Main.getInstance().getConfig().getStringList("souls." + soul.getName() + ".item.potions")) {
            PotionEffectType effectType = PotionEffectType.getByName(potion);
            if (effectType != null)
                player.removePotionEffect(effectType);
        }
    }



    private static final BlockFace[] axis = {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
    private static final BlockFace[] radial = {
            BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST,
            BlockFace.SOUTH_EAST, BlockFace.SOUTH, BlockFace.SOUTH_WEST,
            BlockFace.WEST, BlockFace.NORTH_WEST
    };

    //преобразование Yaw в [face]
    private static BlockFace yawToFace(float yaw, boolean useSubCardinalDirections)
    {
        if (useSubCardinalDirections)
            return radial[Math.round(yaw / 45f) & 0x7]; //возврошяем точку [BlockFace]

        return axis[Math.round(yaw / 90f) & 0x3]; //возврошяем точку [Blockface]
    }


    //создание духа
    public static void spawnSoul(Player player, Soul soul)
    {
        Location playerLoc = player.getLocation().clone(); //берем локацию игрока который спавнил дух
        BlockFace face = yawToFace(playerLoc.getYaw() - 90f, true); //направление сбоку от игрока
        Location soulLoc = player.getLocation().clone().add(face.getModX(), 1, face.getModZ());

        ArmorStand stand = soulLoc.getWorld().spawn(soulLoc, ArmorStand.class); //спавню стойку для брони рядом с игроком
        Soul own = new Soul(soul.getName()); //свой дух игрока со своей стойкой
        own.setArmorStand(stand);
        String soulTexture = Main.getInstance().getConfig().getString("souls." + soul.getName() + ".soul-value");

        ItemStack skull = ItemUtil.createSkullTexture(soulTexture); //создаю голову
        ItemStack chestplate = ItemUtil.createItemStack(Material.AIR);

        stand.setCustomNameVisible(false); //убираю кастомеймы
        stand.setHelmet(skull); //надеваю голову которую сохранил в переменной skull
        stand.setChestplate(chestplate);
        stand.setGravity(false); //отключаю гравитацию (без нее будет падать)
        stand.setSmall(true); //маленькая стойка
        stand.setVisible(false); //убираем видимость
        stand.setArms(false); //убираем руки стойке
        stand.setCanPickupItems(false); //запрещаем стойке подбирать предметы






        for(String potion : Main.getInstance().getConfig().getStringList("souls." + soul.getName() + ".item.potions")) {
            PotionEffectType effectType = null;
            int time = 999999999;
            try {
                effectType = PotionEffectType.getByName(potion);
            } catch(Exception e) {
                e.printStackTrace();
                break;
            }

            if (effectType != null)
                player.addPotionEffect(new PotionEffect(effectType, time, 1));
        }

        //создаю переменную runnable, задачу которая каждый тик двигает дух за игроком
        BukkitRunnable runnable = new BukkitRunnable() {
            @Override
            public void run()
            {
                //проверка
                if (player == null) return; //играока нету
                Location playerLoc = player.getLocation().clone();
                BlockFace face = yawToFace(playerLoc.getYaw() - 90f, true);
                Location soulLoc = player.getLocation().clone().add(face.getModX(), 1, face.getModZ());

                stand.teleport(soulLoc);

                for (Player target : Bukkit.getOnlinePlayers())
                {
                    // пока пусто


                }
            }
        };

        runnable.runTaskTimer(Main.getInstance(), 0, 1); //запуск бесконечного цикла каждый тик

        Map.Entry<BukkitRunnable, Soul> entry = Maps.immutableEntry(runnable, own);
        updaters.put(player.getName().toLowerCase(), entry);



    }

}
