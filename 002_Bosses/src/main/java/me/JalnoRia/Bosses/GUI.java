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
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

@SuppressWarnings("deprecation")
public class GUI implements Listener {
	
	static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CustomBosses");
	
	public GUI(Plugin plugin) {
		GUI.plugin = plugin;
	}
	
	@SuppressWarnings({ "unused", "static-access" })
	static void openGUI(Player player) {
		Inventory inv = Bukkit.createInventory(null, plugin.getConfig().getInt("Settings.Slots"), Api.color(plugin.getConfig().getString("Settings.InventoryName")));
		for(String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
			String path = "Bosses." + boss + ".";
			List<String> lore = new ArrayList<String>();
			for(String l : plugin.getConfig().getStringList(path + "ItemLore")) {
				l = l.replaceAll("%Cost%", Integer.toString(Api.getCost(boss)));
				l = l.replaceAll("%cost%", Integer.toString(Api.getCost(boss)));
				lore.add(Api.color(l));
			}
			Material mi = Material.matchMaterial(plugin.getConfig().getString(path + "Item"));
			ItemStack item = new ItemStack(mi, 1);
			ItemMeta m = item.getItemMeta();
			m.setDisplayName(Api.color(plugin.getConfig().getString(path + "ItemName")));
			m.setLore(lore);
			item.setItemMeta(m);
			int slot = plugin.getConfig().getInt(path + "Slot")-1;
			inv.setItem(slot, item);
		}
		player.openInventory(inv);
	}
	
	@SuppressWarnings("static-access")
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		Inventory inv = e.getClickedInventory();
		int s = e.getSlot();
		ItemStack i = e.getCurrentItem();
		if(inv == null) {
			return;
		}
		if(inv.getName().equals(Api.color(plugin.getConfig().getString("Settings.InventoryName")))) {
			e.setCancelled(true);
			for(String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
				String path = "Bosses." + boss + ".";
				if(plugin.getConfig().getInt(path + "Slot")-1 == s) {
					if(Api.getCost(boss) <= Api.getMoney(player)) {
						EconomyResponse r = Main.econ.withdrawPlayer(player, Api.getCost(boss));
						if(r.transactionSuccess()) {
							player.getInventory().addItem(i);
							player.sendMessage(Api.color(plugin.getConfig().getString(path + "Message")));
							player.closeInventory();
						}
					}else {
						player.closeInventory();
						player.sendMessage(Api.color("&cYou do not have enough money for that."));
					}
				}
			}
			return;
		}
	}

}
