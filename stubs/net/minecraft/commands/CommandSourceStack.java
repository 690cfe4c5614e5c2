// Stand-in for Minecraft's command source: a name and a permission level; replies are printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(String name, int permissionLevel) {
    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public String getTextName() {
        return name;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println(broadcastToAdmins ? "[" + name + ": " + message.get() + "]" : message.get());
    }
}
