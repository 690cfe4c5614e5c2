// Stand-in for Minecraft's chunk.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
}
