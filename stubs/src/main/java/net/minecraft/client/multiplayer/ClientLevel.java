// Stand-in for Minecraft's ClientLevel: the weather, set by the host.
package net.minecraft.client.multiplayer;

public class ClientLevel {

    private float rainLevel;

    /**
     * The partial tick is ignored in this stub. Minecraft's Level blends the previous and current
     * rain level by it.
     */
    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public void setRainLevel(float rainLevel) {
        this.rainLevel = rainLevel;
    }
}
