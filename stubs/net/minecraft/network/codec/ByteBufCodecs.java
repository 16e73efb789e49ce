// Stand-in for Minecraft's ByteBufCodecs: the codecs the mod's packets are built from.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = StreamCodec.of(
            (buf, value) -> buf.writeByte(value ? 1 : 0), buf -> buf.readByte() != 0);
    StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buf, value) -> buf.writeVarLong(value & 0xFFFFFFFFL), buf -> (int) buf.readVarLong());
    StreamCodec<RegistryFriendlyByteBuf, Long> VAR_LONG = StreamCodec.of(
            RegistryFriendlyByteBuf::writeVarLong, RegistryFriendlyByteBuf::readVarLong);
    StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(
            RegistryFriendlyByteBuf::writeUtf, RegistryFriendlyByteBuf::readUtf);

    static <V> StreamCodec.CodecOperation<RegistryFriendlyByteBuf, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            buf.writeVarLong(list.size());
            list.forEach(value -> codec.encode(buf, value));
        }, buf -> {
            int size = (int) buf.readVarLong();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
