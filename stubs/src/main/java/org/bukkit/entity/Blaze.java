// Stand-in for the Bukkit API's Blaze.
package org.bukkit.entity;

public class Blaze extends LivingEntity {
}
