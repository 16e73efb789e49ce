/*
 * Registers this mod's network payloads with NeoForge by binding each packet's type, stream codec
 * and static handler method. Four payloads go from client to server and one from server to client,
 * all under a single versioned, optional registrar.
 */
package talvevio.devtools.network;

import talvevio.devtools.network.packets.C2SDevActionPacket;
import talvevio.devtools.network.packets.C2SPlaceLootChestPacket;
import talvevio.devtools.network.packets.C2SRequestLootTablesPacket;
import talvevio.devtools.network.packets.C2SUpdateLootSelectionPacket;
import talvevio.devtools.network.packets.S2CLootTablesPacket;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {

    /**
     * Must be called from NeoForge's payload-registration event, since the registrar it uses only
     * exists inside that event.
     */
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Both sides must use the same version string. Marking the registrar optional lets peers
        // without these payloads still connect.
        final PayloadRegistrar registrar = event.registrar("devtools")
                .versioned("1")
                .optional();

        registrar.playToServer(
                C2SDevActionPacket.TYPE,
                C2SDevActionPacket.STREAM_CODEC,
                (payload, context) -> C2SDevActionPacket.handle(payload, context)
        );

        registrar.playToServer(
                C2SPlaceLootChestPacket.TYPE,
                C2SPlaceLootChestPacket.STREAM_CODEC,
                (payload, context) -> C2SPlaceLootChestPacket.handle(payload, context)
        );

        registrar.playToServer(
                C2SUpdateLootSelectionPacket.TYPE,
                C2SUpdateLootSelectionPacket.STREAM_CODEC,
                (payload, context) -> C2SUpdateLootSelectionPacket.handle(payload, context)
        );

        registrar.playToServer(
                C2SRequestLootTablesPacket.TYPE,
                C2SRequestLootTablesPacket.STREAM_CODEC,
                (payload, context) -> C2SRequestLootTablesPacket.handle(payload, context)
        );

        // This is the only payload that flows from server to client, and its handler runs on the
        // receiving client.
        registrar.playToClient(
                S2CLootTablesPacket.TYPE,
                S2CLootTablesPacket.STREAM_CODEC,
                (payload, context) -> S2CLootTablesPacket.handle(payload, context)
        );
    }
}
