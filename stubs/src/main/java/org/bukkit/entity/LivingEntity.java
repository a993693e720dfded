// Stand-in for the Bukkit API's LivingEntity: name, health, equipment and killer.
package org.bukkit.entity;

import java.util.Arrays;

import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
	private final EntityEquipment equipment = new EntityEquipment();
	private String customName;
	private double health = 20;
	private double maxHealth = 20;
	private Player killer;

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	/**
	 * Bukkit refuses a maximum of zero or less; this stub takes any value.
	 */
	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	/** Refuses a health above the maximum, as Bukkit does. */
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		}
		this.health = health;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public String toString() {
		return super.toString() + " \"" + customName + "\" health " + health + "/" + maxHealth
				+ " hand " + equipment.getItemInHand() + " armour " + Arrays.toString(equipment.getArmorContents());
	}
}
