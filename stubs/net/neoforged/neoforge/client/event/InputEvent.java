// Stand-in for NeoForge's InputEvent: posted on the game bus when a key or button is pressed.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {

    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;

        /** Button 0 is attack, 1 use, 2 pick block. */
        public InteractionKeyMappingTriggered(int button) {
            this.button = button;
        }

        public boolean isUseItem() {
            // Stub checks button; NeoForge, key mapping.
            return button == 1;
        }
    }
}
