// Stand-in for Minecraft's Component: a text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {

    public final String text;
    public ChatFormatting style;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting style) {
        // Here a later call replaces the stored formatting; Minecraft merges each formatting into
        // the existing style.
        this.style = style;
        return this;
    }
}
