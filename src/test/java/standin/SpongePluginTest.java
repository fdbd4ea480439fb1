/*
 * Runs the shared scenarios on the Sponge game host, with its data in config/priralor/config.conf,
 * plus one test: a good api_key written into the config made by the first start is read on restart
 * and still in the file. /cw then shows the admin help, and /rewards prints a clickable link.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priralor.sponge.Priralor;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class SpongePluginTest extends PluginScenarios {
	@Override
	Host start() {
		return new SpongeGame(folder, Priralor.class);
	}

	@Override
	File dataFolder() {
		return new File(folder, "config/priralor");
	}

	@Override
	File configFile() {
		return new File(dataFolder(), "config.conf");
	}

	@Test
	void startLoadsAnEditedConfigAndTheLinkIsClickable() throws Exception {
		// This is the file made by the @BeforeEach start; the replace expects the empty key
		// written as api_key="".
		String config = new String(Files.readAllBytes(configFile().toPath()));
		Files.write(configFile().toPath(), config.replace("api_key=\"\"", "api_key=goodkey").getBytes());
		host = start();
		assertTrue(new String(Files.readAllBytes(configFile().toPath())).contains("api_key=goodkey"));
		host.line("join Zoe priralor.admin");
		host.line("Zoe: /cw");
		assertTrue(printed("[Zoe] /priralor forcecheck"));
		host.line("Zoe: /rewards");
		assertTrue(printed("<opens http://"));
	}
}
