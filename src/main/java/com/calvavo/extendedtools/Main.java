/*
 * Plugin entry point that sets up the plugin when it is enabled. It stores the static instance,
 * registers the event listeners and items, creates the data folder, and loads or creates
 * collectors.yml and filters.yml. It then starts the collector process through Manager. Each YAML
 * file has a getter that returns the loaded configuration and a save method that writes it back to
 * its file. Both files are loaded only in onEnable, so the getters return null before that.
 */
package com.calvavo.extendedtools;

import com.calvavo.extendedtools.eventshandler.AvoidDecraftCollector;
import com.calvavo.extendedtools.eventshandler.CollectorPlaceEvent;
import com.calvavo.extendedtools.eventshandler.LinkCollectorToChest;
import com.calvavo.extendedtools.eventshandler.RemoveCollector;
import com.calvavo.extendedtools.eventshandler.addItemsFilter;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private Tools tool = Tools.getTools();
	
	public static Main instance;
	
	private File collectorFile;
	private FileConfiguration collectorConfig;
	private File filterFile;
	private FileConfiguration filterConfig;
	
	public void onEnable() {
		
		// Set first so getInstance returns this plugin to any code run later in onEnable.
		instance = this;
		
		final CommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.DARK_PURPLE + "[Extended tools]" + ChatColor.GREEN + "enabled correctly!");
		
		registerCommands();
		registerEvents();
		registerItems();
		// The folder must exist before the config methods run, because createNewFile throws an
		// IOException when its parent directory is missing.
		createFolder();
		collectorConfig();
		filterConfig();
		
		// Runs only after both YAML files have been loaded.
		Manager.startCollectorProcess();
	
		
	}
	
	public void onDisable() {
		final CommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.DARK_PURPLE + "[Extended tools]" + ChatColor.GREEN + "disabled correctly!");
	}
	
	private void registerCommands() {
	}
	
	private void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(new CollectorPlaceEvent(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new RemoveCollector(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new AvoidDecraftCollector(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new LinkCollectorToChest(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new LookBlock(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new addItemsFilter(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new FilterPlaceEvent(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new LinkFilterToMainChest(), this);

	}
	
	private void registerItems() {
		tool.collector();
		tool.filter();
	}
	
	public static Main getInstance() {
		return instance;
	}

	private void collectorConfig() {
		// Paths are relative to the server's working directory, not to the plugin's data folder.
		collectorFile = new File("plugins/Extended-Tools/collectors.yml");
       if (!collectorFile.exists()) {
           try {
        	   collectorFile.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
       // An empty or newly created file loads as an empty configuration, which is then saved
       // straight back.
       collectorConfig = YamlConfiguration.loadConfiguration(collectorFile);
		collectorConfig.options().copyDefaults(true);
		saveCollectorConfig();	
	}
    public YamlConfiguration getCollectorConfig() {
    	// The cast holds because loadConfiguration returns a YamlConfiguration.
    	return (YamlConfiguration) collectorConfig;
    }
    public void saveCollectorConfig() {
        try {
        	collectorConfig.save(collectorFile);
        } catch (Exception e) {
            System.out.println("Sorry but the file collector.yml cant be loaded, restart the server");
        }
    }
	private void filterConfig() {
		filterFile = new File("plugins/Extended-Tools/filters.yml");
       if (!filterFile.exists()) {
           try {
        	   filterFile.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
       // Same flow as collectorConfig: create the file if missing, load it, then save it.
       filterConfig = YamlConfiguration.loadConfiguration(filterFile);
		filterConfig.options().copyDefaults(true);
		saveFilterConfig();	
	}
    public YamlConfiguration getFilterConfig() {
    	return (YamlConfiguration) filterConfig;
    }
    public void saveFilterConfig() {
        try {
        	filterConfig.save(filterFile);
        } catch (Exception e) {
            System.out.println("Sorry but the file filters.yml cant be loaded, restart the server");
        }
    }
    
	private void createFolder() {
		// mkdirs also creates any missing parent folders.
		final File dir = new File("plugins/Extended-Tools");
		if(!dir.isDirectory()) {
			dir.mkdirs();
		}
	}
}
