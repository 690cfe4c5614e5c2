// Stand-in for Brigadier's dispatcher: a tree of literal words with requirements and commands.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Literal<S> root = new Literal<>("");

    public void register(Literal<S> literal) {
        root.then(literal);
    }

    public int execute(String input, S source) {
        Literal<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) {
                // Brigadier throws CommandSyntaxException for this, but this stub throws
                // IllegalArgumentException, which is what callers here catch.
                throw new IllegalArgumentException("Unknown or incomplete command: " + input);
            }
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.applyAsInt(new Context<>(source));
    }

    public static class Literal<S> {
        private final String name;
        private final Map<String, Literal<S>> children = new HashMap<>();
        private Predicate<S> requirement = source -> true;
        private ToIntFunction<Context<S>> command;

        public Literal(String name) {
            this.name = name;
        }

        public Literal<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Literal<S> then(Literal<S> child) {
            children.put(child.name, child);
            return this;
        }

        public Literal<S> executes(ToIntFunction<Context<S>> command) {
            this.command = command;
            return this;
        }
    }

    public record Context<S>(S getSource) {
    }
}
