// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.asset;

import java.io.IOException;
import java.nio.file.Path;

public interface Asset {
    void copyToFile(Path output) throws IOException;
}
