// Stand-in for the game.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;

/**
 * Only nether_portal here; the game has many.
 */
public class BuiltInRegistries {
    // point-of-interest types
    public static final Registry<PoiType> f_256941_ =
            new Registry<>(Map.of(new ResourceLocation("minecraft:nether_portal"), new PoiType()));
}
