// Stand-in for Minecraft's LocalPlayer: a message shown to the player is printed with its colour.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {

    public void sendSystemMessage(Component message) {
        System.out.println("[" + message.style + "] " + message.text);
    }
}
