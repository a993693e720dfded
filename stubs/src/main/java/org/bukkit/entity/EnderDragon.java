// Stand-in for the Bukkit API's EnderDragon.
package org.bukkit.entity;

public class EnderDragon extends LivingEntity {
}
