/*
 * Keeps a static list of chest loot tables and places loot chests where an operator clicks. When
 * the server starts, the list is rebuilt from the loot table registry: ids containing "chest" are
 * kept, with vanilla ones first, sorted by display name, and then modded ones grouped by
 * namespace. The chosen table is stored in the stack's custom data under SelectedLoot. If none is
 * stored, the first listed table is used, and failing that a fixed dungeon table. On the client, a
 * shift + right-click records the hand and asks the server for the list, while a plain right-click
 * on a block places the chest on the server. setDiscoveredLootTables lets a caller replace the
 * whole list with a given one.
 */
package talvevio.devtools.item;

import talvevio.devtools.client.screen.LootChestScreen;
import talvevio.devtools.network.packets.C2SRequestLootTablesPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Right-click to place a chest filled with selected loot table.
 * Shift + right-click to open selection screen.
 *
 * Loot tables are scanned at server start and organized by mod.
 */
@EventBusSubscriber(modid = "devtools")
public class LootChestPlacerItem extends Item {

    // Category constants
    public static final String CAT_VANILLA = "vanilla";
    /**
     * The category depends only on the namespace: minecraft gives CAT_VANILLA and anything else
     * CAT_MODDED. The filters below compare against these exact strings.
     */
    public static final String CAT_MODDED = "modded";

    // Discovered chest loot tables
    private static List<LootOption> discoveredLootTables = new ArrayList<>();
    /**
     * This state is static and shared by every stack of this item in the process. scanLootTables
     * clears and refills the same list in place, while setDiscoveredLootTables swaps in a new
     * copy; both set initialized.
     */
    private static boolean initialized = false;

    // Translation keys
    private static final String KEY_TOOLTIP_SHIFT = "item.devtools.loot_chest_placer.tooltip.shift";
    private static final String KEY_TOOLTIP_CLICK = "item.devtools.loot_chest_placer.tooltip.click";
    private static final String KEY_TOOLTIP_SELECTED = "item.devtools.loot_chest_placer.tooltip.selected";
    private static final String KEY_TOOLTIP_MOD = "item.devtools.loot_chest_placer.tooltip.mod";
    private static final String KEY_TOOLTIP_AVAILABLE = "item.devtools.loot_chest_placer.tooltip.available";
    private static final String KEY_MESSAGE_PLACED = "message.devtools.loot_chest_placer.placed";
    private static final String KEY_MESSAGE_NO_PERMISSION = "message.devtools.loot_chest_placer.no_permission";

    public LootChestPlacerItem(Properties properties) {
        super(properties);
    }

    /**
     * Runs after the server has started, so the reloadable registries it scans are already loaded.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        scanLootTables();
    }

    /**
     * Scans the loot tables of all installed mods and vanilla.
     * Vanilla tables come first, then modded tables grouped by mod.
     */
    public static void scanLootTables() {
        // With no running server there is nothing to scan, and the previous list and flag are left
        // as they were.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        ReloadableServerRegistries.Holder lootManager = server.reloadableRegistries();
        Collection<ResourceLocation> allTables = lootManager.getKeys(Registries.LOOT_TABLE);

        // The list is cleared only after a server is found, so a null server keeps the old
        // entries, and rescans never duplicate them.
        discoveredLootTables.clear();

        // Temporary structures for sorting
        List<LootOption> vanillaTables = new ArrayList<>();
        Map<String, List<LootOption>> modsMap = new HashMap<>();

        // The filter checks the full id string, namespace included. So
        // minecraft:chests/simple_dungeon passes and minecraft:entities/zombie is skipped, but a
        // namespace containing "chest" keeps every one of its tables.
        for (ResourceLocation id : allTables) {
            String path = id.toString();
            String modId = id.getNamespace();

            // Filter: only tables containing "chest" in their id
            if (!path.contains("chest")) continue;

            // The path holds the full id string, which getSelectedLootTable later parses back into
            // a ResourceLocation; modId is the raw namespace.
            LootOption option = new LootOption(
                formatName(path),
                path,
                modId.equals("minecraft") ? CAT_VANILLA : CAT_MODDED,
                modId
            );

            if (modId.equals("minecraft")) {
                vanillaTables.add(option);
            } else {
                // computeIfAbsent creates one list per namespace the first time that namespace is
                // seen.
                modsMap.computeIfAbsent(modId, k -> new ArrayList<>()).add(option);
            }
        }

        // Sort vanilla alphabetically
        vanillaTables.sort(Comparator.comparing(LootOption::name));
        
        // Add vanilla first
        discoveredLootTables.addAll(vanillaTables);

        // Sort modded: first by mod ID, then alphabetically within each mod
        List<String> sortedMods = new ArrayList<>(modsMap.keySet());
        // Namespaces sort case-insensitively, while names within each group use plain String
        // order, which is case-sensitive.
        sortedMods.sort(String::compareToIgnoreCase);

        for (String modId : sortedMods) {
            List<LootOption> modTables = modsMap.get(modId);
            modTables.sort(Comparator.comparing(LootOption::name));
            discoveredLootTables.addAll(modTables);
        }

        initialized = true;
    }

