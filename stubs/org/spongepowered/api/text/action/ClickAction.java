// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.text.action;

import java.net.URL;

public abstract class ClickAction<R> {
    private final R result;

    ClickAction(R result) {
        this.result = result;
    }

    public R getResult() {
        return result;
    }

    public static final class OpenUrl extends ClickAction<URL> {
        OpenUrl(URL url) {
            super(url);
        }
    }
}
