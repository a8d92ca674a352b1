// Stand-in for the game.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class PoiManager {
    public enum Occupancy { ANY }

    private static final Holder<PoiType> PORTAL =
            new Holder<>(BuiltInRegistries.f_256941_.m_7745_(new ResourceLocation("minecraft:nether_portal")));

    // nether portals' records; as in the game, one may outlive its block
    public final Set<BlockPos> records = new HashSet<>();

    // records that pass both tests, within radius of the centre
    public Stream<BlockPos> m_27138_(Predicate<Holder<PoiType>> type, Predicate<BlockPos> test, BlockPos centre, int radius, Occupancy occupancy) {
        // Occupancy is ignored; every record is typed as nether portal.
        return records.stream().filter(pos -> type.test(PORTAL) && test.test(pos) && Math.hypot(Math.hypot(pos.m_123341_() - centre.m_123341_(),
                pos.m_123342_() - centre.m_123342_()), pos.m_123343_() - centre.m_123343_()) <= radius);
    }
}
