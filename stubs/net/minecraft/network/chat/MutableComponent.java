// Stand-in for Minecraft's MutableComponent: a literal or translated text with its style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    // Null for a literal text, else the arguments of the translation key in text
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        String template = args == null ? null : Language.get(text);
        if (template == null) return text;
        return String.format(Locale.ROOT, template,
                Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }
}
