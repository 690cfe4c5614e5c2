/*
 * Checks the crashguard command and CrashGuardProtection against the NeoForge config flags
 * removeErroringEntities and removeErroringBlockEntities. The static initializer builds the mod
 * once and then posts RegisterCommandsEvent, so every test shares one DISPATCHER and one global
 * config. Most tests set both flags first, run a command as OPERATOR or as a lower-level source,
 * and read the flags back through CrashGuardProtection. Because the flags are static and shared, a
 * test must not rely on values left by another test.
 */
package ru.evsanor.servercrashguard;

import static org.junit.Assert.*;

import com.mojang.brigadier.CommandDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeConfig;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.junit.Test;

public class ServerCrashGuardModTest {
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Level 2 is the lowest level that may run the command, since belowLevelTwoIsRefused shows
     * that level 1 is rejected.
     */
    private static final CommandSourceStack OPERATOR = new CommandSourceStack("Op", 2);

    static {
        // The mod is built before the event is posted, so whatever it puts on NeoForge.EVENT_BUS
        // is there to receive the event.
        new ServerCrashGuardMod();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    private static void set(boolean entities, boolean blockEntities) {
        NeoForgeConfig.SERVER.removeErroringEntities.set(entities);
        NeoForgeConfig.SERVER.removeErroringBlockEntities.set(blockEntities);
    }

    private static void assertOptions(boolean entities, boolean blockEntities) {
        assertEquals(entities, CrashGuardProtection.entitiesEnabled());
        assertEquals(blockEntities, CrashGuardProtection.blockEntitiesEnabled());
    }

    private static boolean blocked(int x, int z) {
        return CrashGuardProtection.shouldBlockChunkGeneration(new ChunkPos(x, z));
    }

    @Test
    public void serverStartEnablesAfterDisable() {
        DISPATCHER.execute("crashguard disable", OPERATOR);
        // Both flags must be back on after a server start, even when disable ran just before it.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        assertOptions(true, true);
    }

    @Test
    public void statusRepliesAndChangesNothing() {
        set(true, false);
        // The source prints its replies to System.out, so output is captured and then restored
        // before the assertions run.
        PrintStream out = System.out;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        System.setOut(new PrintStream(reply));
        assertEquals(1, DISPATCHER.execute("crashguard status", OPERATOR));
        System.setOut(out);
        assertTrue(reply.toString().contains("removeErroringEntities=true, removeErroringBlockEntities=false"));
        assertOptions(true, false);
    }

    @Test
    public void enableTurnsBothOn() {
        set(false, false);
        assertEquals(1, DISPATCHER.execute("crashguard enable", OPERATOR));
        assertOptions(true, true);
    }

    @Test
    public void disableTurnsBothOff() {
        set(true, true);
        assertEquals(1, DISPATCHER.execute("crashguard disable", OPERATOR));
        assertOptions(false, false);
    }

    @Test
    public void belowLevelTwoIsRefused() {
        set(true, true);
        // A level-1 source fails the requirement and is reported like an unknown command, and the
        // flags keep their earlier values.
        assertThrows(IllegalArgumentException.class, () -> DISPATCHER.execute("crashguard disable", new CommandSourceStack("Player", 1)));
        assertOptions(true, true);
    }

    @Test
    public void farChunksAreBlockedOnEitherAxis() {
        // Chunk 1,874,998 on both axes at once is allowed, while 1,874,999 or -1,874,999 on either
        // axis alone is blocked, so each axis has the same bound in both directions.
        assertFalse(blocked(1_874_998, -1_874_998));
        assertTrue(blocked(1_874_999, 0) && blocked(-1_874_999, 0) && blocked(0, 1_874_999) && blocked(0, -1_874_999));
    }
}
