// Stand-in for the Bukkit API's OfflinePlayer: the player that Vault's accounts are kept for.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
