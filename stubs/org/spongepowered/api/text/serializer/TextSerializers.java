// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.text.serializer;

import java.util.regex.Pattern;
import org.spongepowered.api.text.Text;

public final class TextSerializers {
    public static final FormattingCodeTextSerializer FORMATTING_CODE = formattingCode('&');

    /** Reads each code character followed by a colour or format code as formatting, not as text. */
    public static FormattingCodeTextSerializer formattingCode(char formattingCode) {
        return input -> Text.of(input.replaceAll(Pattern.quote(String.valueOf(formattingCode)) + "[0-9a-fk-orA-FK-OR]", ""));
    }
}
