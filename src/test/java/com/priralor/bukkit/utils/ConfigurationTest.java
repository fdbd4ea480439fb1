/*
 * Checks Configuration.save() in a temporary folder. A new file gets the header, the default's
 * comment and its value. A file edited to check: 60 is then reloaded: its value beats the default,
 * a nested default is added, and newLinePerKey puts a blank line before each top-level key.
 */
package com.priralor.bukkit.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest {
	@TempDir
	File folder;

	@Test
	void saveWritesHeaderAndCommentsAndKeepsChangedValues() throws Exception {
		// The plugin folder does not exist yet, so save() has to create it.
		File file = new File(folder, "plugin/config.yml");
		Configuration config = new Configuration(file);
		config.setHeader("Title", "");
		config.addDefault("check", 30, "Seconds");
		config.options().copyDefaults(true);
		config.save();
		assertEquals("# Title\n#\n# Seconds\ncheck: 30\n", new String(Files.readAllBytes(file.toPath())));

		Files.write(file.toPath(), "check: 60\n".getBytes());
		config = new Configuration(file);
		config.addDefault("check", 30, "Seconds");
		config.addDefault("message.request", "hi", "Shown");
		config.options().copyDefaults(true);
		config.getEConfig().setNewLinePerKey(true);
		config.save();
		assertEquals("\n# Seconds\ncheck: 60\n\nmessage:\n  # Shown\n  request: hi\n", new String(Files.readAllBytes(file.toPath())));
	}
}
