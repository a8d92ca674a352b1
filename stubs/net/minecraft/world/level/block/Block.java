// Stand-in for the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean solid;

    public Block(boolean solid) {
        this.solid = solid;
    }

    public BlockState m_49966_() {
        return new BlockState(this);
    }
}
