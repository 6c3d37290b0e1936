// Stands in for the Spigot 1.8.8 server: the base class of a plug-in's main class, and its loading from plugin.yml.
package org.bukkit.plugin.java;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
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
			try {
				config.load(new File(dataFolder, "config.yml"));
			} catch (Exception e) {
				System.err.println("Cannot load " + new File(dataFolder, "config.yml"));
				e.printStackTrace();
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (Exception e) {
			System.err.println("Could not save config to " + new File(dataFolder, "config.yml"));
			e.printStackTrace();
		}
	}

	// Copies the config.yml shipped in the plug-in to its data folder, unless one is there already.
	public void saveDefaultConfig() {
		File out = new File(dataFolder, "config.yml");
		if (out.exists()) {
			return;
		}
		byte[] data;
		try {
			data = resource(file, "config.yml");
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read config.yml of " + file, e);
		}
		if (data == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + file);
		}
		dataFolder.mkdirs();
		try {
			OutputStream os = new FileOutputStream(out);
			try {
				os.write(data);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			System.err.println("Could not save config.yml to " + out);
			e.printStackTrace();
		}
	}

	// Host: reads plugin.yml of a jar or a directory and creates the main class, ready to be enabled.
	public static JavaPlugin load(Server server, File pluginFile, File root) throws Exception {
		byte[] yml = resource(pluginFile, "plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException("Jar does not contain plugin.yml: " + pluginFile);
		}
		Object parsed = new Yaml().load(new String(yml, "UTF-8"));
		if (!(parsed instanceof Map)) {
			throw new IllegalArgumentException("Invalid plugin.yml in " + pluginFile);
		}
		Map<?, ?> desc = (Map<?, ?>) parsed;
		if (desc.get("name") == null || desc.get("main") == null) {
			throw new IllegalArgumentException("plugin.yml of " + pluginFile + " lacks name or main");
		}
		String name = desc.get("name").toString();
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, Server.class.getClassLoader());
		JavaPlugin plugin;
		try {
			Class<?> main = Class.forName(desc.get("main").toString(), true, loader);
			plugin = main.asSubclass(JavaPlugin.class).newInstance();
		} catch (Exception e) {
			loader.close();
			throw e;
		}
		plugin.server = server;
		plugin.name = name;
		plugin.file = pluginFile;
		plugin.dataFolder = new File(new File(root, "plugins"), name);
		plugin.classLoader = loader;
		Object commands = desc.get("commands");
		if (commands instanceof Map) {
			for (Object command : ((Map<?, ?>) commands).keySet()) {
				String commandName = command.toString();
				plugin.commands.put(commandName.toLowerCase(), new PluginCommand(commandName, plugin));
			}
		}
		return plugin;
	}

	// Host: the class loader of the plug-in, closed when the server stops.
	public URLClassLoader getClassLoader() {
		return classLoader;
	}

	// A file of the plug-in (jar entry or file of the directory), null when missing.
	private static byte[] resource(File pluginFile, String path) throws IOException {
		InputStream in;
		ZipFile zip = null;
		if (pluginFile.isDirectory()) {
			File f = new File(pluginFile, path);
			if (!f.isFile()) {
				return null;
			}
			in = new FileInputStream(f);
		} else {
			zip = new ZipFile(pluginFile);
			ZipEntry entry = zip.getEntry(path);
			if (entry == null) {
				zip.close();
				return null;
			}
			in = zip.getInputStream(entry);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
			if (zip != null) {
				zip.close();
			}
		}
	}
}
