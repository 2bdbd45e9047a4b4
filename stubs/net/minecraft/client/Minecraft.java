/* Stand-in for the game's client. Its creation starts the mods' client entrypoints, as Fabric Loader does at game
 * start; work handed to execute runs on the client thread at the next frame. */
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.ModClassLoader;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final TextureManager textureManager = new TextureManager();
    private ClientPacketListener connection;

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
            try {
                ModClassLoader.startClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A mod failed to start", e);
            }
        }
        return instance;
    }

    /**
     * Always queues, even on the client thread, where the game's client runs the task at once.
     */
    public void execute(Runnable task) { tasks.add(task); }
    public TextureManager getTextureManager() { return textureManager; }
    public ClientPacketListener getConnection() { return connection; }

    /** One frame: runs the work queued for the client thread. */
    public void runTick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void join() {
        ClientPacketListener joined = connection = new ClientPacketListener(this);
        ClientPlayConnectionEvents.JOIN.fire(listener -> listener.onPlayReady(joined, joined, this));
    }

    public void disconnect() {
        if (connection == null) return;
        ClientPacketListener left = connection;
        connection = null;
        ClientPlayConnectionEvents.DISCONNECT.fire(listener -> listener.onPlayDisconnect(left, this));
    }
}
