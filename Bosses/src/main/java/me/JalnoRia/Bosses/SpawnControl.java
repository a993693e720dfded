/*
 * Lets a player spawn a configured boss by right-clicking a block with a matching item, and
 * manages what bosses drop when they die. An item matches a boss entry under "Bosses" when its
 * display name, material and coloured lore all match that entry. On a match the interaction is
 * cancelled and the boss is spawned one block above the clicked block, with its configured name,
 * health, weapon, armor and enchantments. A successful spawn consumes the item unless the player
 * is in creative mode. Spawned entities go into a shared static list, and one death handler
 * removes them from it. A second death handler replaces the drops of any entity whose custom name
 * equals a configured boss name.
 */
package me.JalnoRia.Bosses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

@SuppressWarnings("deprecation")
public class SpawnControl implements Listener {
	
	/**
	 * Looked up by plugin name when the class loads, then overwritten by the constructor; every
	 * config read in this class goes through this shared field.
	 */
	static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CustomBosses");
	
	public SpawnControl(Plugin plugin) {
		SpawnControl.plugin = plugin;
	}
	
	
	/**
	 * Static, so every instance shares it; entries are added only by spawnBoss and removed only by
	 * onBossRemove.
	 */
	static ArrayList<LivingEntity> Bosses = new ArrayList<LivingEntity>();
	
