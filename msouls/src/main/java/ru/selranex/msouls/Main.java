package ru.selranex.msouls;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.selranex.msouls.Utils.Logger;
import ru.selranex.msouls.common.Soul;
import ru.selranex.msouls.common.SoulUtil;
import ru.selranex.msouls.listeners.SoulListener;

public class Main extends JavaPlugin {

    private static Main instance; //экземпляр главного класса

    public Main() {
        instance = this;
    } //инициалицаия при загрузке класа

    //стандартные методы плагина
    @Override
    public void onEnable()
    {
        saveDefaultConfig(); //сохраняем конфиг
        loadSouls(); //вызываем метод для загрузки душ
        if (!isEnabled()) return; //духов нет, плагин уже выключен
        Logger.info("");
        Logger.info("§fПлагин: §9mSouls §8| §fВерсия: §91.0b");
        Logger.info("§fРазработчик плагина §9example_author §8- §9vk.com/example_dev");
        Logger.info("§fTelegram §8- §9@example_author");
        Logger.info("");

        //регаем события
        Bukkit.getPluginManager().registerEvents(new SoulListener(), this);

        getCommand("souls").setExecutor(new Commands());
    }

    public static Main getInstance() { return instance; } //возвращение главного класса






    public void loadSouls()
    {
        //создаем переменную где key это id души (которое в конфиге является названием)
        // беру из конфига все id душ
        ConfigurationSection section = getConfig().getConfigurationSection("souls");
        Set<String> souls = section == null ? null : section.getKeys(false);

        //проверка на null
        if (souls == null) {
            Logger.error("");
            Logger.error("§fДухов в конфиге нету, выключаю плагина");
            Logger.error("");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        //в начале создаем переменную soul, у которой выдаем id души
        for (String key : souls)
        {
            Soul soul = new Soul(key);
            Soul.loadSoul(key, soul);
        }
    }



    //выключение плагина
    @Override
    public void onDisable()
    {
        for (Player loopPlayer : Bukkit.getOnlinePlayers()) //проходим по всем игрокам онлайн
        {
            if (SoulUtil.hasSoul(loopPlayer)) //если игрок заспавнил дух, то забираем
            {
                SoulUtil.removeSoul(loopPlayer, true);
            }
        }
    }
}
