// Stand-in for the Bukkit API's Action: the one click the stand-in's console makes.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
