package me.JalnoRia.Bosses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Helpers shared by the plugin's parts; the config is read through Main.plugin, the enabled plugin.
 */
public class Api {

	/**
	 * Turns '&' colour codes into chat colours, e.g. "&cHi" gives red "Hi". Names and lore from
	 * the config go through here, so they can use these codes.
	 */
	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	// The permission is the plugin's name and the word, e.g. "CustomBosses.Access".
	public static boolean permCheck(Player player, String perm) {
		if (player.hasPermission(Main.plugin.getName() + "." + perm)) {
			return true;
		}
		player.sendMessage(color("&cYou do not have permission to do that."));
		return false;
	}
	
	/**
	 * Reads the GUI.Cost of that boss. A boss without a cost reads as 0, which makes its egg free
	 * in the shop.
	 */
	public static int getCost(String boss) {
		return Main.plugin.getConfig().getInt("Bosses."+boss+".GUI.Cost");
	}
	
	/**
	 * Needs Main.econ, which setupEconomy sets only when Vault and an economy provider are both
	 * present.
	 */
	public static double getMoney(Player player) {
		return Main.econ.getBalance(player);
	}
	
	public static ItemStack makeItem(Material material, int amount, int data, String name, List<String> lore) {
		return makeItem(material, amount, data, name, lore, new HashMap<Enchantment, Integer>());
	}
	
	// A null lore leaves the item without lore; the enchantments may go above their normal levels.
	public static ItemStack makeItem(Material material, int amount, int data, String name, List<String> lore, HashMap<Enchantment, Integer> enchantments) {
		// Data is cut to a short, so values above 32767 wrap, e.g. 40000 becomes -25536.
		ItemStack item = new ItemStack(material, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(color(name));
		if (lore != null) {
			List<String> colored = new ArrayList<>();
			for (String l : lore) {
				colored.add(color(l));
			}
			meta.setLore(colored);
		}
		item.setItemMeta(meta);
		item.addUnsafeEnchantments(enchantments);
		return item;
	}
	
	// Takes one of the held item from the player.
	public static void removeItem(ItemStack item, Player player) {
		// A stack of one is cleared from the hand rather than being left at amount 0.
		if (item.getAmount() > 1) {
			item.setAmount(item.getAmount() - 1);
		} else {
			player.setItemInHand(null);
		}
	}
	
	// Each drop is "MATERIAL:amount", e.g. "DIAMOND:3".
	public static List<ItemStack> getItems(String boss) {
		List<ItemStack> items = new ArrayList<>();
		for (String drop : Main.plugin.getConfig().getStringList("Bosses."+boss+".Boss.Drops")) {
			// An entry without a colon makes split[1] throw, and extra parts after the amount are
			// ignored.
			String[] split = drop.split(":");
			items.add(new ItemStack(Material.matchMaterial(split[0]), Integer.parseInt(split[1])));
		}
		return items;
	}
	
	/**
	 * Tracks every living boss in the worlds that BossControl.Bosses does not hold, such as those
	 * left from before a restart or reload, so that they can be killed too.
	 */
	public static void addBosses() {
		for (World world : Bukkit.getWorlds()) {
			for (LivingEntity entity : world.getLivingEntities()) {
				for (String boss : Main.plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
					String name = color(Main.plugin.getConfig().getString("Bosses."+boss+".Boss.Name"));
					// Bosses are matched by coloured custom name, so any mob renamed to a boss
					// name is tracked too. The contains check keeps a mob from being added twice
					// when two bosses share a name.
					if (name.equals(entity.getCustomName()) && !BossControl.Bosses.contains(entity)) {
						BossControl.Bosses.add(entity);
					}
				}
			}
		}
	}
}
