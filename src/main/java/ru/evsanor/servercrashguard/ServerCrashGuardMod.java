package ru.evsanor.servercrashguard;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

/**
 * Enables NeoForge's removal of erroring entities and block entities whenever a server is about to
 * start, and registers the /crashguard command.
 */
@Mod(ServerCrashGuardMod.MOD_ID)
public final class ServerCrashGuardMod {
    public static final String MOD_ID = "server_crash_guard";

    public ServerCrashGuardMod() {
        // Registered on the game event bus, where both server events below are posted.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Runs at every server start, so a disable made by command lasts only until the next
        // start.
        CrashGuardProtection.enableAndSave("server startup");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CrashGuardCommands.register(event.getDispatcher());
    }
}
