// Stand-in for the Bukkit API's Player: a player of the stand-in server's console.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The item in hand is the first slot of the inventory; an operator has every permission.
 */
public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
	private final String name;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().tell(name, message);
	}

	/**
	 * The permission name is ignored; Bukkit checks each permission's defaults and attachments.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Bukkit.getServer().show(name, inventory);
	}

	/**
	 * Null when nothing is open; Bukkit always returns a view.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	@Override
	public String toString() {
		return super.toString() + " " + name;
	}
}
