// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.text.action;

import java.net.URL;
import org.spongepowered.api.text.Text;

public final class TextActions {
    public static ClickAction.OpenUrl openUrl(URL url) {
        return new ClickAction.OpenUrl(url);
    }

    public static HoverAction.ShowText showText(Text text) {
        return new HoverAction.ShowText(text);
    }
}
