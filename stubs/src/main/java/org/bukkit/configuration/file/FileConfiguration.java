// Stands in for the Spigot 1.8.8 server: a plug-in's YAML configuration (dotted paths over nested maps).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class FileConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<String, Object>();

	// The file's content; a missing file leaves the configuration empty.
	@SuppressWarnings("unchecked")
	public void load(File file) {
		if (!file.exists()) {
			return;
		}
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			root.putAll((Map<String, Object>) new Yaml(new SafeConstructor()).load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Writes the content in block style, creating the parent folders.
	public void save(File file) {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(root);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			out.write(text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// false when the path holds no boolean.
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	// Any value as text; null when the path holds nothing.
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	// 0 when the path holds no number; other numbers are converted.
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	// Sets the value at a dotted path, creating the sections on the way.
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}
}
