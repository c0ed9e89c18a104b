// Stand-in for Brigadier's CommandSyntaxException (not Mojang's code): the message and where in the
// input it arose. See README.md.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, StringReader reader) {
        // Brigadier shows at most ten characters before the cursor, after "...".
        super(message + " at position " + reader.getCursor() + ": "
                + reader.getString().substring(0, reader.getCursor()) + "<--[HERE]");
    }
}
