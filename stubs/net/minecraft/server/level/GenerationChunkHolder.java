// Stand-in for Minecraft's chunk holder.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public abstract class GenerationChunkHolder {
    public abstract ChunkPos getPos();
}