    /**
     * Sets the loot tables discovered on the server (called on client).
     */
    public static void setDiscoveredLootTables(List<LootOption> tables) {
        // The argument is copied into a new list and kept in the order given, without re-sorting.
        discoveredLootTables = new ArrayList<>(tables);
        initialized = true;
    }

    /**
     * Formats a path into a readable name.
     */
    private static String formatName(String path) {
        // For minecraft:chests/village/village_armorer there is no "/chests/" (the character
        // before chests is a colon). The text after ':' is taken, the 7-character "chests/" prefix
        // is dropped, and underscores and slashes are replaced, giving "village - village
        // armorer". A path like mod:x/chests/y instead keeps what follows the 8-character
        // "/chests/".
        String name = path;
        if (path.contains("/chests/")) {
            name = path.substring(path.indexOf("/chests/") + 8);
        } else if (path.contains(":")) {
            name = path.substring(path.indexOf(":") + 1);
            if (name.startsWith("chests/")) {
                name = name.substring(7);
            }
        }
        name = name.replace("_", " ").replace("/", " - ");
        StringBuilder result = new StringBuilder();
        boolean capitalizeNext = true;
        // Only the first character after whitespace is upper-cased and the rest keep their case,
        // so the example ends as "Village - Village Armorer".
        for (char c : name.toCharArray()) {
            if (Character.isWhitespace(c)) {
                capitalizeNext = true;
                result.append(c);
            } else if (capitalizeNext) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // The chest goes into the block next to the clicked face, not into the clicked block, and
        // setBlock below overwrites whatever is there.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        ItemStack stack = context.getItemInHand();

        // A plain click returns SUCCESS on the client, leaving the placement to the server; a null
        // player counts as not sneaking.
        if (level.isClientSide) {
            // Shift + right-click is left to use(), which opens the selection screen
            return player != null && player.isShiftKeyDown() ? InteractionResult.PASS : InteractionResult.SUCCESS;
        }

        // Placement needs a player for the permission check and the facing, so a use without one
        // fails.
        if (player == null) {
            return InteractionResult.FAIL;
        }

        // Check for OP permission
        if (!player.hasPermissions(2)) {
            // Players below permission level 2 get only this message, and no block is changed.
            player.sendSystemMessage(Component.translatable(KEY_MESSAGE_NO_PERMISSION));
            return InteractionResult.FAIL;
        }

        // Shift + right-click = open UI (handled client-side in use())
        if (player.isShiftKeyDown()) {
            // The server also passes a sneaking click, so that click never places a chest.
            return InteractionResult.PASS;
        }

        // Place chest with selected loot
        ResourceLocation lootTable = getSelectedLootTable(stack);
        // The chest faces the player: a player looking north gets a chest facing south.
        Direction facing = player.getDirection().getOpposite();
        
        placeLootChest(level, pos, lootTable, facing);

        // Report the placed table and its mod
        String tableName = getSelectedTableNameOnly(stack);
        // The name and the mod each re-read the selection from the stack, so both describe the
        // table just placed.
        String modId = getSelectedModId(stack);
        String modName = formatModName(modId);
        player.sendSystemMessage(Component.translatable(KEY_MESSAGE_PLACED, tableName, modName));

        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The hand is stored before the request is sent, so it is already recorded whenever the
        // reply arrives.
        if (level.isClientSide && player.isShiftKeyDown()) {
            // Open UI once the server has sent the loot tables
            LootChestScreen.setPendingOpen(hand);
            PacketDistributor.sendToServer(new C2SRequestLootTablesPacket());
            return InteractionResultHolder.success(stack);
        }

        // Every other case passes without effect, including the server side of a sneaking use.
        return InteractionResultHolder.pass(stack);
    }

    /**
     * Places a chest with a loot table.
     */
    public static void placeLootChest(Level level, BlockPos pos, ResourceLocation lootTable, Direction facing) {
        // Only FACING is set on the default state; the other chest properties keep their defaults.
        BlockState chestState = Blocks.CHEST.defaultBlockState()
                .setValue(ChestBlock.FACING, facing);
        
        // Flag 3 combines neighbour updates with sending the change to clients.
        level.setBlock(pos, chestState, 3);

        // Configure the loot table in the chest entity
        if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            ResourceKey<LootTable> lootTableKey = ResourceKey.create(Registries.LOOT_TABLE, lootTable);
            // Each placement draws its own seed from the level's random.
            chest.setLootTable(lootTableKey, level.random.nextLong());
        }
    }

