/*
 * Bukkit plugin entry point. On enable it stores itself in the static plugin field, registers the
 * GUI and BossControl listeners, writes the default config and looks up a Vault economy provider.
 * Player commands route by label: /Boss with no arguments opens the GUI, and with one argument
 * runs Help, Reload or KillAll, while giveegg gives a configured boss spawn egg to an online
 * player. On disable, entities in BossControl.Bosses are removed when Settings.KillAll is true.
 */
package me.JalnoRia.Bosses;

import net.md_5.bungee.api.ChatColor;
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
	/**
	 * Assigned at the start of onEnable, so it is null before the plugin is enabled.
	 */
	public static Main plugin;
	public static Economy econ = null;
	public static EconomyResponse r;

	public void onDisable() {
		// Reads the config as currently loaded, so a /Boss Reload affects this check; a missing
		// key reads as false.
		if (getConfig().getBoolean("Settings.KillAll")) {
			// Api.addBosses runs before the loop, just as in KillAll, so removal covers whatever
			// it leaves in BossControl.Bosses.
			Api.addBosses();
			for (LivingEntity e : BossControl.Bosses) {
				e.remove();
			}
		}
	}
	public void onEnable() {
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(new GUI(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new BossControl(this), this);
		saveDefaultConfig();
		// Prepares the Vault Api.
		if (!setupEconomy()) saveDefaultConfig();
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("You must be a player to use that Command.");
			return true;
		} else {
			Player player = (Player) sender;
			// Compares the typed label rather than cmd.getName(), unlike the giveegg check below.
			if (commandLabel.equalsIgnoreCase("Boss")) {
				if (args.length == 0) {
					if (!Api.permCheck(player, "Access")) return true;
					GUI.openGUI(player);
					return true;
				}
				// Other argument counts and unknown subcommands fall through to the giveegg check
				// and end at return false.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("Help")) {
						if (!Api.permCheck(player, "Help"))return true;
						player.sendMessage(Api.color("&c&lCustom Bosses Help Menu"));
						player.sendMessage(Api.color("&6/Boss &a- &7Opens the Boss Shop GUI."));
						player.sendMessage(Api.color("&6/Boss Help &a- &7Gives you info on the Commands."));
						player.sendMessage(Api.color("&6/Boss Reload &a- &7Reloads the Config.yml."));
						player.sendMessage(Api.color("&6/Boss KillAll &a- &7Kills all Bosses."));
						player.sendMessage(Api.color("&8&lCreated By: &4&lPluginDev"));
						return true;
					}
					if (args[0].equalsIgnoreCase("Reload")) {
						if (!Api.permCheck(player, "Reload")) return true;
						reloadConfig();
						player.sendMessage(Api.color("&3You have just reloaded the Config.yml"));
						return true;
					}
					if (args[0].equalsIgnoreCase("KillAll")) {
						if (!Api.permCheck(player, "KillAll")) return true;
						Api.addBosses();
						// The count is taken before removal, so three tracked bosses report 3.
						player.sendMessage(Api.color("&cYou have Killed &6" + Integer.toString(BossControl.Bosses.size()) + " &cBosses."));
						for (LivingEntity e : BossControl.Bosses) {
							e.remove();
						}
						// Clearing keeps removed entities from being counted again by a later
						// KillAll or at shutdown.
						BossControl.Bosses.clear();
						return true;
					}
				}
			}
			if (cmd.getName().equalsIgnoreCase("giveegg")) {
				if (args.length == 2) {
					if (!Api.permCheck(player, "admin")) return true;
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target == null) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cError: &4The specified player is offline!"));
						return true;
					}
					String mob = args[1];
					// For example, "Zombie" needs a Bosses.Zombie section, and giveEgg receives
					// the prefix "Bosses.Zombie.SpawnEgg." with its trailing dot.
					if (getConfig().contains("Bosses." + mob)) {
						String path = "Bosses." + mob + ".SpawnEgg.";
						String name = getConfig().getString(path + "Name");
						BossControl.giveEgg(target, path);
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.GivenEgg").replace("[type]", name)));
						return true;
					}
					// No return follows, so execution reaches return false after this message.
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cError: &4The specified boss is invalid or not setup correctly."));
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cIncorrect Usage: &4Correct usage - /giveegg [player] [type]"));
					return true;
				}
			}
			return false;
		}
	}
	// Sets up the Vault Economy Api.
	private boolean setupEconomy() {
		// Returns false if Vault is not loaded or no Economy provider is registered, leaving econ
		// null.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		Main.econ = rsp.getProvider();
		return Main.econ != null;
	}
}
