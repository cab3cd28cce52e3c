// The example, a stand-in for the game: it does Fabric's and Minecraft's part. It starts the mod as
// fabric.mod.json declares it and calls the mixin handlers where the woven game would (no weaving).
package com.telmerel.alphasticskies.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.state.level.SkyRenderState;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ExampleGame {

    private static final int VANILLA_STAR_COUNT = 1500;
    private static final int RENDER_DISTANCE = 12;
    private static final float PARTIAL_TICK = 0.0f;
    private static final List<Object> MIXINS = new ArrayList<>();

    // Loads the mod once, as Fabric does, and puts a player in the world.
    public static void start() throws Exception {
        if (!MIXINS.isEmpty()) return;
        JsonObject mod = readJson("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = readJson(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                MIXINS.add(newInstance(mixins.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) newInstance(entrypoint.getAsString())).onInitializeClient();
        }
        Minecraft.getInstance().player = new LocalPlayer();
    }

    public static FogData setupFog(ClientLevel level, float start, float end) throws Exception {
        FogData fog = new FogData();
        fog.environmentalStart = start;
        fog.environmentalEnd = end;
        // This tracker gives zero whatever runsNormally is; Minecraft's gives the part of the
        // current tick that has passed, which changes from frame to frame.
        DeltaTracker deltaTracker = runsNormally -> PARTIAL_TICK;
        callHandler("setupFog", fog, new Camera(), level, RENDER_DISTANCE * 16.0f, deltaTracker,
                new CallbackInfo("setupFog", false));
        return fog;
    }

    public static int getBaseColor(ClientLevel level, int vanillaColor) throws Exception {
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("getBaseColor", true, vanillaColor);
        callHandler("getBaseColor", level, new Camera(), RENDER_DISTANCE, PARTIAL_TICK, cir);
        return cir.getReturnValue();
    }

    public static int buildStars() throws Exception {
        return (int) callHandler("buildStars", VANILLA_STAR_COUNT);
    }

    public static void extractRenderState(ClientLevel level, SkyRenderState state) throws Exception {
        callHandler("extractRenderState", level, PARTIAL_TICK, new Camera(), state,
                new CallbackInfo("extractRenderState", false));
    }

    // A message typed into chat is sent, and printed as chat, only if every listener allows it.
    public static boolean chat(String message) {
        boolean sent = ClientSendMessageEvents.ALLOW_CHAT.invoker().allowSendChatMessage(message);
        if (sent) System.out.println("<player> " + message);
        return sent;
    }

    // Arguments: rain level, fog start, fog end, fog colour, star brightness, sky colour,
    // sunrise/sunset colour (colours as ARGB hex), then each message to type into chat.
    public static void main(String[] args) throws Exception {
        start();
        ClientLevel level = new ClientLevel();
        level.setRainLevel(Float.parseFloat(args[0]));
        FogData fog = setupFog(level, Float.parseFloat(args[1]), Float.parseFloat(args[2]));
        int fogColor = Integer.parseUnsignedInt(args[3], 16);
        SkyRenderState sky = new SkyRenderState();
        sky.starBrightness = Float.parseFloat(args[4]);
        sky.skyColor = Integer.parseUnsignedInt(args[5], 16);
        sky.sunriseAndSunsetColor = Integer.parseUnsignedInt(args[6], 16);
        extractRenderState(level, sky);
        System.out.printf("fog start: %s -> %s%nfog end: %s -> %s%nfog colour: %08X -> %08X%nstar count: %d -> %d%n"
                        + "star brightness: %s -> %s%nsky colour: %s -> %08X%nsunrise/sunset colour: %s -> %08X%n",
                args[1], fog.environmentalStart, args[2], fog.environmentalEnd, fogColor, getBaseColor(level, fogColor),
                VANILLA_STAR_COUNT, buildStars(), args[4], sky.starBrightness, args[5], sky.skyColor,
                args[6], sky.sunriseAndSunsetColor);
        for (String message : Arrays.copyOfRange(args, 7, args.length)) chat(message);
    }

    // Calls the handler whose @Inject or @ModifyConstant names the given method.
    private static Object callHandler(String method, Object... args) throws Exception {
        // Only the first handler found that names the method runs, and its return value is passed
        // back; Mixin applies every injector aimed at a method.
        for (Object mixin : MIXINS) {
            for (Method handler : mixin.getClass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                ModifyConstant constant = handler.getAnnotation(ModifyConstant.class);
                String[] targets = inject != null ? inject.method() : constant != null ? constant.method() : new String[0];
                if (Arrays.asList(targets).contains(method)) {
                    handler.setAccessible(true);
                    return handler.invoke(mixin, args);
                }
            }
        }
        throw new IllegalStateException("No mixin handler for " + method);
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(
                ExampleGame.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
