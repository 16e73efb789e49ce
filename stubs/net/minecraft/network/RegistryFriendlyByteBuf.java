// Stand-in for Minecraft's RegistryFriendlyByteBuf: the bytes a packet is written to and read from.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readableBytes() == 0) throw new IndexOutOfBoundsException("No bytes left to read");
        return bytes[readerIndex++];
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public void writeVarLong(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
    }

    /**
     * Keeps reading until a byte has its high bit clear, with no cap; Minecraft throws once a
     * varlong runs past ten bytes.
     */
    public long readVarLong() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = readByte();
            value |= (long) (next & 0x7F) << shift;
            if (next >= 0) return value;
        }
    }

    public void writeUtf(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        writeVarLong(utf.length);
        for (byte b : utf) writeByte(b);
    }

    public String readUtf() {
        int length = (int) readVarLong();
        if (length > readableBytes()) throw new IndexOutOfBoundsException("String longer than the bytes left");
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }
}
