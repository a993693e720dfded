// Stand-in for the Bukkit API's Enderman.
package org.bukkit.entity;

public class Enderman extends LivingEntity {
}
