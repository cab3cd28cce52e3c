/*
 * Starts the mod through ExampleGame so its chat listener is registered, then types chat and
 * compares the return value with what lands in a captured System.out: the trigger phrase is held
 * back in any letter case and answered in yellow, other text is echoed as chat, and without a
 * player the phrase is held back silently.
 */
package com.telmerel.alphasticskies.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerel.alphasticskies.example.ExampleGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The entrypoint that fabric.mod.json names, started as the game starts it, answers chat.
class AlphasticSkiesClientTest {

    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private LocalPlayer player;

    @BeforeEach
    void start() throws Exception {
        ExampleGame.start();
        // ExampleGame.start returns early after its first call and so never makes a second player,
        // so the one it made is kept here and put back after each test; without that, the test
        // that clears the player would leave later tests with none.
        player = Minecraft.getInstance().player;
        System.setOut(new PrintStream(shown, true));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
        Minecraft.getInstance().player = player;
    }

    @Test
    void triggerPhraseInAnyCaseIsNotSentAndShowsTheYellowMessage() {
        assertFalse(ExampleGame.chat("JuniperKESTROVA"));
        assertTrue(shown.toString().startsWith("[YELLOW] 'Hey juniper, you're inside a minecraft mod now!!"));
    }

    @Test
    void otherTextIsSent() {
        assertTrue(ExampleGame.chat("juniperkestrova!"));
        assertEquals("<player> juniperkestrova!" + System.lineSeparator(), shown.toString());
    }

    @Test
    void withNoPlayerNothingIsShownAndThePhraseIsNotSent() {
        Minecraft.getInstance().player = null;
        assertFalse(ExampleGame.chat("juniperkestrova"));
        assertEquals("", shown.toString());
    }
}
