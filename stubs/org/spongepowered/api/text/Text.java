// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.text;

import org.spongepowered.api.text.action.ClickAction;
import org.spongepowered.api.text.action.HoverAction;

/** Text with its formatting codes taken out, and the actions it carries. */
public class Text {
    private final String plain;
    private final ClickAction<?> clickAction;
    private final HoverAction<?> hoverAction;

    private Text(String plain, ClickAction<?> clickAction, HoverAction<?> hoverAction) {
        this.plain = plain;
        this.clickAction = clickAction;
        this.hoverAction = hoverAction;
    }

    public static Text of(Object... objects) {
        StringBuilder plain = new StringBuilder();
        // A nested Text is flattened to its plain string, so its click and hover actions are lost,
        // unlike Sponge, which keeps it as a child with them.
        for (Object object : objects) plain.append(object instanceof Text ? ((Text) object).toPlain() : String.valueOf(object));
        return new Text(plain.toString(), null, null);
    }

    public String toPlain() {
        return plain;
    }

    public java.util.Optional<ClickAction<?>> getClickAction() {
        return java.util.Optional.ofNullable(clickAction);
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private final String plain;
        private ClickAction<?> clickAction;
        private HoverAction<?> hoverAction;

        Builder(Text text) {
            this.plain = text.plain;
            this.clickAction = text.clickAction;
            this.hoverAction = text.hoverAction;
        }

        public Builder onClick(ClickAction<?> clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public Builder onHover(HoverAction<?> hoverAction) {
            this.hoverAction = hoverAction;
            return this;
        }

        public Text build() {
            return new Text(plain, clickAction, hoverAction);
        }
    }
}
