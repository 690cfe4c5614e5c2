/*
 * Intercepts ChunkMap.applyStep for every chunk generation step. When a chunk lies outside the
 * safe range, the step is cancelled and replaced by an already completed future. That future holds
 * an empty chunk built by ChunkMap's own createEmptyChunk, so no generation work runs for that
 * chunk. Each blocked step is passed to the rate-limited logger along with its target status.
 */
package ru.evsanor.servercrashguard.mixin;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStep;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.evsanor.servercrashguard.CrashGuardProtection;

/**
 * Replaces every generation step for chunks beyond the safe coordinate range with an empty chunk.
 */
@Mixin(ChunkMap.class)
public abstract class ChunkMapMixin {
    /**
     * Mixin binds this method to ChunkMap's private createEmptyChunk, so calls here reach the real
     * implementation rather than this body.
     */
    @Shadow
    private ChunkAccess createEmptyChunk(ChunkPos pos) {
        throw new AssertionError();
    }

    /**
     * Injecting at HEAD with cancellable lets setReturnValue skip the original method entirely.
     */
    @Inject(method = "applyStep", at = @At("HEAD"), cancellable = true)
    private void server_crash_guard$blockUnsafeFarChunkGeneration(GenerationChunkHolder holder,
                                                                  ChunkStep step,
                                                                  StaticCache2D<GenerationChunkHolder> cache,
                                                                  CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        ChunkPos pos = holder.getPos();
        // Chunks inside the range fall through, and applyStep then runs unchanged.
        if (CrashGuardProtection.shouldBlockChunkGeneration(pos)) {
            CrashGuardProtection.logBlockedChunkGeneration(pos, step.targetStatus());
            // Setting the return value cancels the original call. The completed future lets
            // waiting callers continue at once with the empty chunk.
            cir.setReturnValue(CompletableFuture.completedFuture(createEmptyChunk(pos)));
        }
    }
}
