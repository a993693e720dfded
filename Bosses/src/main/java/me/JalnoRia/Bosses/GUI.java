package me.JalnoRia.Bosses;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

/**
 * Builds the boss shop inventory and sells spawn eggs from it.
 */
public class GUI implements Listener {

	static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CustomBosses");
	
	public GUI(Plugin plugin) {
		GUI.plugin = plugin;
	}
	
	static void openGUI(Player player) {
		// Bukkit requires Settings.Slots to be a multiple of 9.
		Inventory inv = Bukkit.createInventory(null, plugin.getConfig().getInt("Settings.Slots"), 
			Api.color(plugin.getConfig().getString("Settings.InventoryName")));
		for (String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
			String path = "Bosses."+boss+".GUI.";
			//Loading the lore of the item.
			ArrayList<String> lore = new ArrayList<>();
			for (String l : plugin.getConfig().getStringList(path+"Lore")) {
				l = l.replaceAll("%Cost%", Integer.toString(Api.getCost(boss)));
				l = l.replaceAll("%cost%", Integer.toString(Api.getCost(boss)));
				lore.add(Api.color(l));
			}
			// Getting information about the item.
			String materialName = plugin.getConfig().getString(path+"Item");
			int data = 0;
			if (materialName.contains(":")) {
				String[] split = materialName.split(":");
				materialName = split[0];
				data = Integer.parseInt(split[1]);
			}
			String name = plugin.getConfig().getString(path+"Name");
			Material material = Material.matchMaterial(materialName);
			// Slot in the config starts at 1, e.g. Slot 10 is index 9.
			int slot = plugin.getConfig().getInt(path+"Slot") - 1;
			// Adding the item so the player can see it.
			inv.setItem(slot, Api.makeItem(material, 1, data, name, lore));
		}
		player.openInventory(inv);
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		Inventory inv = e.getClickedInventory();
		int slot = e.getRawSlot();
		if (inv == null) {
			return;
		}
		// The shop is recognised only by the title of the open inventory, so any inventory with the
		// same coloured title is treated as the shop.
		if (!e.getInventory().getName().equals(Api.color(plugin.getConfig().getString("Settings.InventoryName")))) {
			return;
		}
		// Every click while the shop is open is cancelled, also in the player's own inventory, so
		// items cannot be taken out or shift-clicked in.
		e.setCancelled(true);
		for (String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
			String path = "Bosses."+boss+".GUI.";
			String eggPath = "Bosses."+boss+".SpawnEgg.";
			// Raw slots count the shop's slots first, so only a click in the shop matches, using the
			// same 1-based offset as openGUI.
			if (plugin.getConfig().getInt(path+"Slot") - 1 != slot) {
				continue;
			}
			//Checking if the player has enough money to buy the boss.
			if (Api.getCost(boss) <= Api.getMoney(player)) {
				EconomyResponse er = Main.econ.withdrawPlayer(player, Api.getCost(boss));
				//Checking if the player had enough money for the econ plugin to grant the purchase.
				if (er.transactionSuccess()) {
					// Getting the spawn egg information.
					String materialName = plugin.getConfig().getString(eggPath+"Item");
					int data = 0;
					if (materialName.contains(":")) {
						String[] split = materialName.split(":");
						materialName = split[0];
						data = Integer.parseInt(split[1]);
					}
					Material material = Material.matchMaterial(materialName);
					String name = plugin.getConfig().getString(eggPath+"Name");
					List<String> lore = plugin.getConfig().getStringList(eggPath+"Lore");
					// Giving the player the spawn egg they bought.
					player.getInventory().addItem(Api.makeItem(material, 1, data, name, lore));
					// Letting the player know they bought the boss.
					player.sendMessage(Api.color(plugin.getConfig().getString(path+"BuyingMessage")));
					player.closeInventory();
				}
			}else {
				player.closeInventory();
				player.sendMessage(Api.color("&cYou do not have enough money for that."));
			}
		}
	}
}
