// Stand-in for the Bukkit API's IronGolem.
package org.bukkit.entity;

public class IronGolem extends LivingEntity {
}