    /**
     * Saves the selected loot table in the custom data of the item.
     */
    public static void setSelectedLootTable(ItemStack stack, String lootPath) {
        // A fresh tag replaces the whole custom data component, so any other keys the stack held
        // there are dropped.
        CompoundTag tag = new CompoundTag();
        tag.putString("SelectedLoot", lootPath);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Reads the selected loot table from the custom data of the item.
     */
    public static ResourceLocation getSelectedLootTable(ItemStack stack) {
        // The lookup order is: a stored SelectedLoot that parses as an id, then the first listed
        // table, then minecraft:chests/simple_dungeon. Empty or unparsable values fall through, so
        // the result is never null.
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag tag = customData.copyTag();
            if (tag.contains("SelectedLoot")) {
                String path = tag.getString("SelectedLoot");
                if (!path.isEmpty()) {
                    ResourceLocation rl = ResourceLocation.tryParse(path);
                    if (rl != null) return rl;
                }
            }
        }
        
        // Default: first available table
        List<LootOption> tables = getAllLootTables();
        if (!tables.isEmpty()) {
             ResourceLocation rl = ResourceLocation.tryParse(tables.get(0).path());
             if (rl != null) return rl;
        }
        
        return ResourceLocation.fromNamespaceAndPath("minecraft", "chests/simple_dungeon");
    }

    /**
     * Gets the mod ID from the selected loot table.
     */
    public static String getSelectedModId(ItemStack stack) {
        // For example, a selection of minecraft:chests/simple_dungeon gives minecraft.
        ResourceLocation selected = getSelectedLootTable(stack);
        return selected.getNamespace();
    }

    /**
     * Formats a mod ID into a display name.
     */
    private String formatModName(String modId) {
        // The lookup order is: the minecraft namespace, then the installed mod's non-empty display
        // name, then the id with its first letter upper-cased and the rest lower-cased, so mymod
        // becomes Mymod.
        if (modId.equals("minecraft")) {
            return "Minecraft";
        }
        // Try to get the real mod name
        Optional<? extends ModContainer> modContainer = ModList.get().getModContainerById(modId);
        if (modContainer.isPresent()) {
            String displayName = modContainer.get().getModInfo().getDisplayName();
            if (displayName != null && !displayName.isEmpty()) {
                return displayName;
            }
        }
        // Fallback: capitalize mod ID
        return modId.substring(0, 1).toUpperCase() + modId.substring(1).toLowerCase();
    }

