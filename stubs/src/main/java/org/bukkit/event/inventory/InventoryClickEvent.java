// Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of an open inventory or of the player's own below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final Inventory clickedInventory;
	private final int rawSlot;
	private boolean cancelled;

	/** The raw slot counts the open inventory's slots first, then the player's. */
	public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, int rawSlot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.clickedInventory = clickedInventory;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	/** The open inventory, whichever one was clicked. */
	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
