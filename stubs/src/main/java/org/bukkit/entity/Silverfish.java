// Stand-in for the Bukkit API's Silverfish.
package org.bukkit.entity;

public class Silverfish extends LivingEntity {
}
