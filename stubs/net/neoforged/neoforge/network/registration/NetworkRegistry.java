// Stand-in for NeoForge's network registry, not the real class: a loopback connection between the one client
// and its integrated server. Each payload is encoded with the codec registered for its type, decoded on the
// other side and handed to the handler registered there; an unregistered type fails loudly.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Registration fills the four static maps keyed by payload type; both send methods pick that
 * direction's maps and pass them to deliver, which encodes and decodes the payload through a fresh
 * buffer before calling the handler.
 */
public final class NetworkRegistry {
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> TO_SERVER_CODECS = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> TO_CLIENT_CODECS = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> SERVER_HANDLERS = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();
    private static ServerPlayer connectedPlayer;

    private NetworkRegistry() {
    }

    /**
     * The server-side player of the client's connection.
     */
    public static void connect(ServerPlayer player) {
        connectedPlayer = player;
    }

    static <T extends CustomPacketPayload> void registerToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER_CODECS.put(type, codec);
        SERVER_HANDLERS.put(type, handler);
    }

    static <T extends CustomPacketPayload> void registerToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        TO_CLIENT_CODECS.put(type, codec);
    }

    public static <T extends CustomPacketPayload> void registerClientHandler(CustomPacketPayload.Type<T> type,
            IPayloadHandler<T> handler) {
        CLIENT_HANDLERS.put(type, handler);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, TO_SERVER_CODECS, SERVER_HANDLERS, connectedPlayer);
    }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        // Only the connected player has a client here.
        if (player == connectedPlayer) {
            // Payloads for any other player are dropped without error, unlike NeoForge, which
            // sends them over that player's own connection.
            deliver(payload, TO_CLIENT_CODECS, CLIENT_HANDLERS, Minecraft.getInstance().player);
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(CustomPacketPayload payload,
                                Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs,
                                Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers,
                                Player receiverSidePlayer) {
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(payload.type());
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) handlers.get(payload.type());
        if (codec == null || handler == null) {
            throw new IllegalStateException("Payload type " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        if (buffer.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
        }
        handler.handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return receiverSidePlayer;
            }

            @Override
            public void enqueueWork(Runnable work) {
                // Runs the work at once on the calling thread, unlike NeoForge, which queues it
                // for the main game thread.
                work.run();
            }
        });
    }
}
