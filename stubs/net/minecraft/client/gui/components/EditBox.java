// Stand-in for Minecraft's EditBox: a text field with a cursor, typing, backspace and a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /**
     * Unlike the game's EditBox, which also cuts a current value longer than the new limit down to
     * it and tells the responder, this stub only stores the limit.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    // The hint is only drawn, and there is no renderer
    public void setHint(Component hint) {
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        changeValue(text.length() > maxLength ? text.substring(0, maxLength) : text, Math.min(text.length(), maxLength));
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(pos, value.length()));
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isFocused() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        if (value.length() < maxLength) {
            changeValue(value.substring(0, cursorPos) + codePoint + value.substring(cursorPos), cursorPos + 1);
        }
        return true;
    }

    /**
     * Only Backspace is handled here, and the modifiers are ignored; the game's EditBox also moves
     * the cursor, deletes forward, selects and uses the clipboard from keys, and with Control down
     * Backspace deletes a whole word.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Backspace
        if (!isFocused() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (cursorPos > 0) {
            changeValue(value.substring(0, cursorPos - 1) + value.substring(cursorPos), cursorPos - 1);
        }
        return true;
    }

    private void changeValue(String newValue, int newCursor) {
        value = newValue;
        cursorPos = newCursor;
        if (responder != null) responder.accept(value);
    }
}
