// Stand-in for the Bukkit API's Command: a command from plugin.yml and the plugin that handles it.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class Command {
	private final String name;
	private final String usage;
	private final Plugin plugin;

	public Command(String name, String usage, Plugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	/** Hands the command to its plugin; when that returns false, tells the sender the usage that plugin.yml gives. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No plugin.yml permission check here, unlike Bukkit's PluginCommand.
		if (plugin.onCommand(sender, this, label, args)) {
			return true;
		}
		if (usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return false;
	}
}
