// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.text.action;

import org.spongepowered.api.text.Text;

public abstract class HoverAction<R> {
    private final R result;

    HoverAction(R result) {
        this.result = result;
    }

    public R getResult() {
        return result;
    }

    public static final class ShowText extends HoverAction<Text> {
        ShowText(Text text) {
            super(text);
        }
    }
}
