// Stand-in for NeoForge's config values: held in memory, printed when saved.
package net.neoforged.neoforge.common;

public final class ModConfigSpec {
    public static class BooleanValue {
        private final String name;
        private boolean value;

        public BooleanValue(String name) {
            this.name = name;
        }

        public boolean getAsBoolean() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }

        /**
         * Prints the value instead of writing the config file as NeoForge does.
         */
        public void save() {
            System.out.println("Config saved: " + name + " = " + value);
        }
    }
}