	@EventHandler
	public void onSpawn(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if(e.hasItem()) {
			if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				if(e.getClickedBlock().getType() == Material.AIR) {
					return;
				}
				// Offset so the boss stands on top of the clicked block: a click on a block at
				// y=64 spawns at y=65.
				Location l = e.getClickedBlock().getLocation().add(0, 1, 0);
				ItemStack i = e.getItem();
				if(i.hasItemMeta() && i.getItemMeta().hasDisplayName()) {
					// The loop does not stop at the first match, so every entry whose name,
					// material and lore all match is spawned from the same click.
					for(String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
						String path = "Bosses." + boss + ".";
						String name = Api.color(plugin.getConfig().getString(path + "ItemName"));
						// The display-name test runs first; isBossItem then checks the material
						// and the lore.
						if(i.getItemMeta().getDisplayName().equals(name) && isBossItem(i, boss)) {
							e.setCancelled(true);
							// The event is cancelled whether or not the spawn succeeds, but the
							// item is removed only when spawnBoss returns true.
							if(spawnBoss(l, boss) && player.getGameMode() != GameMode.CREATIVE) { Api.removeItem(i, player); }
						}
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the expected lore from ItemLore, filling in the cost and colouring each line. It
	 * then requires exact list equality, in order and line count. An item without lore counts as
	 * an empty list, so it matches only an empty ItemLore.
	 */
	private static boolean isBossItem(ItemStack i, String boss) {
		String path = "Bosses." + boss + ".";
		if(i.getType() != Material.matchMaterial(plugin.getConfig().getString(path + "Item"))) {
			return false;
		}
		List<String> lore = new ArrayList<String>();
		for(String l : plugin.getConfig().getStringList(path + "ItemLore")) {
			// replaceAll takes a regex, but "%Cost%" contains no special characters, so it is
			// replaced literally by the decimal cost.
			l = l.replaceAll("%Cost%", Integer.toString(Api.getCost(boss)));
			l = l.replaceAll("%cost%", Integer.toString(Api.getCost(boss)));
			lore.add(Api.color(l));
		}
		List<String> itemLore = i.getItemMeta().hasLore() ? i.getItemMeta().getLore() : new ArrayList<String>();
		return lore.equals(itemLore);
	}
	
	/**
	 * Returns false without spawning anything when BossType matches none of the nine names.
	 * Matching ignores case, but spaces count, so "Iron Golem" and "Silver Fish" must be written
	 * that way. Otherwise it registers, names, heals and equips the boss and returns true.
	 */
	private static boolean spawnBoss(Location l, String b) {
		LivingEntity boss = null;
		String bosstype = plugin.getConfig().getString("Bosses." + b + ".BossType");
		if(bosstype.equalsIgnoreCase("Zombie")) {
			boss = l.getWorld().spawn(l, Zombie.class);
		}
		if(bosstype.equalsIgnoreCase("Skeleton")) {
			boss = l.getWorld().spawn(l, Skeleton.class);
		}
		if(bosstype.equalsIgnoreCase("Slime")) {
			boss = l.getWorld().spawn(l, Slime.class);
		}
		if(bosstype.equalsIgnoreCase("Witch")) {
			boss = l.getWorld().spawn(l, Witch.class);
		}
		if(bosstype.equalsIgnoreCase("Iron Golem")) {
			boss = l.getWorld().spawn(l, IronGolem.class);
		}
		if(bosstype.equalsIgnoreCase("Spider")) {
			boss = l.getWorld().spawn(l, Spider.class);
		}
		if(bosstype.equalsIgnoreCase("EnderMan")) {
			boss = l.getWorld().spawn(l, Enderman.class);
		}
		if(bosstype.equalsIgnoreCase("Blaze")) {
			boss = l.getWorld().spawn(l, Blaze.class);
		}
		if(bosstype.equalsIgnoreCase("Silver Fish")) {
			boss = l.getWorld().spawn(l, Silverfish.class);
		}
		if(boss == null) {
			return false;
		}
		Bosses.add(boss);
		String name = Api.color(plugin.getConfig().getString("Bosses." + b + ".Name"));
		boss.setCustomName(name);
		// The maximum is raised before health is set, because Bukkit rejects a health value above
		// the entity's current maximum.
		boss.setMaxHealth(plugin.getConfig().getInt("Bosses." + b + ".Health"));
		boss.setHealth(plugin.getConfig().getInt("Bosses." + b + ".Health"));
		String type = plugin.getConfig().getString("Bosses." + b + ".ArmorType");
		HashMap<Enchantment, Integer> ArmorEnchantments = new HashMap<Enchantment, Integer>();
		for(String en : plugin.getConfig().getStringList("Bosses." + b + ".ArmorEnchantments")) {
			// Each entry has the form "NAME:LEVEL"; "DURABILITY:3" becomes the enchantment looked
			// up by the name DURABILITY at level 3. A level that isn't a number throws
			// NumberFormatException.
			String breakdown[] = en.split(":");
			String enchantment = breakdown[0];
			int lvl = Integer.parseInt(breakdown[1]);
			ArmorEnchantments.put(Enchantment.getByName(enchantment), lvl);
		}
		HashMap<Enchantment, Integer> WeaponEnchantments = new HashMap<Enchantment, Integer>();
		for(String en : plugin.getConfig().getStringList("Bosses." + b + ".WeaponEnchantments")) {
			String breakdown[] = en.split(":");
			String enchantment = breakdown[0];
			int lvl = Integer.parseInt(breakdown[1]);
			WeaponEnchantments.put(Enchantment.getByName(enchantment), lvl);
		}
		// The weapon is built from WeaponType with WeaponEnchantments and placed in the main hand
		// before any armor is set.
		boss.getEquipment().setItemInHand(Api.makeItem(Material.matchMaterial(plugin.getConfig().getString("Bosses." + b + ".WeaponType")), 1, 0, "", null, WeaponEnchantments));
		// Only Leather, ChainMail, Gold, Iron and Diamond (ignoring case) equip armor; any other
		// value leaves the entity's default armor in place. Each of the four pieces gets the same
		// enchantment map, and the unsafe add skips level and item checks.
		if(type.equalsIgnoreCase("Leather")) {
			ItemStack H = new ItemStack(Material.LEATHER_HELMET);
			H.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setHelmet(H);
			ItemStack C = new ItemStack(Material.LEATHER_CHESTPLATE);
			C.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setChestplate(C);
			ItemStack L = new ItemStack(Material.LEATHER_LEGGINGS);
			L.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setLeggings(L);
			ItemStack B = new ItemStack(Material.LEATHER_BOOTS);
			B.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setBoots(B);
		}
		if(type.equalsIgnoreCase("ChainMail")) {
			ItemStack H = new ItemStack(Material.CHAINMAIL_HELMET);
			H.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setHelmet(H);
			ItemStack C = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
			C.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setChestplate(C);
			ItemStack L = new ItemStack(Material.CHAINMAIL_LEGGINGS);
			L.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setLeggings(L);
			ItemStack B = new ItemStack(Material.CHAINMAIL_BOOTS);
			B.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setBoots(B);
		}
		if(type.equalsIgnoreCase("Gold")) {
			ItemStack H = new ItemStack(Material.GOLD_HELMET);
			H.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setHelmet(H);
			ItemStack C = new ItemStack(Material.GOLD_CHESTPLATE);
			C.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setChestplate(C);
			ItemStack L = new ItemStack(Material.GOLD_LEGGINGS);
			L.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setLeggings(L);
			ItemStack B = new ItemStack(Material.GOLD_BOOTS);
			B.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setBoots(B);
		}
		if(type.equalsIgnoreCase("Iron")) {
			ItemStack H = new ItemStack(Material.IRON_HELMET);
			H.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setHelmet(H);
			ItemStack C = new ItemStack(Material.IRON_CHESTPLATE);
			C.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setChestplate(C);
			ItemStack L = new ItemStack(Material.IRON_LEGGINGS);
			L.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setLeggings(L);
			ItemStack B = new ItemStack(Material.IRON_BOOTS);
			B.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setBoots(B);
		}
		if(type.equalsIgnoreCase("Diamond")) {
			ItemStack H = new ItemStack(Material.DIAMOND_HELMET);
			H.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setHelmet(H);
			ItemStack C = new ItemStack(Material.DIAMOND_CHESTPLATE);
			C.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setChestplate(C);
			ItemStack L = new ItemStack(Material.DIAMOND_LEGGINGS);
			L.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setLeggings(L);
			ItemStack B = new ItemStack(Material.DIAMOND_BOOTS);
			B.addUnsafeEnchantments(ArmorEnchantments);
			boss.getEquipment().setBoots(B);
		}
		return true;
	}
	
	@SuppressWarnings("static-access")
	@EventHandler
	public void onBossRemove(EntityDeathEvent e) {
		LivingEntity en = e.getEntity();
		if(Bosses.contains(en)) {
			Bosses.remove(en);
		}
	}
	
	@EventHandler
	public void onBossDeath(EntityDeathEvent e) {
		LivingEntity en = e.getEntity();
		for(String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
			String path = "Bosses." + boss + ".";
			String name = Api.color(plugin.getConfig().getString(path + "Name"));
			if(en.getCustomName() != null && en.getCustomName().equals(name)) {
				// Reads the key spelled NatualDrops; when it is false or missing, the normal drops
				// are cleared and replaced with Api.getItems for that boss.
				if(!plugin.getConfig().getBoolean(path + "NatualDrops")) {
					e.getDrops().clear();
					e.getDrops().addAll(Api.getItems(boss));
				}
			}
		}
	}
	
}
