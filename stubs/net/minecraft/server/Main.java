// Stand-in for the game's dedicated server: loads the mod and runs its two jobs.
package net.minecraft.server;

import com.example.portalresetmod.PortalsResetMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public class Main {

    /**
     * Unlike the game's server entry point, this main only places portals from x,y,z arguments,
     * ticks both levels 100 times and prints what is left.
     */
    public static void main(String[] args) {
        ServerLevel overworld = new ServerLevel("minecraft:overworld", new RandomSource());
        ServerLevel nether = new ServerLevel("minecraft:the_nether", new RandomSource());
        ServerPlayer player = new ServerPlayer(overworld);
        BlockPos[] portals = new BlockPos[args.length];
        for (int i = 0; i < args.length; i++) {
            String[] xyz = args[i].split(",");
            portals[i] = setPortal(overworld, Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
        }

        new PortalsResetMod();
        for (int i = 0; i < 100; i++) {
            tick(overworld);
            tick(nether);
        }
        for (int i = 0; i < args.length; i++) {
            System.out.println("portal at " + args[i] + ": " + (isPortal(overworld, portals[i]) ? "still there" : "gone"));
        }
        for (Entity entity : overworld.entities) {
            Mob mob = (Mob) entity;
            System.out.println(mob.type.name() + " at " + mob.x + ", " + mob.y + ", " + mob.z + " (" + mob.spawnType + ")");
        }

        BlockPos portal = setPortal(overworld, 0, 64, 0);
        changeDimension(player, nether);
        System.out.println("used portal at 0,64,0: " + (isPortal(overworld, portal) ? "still there" : "burned out"));
    }

    // one server tick of a level
    public static void tick(ServerLevel level) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        level.dayTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
    }

    // tells the mods, then moves the player to the level
    public static void changeDimension(ServerPlayer player, ServerLevel to) {
        // Forge lets a listener cancel this event and keep the player in place; nothing here
        // checks for that.
        MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player));
        ((ServerLevel) player.level).m_6907_().remove(player);
        player.level = to;
        to.m_6907_().add(player);
    }

    public static BlockPos setPortal(ServerLevel level, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_7731_(pos, Blocks.NETHER_PORTAL.m_49966_(), 3);
        return pos;
    }

    public static boolean isPortal(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_() == Blocks.NETHER_PORTAL;
    }
}
