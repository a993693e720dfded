// Stand-in for the Bukkit server: loads a plugin, keeps worlds, players and a Vault economy, and runs console actions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.yaml.snakeyaml.Yaml;

/**
 * The server is its own plugin manager and services manager. Everything a player or the console
 * is told is printed as "who: message"; what the server itself reports comes from "server".
 */
public class Server {
	public final List<Entity> entities = new ArrayList<>();
	private final PrintStream out;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Economy economy = new Economy();
	private final CommandSender console = message -> tell("console", message);

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
		world("world");
		Plugin vault = new Plugin();
		vault.init("Vault", null, null);
		plugins.put("Vault", vault);
	}

	/** Loads the plugin jar named first, then runs one action a line from standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) server.run(line.trim());
			} catch (RuntimeException e) {
				server.tell("server", "error: " + e);
			}
		}
		server.stop();
	}

	/** Reads plugin.yml from the loader, registers the plugin and its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(pluginsFolder, name), loader);
		plugins.put(name, plugin);
		Map<String, Map<String, String>> list = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : list.entrySet()) {
			// Only each command's own name is registered here. Bukkit also registers the aliases
			// that plugin.yml lists and the name prefixed with the plugin's name.
			commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), command.getValue().get("usage"), plugin));
		}
		plugin.onEnable();
		tell("server", "enabled " + name);
	}

	public void stop() {
		for (Plugin plugin : plugins.values()) {
			plugin.onDisable();
		}
		tell("server", "stopped");
	}

	/** Runs one console line; the README lists the actions. */
	public void run(String line) {
		String[] w = line.split(" ");
		if (w[0].equals("entities")) {
			for (Entity entity : entities) {
				tell("server", entity.toString());
			}
		} else if (w[0].equals("kill")) {
			kill((LivingEntity) entity(w[1]), null);
		} else if (w[0].equals("burn")) {
			boolean burns = !callEvent(new EntityCombustEvent(entity(w[1]))).isCancelled();
			tell("server", w[1] + (burns ? " burns" : " does not burn"));
		} else if (w[1].startsWith("/")) {
			dispatchCommand(w[0].equals("console") ? console : join(w[0]), line.substring(line.indexOf('/') + 1));
		} else {
			Player player = join(w[0]);
			switch (w[1]) {
			case "op":
				player.setOp(true);
				break;
			case "money":
				tell("server", w[0] + " has " + economy.depositPlayer(player, Double.parseDouble(w[2])).balance);
				break;
			case "mode":
				player.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
				break;
			case "tp":
				World world = w.length > 5 ? world(w[5]) : player.getWorld();
				player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
				break;
			case "click":
				click(player, false, Integer.parseInt(w[2]));
				break;
			case "shift":
				click(player, true, Integer.parseInt(w[2]));
				break;
			case "use":
				Block block = player.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), block));
				break;
			case "inv":
				show(w[0], player.getInventory());
				break;
			case "kill":
				kill((LivingEntity) entity(w[2]), player);
				break;
			default:
				tell("server", "unknown action: " + line);
			}
		}
	}

	public void tell(String who, String message) {
		out.println(who + ": " + message);
	}

	public void show(String who, Inventory inventory) {
		tell("server", who + " sees " + inventory.getName() + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				tell("server", "  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	/** Calls each @EventHandler method of the registered listeners whose parameter takes the event. */
	public <T> T callEvent(T event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in registration order here. Bukkit sorts them by EventPriority and
				// skips ignoreCancelled handlers once the event is cancelled.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						// A handler's exception ends the call here and reaches the caller. Bukkit
						// logs it and still calls the remaining handlers.
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return event;
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * The plugin argument is ignored here, so listeners stay registered after onDisable. Bukkit
	 * files them under the plugin and drops them when it is disabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service.isInstance(economy) ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}

	/**
	 * Only an exact name, in any case, is found here. Bukkit's getPlayer also accepts the start of
	 * an online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** The player of that name, who joins at 0 64 0 in "world" the first time. */
	private Player join(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			player = new Player(name);
			player.teleport(new Location(world("world"), 0, 64, 0));
			players.put(name.toLowerCase(), player);
			entities.add(player);
		}
		return player;
	}

	private Entity entity(String id) {
		for (Entity entity : entities) {
			if (entity.getEntityId() == Integer.parseInt(id)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("no entity " + id);
	}

	/**
	 * A click that no listener cancels takes the item out of the open inventory; a shift-click on a
	 * slot of the player's own inventory moves its item into the open one.
	 */
	private void click(Player player, boolean shift, int slot) {
		Inventory inventory = player.getOpenInventory();
		Inventory from = shift ? player.getInventory() : inventory;
		Inventory to = shift ? inventory : player.getInventory();
		if (inventory == null) {
			tell("server", player.getName() + " has no inventory open");
		} else if (!callEvent(new InventoryClickEvent(player, inventory, from, shift ? inventory.getSize() + slot : slot)).isCancelled() && from.getItem(slot) != null) {
			to.addItem(from.getItem(slot));
			from.setItem(slot, null);
		}
	}

	/** The drops start as what the entity holds and wears. */
	private void kill(LivingEntity entity, Player killer) {
		List<ItemStack> drops = new ArrayList<>(Arrays.asList(entity.getEquipment().getArmorContents()));
		drops.add(0, entity.getEquipment().getItemInHand());
		drops.removeIf(Objects::isNull);
		entity.setKiller(killer);
		callEvent(new EntityDeathEvent(entity, drops));
		entity.remove();
		tell("server", entity.getEntityId() + " died, drops " + drops);
	}
}
