/*
 * Periodically clears nether portal blocks near players, spawning mobs where each one is removed,
 * and also lets a player's dimension change burn out a nearby portal block at random. On each
 * server level tick, a change of day index for that dimension queues the chunks around every
 * player. Later ticks drain that queue a slice at a time, collecting portal positions through the
 * POI manager, then remove a slice of those positions. The three maps keyed by dimension hold the
 * per-world state these steps share, so within one tick the order is day check, chunk scan, then
 * removal.
 */
package com.example.portalresetmod;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("hellgate")
public class PortalsResetMod {

    /**
     * Last day index seen per dimension; a missing entry counts as a new day, so the first tick of
     * each dimension triggers a reset.
     */
    private final Map<ResourceKey<Level>, Long> lastDayByWorld = new HashMap<>();
    /**
     * Chunks still to scan, filled by resetPortalsForWorld and drained by processChunkQueue.
     */
    private final Map<ResourceKey<Level>, Deque<ChunkPos>> pendingChunksByWorld = new HashMap<>();
    /**
     * Portal positions waiting for removal; processChunkQueue adds each position once and
     * removePortals drains it.
     */
    private final Map<ResourceKey<Level>, Deque<BlockPos>> portalPositionsByWorld = new HashMap<>();

    // фиксированные параметры
    private static final int CHUNKS_PER_TICK = 22;            // чанков за тик
    /**
     * A position counts toward this cap even if it no longer holds a portal.
     */
    private static final int MAX_PORTALS_PER_TICK = 300;      // порталов за тик
    /**
     * Each player queues a square of (2*12+1)^2 = 625 chunks.
     */
    private static final int SCAN_RADIUS_CHUNKS = 12;         // радиус сканирования в чанках
    private static final int POI_RADIUS = 12;
    private static final int PORTAL_SEARCH_RADIUS = 5;

    private static final ResourceLocation PORTAL_POI_ID = new ResourceLocation("minecraft:nether_portal");
    /**
     * Vertical range in which spawnRandomMobAt accepts spawn positions.
     */
    private static final int MIN_Y = -64, MAX_Y = 160;

    /**
     * Looked up once in the constructor; processChunkQueue does nothing while it is null.
     */
    private PoiType portalPoiType;

    // Шанс прогорания = 0.5 (50%)
    private static final double BREAK_CHANCE = 0.5;

    // Спавн мобов после прогорания
    private static final EntityType<?>[] SPAWN_MOBS = {
            EntityType.f_20497_,
            EntityType.f_20458_,
            EntityType.f_20566_,
            EntityType.f_20551_
    };

    // Шансы спавна в процентах, по порядку SPAWN_MOBS
    private static final int[] MOB_SPAWN_CHANCES = {25, 35, 35, 5};

    public PortalsResetMod() {
        MinecraftForge.EVENT_BUS.register(this);
        portalPoiType = BuiltInRegistries.f_256941_.m_7745_(PORTAL_POI_ID);
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        // Work runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        // Skips client-side levels, so all state below is per server dimension.
        if (event.level.m_5776_() || !(event.level instanceof ServerLevel serverLevel)) return;

        ResourceKey<Level> dimKey = serverLevel.m_46472_();
        // The queues must exist before resetPortalsForWorld and the other steps call get on them.
        pendingChunksByWorld.putIfAbsent(dimKey, new ArrayDeque<>());
        portalPositionsByWorld.putIfAbsent(dimKey, new ArrayDeque<>());

        // Integer division by 24000 gives the day index: a value of 50000 is day 2, and the reset
        // fires again at 72000.
        long currentDay = serverLevel.m_46468_() / 24000L;
        Long last = lastDayByWorld.get(dimKey);
        if (last == null || currentDay != last) {
            lastDayByWorld.put(dimKey, currentDay);
            // A reset discards unfinished scan and removal work and queues fresh chunks around the
            // current players.
            resetPortalsForWorld(serverLevel);
        }

        // Scanning first lets portals found this tick be removed in the same tick.
        processChunkQueue(serverLevel);
        removePortals(serverLevel);
    }

