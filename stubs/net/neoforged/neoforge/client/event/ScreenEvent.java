// Stand-in for NeoForge's ScreenEvent: posted on the game bus when a screen is laid out.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<AbstractWidget> add;

        protected Init(Screen screen, Consumer<AbstractWidget> add) {
            super(screen);
            this.add = add;
        }

        public void addListener(AbstractWidget listener) {
            add.accept(listener);
        }

        public static class Post extends Init {

            public Post(Screen screen, Consumer<AbstractWidget> add) {
                super(screen, add);
            }
        }
    }
}
