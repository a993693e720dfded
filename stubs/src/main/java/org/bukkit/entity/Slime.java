// Stand-in for the Bukkit API's Slime.
package org.bukkit.entity;

public class Slime extends LivingEntity {
}
