/*
 * Client entry point that registers the chat trigger hook when the client mod starts.
 */
package com.telmerel.alphasticskies.client;

import net.fabricmc.api.ClientModInitializer;

public class AlphasticSkiesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        AlphasticSkiesCommands.register();
    }
}
