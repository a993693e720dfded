package me.JalnoRia.Bosses;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main plugin;
	public static Economy econ = null;
    public static EconomyResponse r;
    
	@SuppressWarnings("static-access")
	@Override
	public void onDisable() {
		if(getConfig().getBoolean("Settings.KillAll")) {
			for(LivingEntity e : SpawnControl.Bosses) {
				Api.addBosses();
				e.remove();
			}
		}
	}

	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(new GUI(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new SpawnControl(this), this);
		saveDefaultConfig();
        if (!setupEconomy() ) {
        	saveDefaultConfig();
        }
	}

	@SuppressWarnings({ "static-access" })
	public boolean onCommand(CommandSender sender, Command cmd, String commandLable, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("You must be a player to use that Command.");
			return true;
		}
		Player player = (Player) sender;
		if(commandLable.equalsIgnoreCase("Boss")) {
			if(args.length == 0) {
				if(!Api.permCheck(player, "Access")) {
					return true;
				}
				GUI.openGUI(player);
			}
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("Help")) {
					if(!Api.permCheck(player, "Help")) {
						return true;
					}
					player.sendMessage(Api.color("&c&lCustom Bosses Help Menu"));
					player.sendMessage(Api.color("&6/Boss &a- &7Opens the Boss Shop GUI."));
					player.sendMessage(Api.color("&6/Boss Help &a- &7Gives you info on the Commands."));
					player.sendMessage(Api.color("&6/Boss Reload &a- &7Reloads the Config.yml."));
					player.sendMessage(Api.color("&6/Boss KillAll &a- &7Kills all Bosses."));
					player.sendMessage(Api.color("&8&lCreated By: &4&lExampleDev"));
				}
				if(args[0].equalsIgnoreCase("Reload")) {
					if(!Api.permCheck(player, "Reload")) {
						return true;
					}
					reloadConfig();
					player.sendMessage(Api.color("&3You have just reloaded the Config.yml"));
				}
				if(args[0].equalsIgnoreCase("KillAll")) {
					if(!Api.permCheck(player, "KillAll")) {
						return true;
					}
					Api.addBosses();
					player.sendMessage(Api.color("&cYou have Killed &6" + Integer.toString(SpawnControl.Bosses.size()) + " &cBosses."));
					for(LivingEntity e : SpawnControl.Bosses) {
						e.remove();
					}
					SpawnControl.Bosses.clear();
				}
			}
		}
		return false;
	}
	
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
}
