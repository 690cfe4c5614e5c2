/*
 * Registers the operator-only /crashguard command, whose status, enable and disable subcommands
 * all go through CrashGuardProtection. Status only reads the current settings. Enable and disable
 * first write and save both NeoForge erroring-removal flags, then report the resulting status
 * line.
 */
package ru.evsanor.servercrashguard;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

final class CrashGuardCommands {
    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so it guards all three subcommands.
        dispatcher.register(Commands.literal("crashguard")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("status")
                        .executes(context -> status(context.getSource())))
                .then(Commands.literal("enable")
                        .executes(context -> enable(context.getSource())))
                .then(Commands.literal("disable")
                        .executes(context -> disable(context.getSource()))));
    }

    private static int status(CommandSourceStack source) {
        // Passing false keeps this read-only report from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal("Server Crash Guard: " + CrashGuardProtection.statusLine()).withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int enable(CommandSourceStack source) {
        // The sender's name goes into the reason string, so the save log records who toggled the
        // settings.
        CrashGuardProtection.enableAndSave("command by " + source.getTextName());
        // Passing true broadcasts the change to other operators, unlike the status reply.
        source.sendSuccess(() -> Component.literal("Server Crash Guard enabled: " + CrashGuardProtection.statusLine()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int disable(CommandSourceStack source) {
        CrashGuardProtection.disableAndSave("command by " + source.getTextName());
        source.sendSuccess(() -> Component.literal("Server Crash Guard disabled: " + CrashGuardProtection.statusLine()).withStyle(ChatFormatting.YELLOW), true);
        return 1;
    }

    private CrashGuardCommands() {
    }
}
