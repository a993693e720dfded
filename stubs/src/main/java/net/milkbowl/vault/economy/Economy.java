// Stand-in for Vault's Economy: each player's balance, kept in memory by the stand-in server.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	/** Fails, taking nothing, when the balance is short. */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (balance < amount) {
			return new EconomyResponse(balance, "Insufficient funds");
		}
		balances.put(player.getName(), balance - amount);
		return new EconomyResponse(balance - amount, null);
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getName(), getBalance(player) + amount);
		return new EconomyResponse(getBalance(player), null);
	}
}
