package ru.solrovo.uVillagers.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

import ru.solrovo.uVillagers.Main;

public class API
{
	private Player p;
	
	public API(Player p) 
	{
		this.p = p;
	}
		
	//--------------------------------------------------------------*| Assistants |*--------------------------------------------------------------//
	
	public String getExecuteQuest() { return Main.data.getString("execute." + p.getName() + ".name"); }

	public List<String> getFinishedQuests() { return Main.data.getStringList("realized." + p.getName()); }
	
	public Boolean isRealizedQuest(String quest) { return Main.data.getStringList("realized." + p.getName()).contains(quest); }
	
	public Boolean isRealizedQuest(int i) 
	{
		List<String> quests = new ArrayList<String>();
		// Quest names (quest.name, as realized records them) are collected from every top-level
		// section ending in "_quests", in key order, and that order decides which quest index i
		// selects.
		for(String s : Main.gui.getConfigurationSection("").getKeys(false)) 
		{	
			if(s.endsWith("_quests")) 
			{
				for(String l : Main.gui.getConfigurationSection(s + ".quests").getKeys(false)) 
				{
					quests.add(Main.getMessageGui(s + ".quests." + l + ".quest.name"));
				}
			}
		}
		// i is 1-based, so 1 checks the first collected quest name; 0 or a number past the list
		// size throws instead of returning false.
		return Main.data.getStringList("realized." + p.getName()).contains(quests.get(i-1));
	}
}
