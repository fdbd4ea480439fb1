// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.text.serializer;

import org.spongepowered.api.text.Text;

public interface FormattingCodeTextSerializer {
    Text deserialize(String input);
}
