/* Part of the stand-in Minecraft server that hosts the plug-in here; not a real server. */
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: one world named "world", its players, the loaded plug-ins, their listeners, recipes
 * and repeating tasks. It is its own plugin manager, scheduler and console sender.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {

	final PrintStream out;
	final StandInWorld world = new StandInWorld("world");
	final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	public final List<Recipe> recipes = new ArrayList<Recipe>();
	public final List<Task> tasks = new ArrayList<Task>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private List<File> sources = new ArrayList<File>();
	private long currentTick;
	private int lastTaskId;

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads each plug-in (a jar, or a folder of classes) through its plugin.yml and enables it. */
	public void start(List<File> sources) throws Exception {
		this.sources = sources;
		for (File source : sources) {
			plugins.add(load(source));
		}
		for (Plugin plugin : plugins) {
			plugin.onEnable();
		}
	}

	/** Each load gets a class loader of its own that looks in the plug-in before its parent. */
	private Plugin load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			Map<?, ?> description = new Yaml().load(in);
			return (Plugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		}
	}

	/** Disables every plug-in: its listeners and tasks go with it. */
	public void stop() {
		for (Plugin plugin : plugins) {
			plugin.onDisable();
			handlers.removeIf(handler -> handler[0] == plugin);
			tasks.removeIf(task -> task.plugin == plugin);
		}
		plugins.clear();
	}

	/** Disables the plug-ins, then loads and enables them anew; the world and players stay. */
	public void reload() throws Exception {
		stop();
		recipes.clear();
		start(sources);
	}

	StandInPlayer player(String name) {
		return players.computeIfAbsent(name, n -> new StandInPlayer(n, out));
	}

	/** Calls every handler whose parameter takes the event, in registration order. */
	void callEvent(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (Exception e) {
					out.println("Could not pass " + event.getClass().getSimpleName() + " to " + method);
					(e.getCause() != null ? e.getCause() : e).printStackTrace(out);
				}
			}
		}
	}

	void tick(int count) {
		for (int i = 0; i < count; i++, currentTick++) {
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.next <= currentTick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
		}
	}

	static String strip(String text) {
		return text.replaceAll("\u00A7.", "");
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		Method[] methods = listener.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + delay, period));
		return ++lastTaskId;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void sendMessage(String message) {
		out.println(strip(message));
	}

	/** A repeating task: next is the tick it runs on. */
	public static class Task {

		final Plugin plugin;
		final Runnable runnable;
		long next;
		public final long period;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