    @SubscribeEvent
    public void onDimensionChange(EntityTravelToDimensionEvent event) {
        // Only players trigger the burn-out roll.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel fromLevel = (ServerLevel) player.m_20193_();
        RandomSource random = fromLevel.m_213780_();

        // шанс прогорания портала
        if (random.m_188501_() < BREAK_CHANCE) {
            BlockPos portalPos = findUsedPortal(fromLevel, fromLevel.m_46472_(), player.m_20097_());
            if (portalPos != null) {
                // Only the one block returned by findUsedPortal is replaced, with the default
                // state of Blocks.f_50016_.
                fromLevel.m_7731_(portalPos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    /**
     * Returns the first portal POI position the POI manager yields within PORTAL_SEARCH_RADIUS of
     * pos, in any occupancy state, or null when it yields none.
     */
    private BlockPos findUsedPortal(ServerLevel level, ResourceKey<Level> fromDim, BlockPos pos) {
        PoiManager poiManager = level.m_8904_();
        return poiManager.m_27138_(holder -> holder.m_203334_() == portalPoiType, p -> true, pos, PORTAL_SEARCH_RADIUS, PoiManager.Occupancy.ANY)
                .findFirst()
                .orElse(null);
    }

    /**
     * Clears both queues, then queues every chunk in a square of SCAN_RADIUS_CHUNKS around each
     * player. Chunks shared by nearby players are queued once per player, and a dimension with no
     * players ends up with empty queues.
     */
    private void resetPortalsForWorld(ServerLevel level) {
        ResourceKey<Level> dimKey = level.m_46472_();
        pendingChunksByWorld.get(dimKey).clear();
        portalPositionsByWorld.get(dimKey).clear();

        for (ServerPlayer player : level.m_6907_()) {
            ChunkPos center = player.m_146902_();
            for (int x = center.f_45578_ - SCAN_RADIUS_CHUNKS; x <= center.f_45578_ + SCAN_RADIUS_CHUNKS; x++) {
                for (int z = center.f_45579_ - SCAN_RADIUS_CHUNKS; z <= center.f_45579_ + SCAN_RADIUS_CHUNKS; z++) {
                    pendingChunksByWorld.get(dimKey).add(new ChunkPos(x, z));
                }
            }
        }
    }

    private void processChunkQueue(ServerLevel level) {
        ResourceKey<Level> dimKey = level.m_46472_();
        Deque<ChunkPos> queue = pendingChunksByWorld.get(dimKey);
        Deque<BlockPos> portals = portalPositionsByWorld.get(dimKey);
        // Nothing to do when the queue is empty or the portal POI type was not found.
        if (queue.isEmpty() || portalPoiType == null) return;

        PoiManager poiManager = level.m_8904_();
        int processed = 0;

        // At most CHUNKS_PER_TICK chunks per tick: 625 queued chunks take 29 ticks, the last one
        // handling 9.
        while (!queue.isEmpty() && processed < CHUNKS_PER_TICK) {
            ChunkPos cp = queue.poll();
            processed++;

            // Searches from the middle of the chunk at height 48.
            BlockPos center = new BlockPos(cp.m_45604_() + 8, 48, cp.m_45605_() + 8);

            // радиус поиска POI в блоках
            poiManager.m_27138_(holder -> holder.m_203334_() == portalPoiType, p -> true, center, 124, PoiManager.Occupancy.ANY)
                    .forEach(pos -> {
                        // Each search spans 124 blocks, far wider than one chunk, so searches from
                        // neighbouring chunks overlap. The contains check keeps each portal
                        // position once. Positions failing the m_46749_ check or no longer holding
                        // a NetherPortalBlock are skipped.
                        if (level.m_46749_(pos) && level.m_8055_(pos).m_60734_() instanceof NetherPortalBlock && !portals.contains(pos)) {
                            portals.add(pos);
                        }
                    });
        }
    }

    private void removePortals(ServerLevel level) {
        ResourceKey<Level> dimKey = level.m_46472_();
        Deque<BlockPos> portals = portalPositionsByWorld.get(dimKey);
        if (portals.isEmpty()) return;

        int removed = 0;
        Iterator<BlockPos> it = portals.iterator();
        RandomSource random = level.m_213780_();
        // The iterator removes each position as it is taken, so at most 300 leave the queue per
        // tick and the rest wait for later ticks.
        while (it.hasNext() && removed < MAX_PORTALS_PER_TICK) {
            BlockPos pos = it.next();
            it.remove();
            removed++;

            // The block is checked again because it may have changed since it was queued.
            if (level.m_46749_(pos) && level.m_8055_(pos).m_60734_() instanceof NetherPortalBlock) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                // спавн мобов при сгорании портала
                int mobsToSpawn = 2 + random.m_188503_(5);
                for (int i = 0; i < mobsToSpawn; i++) {
                    spawnRandomMobAt(level, pos, random);
                }
            }
        }
    }

    /**
     * Picks one entity type by a weighted roll and places it at the first suitable spot near
     * origin; if no spot is found, nothing spawns.
     */
    private void spawnRandomMobAt(ServerLevel level, BlockPos origin, RandomSource random) {
        // выбираем моба по вероятности
        int roll = random.m_188503_(100);
        int acc = 0;
        // With the chances summing to 100, a roll below 100 is always matched in the loop, so this
        // default is not used.
        EntityType<?> type = EntityType.f_20481_; // по умолчанию

        for (int i = 0; i < SPAWN_MOBS.length; i++) {
            acc += MOB_SPAWN_CHANCES[i];
            // Cumulative bounds are 25, 60, 95 and 100: a roll of 30 passes 25 and stops at 60,
            // choosing the second type.
            if (roll < acc) {
                type = SPAWN_MOBS[i];
                break;
            }
        }

        // ищем точку спавна
        int tries = 20;
        // Each of the 20 tries picks a column offset dx, dz from -3 to 3 (a draw of 0 to 6, minus
        // 3) and scans dy from -12 up to 12.
        for (int i = 0; i < tries; i++) {
            int dx = random.m_188503_(7) - 3;
            int dz = random.m_188503_(7) - 3;
            for (int dy = -12; dy <= 12; dy++) {
                BlockPos spawnPos = origin.m_7918_(dx, dy, dz);

                if (spawnPos.m_123342_() < MIN_Y || spawnPos.m_123342_() > MAX_Y) continue;

                // The spot must pass m_60795_, and the block below it must pass m_280296_.
                if (level.m_8055_(spawnPos).m_60795_() && level.m_8055_(spawnPos.m_7495_()).m_280296_()) {
                    Mob mob = (Mob) type.m_20615_(level);
                    if (mob != null) {
                        mob.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                        // The mob is finalized with EVENT as its spawn type before it is added to
                        // the level.
                        mob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
                        level.m_7967_(mob);
                        // Stops after the first mob is placed; if m_20615_ returns null, the scan
                        // goes on to the next height.
                        return;
                    }
                }
            }
        }
    }
}
