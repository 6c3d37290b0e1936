// Stands in for the Spigot 1.8.8 server: the base class of a plug-in's main class, and its loading from plugin.yml.
package org.bukkit.plugin.java;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private File file;
	private File dataFolder;
	private URLClassLoader classLoader;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	// The command of that name declared in plugin.yml, null when there is none.
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			config.load(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	// Copies the config.yml shipped in the plug-in to its data folder, unless one is there already.
	public void saveDefaultConfig() {
		File out = new File(dataFolder, "config.yml");
		if (out.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try {
			Files.write(out.toPath(), resource(file, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Host: reads plugin.yml of a jar or a directory and creates the main class, ready to be enabled.
	public static JavaPlugin load(Server server, File pluginFile, File root) throws Exception {
		Map<?, ?> desc = (Map<?, ?>) new Yaml().load(new String(resource(pluginFile, "plugin.yml"), "UTF-8"));
		String name = desc.get("name").toString();
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, Server.class.getClassLoader());
		JavaPlugin plugin = Class.forName(desc.get("main").toString(), true, loader).asSubclass(JavaPlugin.class).newInstance();
		plugin.server = server;
		plugin.name = name;
		plugin.file = pluginFile;
		plugin.dataFolder = new File(new File(root, "plugins"), name);
		plugin.classLoader = loader;
		for (Object command : ((Map<?, ?>) desc.get("commands")).keySet()) {
			String commandName = command.toString();
			plugin.commands.put(commandName.toLowerCase(), new PluginCommand(commandName, plugin));
		}
		return plugin;
	}

	// Host: the class loader of the plug-in, closed when the server stops.
	public URLClassLoader getClassLoader() {
		return classLoader;
	}

	// A file of the plug-in: an entry of its jar, or a file of its directory.
	private static byte[] resource(File pluginFile, String path) throws IOException {
		if (pluginFile.isDirectory()) {
			return Files.readAllBytes(new File(pluginFile, path).toPath());
		}
		try (ZipFile zip = new ZipFile(pluginFile); InputStream in = zip.getInputStream(zip.getEntry(path))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
