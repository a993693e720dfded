// Stand-in for the Bukkit API's Zombie.
package org.bukkit.entity;

public class Zombie extends LivingEntity {
}