    /**
     * Gets the display name of the selected loot table.
     */
    public static String getSelectedName(ItemStack stack) {
        // Matches the full id string against the current list. A selection that is not in the list
        // is shown as its raw id.
        ResourceLocation selected = getSelectedLootTable(stack);
        String selectedStr = selected.toString();
        for (LootOption opt : getAllLootTables()) {
            if (opt.path().equals(selectedStr)) {
                return opt.name();
            }
        }
        return selected.toString();
    }

    /**
     * Gets a readable name of the selected loot table built from its path.
     */
    public static String getSelectedTableNameOnly(ItemStack stack) {
        // Uses the same trimming as formatName, but also strips ".json" and leaves slashes in
        // place. So minecraft:chests/village/village_armorer becomes "Village/village Armorer",
        // because nothing after the slash counts as whitespace.
        ResourceLocation selected = getSelectedLootTable(stack);
        String path = selected.toString();
        String name = path;
        if (path.contains("/chests/")) {
            name = path.substring(path.indexOf("/chests/") + 8);
        } else if (path.contains(":")) {
            name = path.substring(path.indexOf(":") + 1);
            if (name.startsWith("chests/")) {
                name = name.substring(7);
            }
        }
        name = name.replace(".json", "").replace("_", " ");
        StringBuilder result = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : name.toCharArray()) {
            if (Character.isWhitespace(c)) {
                capitalizeNext = true;
                result.append(c);
            } else if (capitalizeNext) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Returns all discovered loot tables.
     */
    public static List<LootOption> getAllLootTables() {
        // Returns a copy, so callers can sort or filter it without touching the shared list.
        return new ArrayList<>(discoveredLootTables);
    }

    /**
     * Returns only vanilla tables.
     */
    public static List<LootOption> getVanillaLootTables() {
        // Filters by the category string, keeping the order of the shared list, so results from a
        // scan stay sorted.
        return getAllLootTables().stream()
                .filter(o -> o.category().equals(CAT_VANILLA))
                .collect(Collectors.toList());
    }

    /**
     * Returns only tables from mods.
     */
    public static List<LootOption> getModdedLootTables() {
        return getAllLootTables().stream()
                .filter(o -> o.category().equals(CAT_MODDED))
                .collect(Collectors.toList());
    }

    /**
     * Returns a map of mod ID to loot options.
     */
    public static Map<String, List<LootOption>> getModdedLootByMod() {
        // The map promises no particular key order, but each list keeps the order of the shared
        // list.
        return getModdedLootTables().stream()
                .collect(Collectors.groupingBy(LootOption::modId));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(KEY_TOOLTIP_SHIFT));
        tooltip.add(Component.translatable(KEY_TOOLTIP_CLICK));
        // The empty literal line separates the usage hints from the selection details.
        tooltip.add(Component.literal(""));
        
        // Selected table (name only)
        String tableName = getSelectedTableNameOnly(stack);
        tooltip.add(Component.translatable(KEY_TOOLTIP_SELECTED, tableName));
        
        // Selected mod
        String modId = getSelectedModId(stack);
        // formatModName is called on this item instance, so an installed mod's display name
        // appears here rather than its raw id.
        String modName = formatModName(modId);
        tooltip.add(Component.translatable(KEY_TOOLTIP_MOD, modName));
        
        // Loot Count
        int total = getAllLootTables().size();
        // Each count makes its own copy of the list. For a list built by scanLootTables, total
        // equals vanilla plus modded, since every option there gets one of the two categories.
        int vanilla = getVanillaLootTables().size();
        int modded = getModdedLootTables().size();
        
        tooltip.add(Component.translatable(KEY_TOOLTIP_AVAILABLE, 
                total, vanilla, modded));
    }

    /**
     * Record for a loot option.
     */
    public record LootOption(String name, String path, String category, String modId) {}
}
