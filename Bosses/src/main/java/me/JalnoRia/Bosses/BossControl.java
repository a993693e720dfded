/*
 * Turns named items into boss spawners. A right-click on a block with an item whose display name
 * matches a configured SpawnEgg name cancels the item's normal use and takes the egg outside
 * creative mode. It then checks that the two blocks above the clicked block are air and that the
 * spot passes checkBorder, and spawns and equips the configured mob. Settings are read from the
 * plugin config on each event, and each spawned boss joins the shared static Bosses list, which
 * keeps it from burning and is trimmed when it dies. On a death whose custom name matches a boss
 * name, drops may be replaced and killer messages and console commands run.
 */
package me.JalnoRia.Bosses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class BossControl implements Listener {

	/**
	 * Filled by a lookup when the class loads and replaced by the constructor; the static methods
	 * giveEgg and spawnBoss read config through it.
	 */
	static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CustomBosses");
	/**
	 * Holds bosses added by spawnBoss; entries leave through onBossRemove, and onEntityCombust
	 * uses membership to stop bosses burning.
	 */
	static ArrayList<LivingEntity> Bosses = new ArrayList<>();
	
	public BossControl(Plugin plugin) {
		BossControl.plugin = plugin;
	}
	
	@EventHandler
	public void onSpawn(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		// Only a right-click on a block while holding an item goes further; clicks in air,
		// left-clicks and empty hands return at once.
		if (!e.hasItem() || !(e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
			return;
		}
		if (e.getClickedBlock().getType() == Material.AIR) {
			return;
		}
		// The boss stands on top of the clicked block, e.g. a click on the block at 10, 64, -3
		// gives 10, 65, -3.
		Location location = e.getClickedBlock().getLocation().add(0.0, 1.0, 0.0);
		ItemStack item = e.getItem();
		int MinX = plugin.getConfig().getInt("Settings.NoSpawn.Min-X");
		int MaxX = plugin.getConfig().getInt("Settings.NoSpawn.Max-X");
		int MinY = plugin.getConfig().getInt("Settings.NoSpawn.Min-Y");
		int MaxY = plugin.getConfig().getInt("Settings.NoSpawn.Max-Y");
		int MaxZ = plugin.getConfig().getInt("Settings.NoSpawn.Max-Z");
		int MinZ = plugin.getConfig().getInt("Settings.NoSpawn.Min-Z");
		// The corners pair Min-X and Min-Y with Max-Z, and Max-X and Max-Y with Min-Z; Border
		// receives them in this order.
		Vector v1 = new Vector(MinX, MinY, MaxZ);
		Vector v2 = new Vector(MaxX, MaxY, MinZ);
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			// Each configured boss key is tried, and the item counts as that boss's egg only when
			// its display name equals the coloured SpawnEgg.Name.
			for (String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
				String path = "Bosses." + boss + ".SpawnEgg.";
				String name = Api.color(plugin.getConfig().getString(path + "Name"));
				// Checking if the boss it is checking for is the boss in the hand and spawning it.
				if (item.getItemMeta().getDisplayName().equals(name)) {
					// Cancelling keeps the held item from its normal use, so the click only spawns
					// the boss.
					e.setCancelled(true);
					// Taking the egg the player has in their hand.
					if (player.getGameMode() != GameMode.CREATIVE) {
						// The egg is taken before the checks and handed back when a check rejects the
						// spot or no boss spawns.
						Api.removeItem(item, player);
					}
					// Checking if the block is passable, before checkBorder tells players of the spawn.
					if (location.clone().add(0, 0, 0).getBlock().getType() != Material.AIR || location.clone().add(0, 1, 0).getBlock().getType() != Material.AIR) {
						if (player.getGameMode() != GameMode.CREATIVE) {
							giveEgg(player, path);
						}
						player.sendMessage(Api.color("&cYou can not spawn a boss there."));
						return;
					}
					// Checking if the egg may be used at this location.
					if (!checkBorder(player, location, v1, v2, path)) {
						e.setCancelled(true);
						// checkBorder has already handed the egg back on refusal, so only the
						// message is left to send here.
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.CannotSpawn")));
						return;
					}
					// A false result means BossType matched no known mob, so the egg goes back
					// outside creative mode.
					if (!spawnBoss(location, boss) && player.getGameMode() != GameMode.CREATIVE) {
						giveEgg(player, path);
					}
				}
			}
		}
	}

    /**
     * Returns true and announces the spawn only when loc lies in the Border built from v1 and v2
     * and its world is listed in Settings.NoSpawn.Worlds. On either refusal it returns the egg
     * itself outside creative mode, so callers must not give it again.
     */
    private boolean checkBorder(Player p, Location loc, Vector v1, Vector v2, String path) {
        Border border = new Border(v1, v2);

        if (!border.contains(loc)) {
            if (p.getGameMode() != GameMode.CREATIVE) {
                giveEgg(p, path);
            }
            return false;
        }

        List<String> array = plugin.getConfig().getStringList("Settings.NoSpawn.Worlds");

        if (!array.contains(loc.getWorld().getName())) {
            if (p.getGameMode() != GameMode.CREATIVE) {
                giveEgg(p, path);
            }
            return false;
        }

        int range = plugin.getConfig().getInt("Settings.BroadcastRange");
        Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()]);
        // A range of -1 reaches every player in the spawner's world; otherwise squared distance is
        // compared with range squared, e.g. range 50 gives 2500, so a player 40 blocks away (1600)
        // is told and one 60 away (3600) is not.
        int rSqr = range * range;
        String name = plugin.getConfig().getString(path + "Name");
        // The message puts the raw SpawnEgg.Name in for [type] and the block coordinates for
        // [loc]; colour codes are translated after both are substituted.
        String locationText = loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
        for (int i = 0; i < players.length; i++) {
            Player player = players[i];
            if (player.getWorld().equals(p.getWorld())) {
                if (range == -1) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.EggSpawned").replace("[type]", name).replace("[loc]", locationText)));
                } else {
                    // Distance is measured from the spawning player, not from the boss location.
                    if (player.getLocation().distanceSquared(p.getLocation()) <= rSqr) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.EggSpawned").replace("[type]", name).replace("[loc]", locationText)));
                    }
                }
            }
        }
        return true;
    }
	
	/**
	 * Rebuilds one spawn egg from the SpawnEgg section at path and adds it to the player's
	 * inventory; path must end with a dot.
	 */
	public static void giveEgg(Player p, String path) {
		// Getting the spawn egg info
		String materialName = plugin.getConfig().getString(path+"Item");
		int data = 0;
		// An Item entry written NAME:data is split, e.g. EGG:2 gives material EGG with data 2;
		// without a colon the data stays 0.
		if (materialName.contains(":")) {
			String[] split = materialName.split(":");
			materialName = split[0];
			data = Integer.parseInt(split[1]);
		}
		// matchMaterial returns null when the name matches no material.
		Material material = Material.matchMaterial(materialName);
		String name = plugin.getConfig().getString(path+"Name");
		List<String> lore = plugin.getConfig().getStringList(path+"Lore");
		// Giving the player the spawn egg.
		p.getInventory().addItem(Api.makeItem(material, 1, data, name, lore));
	}
	
	// Returns false, spawning nothing, when BossType names none of the types below.
	private static boolean spawnBoss(Location location, String boss) {
		// Stays null unless BossType matches one branch below. The shift to the block centre
		// changes the caller's Location in place, e.g. 10, 65, -3 becomes 10.5, 65, -2.5.
		LivingEntity livingEntity = null;
		// Adding 0.5 to the location to move it to the center of the block.
		location = location.add(0.5, 0, 0.5);
		String path = "Bosses."+boss+".Boss.";
		// Getting the boss type.
		String bossType = plugin.getConfig().getString(path+"BossType");
		// Mechanics of spawning the boss.
		if (bossType.equalsIgnoreCase("Zombie")) {
			livingEntity = location.getWorld().spawn(location, Zombie.class);
		}
		if (bossType.equalsIgnoreCase("Skeleton")) {
			livingEntity = location.getWorld().spawn(location, Skeleton.class);
		}
		if (bossType.equalsIgnoreCase("Slime")) {
			livingEntity = location.getWorld().spawn(location, Slime.class);
		}
		if (bossType.equalsIgnoreCase("Witch")) {
			livingEntity = location.getWorld().spawn(location, Witch.class);
		}
		if (bossType.equalsIgnoreCase("Iron Golem")) {
			livingEntity = location.getWorld().spawn(location, IronGolem.class);
		}
		if (bossType.equalsIgnoreCase("Spider")) {
			livingEntity = location.getWorld().spawn(location, Spider.class);
		}
		if (bossType.equalsIgnoreCase("EnderMan")) {
			livingEntity = location.getWorld().spawn(location, Enderman.class);
		}
		if (bossType.equalsIgnoreCase("Blaze")) {
			livingEntity = location.getWorld().spawn(location, Blaze.class);
		}
		if (bossType.equalsIgnoreCase("Silver Fish")) {
			livingEntity = location.getWorld().spawn(location, Silverfish.class);
		}
		if (bossType.equalsIgnoreCase("Wither Boss")) {
			livingEntity = location.getWorld().spawn(location, Wither.class);
		}
		// Wither gives a skeleton of the WITHER skeleton type, while Wither Boss above spawns the
		// Wither itself.
		if (bossType.equalsIgnoreCase("Wither")) {
			Skeleton s = location.getWorld().spawn(location, Skeleton.class);
			s.setSkeletonType(Skeleton.SkeletonType.WITHER);
			livingEntity = s;
		}
		if (bossType.equalsIgnoreCase("Ender Dragon")) {
			livingEntity = location.getWorld().spawn(location, EnderDragon.class);
		}
		if (livingEntity == null) {
			return false;
		}
		// Adding the boss to an ArrayList.
		Bosses.add(livingEntity);
		// Setting the mobs name and health.
		String name = Api.color(plugin.getConfig().getString(path+"Name"));
		livingEntity.setCustomName(name);
		// Max health is set before health, since Bukkit rejects a health value above the current
		// maximum.
		livingEntity.setMaxHealth(plugin.getConfig().getInt(path+"Health"));
		livingEntity.setHealth(plugin.getConfig().getInt(path+"Health"));
		//------------------------------Equipment----------------//
		String armorType = plugin.getConfig().getString(path+"ArmorType");
		HashMap<Enchantment, Integer> ArmorEnchantments = new HashMap<>();
		// Each entry must read NAME:level, e.g. DAMAGE_ALL:5 maps the enchantment found by that
		// name to level 5.
		for (String enchant : plugin.getConfig().getStringList(path+"ArmorEnchantments")) {
			String[] split = enchant.split(":");
			String enchantment = split[0];
			int lvl = Integer.parseInt(split[1]);
			ArmorEnchantments.put(Enchantment.getByName(enchantment), lvl);
		}
		HashMap<Enchantment, Integer> WeaponEnchantments = new HashMap<>();
		for (String enchant : plugin.getConfig().getStringList(path+"WeaponEnchantments")) {
			String[] split = enchant.split(":");
			String enchantment = split[0];
			int lvl  = Integer.parseInt(split[1]);
			WeaponEnchantments.put(Enchantment.getByName(enchantment), lvl);
		}	
		// The weapon comes from WeaponType by material name and carries the weapon enchantments.
		livingEntity.getEquipment().setItemInHand(Api.makeItem(Material.matchMaterial(plugin.getConfig().getString(path+"WeaponType")), 1, 0, "", null, WeaponEnchantments));
		// ArmorType picks one of five full sets, matched ignoring case, and any other value leaves
		// the armour slots as spawned. Unsafe enchanting lets levels above the normal maximum
		// apply, and the same map goes on every piece.
		if (armorType.equalsIgnoreCase("Leather")) {
			ItemStack helm = new ItemStack(Material.LEATHER_HELMET);
			helm.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setHelmet(helm);
			ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
			chest.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setChestplate(chest);
			ItemStack legs = new ItemStack(Material.LEATHER_LEGGINGS);
			legs.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setLeggings(legs);
			ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
			boots.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setBoots(boots);
		}
		if (armorType.equalsIgnoreCase("ChainMail")) {
			ItemStack helm = new ItemStack(Material.CHAINMAIL_HELMET);
			helm.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setHelmet(helm);
			ItemStack chest = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
			chest.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setChestplate(chest);
			ItemStack legs = new ItemStack(Material.CHAINMAIL_LEGGINGS);
			legs.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setLeggings(legs);
			ItemStack boots = new ItemStack(Material.CHAINMAIL_BOOTS);
			boots.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setBoots(boots);
		}
		if (armorType.equalsIgnoreCase("Gold")) {
			ItemStack helm = new ItemStack(Material.GOLD_HELMET);
			helm.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setHelmet(helm);
			ItemStack chest = new ItemStack(Material.GOLD_CHESTPLATE);
			chest.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setChestplate(chest);
			ItemStack legs = new ItemStack(Material.GOLD_LEGGINGS);
			legs.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setLeggings(legs);
			ItemStack boots = new ItemStack(Material.GOLD_BOOTS);
			boots.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setBoots(boots);
		}
		if (armorType.equalsIgnoreCase("Iron")) {
			ItemStack helm = new ItemStack(Material.IRON_HELMET);
			helm.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setHelmet(helm);
			ItemStack chest = new ItemStack(Material.IRON_CHESTPLATE);
			chest.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setChestplate(chest);
			ItemStack legs = new ItemStack(Material.IRON_LEGGINGS);
			legs.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setLeggings(legs);
			ItemStack boots = new ItemStack(Material.IRON_BOOTS);
			boots.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setBoots(boots);
		}
		if (armorType.equalsIgnoreCase("Diamond")) {
			ItemStack helm = new ItemStack(Material.DIAMOND_HELMET);
			helm.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setHelmet(helm);
			ItemStack chest = new ItemStack(Material.DIAMOND_CHESTPLATE);
			chest.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setChestplate(chest);
			ItemStack legs = new ItemStack(Material.DIAMOND_LEGGINGS);
			legs.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setLeggings(legs);
			ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
			boots.addUnsafeEnchantments(ArmorEnchantments);
			livingEntity.getEquipment().setBoots(boots);
		}
		return true;
	}
	
	@EventHandler
	public void onBossRemove(EntityDeathEvent e) {
		// Drops a dead boss from the Bosses list so the list holds only bosses still alive.
		LivingEntity entity = e.getEntity();
		if (Bosses.contains(entity)) {
			Bosses.remove(entity);
		}
	}
	
	@EventHandler
	public void onEntityCombust(EntityCombustEvent e) {
		// Cancelling stops list members from being set on fire, e.g. by sunlight.
		if (Bosses.contains(e.getEntity())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBossDeath(EntityDeathEvent e) {
		LivingEntity entity = e.getEntity();
		Player player = entity.getKiller();
		// Bosses are found here by custom name alone, not through the Bosses list, so each boss
		// key whose coloured Boss.Name equals the dead entity's name applies.
		for (String boss : plugin.getConfig().getConfigurationSection("Bosses").getKeys(false)) {
			String path = "Bosses."+boss+".Boss.";
			String name = Api.color(plugin.getConfig().getString(path+"Name"));
			if (entity.getCustomName() != null) {
				if (entity.getCustomName().equals(name)) {
					// Drops are replaced with Api.getItems for the boss, and killer messages and
					// commands run, only when NatualDrops is false; when it is true the entity
					// keeps its normal drops and nothing else happens.
					if (!plugin.getConfig().getBoolean(path+"NatualDrops")) {
						e.getDrops().clear();
						e.getDrops().addAll(Api.getItems(boss));
						// The boss may die without a player killing it.
						if (player != null) {
							// Both %Player% and %player% become the killer's name in messages and
							// commands, and commands run from the console sender.
							List<String> msgs = plugin.getConfig().getStringList(path+"MessageToKiller");
							for (String msg : msgs) {
								msg = msg.replaceAll("%Player%", player.getName());
								msg = msg.replaceAll("%player%", player.getName());
								player.sendMessage(Api.color(msg));
							}
							List<String> commands = plugin.getConfig().getStringList(path+"Commands");
							for (String command : commands) {
								command = command.replaceAll("%Player%", player.getName());
								command = command.replaceAll("%player%", player.getName());
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							}
						}
					}
				}
			}
		}
	}
}
