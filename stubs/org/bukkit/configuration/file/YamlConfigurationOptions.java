// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private boolean copyDefaults;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
