// Stand-in for Minecraft's chunk generation step.
package net.minecraft.world.level.chunk.status;

public record ChunkStep(ChunkStatus targetStatus) {
}
