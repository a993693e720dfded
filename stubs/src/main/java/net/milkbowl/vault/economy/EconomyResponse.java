// Stand-in for Vault's EconomyResponse: the outcome of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double balance;
	public final String errorMessage;

	public EconomyResponse(double balance, String errorMessage) {
		this.balance = balance;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return errorMessage == null;
	}
}
