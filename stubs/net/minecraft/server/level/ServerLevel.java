// Stand-in for the game: a flat level in memory, solid ground below y 64 and air from y 64 up.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final ResourceKey<Level> dimension;
    private final RandomSource random;
    public long dayTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<BlockPos> loadedChunks = new HashSet<>();
    private final PoiManager poiManager = new PoiManager();
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(String dimension, RandomSource random) {
        this.dimension = new ResourceKey<>(new ResourceLocation(dimension));
        this.random = random;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46468_() {
        return dayTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public BlockState m_8055_(BlockPos pos) {
        loadedChunks.add(chunk(pos));
        return blocks.getOrDefault(pos, (pos.m_123342_() < 64 ? Blocks.STONE : Blocks.f_50016_).m_49966_());
    }

    /**
     * The flags are ignored and true is always returned; the game can refuse a change and return
     * false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        poiManager.records.remove(pos);
        if (state.m_60734_() instanceof NetherPortalBlock) {
            poiManager.records.add(pos);
        }
        return true;
    }

    // loaded: by a lookup, or within 10 chunks (the view distance) of a player
    public boolean m_46749_(BlockPos pos) {
        BlockPos c = chunk(pos);
        return loadedChunks.contains(c) || players.stream().map(ServerPlayer::m_146902_).anyMatch(p -> Math.abs(p.f_45578_ - c.m_123341_()) <= 10
                && Math.abs(p.f_45579_ - c.m_123343_()) <= 10);
    }

    private static BlockPos chunk(BlockPos pos) {
        return new BlockPos(pos.m_123341_() >> 4, 0, pos.m_123343_() >> 4);
    }

    /**
     * The same empty difficulty comes back for every position, while the game's depends on place
     * and time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public PoiManager m_8904_() {
        return poiManager;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    /**
     * Every entity is kept and true returned; the game can refuse one and return false.
     */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }
}
