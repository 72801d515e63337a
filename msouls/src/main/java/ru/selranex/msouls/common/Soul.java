package ru.selranex.msouls.common;

import com.google.common.collect.Maps;

import java.util.Map;

import org.bukkit.entity.ArmorStand;

public class Soul {

    private String name;
    private ArmorStand stand;


    //Берём дух по названию
    public static Soul getSoul(String name) { return souls.getOrDefault(name.toLowerCase(), null); }
    public static Map<String, Soul> souls = Maps.newHashMap(); //создаем переменную souls, у которой будут храниться все духи

    //регистрация нового духа в мапе
    public static void loadSoul(String name, Soul soul)
    {
        souls.put(name.toLowerCase(), soul);
    }

    //конструктор, получает id духа
    public Soul(String name) { this.name = name; } //в качестве id

    //отдаём значение name
    public String getName() { return name; }

    //задаём стойку духа
    public void setArmorStand(ArmorStand stand) { this.stand = stand; }
    //получаем стойку духа
    public ArmorStand getArmorStand() { return stand; }
}
