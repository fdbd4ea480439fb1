/*
 * Runs the shared scenarios on the Bukkit server host, with its data in
 * plugins/Priralor/config.yml, plus one test: a config with check: 5 and a good key is saved again
 * with header, comments and check: 10, and a joined player can request a link.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class BukkitPluginTest extends PluginScenarios {
	@Override
	Host start() throws Exception {
		return new BukkitServer(folder);
	}

	@Override
	File dataFolder() {
		return new File(folder, "plugins/Priralor");
	}

	@Override
	File configFile() {
		return new File(dataFolder(), "config.yml");
	}

	@Test
	void enableRaisesTheCheckToTenAndSavesIt() throws Exception {
		Files.write(configFile().toPath(), "check: 5\napi_key: goodkey\n".getBytes());
		// The @BeforeEach host started before this file was written, so a new host is needed to
		// read it.
		host = start();
		String config = new String(Files.readAllBytes(configFile().toPath()));
		assertTrue(config.startsWith("# ---") && config.contains("# Time in seconds") && config.contains("check: 10"));
		host.line("join Zoe");
		assertTrue(requestLink("Zoe") != null);
	}
}
