// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.plugin;

import java.util.Optional;
import org.spongepowered.api.asset.Asset;

public interface PluginContainer {
    Optional<Asset> getAsset(String name);
}
