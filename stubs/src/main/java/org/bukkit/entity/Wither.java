// Stand-in for the Bukkit API's Wither.
package org.bukkit.entity;

public class Wither extends LivingEntity {
}
