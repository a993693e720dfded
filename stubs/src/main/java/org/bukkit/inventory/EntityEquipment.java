// Stand-in for the Bukkit API's EntityEquipment: what a living entity holds and wears.
package org.bukkit.inventory;

/**
 * Unlike Bukkit, worn pieces can be set but not read singly, and no drop chances exist.
 */
public class EntityEquipment {
	private ItemStack itemInHand;
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	public ItemStack[] getArmorContents() {
		return new ItemStack[] {boots, leggings, chestplate, helmet};
	}
}
