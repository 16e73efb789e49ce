/*
 * Client screen that lets the player pick which loot table a loot chest placer tool will use.
 * Options come from static lists on LootChestPlacerItem, split into a vanilla tab and a mods tab
 * with a per-mod selector, filtered by a search box and shown as a paged column of buttons. The
 * constructor finds the stack's current selection to pick the starting tab, mod and page. init
 * builds the fixed widgets, and refreshDynamicWidgets rebuilds only the list and pager, so typing
 * does not recreate the search box. Picking an entry writes it to the stack, sends it to the
 * server and closes the screen.
 */
package talvevio.devtools.client.screen;

import talvevio.devtools.item.LootChestPlacerItem;
import talvevio.devtools.network.packets.C2SUpdateLootSelectionPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class LootChestScreen extends Screen {

    /**
     * Stack whose stored selection is read to mark the current entry and overwritten when an entry
     * is picked.
     */
    private final ItemStack toolStack;
    /**
     * Hand holding the tool; sent with the chosen path so the server can tell which stack to
     * update.
     */
    private final InteractionHand hand;
    private int selectedIndex = -1;

    /**
     * Either "vanilla" or "modded"; decides which LootChestPlacerItem list feeds the filter and
     * whether the mod selector row is laid out.
     */
    private String currentCategory = "vanilla";
    /**
     * Mod id filter within the modded tab, or "all" for every modded table; kept in step with
     * currentModIndex into availableModIds.
     */
    private String selectedMod = "all";

    /**
     * Upper bound on list rows per page; getAvailableButtonsPerPage may lower it on short windows.
     */
    private static final int MAX_BUTTONS_PER_PAGE = 8;

    private int currentPage = 0;
    /**
     * Result of the last updateFilteredList call; paging indices refer to this list, so it must be
     * refreshed before the list widgets are rebuilt.
     */
    private List<LootChestPlacerItem.LootOption> filteredOptions = new ArrayList<>();

    private EditBox searchBox;
    private int currentModIndex = 0;
    /**
     * Built by setupModList: "all" at index 0, then mod ids sorted ignoring case.
     */
    private List<String> availableModIds = new ArrayList<>();

    /**
     * List and pager widgets created by refreshDynamicWidgets, tracked so they can be removed
     * without touching the tabs, mod selector, search box or close button.
     */
    private final List<AbstractWidget> dynamicWidgets = new ArrayList<>();

    /**
     * Shared across screen instances, so a list received earlier is applied again each time the
     * screen opens.
     */
    private static List<LootChestPlacerItem.LootOption> clientLootTables = new ArrayList<>();
    /**
     * Hand recorded by setPendingOpen; reset to null whenever this screen closes.
     */
    private static InteractionHand pendingHand = null;

    private static final String KEY_TITLE = "screen.devtools.loot_chest.title";
    private static final String KEY_MOD_ALL = "screen.devtools.loot_chest.all_mods";
    private static final String KEY_SEARCH_HINT = "screen.devtools.loot_chest.search_hint";
    private static final String KEY_CLOSE = "screen.devtools.loot_chest.close";
    private static final String KEY_SELECTED = "screen.devtools.loot_chest.selected";
    private static final String KEY_ARROW_LEFT = "screen.devtools.loot_chest.arrow_left";
    private static final String KEY_ARROW_RIGHT = "screen.devtools.loot_chest.arrow_right";
    private static final String KEY_ARROW_FIRST = "screen.devtools.loot_chest.arrow_first";
    private static final String KEY_ARROW_LAST = "screen.devtools.loot_chest.arrow_last";
    private static final String KEY_PAGE_FORMAT = "screen.devtools.loot_chest.page_format";
    private static final String KEY_INDICATOR_SELECTED = "screen.devtools.loot_chest.indicator_selected";
    private static final String KEY_INDICATOR_UNSELECTED = "screen.devtools.loot_chest.indicator_unselected";

    public LootChestScreen(ItemStack stack, InteractionHand hand) {
        super(Component.translatable(KEY_TITLE));
        this.toolStack = stack;
        this.hand = hand;

        // Pushes the cached list back into the item before anything reads from it; an empty cache
        // leaves the item's current lists untouched.
        if (!clientLootTables.isEmpty()) {
            LootChestPlacerItem.setDiscoveredLootTables(clientLootTables);
        }

        String current = LootChestPlacerItem.getSelectedLootTable(stack).toString();
        detectCurrentSelection(current);
    }

    /**
     * Stores a copy of the given list and hands that copy to the item at once, so the item and
     * later screens see the same tables.
     */
    public static void setClientLootTables(List<LootChestPlacerItem.LootOption> tables) {
        clientLootTables = new ArrayList<>(tables);
        LootChestPlacerItem.setDiscoveredLootTables(clientLootTables);
    }

    public static void setPendingOpen(InteractionHand hand) {
        pendingHand = hand;
    }

    public static InteractionHand getPendingHand() {
        return pendingHand;
    }

    public static void clearPendingOpen() {
        pendingHand = null;
    }

    /**
     * Finds the entry whose path equals the stack's selection and opens on its tab, mod and page.
     * The page uses the fixed size of 8, so an entry at filtered index 19 lands on page 2 (19 /
     * 8). From the constructor the search box does not exist yet, so the list is unfiltered. With
     * no match, the vanilla tab with all mods and page 0 is used.
     */
    private void detectCurrentSelection(String path) {
        List<LootChestPlacerItem.LootOption> all = LootChestPlacerItem.getAllLootTables();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).path().equals(path)) {
                selectedIndex = i;
                currentCategory = all.get(i).category();
                if (currentCategory.equals("modded")) {
                    selectedMod = all.get(i).modId();
                    // The mod list must exist before the index lookup; a mod id absent from it
                    // falls back to index 0, the "all" entry.
                    setupModList();
                    currentModIndex = availableModIds.indexOf(selectedMod);
                    if (currentModIndex < 0) currentModIndex = 0;
                }
                updateFilteredList();
                int idx = filteredOptions.indexOf(all.get(i));
                currentPage = idx >= 0 ? idx / MAX_BUTTONS_PER_PAGE : 0;
                return;
            }
        }
        selectedIndex = 0;
        currentCategory = "vanilla";
        selectedMod = "all";
        currentModIndex = 0;
        updateFilteredList();
    }

    /**
     * Rebuilds the mod choices from the item's per-mod map, so keys {Zeta, alpha} give ["all",
     * "alpha", "Zeta"]. A selectedMod no longer present is reset to "all".
     */
    private void setupModList() {
        Map<String, List<LootChestPlacerItem.LootOption>> mods = LootChestPlacerItem.getModdedLootByMod();
        availableModIds = new ArrayList<>();

        availableModIds.add("all");

        List<String> sortedMods = new ArrayList<>(mods.keySet());
        sortedMods.sort(String::compareToIgnoreCase);
        availableModIds.addAll(sortedMods);

        if (!availableModIds.contains(selectedMod)) {
            selectedMod = "all";
        }
        currentModIndex = availableModIds.indexOf(selectedMod);
        if (currentModIndex < 0) {
            currentModIndex = 0;
            selectedMod = availableModIds.get(0);
        }
    }

    /**
     * Label for the mod selector: translated text for "all", a fixed name for "minecraft", the
     * mod's declared display name when it is loaded and non-empty, otherwise a name built from the
     * id.
     */
    private String getModDisplayName(String modId) {
        if (modId.equals("all")) return Component.translatable(KEY_MOD_ALL).getString();
        if (modId.equals("minecraft")) return "Minecraft";

        Optional<? extends ModContainer> modContainer = ModList.get().getModContainerById(modId);
        if (modContainer.isPresent()) {
            String displayName = modContainer.get().getModInfo().getDisplayName();
            if (displayName != null && !displayName.isEmpty()) {
                return displayName;
            }
        }

        return formatModId(modId);
    }

    /**
     * Ids of up to three characters are upper-cased whole, so "abc" gives "ABC". Longer ids are
     * split on underscores and hyphens, and each piece gets an upper-case first letter and a
     * lower-case rest: "my_cool-MOD" gives "My Cool Mod". An empty piece from two separators in a
     * row still adds a space.
     */
    private String formatModId(String modId) {
        if (modId.length() <= 3) {
            return modId.toUpperCase();
        }

        String[] words = modId.split("[_-]");
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < words.length; i++) {
            if (i > 0) result.append(" ");
            if (!words[i].isEmpty()) {
                result.append(Character.toUpperCase(words[i].charAt(0)));
                if (words[i].length() > 1) {
                    result.append(words[i].substring(1).toLowerCase());
                }
            }
        }

        return result.toString();
    }

    /**
     * Rebuilds every widget from the current fields. The tab, mod selector and category handlers
     * change state and then call init again, so it must stay safe to repeat.
     */
    @Override
    protected void init() {
        super.init();
        // Both the screen's widgets and the tracked dynamic list are dropped, so
        // refreshDynamicWidgets does not later try to remove widgets that are already gone.
        clearWidgets();
        dynamicWidgets.clear();

        int centerX = width / 2;
        // Vertical layout, e.g. at height 480: margin 16, tabs at 26, filter row at 51. getSearchY
        // repeats these numbers and must change with them.
        int marginY = Math.max(10, height / 30);
        int tabY = marginY + 10;
        int tabWidth = 70;

        boolean isVanilla = currentCategory.equals("vanilla");
        // The active tab shows its name in brackets; the inactive mods tab shows how many modded
        // tables exist.
        addRenderableWidget(Button.builder(
                        Component.literal(isVanilla ? "[Vanilla]" : "Vanilla"),
                        btn -> switchCategory("vanilla"))
                .pos(centerX - tabWidth - 5, tabY).size(tabWidth, 18).build());

        int modCount = LootChestPlacerItem.getModdedLootTables().size();
        boolean isModded = currentCategory.equals("modded");
        String modLabel = isModded ? "[Mods]" : "Mods(" + modCount + ")";
        addRenderableWidget(Button.builder(
                        Component.literal(modLabel),
                        btn -> switchCategory("modded"))
                .pos(centerX + 5, tabY).size(tabWidth, 18).build());

        int filterY = tabY + 25;
        int searchY;

        if (currentCategory.equals("modded")) {
            // Rebuilt on every init so the selector follows the item's current per-mod map.
            setupModList();

            int modSelectorY = filterY;

            int arrowButtonWidth = 25;
            int modButtonWidth = 140;
            int modButtonHeight = 16;
            // A row of left arrow, mod label and right arrow with two 10-pixel gaps: 210 pixels
            // wide, starting 105 left of centre.
            int totalWidth = arrowButtonWidth + modButtonWidth + arrowButtonWidth + 20;
            int startX = centerX - (totalWidth / 2);

            // Arrows appear only when at least one real mod follows "all".
            if (availableModIds.size() > 1) {
                addRenderableWidget(Button.builder(
                                Component.translatable(KEY_ARROW_LEFT),
                                btn -> {
                                    // Steps back one entry, wrapping from "all" at index 0 to the
                                    // last mod.
                                    if (currentModIndex > 0) currentModIndex--;
                                    else currentModIndex = availableModIds.size() - 1;

                                    selectedMod = availableModIds.get(currentModIndex);
                                    currentPage = 0;
                                    updateFilteredList();
                                    // init runs again because both the label and the list depend
                                    // on the new mod.
                                    init();
                                })
                        .pos(startX, modSelectorY).size(arrowButtonWidth, modButtonHeight).build());
            }

            String currentModName = getModDisplayName(selectedMod);

            // Names over 18 characters are cut to 16 plus "..", keeping the text inside the
            // brackets at 18 characters.
            if (currentModName.length() > 18) {
                currentModName = currentModName.substring(0, 16) + "..";
            }

            String label = "[" + currentModName + "]";

            addRenderableWidget(Button.builder(
                            Component.literal(label),
                            btn -> {
                                // Clicking the label itself also advances to the next mod,
                                // wrapping to "all" after the last one.
                                currentModIndex = (currentModIndex + 1) % availableModIds.size();
                                selectedMod = availableModIds.get(currentModIndex);
                                currentPage = 0;
                                updateFilteredList();
                                init();
                            })
                    .pos(startX + arrowButtonWidth + 10, modSelectorY)
                    .size(modButtonWidth, modButtonHeight).build());

            if (availableModIds.size() > 1) {
                addRenderableWidget(Button.builder(
                                Component.translatable(KEY_ARROW_RIGHT),
                                btn -> {
                                    currentModIndex = (currentModIndex + 1) % availableModIds.size();
                                    selectedMod = availableModIds.get(currentModIndex);
                                    currentPage = 0;
                                    updateFilteredList();
                                    init();
                                })
                        .pos(startX + arrowButtonWidth + 10 + modButtonWidth + 10, modSelectorY)
                        .size(arrowButtonWidth, modButtonHeight).build());
            }

            // The search box moves down 24 pixels to make room for the mod selector row, matching
            // getSearchY.
            searchY = modSelectorY + 24;
        } else {
            searchY = filterY;
        }

        int searchWidth = Math.min(280, width - 40);

        // The search box is recreated on each init, so its text, cursor and focus are carried over
        // from the previous instance.
        String oldSearch = (searchBox != null) ? searchBox.getValue() : "";
        int oldCursor = (searchBox != null) ? searchBox.getCursorPosition() : 0;
        boolean wasFocused = (searchBox != null) && searchBox.isFocused();

        searchBox = new EditBox(font, centerX - searchWidth / 2, searchY, searchWidth, 18,
                Component.translatable(KEY_SEARCH_HINT));
        searchBox.setMaxLength(50);
        searchBox.setHint(Component.translatable(KEY_SEARCH_HINT));
        // The text is restored before the responder is attached, so restoring it does not trigger
        // a list rebuild here.
        searchBox.setValue(oldSearch);
        // Typing resets to page 0 and rebuilds only the list widgets, leaving this search box and
        // its focus in place.
        searchBox.setResponder(text -> {
            currentPage = 0;
            updateFilteredList();
            refreshDynamicWidgets();
        });
        searchBox.setFocused(wasFocused);
        // Clamped in case the kept cursor lies past the end of the restored text.
        searchBox.setCursorPosition(Math.min(oldCursor, searchBox.getValue().length()));
        addRenderableWidget(searchBox);

        // Filters again now that the box holds the carried-over text.
        updateFilteredList();

        refreshDynamicWidgets();

        // The close button sits 30 below the list or pager, but no lower than 35 above the window
        // bottom.
        int closeButtonY = Math.min(getDynamicBottomY() + 30, height - 35);
        addRenderableWidget(Button.builder(
                        Component.translatable(KEY_CLOSE), btn -> onClose())
                .pos(centerX - 50, closeButtonY).size(100, 20).build());
    }

    /**
     * Must mirror the layout numbers in init; the list starts 28 below the value returned here.
     */
    private int getSearchY() {
        int marginY = Math.max(10, height / 30);
        int tabY = marginY + 10;
        int filterY = tabY + 25;
        return currentCategory.equals("modded") ? (filterY + 24) : filterY;
    }

    /**
     * Counts rows that fit between the list top and a 60-pixel bottom reserve at 18 pixels per
     * row, kept between 1 and 8. At height 240 on the vanilla tab the search is at 45, the list at
     * 73, 107 pixels are free, giving 5 rows; on the mods tab the list starts at 97 and gets 4
     * rows.
     */
    private int getAvailableButtonsPerPage() {
        int buttonHeight = 16;
        int buttonSpacing = 2;
        int rowHeight = buttonHeight + buttonSpacing;

        int searchY = getSearchY();
        int listStartY = searchY + 28;

        int reservedBottom = 60;
        int availableHeight = height - listStartY - reservedBottom;

        int visibleRows = Math.max(1, availableHeight / rowHeight);
        return Math.max(1, Math.min(MAX_BUTTONS_PER_PAGE, visibleRows));
    }

    /**
     * Removes only the previously tracked list and pager widgets, then lays out the current page
     * of filteredOptions.
     */
    private void refreshDynamicWidgets() {
        for (AbstractWidget widget : dynamicWidgets) {
            removeWidget(widget);
        }
        dynamicWidgets.clear();

        int buttonHeight = 16;
        int buttonSpacing = 2;

        int centerX = width / 2;
        int searchY = getSearchY();
        int listStartY = searchY + 28;

        int buttonWidth = Math.min(300, width - 40);
        int startX = (width - buttonWidth) / 2;

        int buttonsPerPage = getAvailableButtonsPerPage();

        // Ceiling division with at least one page: 19 options at 5 per page give (19 + 4) / 5 = 4
        // pages. The page is then clamped, so a shrinking filter result never leaves it past the
        // end.
        int totalPages = Math.max(1, (filteredOptions.size() + buttonsPerPage - 1) / buttonsPerPage);
        if (currentPage >= totalPages) currentPage = totalPages - 1;
        if (currentPage < 0) currentPage = 0;

        int startIdx = currentPage * buttonsPerPage;
        // On the last of those 4 pages, indices 15 to 18 are shown; an empty list shows no
        // buttons.
        int endIdx = Math.min(startIdx + buttonsPerPage, filteredOptions.size());

        for (int i = startIdx; i < endIdx; i++) {
            LootChestPlacerItem.LootOption option = filteredOptions.get(i);
            int displayIndex = i - startIdx;

            int y = listStartY + displayIndex * (buttonHeight + buttonSpacing);
            // Compared against the stack each time, so the marker follows the stored selection
            // rather than any index kept on the screen.
            boolean isSelected = option.path().equals(LootChestPlacerItem.getSelectedLootTable(toolStack).toString());

            String tableName = extractTableNameOnly(option.path());

            String indicator = isSelected ? Component.translatable(KEY_INDICATOR_SELECTED).getString() : Component.translatable(KEY_INDICATOR_UNSELECTED).getString();
            String label = indicator + tableName;
            // Long labels are cut to 47 characters plus "...", 50 in all.
            if (label.length() > 50) label = label.substring(0, 47) + "...";

            // Each button captures its own option, so a click selects that entry whatever page is
            // shown later.
            Button button = Button.builder(Component.literal(label),
                            btn -> selectLootTable(option))
                    .pos(startX, y).size(buttonWidth, buttonHeight).build();

            addRenderableWidget(button);
            dynamicWidgets.add(button);
        }

        int visibleCount = Math.max(0, endIdx - startIdx);

        // The pager appears only when there is more than one page, 6 pixels below the last visible
        // row.
        if (totalPages > 1) {
            int pageY = listStartY + visibleCount * (buttonHeight + buttonSpacing) + 6;

            Button firstButton = Button.builder(Component.translatable(KEY_ARROW_FIRST),
                            btn -> {
                                // Jumps to page 0; on page 0 the click does nothing.
                                if (currentPage > 0) {
                                    currentPage = 0;
                                    refreshDynamicWidgets();
                                }
                            })
                    .pos(centerX - 90, pageY).size(35, 16).build();

            // Shows the current page, counted from 1, over the total; clicking it does nothing.
            Button pageButton = Button.builder(Component.literal(Component.translatable(KEY_PAGE_FORMAT, currentPage + 1, totalPages).getString()), btn -> {
                    })
                    .pos(centerX - 25, pageY).size(50, 16).build();

            Button lastButton = Button.builder(Component.translatable(KEY_ARROW_LAST),
                            btn -> {
                                // Advances one page, stopping at the last page.
                                if (currentPage < totalPages - 1) {
                                    currentPage = Math.min(currentPage + 1, totalPages - 1);
                                    refreshDynamicWidgets();
                                }
                            })
                    .pos(centerX + 55, pageY).size(35, 16).build();

            addRenderableWidget(firstButton);
            addRenderableWidget(pageButton);
            addRenderableWidget(lastButton);
            dynamicWidgets.add(firstButton);
            dynamicWidgets.add(pageButton);
            dynamicWidgets.add(lastButton);
        }
    }

    /**
     * Repeats the paging arithmetic of refreshDynamicWidgets to find where the list ends, adding
     * 22 for the pager (6 gap plus 16 height). It clamps currentPage the same way, so it agrees on
     * the page even if called first.
     */
    private int getDynamicBottomY() {
        int buttonHeight = 16;
        int buttonSpacing = 2;

        int searchY = getSearchY();
        int listStartY = searchY + 28;

        int buttonsPerPage = getAvailableButtonsPerPage();
        int totalPages = Math.max(1, (filteredOptions.size() + buttonsPerPage - 1) / buttonsPerPage);
        if (currentPage >= totalPages) currentPage = totalPages - 1;
        if (currentPage < 0) currentPage = 0;

        int startIdx = currentPage * buttonsPerPage;
        int endIdx = Math.min(startIdx + buttonsPerPage, filteredOptions.size());
        int visibleCount = Math.max(0, endIdx - startIdx);

        int bottomY = listStartY + visibleCount * (buttonHeight + buttonSpacing);
        if (totalPages > 1) bottomY += 22;
        return bottomY;
    }

    /**
     * Drops the namespace up to the first colon and any folders up to the last slash, so
     * "minecraft:chests/simple_dungeon" gives "simple_dungeon". A null or empty path gives
     * "unknown".
     */
    private String extractTableNameOnly(String fullPath) {
        if (fullPath == null || fullPath.isEmpty()) return "unknown";
        int colonIndex = fullPath.indexOf(':');
        String withoutNamespace = colonIndex >= 0 ? fullPath.substring(colonIndex + 1) : fullPath;
        int lastSlash = withoutNamespace.lastIndexOf('/');
        if (lastSlash >= 0) return withoutNamespace.substring(lastSlash + 1);
        return withoutNamespace;
    }

    /**
     * Picks the source list from the tab and mod, then keeps entries whose table name, full path,
     * mod id or category contains the trimmed, lower-cased search text. An unknown mod id yields
     * an empty list, and an empty search copies the source list unchanged.
     */
    private void updateFilteredList() {
        List<LootChestPlacerItem.LootOption> base;
        if (currentCategory.equals("vanilla")) {
            base = LootChestPlacerItem.getVanillaLootTables();
        } else {
            if (selectedMod.equals("all")) {
                base = LootChestPlacerItem.getModdedLootTables();
            } else {
                base = LootChestPlacerItem.getModdedLootByMod().getOrDefault(selectedMod, new ArrayList<>());
            }
        }

        String search = (searchBox != null) ? searchBox.getValue().toLowerCase().trim() : "";
        if (search.isEmpty()) {
            filteredOptions = new ArrayList<>(base);
            return;
        }

        filteredOptions = base.stream().filter(o -> {
            String path = o.path().toLowerCase();
            String tableName = extractTableNameOnly(o.path()).toLowerCase();
            // A missing mod id or category counts as empty text, so only the other fields can
            // match.
            String modId = o.modId() != null ? o.modId().toLowerCase() : "";
            String category = o.category() != null ? o.category().toLowerCase() : "";

            return tableName.contains(search)
                    || path.contains(search)
                    || modId.contains(search)
                    || category.contains(search);
        }).collect(Collectors.toList());
    }

    /**
     * Resets the mod, page and search for the new tab. Clearing the box already runs its
     * responder, and init then rebuilds everything for the new tab.
     */
    private void switchCategory(String category) {
        currentCategory = category;
        selectedMod = "all";
        currentModIndex = 0;
        currentPage = 0;
        if (searchBox != null) searchBox.setValue("");
        updateFilteredList();
        init();
    }

    private void selectLootTable(LootChestPlacerItem.LootOption option) {
        // Updates the client copy of the stack first so the choice shows at once; the packet
        // carries the hand and path for the server's copy.
        LootChestPlacerItem.setSelectedLootTable(toolStack, option.path());

        PacketDistributor.sendToServer(
                new C2SUpdateLootSelectionPacket(hand, option.path())
        );

        String tableName = extractTableNameOnly(option.path());
        String msg = Component.translatable(KEY_SELECTED, tableName).getString();
        // The confirmation goes to the local player only and is skipped when no player exists.
        if (minecraft != null && minecraft.player != null) {
            minecraft.player.sendSystemMessage(Component.literal(msg));
        }

        onClose();
    }

    /**
     * Clears the static pending hand on every close path, including Escape and a selection.
     */
    @Override
    public void onClose() {
        clearPendingOpen();
        super.onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 6, 0xFFFFFF);
    }

    /**
     * Keeps the game running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Typed characters go to the search box while it has focus, otherwise to the normal screen
     * handling.
     */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (searchBox != null && searchBox.isFocused()) {
            return searchBox.charTyped(codePoint, modifiers);
        }
        return super.charTyped(codePoint, modifiers);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Handled before the search box check, so Escape closes the screen even while typing.
            onClose();
            return true;
        }

        if (searchBox != null && searchBox.isFocused()) {
            // Enter leaves the search box
            if (keyCode == GLFW.GLFW_KEY_ENTER) {
                searchBox.setFocused(false);
                return true;
            }
            // While the box has focus, other keys go only to it and are not passed on to the
            // screen.
            return searchBox.keyPressed(keyCode, scanCode, modifiers);
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (searchBox != null) {
            // Manual bounds test, inclusive on all edges, against the box's current position.
            boolean clickedSearch = mouseX >= searchBox.getX() && mouseX <= searchBox.getX() + searchBox.getWidth()
                    && mouseY >= searchBox.getY() && mouseY <= searchBox.getY() + searchBox.getHeight();

            if (clickedSearch) {
                // A click inside gives the box focus and forwards the click to it.
                searchBox.setFocused(true);
                return searchBox.mouseClicked(mouseX, mouseY, button);
            }

            // A click anywhere else drops focus and still reaches the buttons through the normal
            // handling.
            if (searchBox.isFocused()) {
                searchBox.setFocused(false);
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * The search text is saved before the base resize rebuilds the widgets and set again
     * afterwards; setting it runs the responder, which filters and rebuilds the list.
     */
    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        String oldSearch = (searchBox != null) ? searchBox.getValue() : "";
        super.resize(minecraft, width, height);
        if (searchBox != null) searchBox.setValue(oldSearch);
    }
}
