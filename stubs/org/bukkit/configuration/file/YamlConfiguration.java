// Stand-in for the Bukkit API (no registry here serves it): YAML text to and from the values, on SnakeYAML as in Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public YamlConfigurationOptions options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	public String saveToString() {
		Map<String, Object> all = new LinkedHashMap<>();
		if (options.copyDefaults()) all.putAll(defaults);
		all.putAll(values);
		Map<String, Object> root = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : all.entrySet()) {
			Map<String, Object> section = root;
			String[] keys = entry.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++)
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
			section.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return root.isEmpty() ? "" : new Yaml(dumper).dump(root);
	}

	public void loadFromString(String contents) {
		// A top level that isn't a map is ignored here, and a SnakeYAML error escapes unwrapped;
		// Bukkit throws InvalidConfigurationException for both.
		Object root = new Yaml().load(contents);
		if (root instanceof Map) flatten("", (Map<?, ?>) root);
	}

	private void flatten(String prefix, Map<?, ?> section) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) flatten(path + ".", (Map<?, ?>) entry.getValue());
			else set(path, entry.getValue());
		}
	}

	public void load(File file) throws IOException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
