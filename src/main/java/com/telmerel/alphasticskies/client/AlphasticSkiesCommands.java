/*
 * Intercepts outgoing client chat. A message equal to a fixed trigger phrase, ignoring case, is
 * cancelled and answered with a yellow system message shown only to the local player. Every other
 * message passes through unchanged.
 */
package com.telmerel.alphasticskies.client;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class AlphasticSkiesCommands {

    private static final String TRIGGER_PHRASE = "juniperkestrova";

    public static void register() {
        // ALLOW_CHAT listeners return whether a message may be sent, so the boolean from
        // onChatMessage decides each message's fate.
        ClientSendMessageEvents.ALLOW_CHAT.register(AlphasticSkiesCommands::onChatMessage);
    }

    // Swallows the trigger phrase and shows a local message instead of sending it to chat.
    private static boolean onChatMessage(String message) {
        if (message.equalsIgnoreCase(TRIGGER_PHRASE)) {
            Minecraft client = Minecraft.getInstance();
            if (client.player != null) {
                client.player.sendSystemMessage(
                        Component.literal("'Hey juniper, you're inside a minecraft mod now!! wow... :3, happy birthday if it's your birthday and have a wonderful day, I love you so much' - With love, Tomas")
                                .withStyle(ChatFormatting.YELLOW)
                );
            }
            // Returning false cancels the send even when no player exists to show the reply.
            return false;
        }
        return true;
    }
}
