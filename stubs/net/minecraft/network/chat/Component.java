// Stand-in for Minecraft's Component, not the real interface: literal or translated text with appended parts.
package net.minecraft.network.chat;

public interface Component {
    /**
     * The text as a player reads it: translation keys resolved through the loaded language files.
     */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
