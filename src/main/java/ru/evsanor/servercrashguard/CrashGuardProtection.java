/*
 * Groups two protections. The first switches NeoForge's server flags for removing erroring
 * entities and block entities, and saves them; it is called by the commands and at server startup.
 * The second is a coordinate test that marks chunks outside a fixed range as unsafe to generate,
 * paired with a warning logger. That logger is rate-limited by a counter shared by all callers.
 */
package ru.evsanor.servercrashguard;

import com.mojang.logging.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForgeConfig;

import org.slf4j.Logger;

public final class CrashGuardProtection {
    public static final int MAX_SAFE_BLOCK_COORDINATE = 29_999_984;
    /**
     * Chunk 1_874_998 spans blocks 29_999_968 to 29_999_983, so every chunk this bound allows ends
     * below MAX_SAFE_BLOCK_COORDINATE.
     */
    public static final int MAX_SAFE_CHUNK_COORDINATE = 1_874_998;

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Atomic so that concurrent callers each receive a distinct count and no increment is lost.
     */
    private static final AtomicInteger BLOCKED_FAR_CHUNK_LOG_COUNT = new AtomicInteger();

    static void enableAndSave(String reason) {
        setAndSave(true, reason);
    }

    static void disableAndSave(String reason) {
        setAndSave(false, reason);
    }

    static boolean entitiesEnabled() {
        return NeoForgeConfig.SERVER.removeErroringEntities.getAsBoolean();
    }

    static boolean blockEntitiesEnabled() {
        return NeoForgeConfig.SERVER.removeErroringBlockEntities.getAsBoolean();
    }

    static String statusLine() {
        return "removeErroringEntities=" + entitiesEnabled()
                + ", removeErroringBlockEntities=" + blockEntitiesEnabled()
                + ", farChunkGenerationGuard=maxChunkAbs(" + MAX_SAFE_CHUNK_COORDINATE + ")";
    }

    /**
     * A chunk is blocked if either axis exceeds the bound. For example, (1_874_999, 0) is blocked,
     * while (-1_874_998, 5) is allowed.
     */
    public static boolean shouldBlockChunkGeneration(ChunkPos pos) {
        return Math.abs(pos.x) > MAX_SAFE_CHUNK_COORDINATE || Math.abs(pos.z) > MAX_SAFE_CHUNK_COORDINATE;
    }

    public static void logBlockedChunkGeneration(ChunkPos pos, ChunkStatus status) {
        int count = BLOCKED_FAR_CHUNK_LOG_COUNT.incrementAndGet();
        // Log the first few occurrences, then only every thousandth one
        if (count <= 20 || count % 1_000 == 0) {
            // With this rule, counts 1 through 20 are logged, 21 through 999 are silent, and then
            // 1000, 2000 and so on are logged.
            LOGGER.warn("Server Crash Guard blocked unsafe far-out chunk generation at chunk {},{} (block {},{}, status {}, blocked count {}).",
                    pos.x, pos.z, pos.getMinBlockX(), pos.getMinBlockZ(), status, count);
        }
    }

    /**
     * Both flags are always set to the same value. Both are saved even when neither changed, and
     * the log line is written on every call.
     */
    private static void setAndSave(boolean enabled, String reason) {
        setIfNeeded(NeoForgeConfig.SERVER.removeErroringEntities, enabled);
        setIfNeeded(NeoForgeConfig.SERVER.removeErroringBlockEntities, enabled);
        NeoForgeConfig.SERVER.removeErroringEntities.save();
        NeoForgeConfig.SERVER.removeErroringBlockEntities.save();
        LOGGER.info("Server Crash Guard set recoverable ticking-crash protection to {} ({})", enabled, reason);
    }

    /**
     * Skips set when the value already matches, so an unchanged flag is not rewritten.
     */
    private static void setIfNeeded(ModConfigSpec.BooleanValue value, boolean enabled) {
        if (value.getAsBoolean() != enabled) {
            value.set(enabled);
        }
    }

    private CrashGuardProtection() {
    }
}
