// Stand-in for NeoForge's server config; both options start false, as in NeoForge.
package net.neoforged.neoforge.common;

public final class NeoForgeConfig {
    public static final Server SERVER = new Server();

    public static final class Server {
        public final ModConfigSpec.BooleanValue removeErroringEntities = new ModConfigSpec.BooleanValue("removeErroringEntities");
        public final ModConfigSpec.BooleanValue removeErroringBlockEntities = new ModConfigSpec.BooleanValue("removeErroringBlockEntities");
    }
}
