/*
 * Runs the mod against the stubbed server, a flat in-memory overworld with one player at its
 * spawn, advanced by Main.tick or Main.changeDimension, then checks which portal blocks remain and
 * which mobs were added. The mod is taken off the static, shared event bus after each test so that
 * it cannot handle later tests' events.
 */
package com.example.portalresetmod;

import static net.minecraft.server.Main.isPortal;
import static net.minecraft.server.Main.setPortal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;

public class PortalsResetModTest {
    private final ServerLevel level = new ServerLevel("minecraft:overworld", new RandomSource());
    /**
     * Its chunk, 0,0, is the centre of the range of chunks the stub treats as loaded.
     */
    private final ServerPlayer player = new ServerPlayer(level);
    private final PortalsResetMod mod = new PortalsResetMod();

    @After
    public void stop() {
        MinecraftForge.EVENT_BUS.unregister(mod);
    }

    // long enough for the scan of one player's chunks
    private void ticks() {
        for (int i = 0; i < 30; i++) {
            Main.tick(level);
        }
    }

    @Test
    public void firstTickRemovesPortalsNearThePlayerWithMobs() {
        // These lie in chunks 0,0, 2,-6 and -10,0, all within 10 of the player's, and too far
        // apart for their mob areas to overlap.
        List<BlockPos> portals = List.of(setPortal(level, 3, 64, 3), setPortal(level, 40, 64, -90), setPortal(level, -150, 64, 0));
        ticks();
        int near = 0;
        for (BlockPos pos : portals) {
            assertFalse(isPortal(level, pos));
            long mobs = level.entities.stream().filter(e -> Math.abs(e.x - pos.m_123341_() - 0.5) <= 3
                    && Math.abs(e.z - pos.m_123343_() - 0.5) <= 3).count();
            assertTrue(mobs >= 2 && mobs <= 6);
            near += mobs;
        }
        assertEquals(near, level.entities.size());
        level.entities.forEach(mob -> {
            // The fifth stub type, f_20481_, must not appear.
            assertTrue(List.of(EntityType.f_20497_, EntityType.f_20458_, EntityType.f_20566_, EntityType.f_20551_).contains(((Mob) mob).type));
            assertEquals(MobSpawnType.EVENT, ((Mob) mob).spawnType);
            // A mob at y 64 stands on y 63, which is stone, and needs air at y 64.
            assertTrue(level.m_8055_(mob.m_20097_()).m_280296_() && level.m_8055_(mob.m_20097_().m_7918_(0, 1, 0)).m_60795_());
        });
    }

    @Test
    public void dimensionChangeBurnsThePortalUnderOneHalf() {
        // The nether's random gives this roll for every float: 0.4 must burn the portal and 0.5
        // must keep it.
        assertFalse(travelKeepsPortal(0.4f));
        assertTrue(travelKeepsPortal(0.5f));
    }

    private boolean travelKeepsPortal(float roll) {
        ServerLevel nether = new ServerLevel("minecraft:the_nether", new RandomSource() {
            @Override
            public float m_188501_() {
                return roll;
            }
        });
        BlockPos pos = setPortal(nether, 0, 64, 0);
        Main.changeDimension(new ServerPlayer(nether), level);
        return isPortal(nether, pos);
    }

    @Test
    public void portalsGoOnlyWhenTheDayChanges() {
        ticks();
        // The earlier ticks used up the first run, so this portal must last until the day number
        // changes.
        BlockPos pos = setPortal(level, 3, 64, 3);
        ticks();
        assertTrue(isPortal(level, pos));
        // One day is 24000 ticks, so this starts day 1; setting 0 below changes the day again.
        level.dayTime = 24000;
        ticks();
        assertFalse(isPortal(level, pos));
        setPortal(level, 3, 64, 3);
        level.dayTime = 0;
        ticks();
        assertFalse(isPortal(level, pos));
    }

    @Test
    public void unloadedPortalsAndStaleRecordsStay() {
        // x 200 is chunk 12, beyond the player's range, and placing a block marks no chunk loaded.
        BlockPos unloaded = setPortal(level, 200, 64, 0);
        BlockPos stale = new BlockPos(5, 63, 5);
        // A record over stone, with no portal block, must cause no change and no mobs.
        level.m_8904_().records.add(stale);
        ticks();
        assertTrue(isPortal(level, unloaded) && level.m_8055_(stale).m_280296_() && level.entities.isEmpty());
    }

    @Test
    public void noMobWithoutGroundOrAboveHeight160() {
        // The floor at y 160 gives ground but the height rules mobs out; the portal at y 120 has
        // only air below.
        BlockPos high = setPortal(level, 40, 161, 0);
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                level.m_7731_(high.m_7918_(dx, -1, dz), Blocks.STONE.m_49966_(), 3);
            }
        }
        BlockPos floating = setPortal(level, 0, 120, 0);
        ticks();
        assertTrue(!isPortal(level, high) && !isPortal(level, floating) && level.entities.isEmpty());
    }
}
