// Stand-in for the NeoForge loader and dedicated server: loads the mod named by the first argument and runs typed commands.
package net.neoforged.fml.loading;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public final class StandInServer {
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor().newInstance();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            // The dedicated server console has no "player " prefix; here it runs the rest of the
            // line at level 0, and other lines run at level 4.
            boolean player = line.startsWith("player ");
            try {
                dispatcher.execute(player ? line.substring(7) : line, new CommandSourceStack(player ? "Player" : "Server", player ? 0 : 4));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
