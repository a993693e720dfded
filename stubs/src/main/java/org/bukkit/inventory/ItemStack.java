// Stand-in for the Bukkit API's ItemStack: material, amount, data value, meta and enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short data;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta;
	}

	/**
	 * Keeps this meta object itself, so later edits to it change the item; Bukkit stores a copy.
	 */
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		this.enchantments.putAll(enchantments);
	}

	@Override
	public String toString() {
		String text = type + (data == 0 ? "" : ":" + data) + " x" + amount;
		if (getItemMeta().hasDisplayName()) {
			text += " \"" + meta.getDisplayName() + "\"";
		}
		if (getItemMeta().hasLore()) {
			text += " " + meta.getLore();
		}
		return enchantments.isEmpty() ? text : text + " " + enchantments;
	}
}
