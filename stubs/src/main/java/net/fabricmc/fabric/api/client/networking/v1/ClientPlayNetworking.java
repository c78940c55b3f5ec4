// Stand-in for Fabric API's ClientPlayNetworking: a packet goes to the integrated server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    public static void send(class_2960 channel, class_2540 buf) {
        Main.print("packet sent: " + channel);
        MinecraftServer server = class_310.instance.server;
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(channel);
        // The receiver gets a null handler and a null sender, unlike Fabric, which passes real
        // ones.
        if (receiver != null) receiver.receive(server, server.player, null, buf, null);
    }
}
