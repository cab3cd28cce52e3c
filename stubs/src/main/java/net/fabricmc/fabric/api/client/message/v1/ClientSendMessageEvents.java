// Stand-in for Fabric API's ClientSendMessageEvents: a chat message is sent only if every listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public class ClientSendMessageEvents {

    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> message -> {
        for (AllowChat listener : listeners) {
            if (!listener.allowSendChatMessage(message)) return false;
        }
        return true;
    });

    public interface AllowChat {
        boolean allowSendChatMessage(String message);
    }
}
